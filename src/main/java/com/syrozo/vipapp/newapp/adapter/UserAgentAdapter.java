/*
 * Lists user agent strings and lets the user pick the active one. The choice is stored under the
 * preference key keyUserAgent, which falls back to UserAgentUtils.USER_AGENT_CHROME_ANDROID when
 * unset. Tapping a row that is not already active saves its value, passes it to MainActivity.web
 * and rebinds every row, so the checkboxes follow the new value. A long press opens a dialog to
 * copy the value or, for entries that are not system ones, delete the entry's file and drop its
 * row from the list in place.
 */
package com.syrozo.vipapp.newapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.model.UserAgentModel;
import com.syrozo.vipapp.newapp.utils.UserAgentUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class UserAgentAdapter extends RecyclerView.Adapter<UserAgentAdapter.AdapterHolder> {

    /**
     * Held by reference; alertMenu removes entries from it directly.
     */
    ArrayList<UserAgentModel> list;
    Context context;
    /**
     * Source of the active user agent; both bind and click read keyUserAgent from it.
     */
    SharedPreferences prefs;

    public UserAgentAdapter(ArrayList<UserAgentModel> listdata, Context context, SharedPreferences prefs) {
        this.list = listdata;
        this.context = context;
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public UserAgentAdapter.AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_agent, parent, false);
        return new AdapterHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserAgentAdapter.AdapterHolder holder, final int position) {
        UserAgentModel m = list.get(position);

//        Text name
        holder.textName.post(() -> holder.textName.setText(Objects.requireNonNull(m.name)));

//        Text value
        holder.textValue.post(() -> holder.textValue.setText(Objects.requireNonNull(m.value)));

//        Update checkbox
        holder.checkBox.post(() -> holder.checkBox.setChecked(prefs.getString("keyUserAgent", UserAgentUtils.USER_AGENT_CHROME_ANDROID).equalsIgnoreCase(m.value)));

        holder.itemView.setOnClickListener(view -> {
            // Tapping the row that is already active does nothing, so no redundant save or rebind
            // happens.
            if (!prefs.getString("keyUserAgent", UserAgentUtils.USER_AGENT_CHROME_ANDROID).equalsIgnoreCase(m.value)) {

                prefs.edit().putString("keyUserAgent", m.value).apply();
                MainActivity.web.updateUserAgent(m.value, false);
                // Rebinds all rows because the row ticked before is not tracked, and its checkbox
                // has to be cleared.
                notifyDataSetChanged();
            }
        });

        // A long press opens the copy/remove menu for this row, at its position at that time.
        holder.itemView.setOnLongClickListener(view -> {
            alertMenu(m.name, m.value, m.path, holder.getBindingAdapterPosition(), m.isSystem());
            return true;
        });

//        User group image
        holder.imageGroup.post(() -> {
            holder.imageGroup.setImageResource(R.drawable.baseline_public_24);
            if (m.group.equalsIgnoreCase("chrome"))  holder.imageGroup.setImageResource(R.drawable.user_agent_chrome);
            if (m.group.equalsIgnoreCase("firefox")) holder.imageGroup.setImageResource(R.drawable.user_agent_firefox);
            if (m.group.equalsIgnoreCase("opera"))   holder.imageGroup.setImageResource(R.drawable.user_agent_opera);
            if (m.group.equalsIgnoreCase("edge"))    holder.imageGroup.setImageResource(R.drawable.user_agent_edge);
            if (m.group.equalsIgnoreCase("safari"))  holder.imageGroup.setImageResource(R.drawable.user_agent_safari);
            if (m.group.equalsIgnoreCase("ya"))      holder.imageGroup.setImageResource(R.drawable.user_agent_ya);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class AdapterHolder extends RecyclerView.ViewHolder {
        protected ImageView imageGroup;
        protected MaterialTextView textName, textValue;
        protected CheckBox checkBox;
        public AdapterHolder(View itemView) {
            super(itemView);
            this.imageGroup = itemView.findViewById(R.id.imageGroup);
            this.textName = itemView.findViewById(R.id.textName);
            this.textValue = itemView.findViewById(R.id.textValue);
            this.checkBox = itemView.findViewById(R.id.checkBox);
        }
    }


    /**
     * Item index 0 is copy and 1 is remove. System entries get only the copy item, so which can
     * never be 1 for them and their files are never deleted here.
     */
    void alertMenu(String title, String message, String path, int position, boolean isSystem) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(title);

        String[] items  = { context.getString(R.string.action_copy_value), context.getString(R.string.action_remove) };
        String[] systemItems = { context.getString(R.string.action_copy_value) };

        builder.setItems(isSystem ? systemItems : items, (dialog, which) -> {
            if (which == 0) {
                Data.clipboard(context, message, true);
            }

            if (which == 1) {
                // The row is removed only when deleting the file succeeds. If it fails, the list
                // stays as it is and the dialog just closes.
                if (new File(path).delete()) {
                    Toast.makeText(context, context.getString(R.string.toast_user_agent_removed), Toast.LENGTH_SHORT).show();
                    // remove(int) removes by index, using the position captured when the long
                    // press happened. notifyItemRemoved lets RecyclerView shift the rows below
                    // without a full rebind.
                    list.remove(position);
                    notifyItemRemoved(position);
                }
            }

            // Closes the dialog after either choice, whether or not the removal succeeded.
            dialog.dismiss();
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
