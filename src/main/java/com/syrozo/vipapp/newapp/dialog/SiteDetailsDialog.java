/*
 * Shows an alert dialog describing the page in the given WebView: favicon, title and URL, plus two
 * collapsible sections filled from the parsed URL and the page's TLS certificate, and a button
 * that opens WhoisActivity. Text is filled through posted calls, both sections start collapsed,
 * and click listeners toggle them. The favicon comes from MenuDialog.updFavicon, which reads
 * MainActivity.web and not the passed web view.
 */
package com.syrozo.vipapp.newapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.WhoisActivity;
import com.syrozo.vipapp.newapp.data.Data;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

public class SiteDetailsDialog {

    /**
     * Kept so the dialog created at the end stays referenced by this instance.
     */
    AlertDialog alertDialog;

    public SiteDetailsDialog(Context context, WebView web) {

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_site_details, null);

        ImageView imageFavicon = view.findViewById(R.id.imageFavicon);
        MaterialTextView textTitle = view.findViewById(R.id.textTitle);
        MaterialTextView textUrl = view.findViewById(R.id.textUrl);
        LinearLayoutCompat linearActionDetails = view.findViewById(R.id.linearActionDetails);
        LinearLayoutCompat linearContentDetails = view.findViewById(R.id.linearContentDetails);
        ImageView iconActionDetails = view.findViewById(R.id.iconActionDetails);
        MaterialTextView textContentDetails = view.findViewById(R.id.textContentDetails);
        LinearLayoutCompat linearActionCertificate = view.findViewById(R.id.linearActionCertificate);
        LinearLayoutCompat linearContentCertificate = view.findViewById(R.id.linearContentCertificate);
        ImageView iconActionCertificate = view.findViewById(R.id.iconActionCertificate);
        MaterialTextView textContentCertificate = view.findViewById(R.id.textContentCertificate);
        LinearLayoutCompat linearActionWhois = view.findViewById(R.id.linearActionWhois);



        // Posted to the view's queue, so the favicon is set after the current UI work finishes.
        imageFavicon.post(() -> MenuDialog.updFavicon(context, imageFavicon));



        // Without a URL, both sections keep their layout text.
        if (web != null && web.getUrl() != null) {
            Uri uri = Uri.parse(web.getUrl());

            // The format string receives scheme, host, path, query and port, in that order;
            // Uri.getPort gives -1 when the URL names no port, so a plain https page shows -1.
            textContentDetails.post(() -> textContentDetails.setText(Html.fromHtml(String.format(context.getString(R.string.content_site_details_details),
                    uri.getScheme(),
                    uri.getHost(),
                    uri.getPath(),
                    uri.getQuery(),
                    uri.getPort()))));

            // pages loaded without TLS have no certificate
            if (web.getCertificate() != null)
                textContentCertificate.post(() -> textContentCertificate.setText(Html.fromHtml(String.format(context.getString(R.string.content_site_details_certificate),
                        getNotNull(web.getCertificate().getIssuedTo().getOName()) + " (" + getNotNull(web.getCertificate().getIssuedTo().getCName()) + ")",
                        getNotNull(web.getCertificate().getIssuedBy().getOName()) + " (" + getNotNull(web.getCertificate().getIssuedBy().getCName()) + ")",
                        getNotNull(web.getCertificate().getIssuedTo().getDName()),
                        getNotNull(web.getCertificate().getIssuedBy().getDName()),
                        getNotNull(Data.dateFormat(web.getCertificate().getValidNotBeforeDate())),
                        getNotNull(Data.dateFormat(web.getCertificate().getValidNotAfterDate()))))));
        }




        ((Activity) context).runOnUiThread(() -> {
            // Resets the arrows and hides both sections, so each dialog opens collapsed whatever
            // the layout declares.
            iconActionDetails.setRotation(0f);
            iconActionCertificate.setRotation(0f);

            linearContentDetails.setVisibility(View.GONE);
            linearContentCertificate.setVisibility(View.GONE);
        });

        textTitle.post(() -> textTitle.setText(Objects.requireNonNull(web).getTitle()));
        textUrl.post(() -> textUrl.setText(Objects.requireNonNull(web).getUrl()));


        // A tap toggles between three lines and an effectively unlimited 999. Any limit above 3
        // collapses to 3, and 3 or fewer expands to 999.
        textUrl.setOnClickListener(v -> ((Activity) context).runOnUiThread(() -> {
            TextView textView = ((TextView) v);
            if (textView.getMaxLines() > 3)
                textView.setMaxLines(3);
            else
                textView.setMaxLines(999);
        }));



        // A right-pointing arrow turns 90 degrees when its section opens and back to 0 when it
        // closes; the certificate section below works the same way.
        linearActionDetails.setOnClickListener(v -> ((Activity) context).runOnUiThread(() -> {
            if (linearContentDetails.getVisibility() == View.GONE) {
                linearContentDetails.setVisibility(View.VISIBLE);
                iconActionDetails.animate().rotation(90F).setDuration(200);
            } else {
                linearContentDetails.setVisibility(View.GONE);
                iconActionDetails.animate().rotation(0F).setDuration(200);
            }
        }));

        linearActionCertificate.setOnClickListener(v -> ((Activity) context).runOnUiThread(() -> {
            if (linearContentCertificate.getVisibility() == View.GONE) {
                linearContentCertificate.setVisibility(View.VISIBLE);
                iconActionCertificate.animate().rotation(90F).setDuration(200);
            } else {
                linearContentCertificate.setVisibility(View.GONE);
                iconActionCertificate.animate().rotation(0F).setDuration(200);
            }
        }));

        // The web view's URL at the moment of the tap is passed as the "url" extra.
        linearActionWhois.setOnClickListener(v -> context.startActivity(new Intent(context, WhoisActivity.class).putExtra("url", web.getUrl())));




        // Selection lets a marquee title start scrolling after 2000 ms; the URL line is left out
        // because it wraps instead.
        new android.os.Handler().postDelayed(() -> textTitle.setSelected(true), 2000);


        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Turns null, empty or whitespace-only values into "NaN", so "  " gives NaN and any other
     * string is returned unchanged, untrimmed.
     */
    private String getNotNull(String s) {
        return s == null || s.trim().isEmpty() ? "NaN" : s;
    }
}
