/*
 * Static helpers with no state of their own beyond the constants below, used by the app's screens.
 * theme() maps the "keyTheme" setting to AppCompat's night mode, and other helpers wrap the
 * clipboard, share and view intents, file reading, URL and Base64 checks, date text and
 * notifications. Each takes the Context or Activity it needs as a parameter, so any screen can
 * call it without setup.
 */
package com.syrozo.vipapp.newapp.data;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;

import com.syrozo.vipapp.newapp.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Date;

/**
 * Small helpers shared by the screens: theme, clipboard, sharing, files, dates and notifications.
 */
public class Data {
    public static final int TYPE_MENU_DEFAULT = 0;
    public static final int TYPE_MENU_BORDER = 1;
    /**
     * Notifications posted by showNotification use this channel id.
     */
    private static final String CHANNEL_ID = "ei_default";

    // Values of the theme_value array: light, night, system_os, system_app.
    public static void theme(Activity activity) {
        // A missing key uses "system_os", and any value not listed below also falls to the default
        // branch, which follows the system setting.
        switch (PreferenceManager.getDefaultSharedPreferences(activity).getString("keyTheme", "system_os")) {
            case "light":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "night":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "system_app":
                // This mode goes dark when battery saver is on.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    // Seconds since the epoch.
    public static long getTimestamp() {
        // Integer division drops the milliseconds, so 1700000000987 ms gives 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    public static void simpleAlert(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.action_ok), listener)
                .show();
    }

    // The file's text with "\n" line ends, or "" when it cannot be read.
    public static String read(File file) {
        StringBuilder text = new StringBuilder();
        // A failure partway through is swallowed and keeps the lines already read, so the result
        // can be partial rather than "".
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null)
                text.append(line).append("\n");
        } catch (Exception ignored) {
        }
        return text.toString();
    }

    public static void openOther(Context context, String url) {
        try {
            // When no app handles the Uri, startActivity throws ActivityNotFoundException, which
            // the catch turns into the toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.toast_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isValidURL(String url) {
        // A string must pass both the scheme check of URLUtil and the whole-string shape check of
        // Patterns.WEB_URL to count as valid.
        return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static void clipboard(Context context, String text, boolean toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the app name; only the text is meant for pasting.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
        if (toast)
            Toast.makeText(context, context.getString(R.string.toast_clipboard), Toast.LENGTH_SHORT).show();
    }

    public static String dateFormat(Date date) {
        // "HH" is the 24-hour clock, so 2:05:09 in the afternoon prints as "14:05:09".
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", date).toString();
    }

    // Width of the display in pixels.
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
    }

    public static boolean isBase64Encoded(String text) {
        try {
            // Decoding is the whole test: the bytes are thrown away, and any text the decoder
            // accepts counts, whether or not it holds an image.
            Base64.decode(text, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static Bitmap convertBase64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray returns
        // null when the bytes are not a known image format.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one with an id that already exists does not
        // add another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.baseline_file_download_done_24)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // The id comes from the current time cut to 32 bits, so calls made apart get different ids
        // and new notifications do not replace older ones.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
