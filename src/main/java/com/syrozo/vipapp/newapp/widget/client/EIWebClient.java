/*
 * Handles navigation and the page lifecycle for one EIWeb, reading settings from MainActivity's
 * static prefs. Requests can be cut off by host against the loaded block list. When keyOpenOther
 * is on, links with non-web schemes go to Data.openOther. Each page start stores the URL for
 * session restore, resets the shared console list, the counters and the view's JS_ flags, and
 * counts down to the next ad. Each page finish refreshes the address bar and security icon and
 * injects the console scripts.
 */
package com.syrozo.vipapp.newapp.widget.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.data.JSManager;
import com.syrozo.vipapp.newapp.widget.EIWeb;

import java.io.ByteArrayInputStream;

public class EIWebClient extends WebViewClient {
    private final EIWeb web;

    public EIWebClient(EIWeb web) {
        this.web = web;
    }

    //ad block
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Blocking needs keyAdditionAdBlock and API 21, the level where WebResourceRequest exists;
        // a blocked request gets an empty text/plain body instead of network data.
        if (MainActivity.prefs.getBoolean("keyAdditionAdBlock", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebResourceResponse adBlocked = new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
                // Matches by substring on the list's string form with ":::::" before the host, so
                // for host ads.example.com the list text must contain ":::::ads.example.com".
                if (String.valueOf(MainActivity.blocklist).contains(":::::" + request.getUrl().getHost())) return adBlocked;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (MainActivity.prefs.getBoolean("keyOpenOther", true) && url != null) {
                if (!url.startsWith("https://") && !url.startsWith("http://") && !url.startsWith("www.")) {
                    Data.openOther(web.getContext(), url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return false;
            }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // In desktop mode the script is injected again for every resource, not once per page.
        if (web.DESKTOP_MODE) web.runJavascript(JSManager.PC_MODE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        //urlbar
        web.updateTitleHolder();
        //store url
        try {
            if (MainActivity.prefs.getBoolean("keySaveSession", true)) MainActivity.prefs.edit().putString("keyStoredUrl", url).apply();
        } catch (Exception e) {}
        //clear console
        try {
            if (MainActivity.arrayConsole != null) {
                MainActivity.arrayConsole.clear();
            }
        } catch (Exception e) {}
        //console errors
        try {
            MainActivity.consoleERROR = 0;
            MainActivity.consoleLOG = 0;
            MainActivity.consoleWARNING = 0;
        } catch (Exception e) {}
        //restore functions
        try {
            web.JS_HIGHLIGHT_BORDER = false;
            web.JS_CONTENT_EDITABLE = false;
            web.JS_ELEMENT_EDITOR = false;
            web.JS_CSS_ELEMENT_EDITOR = false;
        } catch (Exception e) {}
        //Ads
        if (MainActivity.ADS_VALUE <= 0 && Data.getTimestamp() > MainActivity.prefs.getInt("time_ads_off", 0)) {
            MainActivity.ADS_VALUE = MainActivity.ADS_OTHER;
            MainActivity.showAds((Activity) view.getContext());
        } else {
            MainActivity.ADS_VALUE--;
        }
        super.onPageStarted(view, url, icon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //urlbar
        web.updateTitleHolder();
        //store url
        try {
            if (MainActivity.prefs.getBoolean("keySaveSession", true)) MainActivity.prefs.edit().putString("keyStoredUrl", url).apply();
        } catch (Exception e) {}
        //connection security icon
        try {
            // Picks the icon from the scheme, ignoring case; any other scheme leaves the previous
            // icon in place.
            if (url.toLowerCase().startsWith("https://")) MainActivity.imageSSL.setImageResource(R.drawable.baseline_lock_24);
            if (url.toLowerCase().startsWith("http://")) MainActivity.imageSSL.setImageResource(R.drawable.baseline_warning_24);
            if (url.toLowerCase().startsWith("view-source:")) MainActivity.imageSSL.setImageResource(R.drawable.baseline_code_24);
        } catch (Exception e) {}
        //console
        try {
        	// Page loads discard earlier injected JavaScript, so the four logging scripts run
        	// again in this order on every finished page.
        	web.runJavascript(JSManager.LOG_ONERROR_EI);
        	web.runJavascript(JSManager.LOG_CONSOLE_LOG_EI);
        	web.runJavascript(JSManager.LOG_CONSOLE_WARN_EI);
            web.runJavascript(JSManager.LOG_CONSOLE_ERROR_EI);
        } catch (Exception e) {}
        super.onPageFinished(view, url);
    }
}
