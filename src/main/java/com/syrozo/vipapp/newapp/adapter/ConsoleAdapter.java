/*
 * Shows console entries in a RecyclerView, one row_console row for each ConsoleModel. Each bind
 * sets the message text, then picks a text color, a tinted icon and a row background from the
 * entry's type, compared case-insensitively against ERROR, WARNING and LOG. Every view change is
 * posted to that view's own message queue instead of being applied at once. The adapter keeps the
 * caller's list by reference, so changes the caller makes to that list appear once the adapter is
 * notified.
 */
package com.syrozo.vipapp.newapp.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.model.ConsoleModel;

import java.util.ArrayList;

public class ConsoleAdapter extends RecyclerView.Adapter<ConsoleAdapter.AdapterHolder> {

    /**
     * Backing list shared with the caller; its size is the row count and bind positions index
     * straight into it.
     */
    ArrayList<ConsoleModel> list;
    /**
     * Used only to look up color resources while binding.
     */
    Context context;

    public ConsoleAdapter(ArrayList<ConsoleModel> listdata, Context context) {
        this.list = listdata;
        this.context = context;
    }

    @NonNull
    @Override
    public ConsoleAdapter.AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_console, parent, false);
        return new AdapterHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ConsoleAdapter.AdapterHolder holder, final int position) {
        ConsoleModel m = list.get(position);

        // Text, icon and background each sit in their own try, so an exception while posting one
        // part does not stop the others. The try covers only the posting; each lambda runs later
        // on the UI thread.
        try {
            if (m.message != null) {
                // LinkMovementMethod makes links inside the message clickable. A null message
                // clears the text of a recycled row.
                holder.textMessage.post(() -> {
                    holder.textMessage.setText(m.message);
                    holder.textMessage.setMovementMethod(LinkMovementMethod.getInstance());
                });

                if (m.type != null) {
                    // The neutral color is posted first and a matching type posts its own color
                    // after it. Posts run in the order queued, so the specific color wins.
                    // Example: type "error" queues consoleNone then consoleError and ends on
                    // consoleError, while a type such as "DEBUG" keeps consoleNone.
                    holder.textMessage.post(() -> holder.textMessage.setTextColor(context.getResources().getColor(R.color.consoleNone)));
                    // equalsIgnoreCase lets "Error", "error" and "ERROR" all match.
                    if (m.type.equalsIgnoreCase("ERROR"))   holder.textMessage.post(() -> holder.textMessage.setTextColor(context.getResources().getColor(R.color.consoleError)));
                    if (m.type.equalsIgnoreCase("WARNING")) holder.textMessage.post(() -> holder.textMessage.setTextColor(context.getResources().getColor(R.color.consoleWarning)));
                    if (m.type.equalsIgnoreCase("LOG"))     holder.textMessage.post(() -> holder.textMessage.setTextColor(context.getResources().getColor(R.color.consoleLog)));
                }
            } else holder.textMessage.post(() -> holder.textMessage.setText(null));
        } catch (Exception ignored) { }

        try {
            if (m.type != null) {
                // The icon uses the same reset-then-override order: a neutral arrow first, then
                // the error, warning or info drawable when the type matches.
                holder.iconConsole.post(() -> {
                    // SRC_IN paints the color over the drawable's opaque pixels only, so the icon
                    // keeps its shape and takes the color.
                    holder.iconConsole.setColorFilter(context.getResources().getColor(R.color.consoleNone), PorterDuff.Mode.SRC_IN);
                    holder.iconConsole.setImageResource(R.drawable.baseline_keyboard_arrow_right_24);
                });

                if (m.type.equalsIgnoreCase("ERROR")) {
                    holder.iconConsole.post(() -> {
                        holder.iconConsole.setColorFilter(context.getResources().getColor(R.color.consoleError), PorterDuff.Mode.SRC_IN);
                        holder.iconConsole.setImageResource(R.drawable.baseline_error_24);
                    });
                }

                if (m.type.equalsIgnoreCase("WARNING")) {
                    holder.iconConsole.post(() -> {
                        holder.iconConsole.setColorFilter(context.getResources().getColor(R.color.consoleWarning), PorterDuff.Mode.SRC_IN);
                        holder.iconConsole.setImageResource(R.drawable.baseline_warning_24);
                    });
                }

                if (m.type.equalsIgnoreCase("LOG")) {
                    holder.iconConsole.post(() -> {
                        holder.iconConsole.setColorFilter(context.getResources().getColor(R.color.consoleLog), PorterDuff.Mode.SRC_IN);
                        holder.iconConsole.setImageResource(R.drawable.baseline_info_24);
                    });

                }
            }
        } catch (Exception ignored) { }

        try {
            if (m.type != null) {
                // The background is reset to transparent before any type tint is queued, so a
                // recycled row that showed an error does not keep its error tint for a log entry.
                holder.layoutConsole.post(() -> holder.layoutConsole.setBackgroundColor(context.getResources().getColor(android.R.color.transparent)));
                if (m.type.equalsIgnoreCase("ERROR")) {
                    holder.layoutConsole.post(() -> holder.layoutConsole.setBackgroundColor(context.getResources().getColor(R.color.consoleErrorAlpha)));
                }

                if (m.type.equalsIgnoreCase("WARNING")) {
                    holder.layoutConsole.post(() -> holder.layoutConsole.setBackgroundColor(context.getResources().getColor(R.color.consoleWarningAlpha)));
                }

                if (m.type.equalsIgnoreCase("LOG")) {
                    holder.layoutConsole.post(() -> holder.layoutConsole.setBackgroundColor(context.getResources().getColor(R.color.consoleLogAlpha)));
                }
            }
        } catch (Exception ignored) { }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class AdapterHolder extends RecyclerView.ViewHolder {
        protected LinearLayoutCompat layoutConsole;
        protected TextView textMessage;
        protected ImageView iconConsole;
        public AdapterHolder(View itemView) {
            super(itemView);
            this.textMessage = itemView.findViewById(R.id.textMessage);
            this.layoutConsole = itemView.findViewById(R.id.layoutConsole);
            this.iconConsole = itemView.findViewById(R.id.iconConsole);
        }
    }

}
