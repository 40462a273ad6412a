/*
 * Gives each menu row its own View.OnClickListener class. All of them share one static context,
 * which only the constructor sets, so an instance must be built before any row that shows a toast,
 * opens a dialog or starts an activity is tapped. The listeners close sheets through the static
 * dialog fields of MenuDialog, LayoutsDialog and RequestsDialog, and they act on the page through
 * MainActivity.web. The four page-mode rows go through toggle(), which flips a flag kept on
 * MainActivity.web and sends the matching JSManager script.
 */
package com.syrozo.vipapp.newapp.click;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.SettingsActivity;
import com.syrozo.vipapp.newapp.data.JSManager;
import com.syrozo.vipapp.newapp.dialog.LayoutsDialog;
import com.syrozo.vipapp.newapp.dialog.MenuDialog;
import com.syrozo.vipapp.newapp.dialog.RequestsDialog;
import com.syrozo.vipapp.newapp.dialog.layout.ScreenWidth;
import com.syrozo.vipapp.newapp.dialog.request.GET;
import com.syrozo.vipapp.newapp.dialog.request.POST;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click handlers of the menu rows (MenuDialog, LayoutsDialog, RequestsDialog). Each one closes
 * the sheet it sits in and then does its job with the context kept by the constructor.
 */
public class MenuClickManager {

    /**
     * Each new instance overwrites this field, so every listener uses the context passed most
     * recently.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public MenuClickManager(Context context) {
        MenuClickManager.context = context;
    }

    /**
     * A null dialog field is skipped, so no dismiss is attempted.
     */
    private static void close(BottomSheetDialog dialog) {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Closes the menu, sends the script that switches the page mode on or off, shows the toast
     * (if any) when it is switched on, and returns the new state for the EIWeb flag.
     */
    private static boolean toggle(boolean on, String scriptOn, String scriptOff, int toastOn) {
        close(MenuDialog.dialog);
        // Example: with the flag false, the caller passes on = true, so scriptOn runs and a toast
        // may show.
        MainActivity.web.runJavascript(on ? scriptOn : scriptOff);
        // A toastOn of 0 means no toast; HighlightBorder passes 0.
        if (on && toastOn != 0)
            Toast.makeText(context, context.getString(toastOn), Toast.LENGTH_SHORT).show();
        return on;
    }

    public static class HighlightBorder implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The returned value is written back into the flag, so a second tap sends the off
            // script and restores false.
            MainActivity.web.JS_HIGHLIGHT_BORDER = toggle(!MainActivity.web.JS_HIGHLIGHT_BORDER, JSManager.HIGHLIGHT_BORDER_ON, JSManager.HIGHLIGHT_BORDER_OFF, 0);
        }
    }

    public static class ContentEditable implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MainActivity.web.JS_CONTENT_EDITABLE = toggle(!MainActivity.web.JS_CONTENT_EDITABLE, JSManager.CONTENT_EDITABLE_ON, JSManager.CONTENT_EDITABLE_OFF, R.string.toast_true_content_editable);
        }
    }

    public static class ElementEditor implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MainActivity.web.JS_ELEMENT_EDITOR = toggle(!MainActivity.web.JS_ELEMENT_EDITOR, JSManager.ELEMENT_EDITOR_ON, JSManager.ELEMENT_EDITOR_OFF, R.string.toast_true_element_editor);
        }
    }

    public static class CSSElementEditor implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MainActivity.web.JS_CSS_ELEMENT_EDITOR = toggle(!MainActivity.web.JS_CSS_ELEMENT_EDITOR, JSManager.CSS_ELEMENT_EDITOR_ON, JSManager.CSS_ELEMENT_EDITOR_OFF, R.string.toast_true_css_element_editor);
        }
    }

    public static class ConsoleEruda implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            // The script returns at once when window.eruda already exists, so repeated taps load
            // it only once per page.
            MainActivity.web.runJavascript(JSManager.CONSOLE_ERUDA);
        }
    }

    public static class ConsoleApp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            // Unlike the other rows, no script is sent; the app's own console sheet on
            // MainActivity is expanded.
            MainActivity.bottomSheetConsoleMain.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static class ProcessHTML implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            MainActivity.web.runJavascript(JSManager.PROCESS_HTML);
        }
    }

    public static class Layout implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            // Rows of the new sheet close LayoutsDialog.dialog rather than the menu, as
            // LayoutScreenWidth below does.
            new LayoutsDialog(context);
        }
    }

    public static class LayoutScreenWidth implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(LayoutsDialog.dialog);
            new ScreenWidth(context);
        }
    }

    public static class Requests implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            // Its GET and POST rows close RequestsDialog.dialog in turn before opening their own
            // screens.
            new RequestsDialog(context);
        }
    }

    public static class GETRequest implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(RequestsDialog.dialog);
            new GET(context);
        }
    }

    public static class POSTRequest implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(RequestsDialog.dialog);
            new POST(context);
        }
    }

    /**
     * While on, EIWebClient sends JSManager.PC_MODE on every resource load; the reload applies
     * the change to the page.
     */
    public static class DesktopMode implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            // The flag is flipped before reload() so that the loads of the reloaded page already
            // see the new value.
            MainActivity.web.DESKTOP_MODE = !MainActivity.web.DESKTOP_MODE;
            MainActivity.web.reload();
        }
    }

    public static class FindInPage implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            MainActivity.goFindInPage(context, true);
        }
    }

    public static class Feedback implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            // ACTION_SENDTO with a mailto: Uri limits the targets to apps that handle mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:crash.reports@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - " + context.getString(R.string.app_name_full));
            // The chooser also copes with a device that has no mail app.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_feedback)));
        }
    }

    public static class SettingsApp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close(MenuDialog.dialog);
            context.startActivity(new Intent(context, SettingsActivity.class));
        }
    }

    public static class ExitApp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Here the context must be an Activity, because it is cast to one; finishAffinity
            // closes this activity and those below it in the task that share its affinity.
            close(MenuDialog.dialog);
            ((Activity) context).finishAffinity();
        }
    }
}
