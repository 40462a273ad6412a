/*
 * A WebView subclass that applies the app's browser settings from default shared preferences when
 * it is built and turns typed address-bar text into something it can load. Every constructor runs
 * initialize(), which reads stored keys such as the user agent and the single save-data switch.
 * runUrl chooses between a direct load, an http-prefixed load and a search. Search and home
 * addresses come from the engine preference, and the "other" engine reads custom URLs. The public
 * JS_ and DESKTOP_MODE flags are reset and read by the page client.
 */
package com.syrozo.vipapp.newapp.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.utils.UserAgentUtils;

public class EIWeb extends WebView {
    private SharedPreferences prefs;
    /**
     * Feature flags kept on the view so the page client can clear them; onPageStarted sets all
     * four JS_ flags back to false for every new page.
     */
    public boolean JS_HIGHLIGHT_BORDER = false;
    public boolean JS_CONTENT_EDITABLE = false;
    public boolean JS_ELEMENT_EDITOR = false;
    public boolean JS_CSS_ELEMENT_EDITOR = false;
    /**
     * When true, the page client injects the desktop-mode script on every loaded resource.
     */
    public boolean DESKTOP_MODE = false;
    public static String URL_HOME_GOOGLE = "https://google.com";
    public static String URL_HOME_BING = "https://bing.com";
    public static String URL_HOME_DUCKDUCKGO = "https://duckduckgo.com";
    public static String URL_HOME_YANDEX = "https://yandex.com";
    public static String URL_SEARCH_GOOGLE = "https://google.com/search?q=%20";
    public static String URL_SEARCH_BING = "https://bing.com/search?q=%20";
    public static String URL_SEARCH_DUCKDUCKGO = "https://duckduckgo.com/?q=%20";
    public static String URL_SEARCH_YANDEX = "https://yandex.com/search/touch/?text=%20";

    public EIWeb(Context context) {
        super(context);
        initialize();
    }

    public EIWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public EIWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Shared by all three constructors. prefs must be assigned first because most settings below
     * read it. The one keySaveData preference (default true) drives saved passwords, form data,
     * DOM storage, databases and both cookie settings, so turning it off disables all of them
     * together.
     */
    private void initialize() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setBuiltInZoomControls(true);
        // Falls back to the Chrome-on-Android agent constant until updateUserAgent has stored
        // another one.
        getSettings().setUserAgentString(prefs.getString("keyUserAgent", UserAgentUtils.USER_AGENT_CHROME_ANDROID));
        getSettings().setSerifFontFamily("sans-serif");
        getSettings().setSavePassword(prefs.getBoolean("keySaveData", true));
        getSettings().setSaveFormData(prefs.getBoolean("keySaveData", true));
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setMediaPlaybackRequiresUserGesture(true);
        getSettings().setDomStorageEnabled(prefs.getBoolean("keySaveData", true));
        getSettings().setDatabaseEnabled(prefs.getBoolean("keySaveData", true));
        getSettings().setGeolocationEnabled(true);
        getSettings().setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        setWebContentsDebuggingEnabled(true);
        getSettings().setSupportMultipleWindows(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //>= android 5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //android version >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) CookieManager.getInstance().setAcceptThirdPartyCookies(this, prefs.getBoolean("keySaveData", true));
        // CookieManager is a process-wide singleton, so this acceptance setting applies to every
        // WebView in the app, not just this one.
        CookieManager.getInstance().setAcceptCookie(prefs.getBoolean("keySaveData", true));
    }

    public void runUrl(String url) {
        try {
            if (URLUtil.isValidUrl(url) || url.startsWith("file://") || url.startsWith("javascript:") || url.startsWith("content://") || url.startsWith("view-source:")) {
                loadUrl(url);
            } else {
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    loadUrl("http://" + url);
                } else {
                    // Every "%20" in the template is replaced by the raw text without URL
                    // encoding; a custom template with no "%20" loads as it is and drops the
                    // query.
                    loadUrl(getSearchUrl().replace("%20", url));
                }
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.toast_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A script with the javascript: prefix runs through loadUrl; anything else goes through
     * evaluateJavascript with no result callback.
     */
    public void runJavascript(String script) {
        if (script.startsWith("javascript:")) {
            loadUrl(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    /**
     * Shows only the host of the current URL in the shared address bar, and skips the update while
     * the bar has focus so typed input is not overwritten. The post runs setText on the bar's UI
     * thread, and any exception here is ignored.
     */
    public void updateTitleHolder() {
        try {
            if (!MainActivity.editTextSearch.isFocused() && getUrl() != null) MainActivity.editTextSearch.post(() -> MainActivity.editTextSearch.setText(Uri.parse(getUrl()).getHost()));
        } catch (Exception e) {}
    }

    /**
     * Rejects null agents and agents of ten characters or fewer. It stores the rest so the next
     * initialize picks them up, then applies the agent after 100 ms on a Handler tied to the
     * calling thread's looper. It can also reload the page so the new agent is sent.
     */
    public void updateUserAgent(String userAgent, boolean reload) {
        if (prefs == null || userAgent == null || userAgent.length() <= 10) return;
        prefs.edit().putString("keyUserAgent", userAgent).apply();
        new Handler().postDelayed(() -> {
            getSettings().setUserAgentString(userAgent);
            if (reload) reload();
        }, 100);
    }

    public String getHomeUrl() {
        String url;
        // Maps the engine preference (default "google") to a home page. Unknown values take the
        // default branch, and "other" reads keyWebViewSearchEngineHome, which itself falls back to
        // the default home.
        switch (prefs.getString("keyWebViewSearchEngine", "google")) {
            case("bing"): {
                url = URL_HOME_BING;
                break;
            }
            case("yandex"): {
                url = URL_HOME_YANDEX;
                break;
            }
            case("duckduckgo"): {
                url = URL_HOME_DUCKDUCKGO;
                break;
            }
            case("other"): {
                url = prefs.getString("keyWebViewSearchEngineHome", URL_HOME_GOOGLE);
                break;
            }
            default: {
                url = URL_HOME_GOOGLE;
                break;
            }
        }
        return url;
    }

    public String getSearchUrl() {
        String url;
        // Same mapping as getHomeUrl but to search templates; "other" reads
        // keyWebViewSearchEngineSearch, which falls back to the default search template.
        switch (prefs.getString("keyWebViewSearchEngine", "google")) {
            case("bing"): {
                url = URL_SEARCH_BING;
                break;
            }
            case("yandex"): {
                url = URL_SEARCH_YANDEX;
                break;
            }
            case("duckduckgo"): {
                url = URL_SEARCH_DUCKDUCKGO;
                break;
            }
            case("other"): {
                url = prefs.getString("keyWebViewSearchEngineSearch", URL_SEARCH_GOOGLE);
                break;
            }
            default: {
                url = URL_SEARCH_GOOGLE;
                break;
            }
        }
        return url;
    }
}
