/*
 * Shows a dialog for a link the user pressed in the web view. The constructor inflates a text view
 * holding the hit result's extra string and wires tap and long press on it. It then offers four
 * actions on that same string. Building the object is the whole effect, since the constructor
 * creates and shows the dialog itself, and the open action loads into the shared MainActivity.web.
 */
package com.syrozo.vipapp.newapp.dialog.anchor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DefaultAnchor {
    public DefaultAnchor(Context context, WebView.HitTestResult hitTestResult) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_web_anchor,null);

        TextView content = view.findViewById(R.id.textID);
        // post queues these steps on the view's message queue, so they run in order once the view
        // is attached, and setText runs before the later posted setMaxLines(3).
        content.post(()->content.setText(hitTestResult.getExtra()));
        content.setOnLongClickListener(v -> {
            // A long press copies whatever text the view shows at that moment, which is the extra
            // once the posted setText has run.
            Data.clipboard(context,content.getText().toString(),true);
            return true;
        });
        content.post(() -> content.setMaxLines(3));
        content.setOnClickListener(v -> {
            int layoutMax = content.getMaxLines();
            // Tapping toggles the line limit: from 3 a tap sets 60, and from 60 the next tap goes
            // back to 3.
            if (layoutMax >3)
                content.setMaxLines(3);
            else
                content.setMaxLines(60);
        });


        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(view);



        builder.setItems(new String[]{
                context.getString(R.string.action_open),
                context.getString(R.string.action_open_in),
                context.getString(R.string.action_copy_url),
                context.getString(R.string.action_share),
        }, (dialogInterface, i) -> {
            // i is the position in the items array above, so the case numbers must follow its
            // order of open, open in, copy and share.
            switch (i) {
                case 0:
                    MainActivity.web.loadUrl(hitTestResult.getExtra());
                    break;
                case 1:
                    Data.openOther(context, hitTestResult.getExtra());
                    break;
                case 2:
                    Data.clipboard(context, hitTestResult.getExtra(),true);
                    break;
                case 3:
                    Data.shareText(context, hitTestResult.getExtra());
                    break;
            }
        });
        // showOptions
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
