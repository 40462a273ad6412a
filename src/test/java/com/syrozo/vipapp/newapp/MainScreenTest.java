/*
 * Drives MainActivity under Robolectric and checks its browser behaviour: startup URL choice,
 * theme, address bar, bottom bar, find in page, console, ad blocking, downloads, crash handling
 * and long-press dialogs. Tests launch activities through start(), which records each controller
 * so tearDown can shut it down, and settle the main looper with idle() before asserting. The
 * WebView is reached through the static MainActivity.web and inspected through its ShadowWebView,
 * while FindWebView stands in as that shadow to capture find calls. Static console state and the
 * find step record are reset in setUp so every test starts from zero.
 */
package com.syrozo.vipapp.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syrozo.vipapp.newapp.prefs.UserAgentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registering FindWebView here makes it the shadow of every WebView in these tests; since it
 * extends ShadowWebView, the usual load and history recording keeps working alongside the find
 * capture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.FindWebView.class)
public class MainScreenTest {

    /** Robolectric's WebView drops find requests: this records them. */
    @Implements(WebView.class)
    public static class FindWebView extends ShadowWebView {
        /**
         * Static so a test reads what the WebView received without holding its shadow: find keeps
         * the last findAllAsync text, steps gains "+" or "-" per findNext, and listener keeps the
         * FindListener so a test can deliver results itself.
         */
        static String find;
        static String steps;
        static WebView.FindListener listener;

        @Implementation
        protected void findAllAsync(String text) { find = text; }

        /**
         * steps must be set before this runs; from its null start the first call would yield
         * "null+".
         */
        @Implementation
        protected void findNext(boolean forward) { steps += forward ? "+" : "-"; }

        @Implementation
        protected void setFindListener(WebView.FindListener l) { listener = l; }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds every activity start() built, including earlier ones when a test launches several.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() {
        // MainActivity keeps its console list and level counters in static fields; clearing them
        // lets count assertions expect exactly the messages a test sends.
        MainActivity.arrayConsole.clear();
        MainActivity.consoleERROR = MainActivity.consoleWARNING = MainActivity.consoleLOG = 0;
        // Reset so the find test can compare the whole step string; find is not reset, but that
        // test writes it before reading it.
        FindWebView.steps = "";
    }

    /** Live activities would be recreated by a night mode change: end them after each test. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started)
            controller.pause().stop().destroy();
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume; the newest one becomes the
        // activity that view() searches, and idle() runs what it posted while starting.
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        activity = started.get(started.size() - 1).get();
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper; delayed tasks need idleFor
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowWebView web() {
        // Reads the static MainActivity.web rather than going through activity.
        return shadowOf(MainActivity.web);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static void typeEnter(EditText edit, String text) {
        // Focus is settled before the text is set because focusing the bar rewrites its text, as
        // the last assertions of the address-bar test show; a full down and up Enter pair is sent
        // so a listener keyed to either action fires.
        edit.requestFocus();
        idle();
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl carries test data; the rest describes a plain GET subresource without
        // headers, enough for shouldInterceptRequest to decide by host.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * The three launches share default preferences, so each case builds on the last: a VIEW intent
     * loads its URL, a MAIN intent reopens the stored URL, and with session saving off the chosen
     * search engine's home loads instead.
     */
    @Test
    public void startOpensViewIntentElseStoredSessionElseHome() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")));
        assertEquals("https://example.org/page", web().getLastLoadedUrl());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("keyStoredUrl", "https://saved.example/x").commit();
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("https://saved.example/x", web().getLastLoadedUrl());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("keySaveSession", false)
                .putString("keyWebViewSearchEngine", "duckduckgo").commit();
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("https://duckduckgo.com", web().getLastLoadedUrl());
    }

    /**
     * The expected numbers are AppCompatDelegate night modes: 3 is MODE_NIGHT_AUTO_BATTERY, 1
     * MODE_NIGHT_NO and -1 MODE_NIGHT_FOLLOW_SYSTEM; each keyTheme value is applied through
     * recreate().
     */
    @Test
    public void themeSettingPicksNightMode() {
        start(new Intent(Intent.ACTION_MAIN));
        for (String[] theme : new String[][]{{"system_app", "3"}, {"light", "1"}, {"system_os", "-1"}}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("keyTheme", theme[0]).commit();
            activity.recreate();
            idle();
            assertEquals(Integer.parseInt(theme[1]), AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void addressBarLoadsUrlDomainOrSearchAndShowsHostWhenBlurred() {
        start(new Intent(Intent.ACTION_MAIN));
        EditText bar = view(R.id.editTextSearchContainer);

        typeEnter(bar, "kittens");
        assertEquals("https://google.com/search?q=kittens", web().getLastLoadedUrl());

        typeEnter(bar, "example.com");
        assertEquals("http://example.com", web().getLastLoadedUrl());
        typeEnter(bar, "www.example.com");
        assertEquals("http://www.example.com", web().getLastLoadedUrl());
        // A secure page loads no plain-http scripts or resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, MainActivity.web.getSettings().getMixedContentMode());

        typeEnter(bar, "https://www.example.org/a/b?c=1");
        assertEquals("https://www.example.org/a/b?c=1", web().getLastLoadedUrl());
        assertEquals("www.example.org", bar.getText().toString());
        bar.requestFocus();
        idle();
        assertEquals("https://www.example.org/a/b?c=1", bar.getText().toString());
    }

    /**
     * Two pushed history entries give goBack and goForward something to act on; Home loads the
     * default engine's home even while another page is shown, and a long press on Home opens
     * UserAgentActivity instead.
     */
    @Test
    public void bottomBarGoesBackForwardHomeAndRefreshes() {
        start(new Intent(Intent.ACTION_MAIN));
        web().pushEntryToHistory("https://a.example/");
        web().pushEntryToHistory("https://b.example/");

        view(R.id.actionMoreBack).performClick();
        view(R.id.actionMoreForward).performClick();
        assertEquals(1, web().getGoBackInvocations());
        assertEquals(1, web().getGoForwardInvocations());

        MainActivity.web.loadUrl("https://b.example/");
        view(R.id.actionMoreHome).performClick();
        assertEquals("https://google.com", web().getLastLoadedUrl());

        view(R.id.actionMoreRefresh).performClick();
        assertEquals(1, web().getReloadInvocations());

        view(R.id.actionMoreHome).performLongClick();
        assertEquals(UserAgentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Match ordinals arrive zero-based, so onFindResultReceived(1, 4, true) must show "2/4";
     * closing the bar restores the search layout and passes an empty string to findAllAsync.
     */
    @Test
    public void findInPageSearchesStepsShowsCountAndCloses() {
        start(new Intent(Intent.ACTION_MAIN));
        MainActivity.goFindInPage(activity, true);
        idle();
        assertEquals(View.VISIBLE, view(R.id.layoutFindInPage).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutSearch).getVisibility());

        typeEnter(view(R.id.editTextFindInPageContainer), "cat");
        assertEquals("cat", FindWebView.find);

        view(R.id.actionFindInPageDown).performClick();
        view(R.id.actionFindInPageUp).performClick();
        idle();
        assertEquals("+-", FindWebView.steps);

        FindWebView.listener.onFindResultReceived(1, 4, true);
        idle();
        assertEquals("2/4", ((TextView) view(R.id.textResultFindInPage)).getText().toString());

        view(R.id.actionFindInPageClose).performClick();
        idle();
        assertEquals(View.GONE, view(R.id.layoutFindInPage).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutSearch).getVisibility());
        assertEquals("", FindWebView.find);
    }

    /**
     * Typed code goes to evaluateJavascript, is added to arrayConsole and its list, and the input
     * is cleared; text starting with "javascript:" is handed to loadUrl instead.
     */
    @Test
    public void consoleRunsTypedJavascriptAndListsIt() {
        start(new Intent(Intent.ACTION_MAIN));
        EditText console = view(R.id.editTextConsole);
        console.setText("document.title");
        view(R.id.actionConsoleRun).performClick();
        idle();
        assertEquals("document.title", web().getLastEvaluatedJavascript());
        RecyclerView list = view(R.id.recyclerViewConsole);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("document.title", MainActivity.arrayConsole.get(0).message);
        assertEquals("", console.getText().toString());

        console.setText("javascript:void(0)");
        view(R.id.actionConsoleRun).performClick();
        assertEquals("javascript:void(0)", web().getLastLoadedUrl());
    }

    /**
     * Messages arrive through the WebChromeClient the activity installed; each is stored with its
     * level name and the notify strip shows the newest. Six seconds of looper time let delayed
     * work run after the sheet expands, by when each level counts one and the strip is hidden.
     */
    @Test
    public void pageConsoleMessagesAreListedCountedAndNotified() {
        start(new Intent(Intent.ACTION_MAIN));
        web().getWebChromeClient().onConsoleMessage(new ConsoleMessage("boom here", "https://x.example/app.js", 7, ConsoleMessage.MessageLevel.ERROR));
        web().getWebChromeClient().onConsoleMessage(new ConsoleMessage("careful", "https://x.example/app.js", 8, ConsoleMessage.MessageLevel.WARNING));
        web().getWebChromeClient().onConsoleMessage(new ConsoleMessage("hello", "https://x.example/app.js", 9, ConsoleMessage.MessageLevel.LOG));
        idle();
        assertEquals(3, MainActivity.arrayConsole.size());
        assertEquals("boom here", MainActivity.arrayConsole.get(0).message);
        assertEquals("ERROR", MainActivity.arrayConsole.get(0).type);
        assertEquals(View.VISIBLE, view(R.id.layoutConsoleNotify).getVisibility());
        assertEquals("hello", ((TextView) view(R.id.textConsoleNotify)).getText().toString());

        MainActivity.bottomSheetConsoleMain.setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("1", ((TextView) view(R.id.textConsoleError)).getText().toString());
        assertEquals("1", ((TextView) view(R.id.textConsoleWarning)).getText().toString());
        assertEquals("1", ((TextView) view(R.id.textConsoleLog)).getText().toString());
        assertEquals(3, ((RecyclerView) view(R.id.recyclerViewConsole)).getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.layoutConsoleNotify).getVisibility());
    }

    /**
     * The user host list is written before start() so it exists when the activity launches. A
     * blocked request gets a response with an empty stream (read() returns -1), while null leaves
     * the request to the WebView. Switching keyAdditionAdBlock off through MainActivity.prefs
     * stops blocking on the same client, so the flag is read per request.
     */
    @Test
    public void adBlockEmptiesListedAndUserListedHostsOnlyWhenOn() throws Exception {
        try (FileWriter out = new FileWriter(new File(app.getExternalFilesDir(null), "adblockserverlist.txt"))) {
            out.write(":::::tracker.example\n");
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("keyAdditionAdBlock", true).commit();
        start(new Intent(Intent.ACTION_MAIN));
        WebViewClient client = web().getWebViewClient();

        WebResourceResponse blocked = client.shouldInterceptRequest(MainActivity.web, request("https://ad.doubleclick.net/ad.js"));
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        assertNotNull(client.shouldInterceptRequest(MainActivity.web, request("https://tracker.example/p.gif")));
        assertNull(client.shouldInterceptRequest(MainActivity.web, request("https://example.com/")));

        MainActivity.prefs.edit().putBoolean("keyAdditionAdBlock", false).commit();
        assertNull(client.shouldInterceptRequest(MainActivity.web, request("https://ad.doubleclick.net/ad.js")));
    }

    /**
     * The default name comes from the Content-Disposition filename and the dialog shows the MIME
     * type. A name of only a space is refused and nothing is enqueued; a valid name enqueues one
     * request for the original URL, saved under Download with a notification on completion, and
     * closes the dialog.
     */
    @Test
    public void downloadDialogRefusesEmptyNameAndEnqueuesRequest() {
        start(new Intent(Intent.ACTION_MAIN));
        web().getDownloadListener().onDownloadStart("https://files.example/get?id=3", "UA",
                "attachment; filename=\"report.pdf\"", "application/pdf", 2048);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText);
        assertEquals("report.pdf", name.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.textType)).getText().toString().contains("application/pdf"));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

        name.setText(" ");
        dialog.findViewById(R.id.buttonGo).performClick();
        assertEquals(app.getString(R.string.error_text_not_empty), name.getError().toString());
        assertEquals(0, shadowOf(manager).getRequestCount());

        name.setText("q3.pdf");
        dialog.findViewById(R.id.buttonGo).performClick();
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("https://files.example/get?id=3", shadowOf(request).getUri().toString());
        assertEquals("q3.pdf", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/q3.pdf"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void uncaughtExceptionOpensCrashScreenWithTrace() {
        // No activity is launched first: the default uncaught-exception handler is already in
        // place once the application exists. It starts DebugActivity with the trace in the "error"
        // extra and kills the process, which ShadowProcess only records; that activity then shows
        // the trace in a dialog.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("kaboom"));
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("error").contains("IllegalStateException: kaboom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        Robolectric.buildActivity(DebugActivity.class, started).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("kaboom"));
    }

    /**
     * A long press ends in showContextMenu, with the hit test result telling what was pressed. For
     * a link, item 2 copies the URL and shows a toast; for an image, the dialog shows a preview
     * and item 1 opens the download dialog named after the URL's last path segment.
     */
    @Test
    public void longPressLinkAndImageOpenTheirDialogs() {
        start(new Intent(Intent.ACTION_MAIN));
        web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/link"));
        MainActivity.web.showContextMenu(); // what a long press ends in
        idle();
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://example.com/link", ((TextView) link.findViewById(R.id.textID)).getText().toString());
        link.getListView().performItemClick(null, 2, 2);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.toast_clipboard), ShadowToast.getTextOfLatestToast());

        web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://img.example/cat.png"));
        MainActivity.web.showContextMenu(); // what a long press ends in
        idle();
        AlertDialog image = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(image.findViewById(R.id.imagePREVIEW));
        image.getListView().performItemClick(null, 1, 1);
        idle();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.editText);
        assertEquals("cat.png", name.getText().toString());
    }
}
