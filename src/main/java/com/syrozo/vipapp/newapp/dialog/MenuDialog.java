/*
 * Builds the main menu as a bottom sheet pinned to the top of the screen, showing the current
 * page's favicon, title and URL from the shared MainActivity.web. Below that it lists MenuModel
 * rows that MenuAdapter renders, each carrying an icon, label, optional hint and a handler object
 * from MenuClickManager. The constructor does all the work in order: fill the header, construct
 * MenuClickManager, play the one-time hint, build the rows, attach the adapter, then create and
 * show the sheet. The static dialog field and the row list live only until the sheet is dismissed.
 */
package com.syrozo.vipapp.newapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.adapter.MenuAdapter;
import com.syrozo.vipapp.newapp.click.MenuClickManager;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.model.MenuModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuDialog {

    /**
     * Holds the sheet most recently shown by this class; each construction replaces it and the
     * dismiss listener sets it back to null.
     */
    public static BottomSheetDialog dialog;
    /**
     * Rows in display order; the adapter receives this same list, and the dismiss listener empties
     * it.
     */
    private final ArrayList<MenuModel> arrayList = new ArrayList<>();

    public MenuDialog(Context context) {

        // Inflated without a parent; the view gets attached when it becomes the sheet's content
        // view.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_menu, null);

        ImageView imageFavicon = view.findViewById(R.id.imageFavicon);
        MaterialTextView textTitle = view.findViewById(R.id.textTitle);
        MaterialTextView textUrl = view.findViewById(R.id.textUrl);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutCompat hintMenu = view.findViewById(R.id.hintMenu);
        RelativeLayout linearProVersion = view.findViewById(R.id.linearProVersion);
        ImageView btnClosePro = view.findViewById(R.id.btnClosePro);


        // Fills the favicon before the sheet is shown; see updFavicon for how the image is chosen.
        updFavicon(context, imageFavicon);


        // Setting the text is posted to the view's queue; if MainActivity.web is null, the call
        // throws, the catch swallows it and the title keeps its layout default.
        try {
            if (MainActivity.web.getTitle() != null) {
                textTitle.post(() -> textTitle.setText(MainActivity.web.getTitle()));
            }
        } catch (Exception ignored) {
        }

        try {
            if (MainActivity.web.getUrl() != null) {
                textUrl.post(() -> textUrl.setText(MainActivity.web.getUrl()));

                // Selecting a TextView is what lets marquee ellipsizing scroll, so both lines stay
                // still for 2000 ms before they start to move.
                new android.os.Handler().postDelayed(() -> {
                    textTitle.setSelected(true);
                    textUrl.setSelected(true);
                }, 2000);
            }
        } catch (Exception ignored) {
        }


        try {
            // Constructed with the context before any row handler exists; any failure is ignored
            // so the menu still opens.
            new MenuClickManager(context);
        } catch (Exception ignored) {
        }


        // show the menu hint only on the first opening
        if (!MainActivity.prefs.getBoolean("hint_menu", false)) {
            // The flag is written before the animation starts, so the hint plays only once even if
            // the sheet is closed early.
            MainActivity.prefs.edit().putBoolean("hint_menu", true).apply();

            ((Activity) context).runOnUiThread(() -> {
                hintMenu.setVisibility(View.VISIBLE);
                hintMenu.setTranslationY(-100f);
                // Timeline after opening: at 600 ms the hint slides down from -100 px over 200 ms,
                // at 7600 ms it slides back up over 200 ms, and at 7800 ms it is hidden.
                new android.os.Handler().postDelayed(() -> {
                    hintMenu.animate().translationY(0f).setDuration(200).start();

                    new android.os.Handler().postDelayed(() -> {
                        hintMenu.animate().translationY(-100f).setDuration(200).start();

                        new android.os.Handler().postDelayed(() -> hintMenu.setVisibility(View.GONE), 200);
                    }, 7000);
                }, 600);
            });
        }


        try {
            // All rows are built inside one try, so an exception stops the list at whatever row
            // threw. The page tools in the first group appear only when MainActivity.web exists,
            // except the app console row, which is always added.
            if (arrayList != null) {

                if (MainActivity.web != null)
                    arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_highlight_alt_24, context.getString(R.string.action_dev_highlight_border), context.getString(R.string.hint_function_highlight_border), new MenuClickManager.HighlightBorder(), MainActivity.web.JS_HIGHLIGHT_BORDER));
                if (MainActivity.web != null)
                    arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_edit_note_24, context.getString(R.string.action_dev_content_editable), context.getString(R.string.hint_function_content_editable), new MenuClickManager.ContentEditable(), MainActivity.web.JS_CONTENT_EDITABLE));
                if (MainActivity.web != null)
                    arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_padding_24, context.getString(R.string.action_dev_element_editor), context.getString(R.string.hint_function_element_editor), new MenuClickManager.ElementEditor(), MainActivity.web.JS_ELEMENT_EDITOR));
                if (MainActivity.web != null)
                    arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_palette_24, context.getString(R.string.action_dev_css_element_editor), context.getString(R.string.hint_function_css_editor), new MenuClickManager.CSSElementEditor(), MainActivity.web.JS_CSS_ELEMENT_EDITOR));
                if (MainActivity.web != null)
                    arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_bug_report_24, context.getString(R.string.action_dev_console_eruda), null, new MenuClickManager.ConsoleEruda(), false));
                arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_bug_report_24, context.getString(R.string.action_dev_console_app), context.getString(R.string.hint_function_console), new MenuClickManager.ConsoleApp(), false));
                if (MainActivity.web != null)
                    arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_code_24, context.getString(R.string.action_dev_process_html), context.getString(R.string.hint_function_process_html), new MenuClickManager.ProcessHTML(), false));
                if (MainActivity.web != null)
                    arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_app_registration_24, context.getString(R.string.action_dev_layout), context.getString(R.string.hint_function_layout), new MenuClickManager.Layout(), false));

                // Rows of TYPE_MENU_BORDER carry no icon, text or handler and split the list into
                // the tools group, the page actions group and the app group.
                arrayList.add(new MenuModel(Data.TYPE_MENU_BORDER, 0, null, null, null, false));

                arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_call_split_24, context.getString(R.string.action_requests), context.getString(R.string.message_info_requests), new MenuClickManager.Requests(), false));
                // Desktop mode reads as off when there is no web view.
                arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_laptop_chromebook_24, context.getString(R.string.action_desktop_mode), context.getString(R.string.hint_function_desktop_mode), new MenuClickManager.DesktopMode(), MainActivity.web != null && MainActivity.web.DESKTOP_MODE));
                // The state is whether the find bar is visible right now; if layoutFindInPage is
                // null, this throws and the remaining rows are not added.
                arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_find_in_page_24, context.getString(R.string.action_find_in_page), context.getString(R.string.hint_function_find_in_page), new MenuClickManager.FindInPage(), MainActivity.layoutFindInPage.getVisibility() == View.VISIBLE));

                arrayList.add(new MenuModel(Data.TYPE_MENU_BORDER, 0, null, null, null, false));
                arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_feedback_24, context.getString(R.string.action_feedback), null, new MenuClickManager.Feedback(), false));
                arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_settings_24, context.getString(R.string.action_settings), null, new MenuClickManager.SettingsApp(), false));
                arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_exit_to_app_24, context.getString(R.string.action_exit), null, new MenuClickManager.ExitApp(), false));
            }
        } catch (Exception ignored) {
        }


        if (recyclerView != null)
            try {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(new MenuAdapter(arrayList, context));
            } catch (Exception ignored) {
            }


        ((Activity) context).runOnUiThread(() -> {
            if (recyclerView != null) {
                // The list starts transparent and fades in with the default duration 400 ms later,
                // after the sheet has begun to appear.
                recyclerView.setAlpha(0f);
                new android.os.Handler().postDelayed(() -> recyclerView.animate().alpha(1f).start(), 400);
            }
        });


        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // Moves the sheet's window to the top of the screen, not the usual bottom.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setCancelable(true);
        // The lambda parameter shadows the static field, so the field is cleared through the class
        // name; clearing the list drops the handler objects the rows hold.
        dialog.setOnDismissListener(dialog -> {
            MenuDialog.dialog = null;
            if (arrayList != null) arrayList.clear();
        });
        dialog.show();
    }


    /**
     * Shared with SiteDetailsDialog. If there is no URL, the image is left unchanged. The web
     * view's own favicon bitmap is used when available; otherwise Picasso fetches a 64 px icon
     * from a remote favicon service for the URL's host, showing the globe drawable while loading
     * and on failure. Any exception, including a null MainActivity.web, is ignored.
     */
    public static void updFavicon(Context context, ImageView view) {
        try {
            if (MainActivity.web.getUrl() != null) {
                if (MainActivity.web.getFavicon() != null)
                    view.setImageBitmap(MainActivity.web.getFavicon());
                else
                    Picasso.with(context)
                            .load("https://www.google.com/s2/favicons?sz=64&domain_url=" + Uri.parse(MainActivity.web.getUrl()).getHost())
                            .error(R.drawable.baseline_public_24)
                            .placeholder(R.drawable.baseline_public_24)
                            .into(view);
            }
        } catch (Exception ignored) {
        }
    }
}
