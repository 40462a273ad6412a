/*
 * Lets the user send a POST request through MainActivity.web.postUrl, with the same dialog layout,
 * checks and encoding as the GET dialog. Only the URL field is prefilled, from the scheme, host
 * and path of the current page, and the content field starts empty. The encoded lines form the
 * request body rather than a query string.
 */
package com.syrozo.vipapp.newapp.dialog.request;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class POST {

    private String result = "req=ok";
    public POST(Context context) {

        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
        AlertDialog dialog = builder.create();
        // This needs an Activity context, because the cast fails for any other Context.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_request_send, null);

        dialog.setView(view);
        dialog.setTitle(context.getString(R.string.title_request_post));



        EditText requestContentEI = view.findViewById(R.id.editText);
        EditText requestUrlEI = view.findViewById(R.id.editTextUrl);
        TextView textHelp = view.findViewById(R.id.textHelp);
        Button send = view.findViewById(R.id.buttonGo);

        // Failures while reading the current URL are ignored, which leaves the URL field empty.
        try {
            if (MainActivity.web.getUrl() != null){
                Uri u = Uri.parse(MainActivity.web.getUrl());
                requestUrlEI.post(() -> requestUrlEI.setText(u.getScheme()+"://"+u.getHost()+u.getPath()));
            }
        }catch (Exception ignored){}



        send.setOnClickListener(v -> {
            // URL



            if (requestUrlEI.getText().toString().trim().isEmpty()) {
                requestUrlEI.setError(context.getString(R.string.error_text_not_empty));
                return;
            }




            // Content
            if (requestContentEI.getText().toString().trim().isEmpty()) {
                requestContentEI.setError(context.getString(R.string.error_text_not_empty));
                return;
            }
            // Each failed check sets an error on its field and returns, so nothing is sent until
            // every check passes.
            if (requestContentEI.getText().toString().startsWith("?")) {
                requestContentEI.setError(String.format(context.getString(R.string.error_text_delete_chars_start),"\"?\""));
                return;
            }
            if (requestContentEI.getText().toString().startsWith("\n") || requestContentEI.getText().toString().endsWith("\n")) {
                requestContentEI.setError(context.getString(R.string.error_text_delete_enter_start_end));
                return;
            }
            if (requestContentEI.getText().toString().contains("&")) {
                requestContentEI.setError(String.format(context.getString(R.string.error_text_delete_chars),"\"&\""));
                return;
            }
            // Content
            result = requestContentEI.getText().toString().trim();
            result = result.replaceAll(" ","%20");
            // Each line becomes one name=value pair, so "a=1\nb=x y" gives the body "a=1&b=x%20y".
            result = result.replaceAll("\n","&");



            // Send
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                MainActivity.web.postUrl(requestUrlEI.getText().toString(),result.getBytes());
            } catch (Exception e) {
                Toast.makeText(context, String.format(context.getString(R.string.toast_error_request_send),"POST",e.getMessage()), Toast.LENGTH_SHORT).show();
            }
            // The dialog closes after either outcome of the post.
            dialog.dismiss();


        });
        dialog.show();

    }
}
