package com.syrozo.vipapp.newapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (see README). It opens MainActivity as the
 * launcher does, or with -Durl=... as a VIEW intent. -Dset="key=value;..." stores string settings
 * first. -Dsteps="id;id=text;label;..." then taps the view with that id (or the one that shows that
 * label), or types the text into it and presses Enter, in the top window (the newest dialog, else the newest screen), following the
 * screens the app starts. It prints the texts the top window shows and the URL that reached the
 * WebView, and saves a screenshot of that window (-Dscreenshot=..., default target/start.png).
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xhdpi")
public class StartScreen {
    private Activity screen;
    private Dialog behindScreen;

    @Test
    public void start() throws Exception {
        for (String pair : System.getProperty("set", "").split(";"))
            if (pair.contains("="))
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                        .putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1)).commit();
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();

        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            String name = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
            int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
            View view = id != 0 ? topWindow().findViewById(id) : withText(topWindow(), name);
            if (view == null) throw new IllegalArgumentException("No view " + name + " on the top window");
            while (!view.isClickable() && view.getParent() instanceof View && !(view instanceof EditText))
                view = (View) view.getParent();
            if (step.contains("=")) {
                view.requestFocus();
                ((EditText) view).setText(step.substring(step.indexOf('=') + 1));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            } else
                view.performClick();
            settle();
        }

        View window = topWindow();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(window);
        System.out.println("WebView URL: " + shadowOf(MainActivity.web).getLastLoadedUrl());
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String path = System.getProperty("screenshot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }

    // Runs what the app posted, lets its worker threads answer, and opens the screen it started.
    private void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(150);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null)
                try {
                    behindScreen = ShadowDialog.getLatestDialog();
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
        }
    }

    private View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog != behindScreen && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
