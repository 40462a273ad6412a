/*
 * Runs a single-screen web browser around the custom EIWeb view, with an address/search bar, a
 * find-in-page bar, navigation buttons, a JavaScript console in a bottom sheet, interstitial ads
 * and a consent prompt. onCreate binds the layout's views into static fields so the static helpers
 * here (consoleNotify, goFindInPage, showAds) and other classes can reach the live browser,
 * progress bar and bars without a reference to the activity. State shared this way includes prefs,
 * the optional ad-block list, the console entry list and the error/warning/log counters. The
 * helpers null-check the views, so calls made before onCreate has bound them change nothing on
 * screen.
 */
package com.syrozo.vipapp.newapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.adapter.ConsoleAdapter;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.dialog.DownloadFileDialog;
import com.syrozo.vipapp.newapp.dialog.MenuDialog;
import com.syrozo.vipapp.newapp.dialog.SiteDetailsDialog;
import com.syrozo.vipapp.newapp.dialog.anchor.DefaultAnchor;
import com.syrozo.vipapp.newapp.dialog.anchor.ImageAnchor;
import com.syrozo.vipapp.newapp.model.ConsoleModel;
import com.syrozo.vipapp.newapp.prefs.UserAgentActivity;
import com.syrozo.vipapp.newapp.utils.KeyboardUtils;
import com.syrozo.vipapp.newapp.utils.UserAgentUtils;
import com.syrozo.vipapp.newapp.widget.EIWeb;
import com.syrozo.vipapp.newapp.widget.client.EIWebChromeClient;
import com.syrozo.vipapp.newapp.widget.client.EIWebClient;
import com.syrozo.vipapp.newapp.widget.client.EIWebJSInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Animation length in milliseconds; the nudge animations split it in half, 200 ms out and 200
     * ms back.
     */
    private static final int DEFAULT_DURATION = 400;

    /**
     * Set in onCreate to the app data directory on Android N and later, or to the internal files
     * directory before that.
     */
    public static File defaultPath = null;
    /**
     * App-specific external files directory, also the parent of the user_agent folder and of an
     * optional adblockserverlist.txt.
     */
    public static File defaultPublicPath = null;
    /**
     * Default shared preferences, assigned in onCreate; keys read here include keyUserAgent,
     * keySaveSession, keyStoredUrl, keyAdditionAdBlock and time_ads_off.
     */
    public static SharedPreferences prefs;
    /**
     * Static so that dialogs and the web clients can drive the one browser view bound in onCreate.
     */
    public static EIWeb web;
    public static LinearProgressIndicator progressBar;
    public static LinearLayoutCompat layoutFindInPage;
    public static RelativeLayout layoutSearch;
    private static EditText editTextFindInPageContainer;
    public static EditText editTextSearch;
    public static ImageView imageSSL;
    /**
     * Filled by loadAdBlock only when keyAdditionAdBlock is true; otherwise it stays null.
     */
    public static StringBuilder blocklist;
    /**
     * Selects how raw-resource lines are stored: "0" appends each line as is, "1" prefixes it with
     * ":::::", and any other value adds nothing from the resource.
     */
    String blocklistFormat = "0";
    /**
     * Behavior of the console sheet, kept static so onBackPressed and other classes can test or
     * change its state.
     */
    public static BottomSheetBehavior bottomSheetConsoleMain;
    private static LinearLayoutCompat layoutConsoleNotify;
    private static ImageView iconConsoleNotify;
    private static TextView textConsoleNotify;
    /**
     * Error, warning and log counts shown in the console header by updateConsoleContainer; nothing
     * in this file changes them.
     */
    public static int consoleERROR;
    public static int consoleWARNING;
    public static int consoleLOG;
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    private TextView textConsoleError;
    private TextView textConsoleWarning;
    private TextView textConsoleLog;
    private RecyclerView recyclerViewConsole;
    private EditText editTextConsole;
    /**
     * Snapshot of the user-agent preference, compared in onStart to detect a change made in
     * another screen.
     */
    private String defaultUserAgent;
    private ImageView actionMoreBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs ahead of super.onCreate and setContentView, so whatever it applies to the activity
        // is in place before the layout is inflated.
        Data.theme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MaterialToolbar toolbar = findViewById(R.id.toolbarContainer);
        editTextFindInPageContainer = findViewById(R.id.editTextFindInPageContainer);
        ImageView actionFindInPageDown = findViewById(R.id.actionFindInPageDown);
        ImageView actionFindInPageUp = findViewById(R.id.actionFindInPageUp);
        ImageView actionFindInPageClose = findViewById(R.id.actionFindInPageClose);
        ImageView actionMoreMenu = findViewById(R.id.actionMoreMenu);
        ImageView actionMoreHome = findViewById(R.id.actionMoreHome);
        ImageView actionMoreRefresh = findViewById(R.id.actionMoreRefresh);
        MaterialTextView textResultFindInPage = findViewById(R.id.textResultFindInPage);
        actionMoreBack = findViewById(R.id.actionMoreBack);
        ImageView actionMoreForward = findViewById(R.id.actionMoreForward);
        editTextSearch = findViewById(R.id.editTextSearchContainer);
        web = findViewById(R.id.webContainer);
        progressBar = findViewById(R.id.progressBar);
        imageSSL = findViewById(R.id.imageSSL);
        layoutFindInPage = findViewById(R.id.layoutFindInPage);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutConsoleNotify = findViewById(R.id.layoutConsoleNotify);
        iconConsoleNotify = findViewById(R.id.iconConsoleNotify);
        textConsoleNotify = findViewById(R.id.textConsoleNotify);
        LinearLayoutCompat bottomSheetConsole = findViewById(R.id.bottomSheetConsole);
        recyclerViewConsole = findViewById(R.id.recyclerViewConsole);
        editTextConsole = findViewById(R.id.editTextConsole);
        ImageView actionConsoleRun = findViewById(R.id.actionConsoleRun);
        textConsoleError = findViewById(R.id.textConsoleError);
        textConsoleWarning = findViewById(R.id.textConsoleWarning);
        textConsoleLog = findViewById(R.id.textConsoleLog);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Starts with the search bar shown and the find bar hidden, and clears any find text and
        // highlights.
        goFindInPage(this, false);
        // An empty message hides the console banner and parks it 50 px down, so the first real
        // notification slides up from there.
        consoleNotify(this, "", "");
        // Falls back to the Chrome-on-Android agent when no agent has been chosen yet.
        defaultUserAgent = prefs.getString("keyUserAgent", UserAgentUtils.USER_AGENT_CHROME_ANDROID);

        // Any failure while reading the list is swallowed, so blocklist may be left partly filled.
        try {
            if (prefs.getBoolean("keyAdditionAdBlock", false))
                loadAdBlock();
        } catch (Exception ignored) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            defaultPath = getDataDir().getAbsoluteFile();
        else
            defaultPath = getFilesDir().getAbsoluteFile();
        defaultPublicPath = getExternalFilesDir(null);
        // Creates the user_agent folder under the external files directory on first run; later
        // runs find it and skip the mkdir.
        if (!new File(defaultPublicPath, "user_agent").exists())
            new File(defaultPublicPath, "user_agent").mkdir();

        // Records the first-launch time once; 0 means it was never set, and later launches keep
        // the stored value.
        if (prefs.getInt("time_ads_off", 0) == 0)
            prefs.edit().putInt("time_ads_off", (int) Data.getTimestamp()).apply();

        // ADS: MobileAds initialize
        MobileAds.initialize(this, initializationStatus -> {
        });

        // ADS: load Ads Google
        loadAds(this);

        // The sheet starts invisible and ignores taps until the user drags it.
        if (bottomSheetConsole != null) {
            runOnUiThread(() -> {
                bottomSheetConsole.setAlpha(0);
                bottomSheetConsole.setClickable(false);
            });
            // The callback below fades the sheet in as it slides and refreshes the console once it
            // is fully open.
            bottomSheetConsoleMain = BottomSheetBehavior.from(bottomSheetConsole);
            bottomSheetConsoleMain.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (BottomSheetBehavior.STATE_EXPANDED == newState)
                        updateConsoleContainer();
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    runOnUiThread(() -> {
                        // Alpha rises eight times faster than the slide, so the sheet is fully
                        // opaque at an offset of 0.125, while an offset of 0.05 gives alpha 0.4.
                        bottomSheetConsole.setAlpha(8 * slideOffset);
                        // The sheet accepts taps only while it is at least partly open.
                        bottomSheetConsole.setClickable(slideOffset != 0);
                    });
                }
            });
        }

        if (toolbar != null)
            setSupportActionBar(toolbar);

        if (web != null) {
            web.setWebViewClient(new EIWebClient(web));
            web.setWebChromeClient(new EIWebChromeClient(web));
            // Exposes the EIWebJSInterface object to page scripts under the global name EI.
            web.addJavascriptInterface(new EIWebJSInterface(web), "EI");
            registerForContextMenu(web);

            // A launching intent with a data URI opens that URL; with no data, getData() returns
            // null, toString() throws, and the catch opens the stored session URL, or the home
            // page when session saving is off.
            try {
                String url = getIntent().getData().toString();
                web.loadUrl(url);
            } catch (Exception e) {
                if (prefs.getBoolean("keySaveSession", true))
                    web.runUrl(prefs.getString("keyStoredUrl", web.getHomeUrl()));
                else
                    web.runUrl(web.getHomeUrl());
            }

            // INIT POST DELAYED
            web.post(() -> {
                // Posted so it runs after the view is attached; the find listener and download
                // handler are set up at the same point.
                web.findAllAsync(editTextFindInPageContainer.getText().toString());

                web.setFindListener((activeMatchOrdinal, numberOfMatches, isDoneCounting) -> {
                    // activeMatchOrdinal counts from zero, hence the +1: the third of five matches
                    // shows "3/5", and no matches shows "0/0".
                    if (numberOfMatches != 0)
                        textResultFindInPage.post(() -> textResultFindInPage.setText(activeMatchOrdinal + 1 + "/" + numberOfMatches));
                    else
                        textResultFindInPage.post(() -> textResultFindInPage.setText("0/0"));
                });

                // SET: DOWNLOAD
                web.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> new DownloadFileDialog(this, url, contentDisposition, contentLength));
            });
        }

        try {
            // Calls the hidden WebView method setFindIsUp by reflection; where it does not exist
            // the exception is ignored and find still works through findAllAsync.
            WebView.class.getMethod("setFindIsUp", boolean.class).invoke(web, true);
        } catch (Exception ignored) {
        }

        if (editTextFindInPageContainer != null) {
            editTextFindInPageContainer.setOnKeyListener((v, keyCode, event) -> {
                // Enter re-runs the search with the current text; returning false lets the key
                // event continue to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
                    web.findAllAsync(editTextFindInPageContainer.getText().toString());

                return false;
            });
        }

        if (editTextSearch != null) {
            // On focus the field shows the raw URL for editing and the SSL icon is hidden; on blur
            // the title is restored through updateTitleHolder, the icon returns and the keyboard
            // is closed.
            editTextSearch.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    v.post(() -> editTextSearch.setText(web.getUrl()));
                if (!hasFocus)
                    v.post(() -> web.updateTitleHolder());
                if (hasFocus)
                    runOnUiThread(() -> imageSSL.setVisibility(View.GONE));
                else
                    runOnUiThread(() -> imageSSL.setVisibility(View.VISIBLE));
                if (!hasFocus)
                    KeyboardUtils.forceCloseKeyboard(v);
            });

            editTextSearch.setOnKeyListener((v, keyCode, event) -> {
                // Enter hands the typed text to runUrl, then clears focus, which triggers the
                // focus listener above to restore the title.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    web.runUrl(Objects.requireNonNull(editTextSearch.getText()).toString());
                    editTextSearch.clearFocus();
                }

                return false;
            });
        }

        if (actionConsoleRun != null)
            actionConsoleRun.setOnClickListener(v -> {
                // Runs the typed script in the page, records it in arrayConsole with type "NONE"
                // and the current timestamp, then clears the input and rebuilds the list.
                if (editTextConsole != null && web != null) {
                    web.runJavascript(Objects.requireNonNull(editTextConsole.getText()).toString());
                    try {
                        if (arrayConsole != null)
                            arrayConsole.add(new ConsoleModel(Objects.requireNonNull(editTextConsole.getText()).toString(), 0, null, Data.getTimestamp(), "NONE"));
                    } catch (Exception ignored) {
                    }
                    editTextConsole.clearFocus();
                    KeyboardUtils.forceCloseKeyboard(editTextConsole);
                    updateConsoleContainer();
                }
            });

        // Hiding the keyboard also drops focus from the address field, so the title comes back
        // without a tap elsewhere.
        KeyboardUtils.addKeyboardToggleListener(this, isShown -> {
            if (!isShown)
                editTextSearch.clearFocus();
        });

        imageSSL.setOnClickListener(v -> new SiteDetailsDialog(this, web));
        // Goes back only when there is history, so the nudge animation plays only on a real
        // navigation.
        actionMoreBack.setOnClickListener(v -> {
            if (web != null && web.canGoBack()) {
                web.goBack();
                animateActionWebBack(v);
            }
        });
        actionMoreForward.setOnClickListener(v -> {
            if (web != null && web.canGoForward()) {
                web.goForward();
                animateActionWebForward(v);
            }
        });
        actionMoreHome.setOnClickListener(v -> {
            if (web != null)
                web.runUrl(web.getHomeUrl());
        });
        // A long press on Home opens the user-agent screen; when the user returns, onStart detects
        // any changed agent and reloads the page.
        actionMoreHome.setOnLongClickListener(v -> {
            startActivity(new Intent(this, UserAgentActivity.class));
            return true;
        });

        actionMoreRefresh.setOnClickListener(v -> {
            if (web != null)
                web.reload();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                runOnUiThread(() -> {
                    // Rotation is reset to 0 before animating to 360, so every tap spins a full
                    // turn instead of stopping once it has reached 360.
                    v.setRotation(0);
                    v.animate().rotation(360).setDuration(DEFAULT_DURATION).start();
                });
        });

        actionMoreMenu.setOnClickListener(v -> new MenuDialog(this));

        actionFindInPageClose.setOnClickListener(v -> goFindInPage(this, false));

        actionFindInPageDown.setOnClickListener(v -> {
            if (web != null) {
                try {
                    // findNext(true) moves to the next match and findNext(false) to the previous
                    // one; each is posted to the view's message queue.
                    web.post(() -> web.findNext(true));
                    animateActionFindDown(v);
                } catch (Exception ignored) {
                }
            }
        });
        actionFindInPageUp.setOnClickListener(v -> {
            if (web != null) {
                try {
                    web.post(() -> web.findNext(false));
                    animateActionFindUp(v);
                } catch (Exception ignored) {
                }
            }
        });
        // Started last, after the browser and ads are set up.
        consent();

    }

    // UMP: CONSENT
    public void consent() {

        new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        // Requests consent information with the under-age tag set to false.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // On success the form is loaded only if one is available; a failed update is only logged.
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    Log.i("UMP",  "Loaded ump stage 1");
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm();
                    }
                },
                formError -> Log.i("UMP","Error ump stage 1"));

    }

    /**
     * Loads the consent form and shows it only while the status is REQUIRED. After each dismissal
     * it alerts if consent was not obtained, then calls itself again; the new form is shown only
     * if the status is still REQUIRED, so the cycle ends once the status leaves REQUIRED.
     */
    public void loadForm() {

        Log.i("UMP",  "Loaded ump stage 2");
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    this.consentForm = consentForm;
                    if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                MainActivity.this,
                                formError -> {
                                    if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.i("UMP","Error ump stage 3");
                                        Data.simpleAlert(this, "UMP", getString(R.string.message_error_ump), null);
                                    }
                                    loadForm();
                                }
                        );
                    }
                },
                formError -> {
                    Log.i("UMP",  "Error ump stage 2");
                    Data.simpleAlert(MainActivity.this, "UMP", getString(R.string.message_error_ump), null);
                }
        );

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inspects the element under the long press: image hits, including images inside links,
        // open ImageAnchor; plain link hits open DefaultAnchor; any other type adds nothing to the
        // menu.
        WebView.HitTestResult result = web.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
            new ImageAnchor(this, result);
        if (result.getType() == WebView.HitTestResult.ANCHOR_TYPE || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE)
            new DefaultAnchor(this, result);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Waits 200 ms after start, then reloads only if the stored agent differs from the
        // snapshot, ignoring case, and takes the new value as the snapshot.
        new Handler().postDelayed(() -> {
            if (!defaultUserAgent.equalsIgnoreCase(prefs.getString("keyUserAgent", UserAgentUtils.USER_AGENT_CHROME_ANDROID)))
            {
                defaultUserAgent = prefs.getString("keyUserAgent", UserAgentUtils.USER_AGENT_CHROME_ANDROID);
                web.reload();
            }
        }, 200);
    }

    /**
     * Back closes things in priority order: an expanded console sheet first, then an open find
     * bar, then one step of page history; only when none of these apply does the activity handle
     * it.
     */
    @Override
    public void onBackPressed() {
        // VERIFY IF THE BOTTOM CONSOLE IS OPEN
        if (bottomSheetConsoleMain != null && bottomSheetConsoleMain.getState() == BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetConsoleMain.setState(BottomSheetBehavior.STATE_HIDDEN);
        else if (layoutSearch != null && layoutFindInPage != null && layoutFindInPage.getVisibility() == View.VISIBLE)
            goFindInPage(this, false);
        else if (web != null && web.canGoBack()) {
            web.goBack();
            // Plays the same nudge as the toolbar back button.
            animateActionWebBack(actionMoreBack);
        } else
            super.onBackPressed();
    }

    /**
     * Clears the console input, writes the three counters, and installs a new layout manager and a
     * new adapter over the shared arrayConsole on each call, so the list always shows every entry
     * added since the last refresh.
     */
    private void updateConsoleContainer() {
        if (editTextConsole != null) editTextConsole.post(() -> {
            editTextConsole.setText("");
            editTextConsole.clearFocus();
            KeyboardUtils.forceCloseKeyboard(editTextConsole);
        });
        if (textConsoleError != null)
            textConsoleError.post(() -> textConsoleError.setText(String.valueOf(consoleERROR)));
        if (textConsoleWarning != null)
            textConsoleWarning.post(() -> textConsoleWarning.setText(String.valueOf(consoleWARNING)));
        if (textConsoleLog != null)
            textConsoleLog.post(() -> textConsoleLog.setText(String.valueOf(consoleLOG)));

        if (recyclerViewConsole != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerViewConsole.setLayoutManager(linearLayoutManager);
            ConsoleAdapter consoleAdapter = new ConsoleAdapter(arrayConsole, this);
            recyclerViewConsole.setAdapter(consoleAdapter);
        }
    }

    /**
     * Shifts the view 10 px left over 200 ms, then back to 0 over 200 ms after a 200 ms delay;
     * skipped on Lollipop and older.
     */
    private void animateActionWebBack(View v) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            runOnUiThread(() -> {
                v.setTranslationX(0);
                v.animate().translationX(-10).setDuration(DEFAULT_DURATION / 2).start();
                new Handler().postDelayed(() -> v.animate().translationX(0).setDuration(DEFAULT_DURATION / 2).start(), DEFAULT_DURATION / 2);
            });
    }

    /**
     * Same nudge as the back button, but 10 px to the right.
     */
    private void animateActionWebForward(View v) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            runOnUiThread(() -> {
                v.setTranslationX(0);
                v.animate().translationX(10).setDuration(DEFAULT_DURATION / 2).start();
                new Handler().postDelayed(() -> v.animate().translationX(0).setDuration(DEFAULT_DURATION / 2).start(), DEFAULT_DURATION / 2);
            });
    }

    /**
     * Vertical nudge, 10 px down and back, on the same 200 ms timing.
     */
    private void animateActionFindDown(View v) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            runOnUiThread(() -> {
                v.setTranslationX(0);
                v.animate().translationY(10).setDuration(DEFAULT_DURATION / 2).start();
                new Handler().postDelayed(() -> v.animate().translationY(0).setDuration(DEFAULT_DURATION / 2).start(), DEFAULT_DURATION / 2);
            });
    }

    /**
     * Vertical nudge, 10 px up and back, on the same 200 ms timing.
     */
    private void animateActionFindUp(View v) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            runOnUiThread(() -> {
                v.setTranslationX(0);
                v.animate().translationY(-10).setDuration(DEFAULT_DURATION / 2).start();
                new Handler().postDelayed(() -> v.animate().translationY(0).setDuration(DEFAULT_DURATION / 2).start(), DEFAULT_DURATION / 2);
            });
    }

    /**
     * Shows a console message in the banner; the context must be an Activity because the work is
     * run on its UI thread. A null or empty message hides the banner, and a message of three
     * characters or fewer, such as "abc", is ignored. LOG, WARNING and ERROR, in any case, pick
     * the color and icon, and any other type keeps the previous ones.
     */
    public static void consoleNotify(Context context, String message, String type) {
        ((Activity) context).runOnUiThread(() -> {
            if (layoutConsoleNotify != null && iconConsoleNotify != null && textConsoleNotify != null) {
                if (message == null || message.equals(""))
                {
                    layoutConsoleNotify.setVisibility(View.GONE);
                    layoutConsoleNotify.setTranslationY(50);
                }
                else {
                    if (message.length() > 3) {
                        textConsoleNotify.post(() -> textConsoleNotify.setText(message));
                        if (type.equalsIgnoreCase("LOG")) {
                            layoutConsoleNotify.setBackgroundColor(context.getResources().getColor(R.color.consoleLog));
                            iconConsoleNotify.setImageResource(R.drawable.baseline_info_24);
                        }

                        if (type.equalsIgnoreCase("WARNING")) {
                            layoutConsoleNotify.setBackgroundColor(context.getResources().getColor(R.color.consoleWarning));
                            iconConsoleNotify.setImageResource(R.drawable.baseline_warning_24);
                        }

                        if (type.equalsIgnoreCase("ERROR")) {
                            layoutConsoleNotify.setBackgroundColor(context.getResources().getColor(R.color.consoleError));
                            iconConsoleNotify.setImageResource(R.drawable.baseline_error_24);
                        }

                        // If the banner is already showing, only its text and colors change and no
                        // second hide timer is started.
                        if (layoutConsoleNotify.getVisibility() == View.VISIBLE)
                            return;

                        layoutConsoleNotify.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                            layoutConsoleNotify.animate().translationY(0).setDuration(DEFAULT_DURATION).start();
                        else
                            layoutConsoleNotify.setTranslationY(0);

                        // After 5000 ms the banner slides 50 px down over 400 ms, and another 400
                        // ms later it is set to GONE.
                        new Handler().postDelayed(() -> {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                                layoutConsoleNotify.animate().translationY(50).setDuration(DEFAULT_DURATION).start();
                            else
                                layoutConsoleNotify.setTranslationY(50);

                            new Handler().postDelayed(() -> layoutConsoleNotify.setVisibility(View.GONE), DEFAULT_DURATION);
                        }, 5000);
                    }
                }
            }
        });
    }

    /**
     * Builds blocklist from the bundled raw list, one line per entry in the format chosen by
     * blocklistFormat, then appends every line of adblockserverlist.txt from the external files
     * directory, when that file exists, with no prefix whatever the format.
     */
    private void loadAdBlock() {
        blocklist = new StringBuilder();

        InputStream is = getResources().openRawResource(R.raw.adblockserverlist);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        if (is != null) {
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    if (blocklistFormat.equals("0"))
                    {
                        blocklist.append(line);
                        blocklist.append("\n");
                    }
                    if (blocklistFormat.equals("1"))
                    {
                        blocklist.append(":::::").append(line);
                        blocklist.append("\n");
                    }
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // Closing the reader also closes the resource stream under it; a failure to close
                // is ignored.
                try { reader.close(); } catch (IOException ignored) { }
            }
        }

        File pathAdBlock = new File(getExternalFilesDir(null), "adblockserverlist.txt");

        if (pathAdBlock.exists())
            try {
                // Any error reading the extra file is ignored, which leaves the bundled entries in
                // place.
                String[] data = Data.read(pathAdBlock).split("\n");
                for (String line : data) {
                    blocklist.append(line).append("\n");
                }
            } catch (Exception ignored) {
            }
    }

    /**
     * Passing true toggles: if the find bar is already visible it is closed, otherwise it replaces
     * the search bar. Passing false shows the search bar, hides the find bar, clears its text and
     * keyboard, and searches for "" to drop the page highlights. The context must be an Activity.
     */
    public static void goFindInPage(Context context, boolean status) {
        ((Activity) context).runOnUiThread(() -> {
            if (status) {
                if (layoutSearch != null && layoutFindInPage != null && layoutFindInPage.getVisibility() == View.VISIBLE) {
                    goFindInPage(context, false);
                    return;
                }
                if (layoutSearch != null)
                    layoutSearch.setVisibility(View.GONE);
                if (layoutFindInPage != null)
                    layoutFindInPage.setVisibility(View.VISIBLE);
            } else {
                if (layoutSearch != null)
                    layoutSearch.setVisibility(View.VISIBLE);
                if (layoutFindInPage != null)
                    layoutFindInPage.setVisibility(View.GONE);
                if (editTextFindInPageContainer != null) {
                    editTextFindInPageContainer.post(() -> {
                        editTextFindInPageContainer.setText("");
                        editTextFindInPageContainer.clearFocus();
                    });
                    KeyboardUtils.forceCloseKeyboard(editTextFindInPageContainer);
                }

                // An empty find query clears the current match highlights.
                if (web != null)
                    web.post(() -> web.findAllAsync(""));
            }
        });
    }

    // Ads: Google AdMob
    public static InterstitialAd mInterstitialAd;

    /**
     * Shows the loaded interstitial and starts loading the next one; when no ad has loaded, it
     * does nothing.
     */
    public static void showAds(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            loadAds(activity);
        }
    }

    /**
     * A successful load stores the ad for showAds, and a failed load sets it to null, so showAds
     * then does nothing.
     */
    private static void loadAds(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Console history shared by the console run button and ConsoleAdapter; entries are appended
     * and never removed in this file.
     */
    public static ArrayList<ConsoleModel> arrayConsole = new ArrayList<>();

    // CONFIG ADS
    public static int ADS_OTHER = 7;
    public static int ADS_VALUE = 4;
    
}
