/*
 * Lets the user send a GET request by loading a built URL in MainActivity.web. The URL field
 * starts with the scheme, host and path of the web view's current URL. The content field starts
 * with that URL's query, one parameter per line. On Send the content is checked, its spaces become
 * %20 and its line breaks become &, and the result is appended after "?" before loading.
 */
package com.syrozo.vipapp.newapp.dialog.request;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class GET {

    private String result = "req=ok";
    public GET(Context context) {

        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
        AlertDialog dialog = builder.create();
        // The cast requires the context to be an Activity, and any other Context throws
        // ClassCastException here.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_request_send, null);

        dialog.setView(view);
        dialog.setTitle(context.getString(R.string.title_request_get));



        EditText requestContentEI = view.findViewById(R.id.editText);
        EditText requestUrlEI = view.findViewById(R.id.editTextUrl);
        Button send = view.findViewById(R.id.buttonGo);




        // Any exception while reading or parsing the current URL is ignored, and the fields stay
        // empty.
        try {
            if (MainActivity.web.getUrl() != null){
                Uri u = Uri.parse(MainActivity.web.getUrl());
                requestUrlEI.post(() -> requestUrlEI.setText(u.getScheme()+"://"+u.getHost()+u.getPath()));
                if (u.getEncodedQuery() != null && !u.getEncodedQuery().equals("")){
                    // For a page with the query a=1&b=2, the content field shows a=1 and b=2 on
                    // two lines.
                    requestContentEI.post(()->requestContentEI.setText(u.getEncodedQuery().replaceAll("&","\n")));
                }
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
            // These checks run on the untrimmed text, in this order, and stop at the first
            // failure. An & is refused because line breaks are what become & below.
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
            // Example: "a=1\nb=two words" becomes "a=1&b=two%20words".
            result = result.replaceAll("\n","&");


            // Send
            try {
                MainActivity.web.loadUrl(requestUrlEI.getText().toString()+"?"+result);
            } catch (Exception e) {
                Toast.makeText(context, String.format(context.getString(R.string.toast_error_request_send),"GET",e.getMessage()), Toast.LENGTH_SHORT).show();
            }
            // This is reached whether loading succeeded or failed, so a failed send shows the
            // toast and still closes the dialog.
            dialog.dismiss();


        });
        dialog.show();

    }
}
