/*
 * Carries page events to the app's screen: fullscreen custom views such as video, console messages
 * and load progress. onShowCustomView and onHideCustomView work as a pair that shares the static
 * mCustomView, the saved system UI visibility and the callback. Both cast the view's context to an
 * Activity whose decor view is a FrameLayout. Console messages feed MainActivity's static list and
 * counters, which EIWebClient clears at each page start.
 */
package com.syrozo.vipapp.newapp.widget.client;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.model.ConsoleModel;
import com.syrozo.vipapp.newapp.widget.EIWeb;

public class EIWebChromeClient extends WebChromeClient {
    private final EIWeb web;
    /**
     * System UI visibility from before fullscreen, put back by onHideCustomView.
     */
    private int mOriginalSystemUiVisibility;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Static, so one fullscreen view is tracked across all instances; non-null means fullscreen is
     * showing.
     */
    public static View mCustomView = null;
    /**
     * Immersive-sticky fullscreen that hides both the status and navigation bars and lays content
     * out beneath them.
     */
    int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public EIWebChromeClient(EIWeb web) {
        this.web = web;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public void onHideCustomView() {
        ((FrameLayout) ((Activity) web.getContext()).getWindow().getDecorView()).removeView(mCustomView);
        mCustomView = null;
        ((Activity) web.getContext()).getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
        ((Activity) web.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Tells the WebView its custom view has been dismissed, then drops the callback so the
        // next show starts clean.
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A show request while one view is already active only closes the current one; the new
        // view is not shown.
        if (mCustomView != null) {
            onHideCustomView();
            return;
        }
        mCustomView = view;
        // Saved before the fullscreen flags are applied below so hiding can restore them exactly.
        mOriginalSystemUiVisibility = ((Activity) web.getContext()).getWindow().getDecorView().getSystemUiVisibility();
        ((Activity) web.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.mCustomViewCallback = callback;
        ((FrameLayout) ((Activity) web.getContext()).getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((Activity) web.getContext()).getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        try {
            // Entries are recorded only while the list exists, with the level name stored as text.
            if (MainActivity.arrayConsole != null) MainActivity.arrayConsole.add(new ConsoleModel(message.message(), message.lineNumber(),
        message.sourceId(), Data.getTimestamp(), message.messageLevel().name()));
        } catch (Exception e) {}
        //warning, error
        try {
            // Only these three levels are counted; TIP and DEBUG messages are recorded in the list
            // but add to no counter.
            if (message.messageLevel().name().equalsIgnoreCase("WARNING")) {
                try {
                    MainActivity.consoleWARNING++;
                } catch (Exception e) {}
            }
            if (message.messageLevel().name().equalsIgnoreCase("ERROR")) {
                try {
                    MainActivity.consoleERROR++;
                } catch (Exception e) {}
            }
            if (message.messageLevel().name().equalsIgnoreCase("LOG")) {
                MainActivity.consoleLOG++;
            }
        } catch (Exception e) {}
        //console messages
        try {
            MainActivity.consoleNotify(web.getContext(), message.message(), message.messageLevel().name());
        } catch (Exception e) {}
        // Returning true tells the WebView that the client has handled the message.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // update the progressBar
        if (progress < 100) {
            ((Activity) web.getContext()).runOnUiThread(() -> {
                MainActivity.progressBar.post(() -> {
                    MainActivity.progressBar.setProgressCompat(progress, false);
                    MainActivity.progressBar.setVisibility(View.VISIBLE);
                });
            });
        }
        // At 100 the bar hides after a one-second delay, while values below 100 update it and make
        // it visible again.
        if (progress >= 100) {
            ((Activity) web.getContext()).runOnUiThread(() -> {
                MainActivity.progressBar.post(() -> {
                    new Handler().postDelayed(() -> {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }, 1000);
                });
            });
        }
        super.onProgressChanged(view, progress);
    }
}
