/*
 * Shows a crash report dialog: onCreate builds one text block from the current time, OS details,
 * this app's build constants and the "error" string extra of the launching intent. It then offers
 * either to close the activity or to send that same text as a mail body through a chooser.
 */
package com.syrozo.vipapp.newapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Date;

public class DebugActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent  = getIntent();

        /** Collect device and build information plus the passed error **/
        String infos = "" + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
        infos += "\nANDROID: " + Build.VERSION.RELEASE;
        infos += "\nSDK: " + Build.VERSION.SDK_INT;
        // BASE_OS only exists from Android 6.0, so it is read only on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            infos += "\nBASE-OS: " + Build.VERSION.BASE_OS;
        infos += "\nCODENAME: " + Build.VERSION.CODENAME;
        infos += "\nAPP-VERSION: " + BuildConfig.VERSION_NAME;
        infos += "\nAPP-VERSION-CODE: " + BuildConfig.VERSION_CODE;
        infos += "\nAPP-PACKAGE: " +  BuildConfig.APPLICATION_ID;
        infos += "\nAPP-BUILD: " + BuildConfig.BUILD_TYPE;

        if(intent != null)
            infos += "\n> " + intent.getStringExtra("error");

        /** Show our error message **/
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.title_debug));
        builder.setMessage(infos);
        // Exit only finishes this activity and leaves the report unsent.
        builder.setNeutralButton(getString(R.string.action_exit), (dialog, which) -> finish());

        // The lambda below may only capture an effectively final variable, and infos is reassigned
        // many times, so the finished text is copied here first.
        String finalInfos = infos;
        builder.setPositiveButton(getString(R.string.action_send_report), (dialog, which) -> {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crash.reports@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App crashed - " + getString(R.string.app_name_full));
            emailIntent.putExtra(Intent.EXTRA_TEXT, finalInfos);

            // This replaces the text/plain type set above, so the send intent is finally typed
            // message/rfc822.
            emailIntent.setType("message/rfc822");

            try {
                startActivity(Intent.createChooser(emailIntent, "Send email using..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(),
                        "No email clients installed.",
                        Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
