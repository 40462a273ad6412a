/*
 * Builds a download dialog from an inflated layout. The constructor guesses the file name from the
 * URL and the Content-Disposition value, then guesses the MIME type from that name and formats the
 * size. The Go button checks the edited name, queues a DownloadManager request and closes the
 * dialog. The listener can use alertDialog because the field is set before show(), so it holds the
 * dialog before any tap can occur.
 */
package com.syrozo.vipapp.newapp.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.vipapp.newapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import java.net.URLConnection;
import java.util.Objects;

/**
 * Shows the file's name (editable), type and size, and hands the file to DownloadManager, which
 * saves it under the chosen name in the public Downloads folder.
 */
public class DownloadFileDialog {

    AlertDialog alertDialog;

    public DownloadFileDialog(Context context, String url, String contentDisposition, long contentLength) {

        // Inflated without a parent; setView below supplies the dialog's container.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_download_file, null);

        TextInputEditText editText = view.findViewById(R.id.editText);
        MaterialTextView textType = view.findViewById(R.id.textType);
        MaterialTextView textSize = view.findViewById(R.id.textSize);
        MaterialButton buttonGo = view.findViewById(R.id.buttonGo);

        String fileName = URLUtil.guessFileName(url, contentDisposition, null);
        // The guess goes only by the extension, so an unknown one gives null and the generic
        // binary type below.
        String mimeType = URLConnection.guessContentTypeFromName(fileName);
        if (mimeType == null)
            mimeType = "application/octet-stream";

        editText.setText(fileName);
        textType.setText(context.getString(R.string.param_mime_type_file, mimeType));
        // formatFileSize makes a short readable size from the byte count in the locale's format,
        // such as "1.5 kB" for 1536.
        textSize.setText(context.getString(R.string.param_file_size, Formatter.formatFileSize(context, contentLength)));

        buttonGo.setOnClickListener(v -> {
            String name = Objects.requireNonNull(editText.getText()).toString().trim();
            // An empty name keeps the dialog open and shows the error, since the return skips the
            // dismiss below.
            if (name.isEmpty()) {
                editText.setError(context.getString(R.string.error_text_not_empty));
                return;
            }
            // DownloadManager takes only http(s) URLs: anything else (data: images) is refused.
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setTitle(name);
                request.setDescription(context.getString(R.string.message_download_description));
                // The system notification shows progress and stays after the download has
                // finished.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            } catch (Exception e) {
                // The toast is all the user sees on failure; the dialog is still closed below.
                Toast.makeText(context, context.getString(R.string.toast_not_supported), Toast.LENGTH_SHORT).show();
            }
            // Reached after both a queued request and a refused one.
            alertDialog.dismiss();
        });

        alertDialog = new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.title_download))
                .setView(view)
                .create();
        alertDialog.show();
    }
}
