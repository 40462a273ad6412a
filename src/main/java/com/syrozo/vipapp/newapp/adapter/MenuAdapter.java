/*
 * Builds a menu list from MenuModel entries, each either a default item or a border. A default
 * item gets its name, icon, click handler, a long-press hint dialog and a check mark. A border
 * hides the clickable area and shows only a divider. Rows are recycled between the two kinds, so
 * each branch sets the visibility of both the action area and the divider. The Context is cast to
 * Activity to run view changes through runOnUiThread, and the hint dialog is built on it.
 */
package com.syrozo.vipapp.newapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.model.MenuModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.AdapterHolder> {

    /**
     * Shared with the caller by reference; positions index straight into it.
     */
    ArrayList<MenuModel> list;
    Context context;

    public MenuAdapter(ArrayList<MenuModel> listdata, Context context) {
        this.list = listdata;
        this.context = context;
    }

    @NonNull
    @Override
    public MenuAdapter.AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new AdapterHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuAdapter.AdapterHolder holder, final int position) {
        MenuModel m = list.get(position);

        // Types are compared by identity with the Data constants. An entry of any other type
        // leaves the recycled row exactly as it was.
        if (m.type == Data.TYPE_MENU_DEFAULT) {

//        Set name menu
            try {
                holder.textName.post(() -> holder.textName.setText(m.name));
            } catch (Exception ignored) {
            }

//        Set onClick
            try {
                // A null click clears the handler a recycled row may still hold.
                holder.linearAction.setOnClickListener(m.click);
            } catch (Exception ignored) {
            }

//        Set onLongClick
            try {
                // The long-press handler is set only for items that have a click handler. It
                // returns true so the long press is consumed and the click does not fire as well.
                // If there is no hint, the press is consumed and nothing is shown.
                if (m.click != null)
                    holder.linearAction.setOnLongClickListener(view -> {
                        if (m.hint != null) alertHint(m.name, m.hint, m.icon, position);
                        return true;
                    });
                else holder.linearAction.setOnLongClickListener(null);
            } catch (Exception ignored) {
            }

//        Set the icon menu
            try {
                // An icon of 0 means no icon: setImageResource(0) clears a recycled row's image.
                holder.icon.post(() -> holder.icon.setImageResource(m.icon));
            } catch (Exception e) {
            }

//        Menu checked
            try {
                ((Activity) context).runOnUiThread(() -> {
                    // GONE, not INVISIBLE, so an unchecked item keeps no empty space where the
                    // checkbox would be.
                    if (m.checked) holder.checkBoxMenu.setVisibility(View.VISIBLE);
                    else holder.checkBoxMenu.setVisibility(View.GONE);
                });
            } catch (Exception ignored) {
            }

            // The clickable area is shown again, as a recycled border row may have hidden it.
            ((Activity) context).runOnUiThread(() -> {
                holder.linearAction.setVisibility(View.VISIBLE);
                holder.viewDivider.setVisibility(View.GONE);
            });
        }

        // Only the action area and divider are touched here. Name, icon and listeners from an
        // earlier bind stay on the hidden action area.
        if (m.type == Data.TYPE_MENU_BORDER) {
            ((Activity) context).runOnUiThread(() -> {
                holder.linearAction.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.VISIBLE);
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shows a Material dialog with the item's icon, name and hint text, plus an OK button that
     * only dismisses it.
     */
    void alertHint(String title, String message, int icon, int position) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.action_ok), (dialog, i) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Caches the row's views once per inflated row. The divider and the action area are toggled
     * against each other to show border rows.
     */
    public static class AdapterHolder extends RecyclerView.ViewHolder {
        protected View viewDivider;
        protected LinearLayoutCompat linearAction;
        protected ImageView icon;
        protected MaterialTextView textName;
        protected CheckBox checkBoxMenu;
        public AdapterHolder(View itemView) {
            super(itemView);
            this.linearAction = itemView.findViewById(R.id.linearAction);
            this.viewDivider = itemView.findViewById(R.id.viewDivider);
            this.icon = itemView.findViewById(R.id.iconMenu);
            this.textName = itemView.findViewById(R.id.textTitle);
            this.checkBoxMenu = itemView.findViewById(R.id.checkBoxMenu);
        }
    }

}
