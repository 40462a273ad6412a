/*
 * Shows a dialog for an image the user pressed in the web view, with a preview, the image's URL as
 * text and four actions on it. The preview is decoded from the text after the first comma when
 * that text passes Data.isBase64Encoded. Otherwise Picasso loads the URL, with a placeholder and
 * an error drawable. The text view copies on long press and toggles between 3 and 60 lines on tap,
 * as in DefaultAnchor.
 */
package com.syrozo.vipapp.newapp.dialog.anchor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.dialog.DownloadFileDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;

public class ImageAnchor {
    public ImageAnchor(Context context, WebView.HitTestResult hitTestResult) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_web_anchor_image,null);

        TextView content = view.findViewById(R.id.textID);
        ImageView imageView = view.findViewById(R.id.imagePREVIEW);
        content.post(()->content.setText(hitTestResult.getExtra()));
        content.setOnLongClickListener(v -> {
            Data.clipboard(context,content.getText().toString(),true);
            return true;
        });
        // data URLs carry the image as base64 after the comma
        String base64 = "";
        try {
            // If the extra has no comma, split returns one element and index 1 throws. The
            // exception is caught, base64 stays empty and the Picasso branch runs.
            base64 = hitTestResult.getExtra().split(",")[1];
        } catch (Exception ignored){}
        try {
            if (!base64.equals("") && Data.isBase64Encoded(base64)) {
                // This copy is never reassigned, because the lambda below may only capture an
                // effectively final variable and base64 was reassigned.
                String base64Final = base64;
                // The decode runs later inside the posted runnable, so it is outside this try.
                imageView.post(() -> imageView.setImageBitmap(Data.convertBase64ToBitmap(base64Final)));
            } else
                Picasso.with(context).load(hitTestResult.getExtra()).placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_background).into(imageView);
        }catch (Exception ignored){
            // Any exception from the check or from the Picasso call above lands here and retries
            // the same Picasso load.
            Picasso.with(context).load(hitTestResult.getExtra()).placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_background).into(imageView);
        }

        content.post(() -> content.setMaxLines(3));
        // The same 3 and 60 toggle as in DefaultAnchor: a tap from 3 lines sets 60, and the next
        // tap sets 3 again.
        content.setOnClickListener(v -> {
            int layoutMax = content.getMaxLines();
            if (layoutMax >3)
                content.setMaxLines(3);
            else
                content.setMaxLines(60);
        });


        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(view);



        builder.setItems(new String[]{
                context.getString(R.string.action_open),
                context.getString(R.string.action_download),
                context.getString(R.string.action_copy_url),
                context.getString(R.string.action_share),
        }, (dialogInterface, i) -> {
            switch (i) {
                case 0:
                    MainActivity.web.loadUrl(hitTestResult.getExtra());
                    break;
                case 1:
                    // Position 1 here is download, where DefaultAnchor has open in.
                    downloadImage(context,hitTestResult.getExtra());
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

    private static void downloadImage(Context context, String url){
        // Constructing the dialog is the whole action, and the object is not kept.
        new DownloadFileDialog(context,url,null,0L);
    }
}
