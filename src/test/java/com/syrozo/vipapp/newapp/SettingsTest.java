/*
 * Robolectric tests that drive MainActivity and the settings screen by taps and check that each
 * chosen preference reaches the WebView, the address bar, ad blocking, the theme, the user agent
 * list or the licence list. The helpers build activities the way the app starts them: main()
 * creates MainActivity, settings() opens SettingsActivity and returns its preference fragment,
 * tap() clicks a preference by key, and next() builds whatever activity the previous screen
 * started. The tests read static state on MainActivity (prefs, web, editTextSearch,
 * defaultPublicPath), so every test calls main() before touching it. The helpers idle the main
 * looper after each step so that posted work has run before the asserts.
 */
package com.syrozo.vipapp.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.syrozo.vipapp.newapp.prefs.SearchEngineActivity;
import com.syrozo.vipapp.newapp.prefs.UserAgentActivity;
import com.syrozo.vipapp.newapp.utils.UserAgentUtils;
import com.syrozo.vipapp.newapp.widget.EIWeb;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Every test starts from its own main(); calling main() again later rebuilds MainActivity, which
 * is how values read at start-up, such as the ad block switch or the theme, are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // Activities left by earlier tests sit on a reset looper: a night mode change must not
    // recreate them, so AppCompat forgets them before and after each test.
    @Before
    @After
    public void forgetActivitiesAndNightMode() throws Exception {
        // The static delegate collection is private in AppCompatDelegate, so it is reached by
        // reflection; once it is empty, setDefaultNightMode below finds no activity to recreate.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // The default night mode is static and outlives a test, so a night theme set in one test
        // is undone here before the next one starts.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * The main looper is paused, so nothing posted runs until its clock is advanced; this runs
     * every task due within ms, including delayed ones.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Drives the activity through create, start and resume, then idles 300 ms so its start-up
     * posts have run before a test reads MainActivity's static fields.
     */
    private static MainActivity main() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        return m;
    }

    // As MenuClickManager.SettingsApp starts it.
    private static PreferenceFragment settings(Activity from) {
        Intent intent = new Intent(from, SettingsActivity.class);
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle(300);
        // The preferences sit in a framework PreferenceFragment inside R.id.frameSettings, so it
        // is found through getFragmentManager rather than a support fragment manager.
        return (PreferenceFragment) s.getFragmentManager().findFragmentById(R.id.frameSettings);
    }

    /**
     * Scans the list adapter for the preference whose key matches, clicks its position as a user
     * tap would, and fails with the key as the message when no row has it, for example after a key
     * is renamed.
     */
    private static void tap(PreferenceFragment f, String key) {
        ListView list = f.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                idle(100);
                return;
            }
        fail(key);
    }

    /**
     * Takes the intent that from started (Robolectric removes it from the queue), asserts it
     * targets type, and builds that activity from the same intent so its extras reach it; the 1 s
     * idle gives its loading time to finish.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return a;
    }

    /**
     * Builds a bare GET request for url and passes it to the WebViewClient that MainActivity.web
     * has now; a null result lets the load through, while a response replaces it.
     */
    private static WebResourceResponse intercept(String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        return shadowOf(MainActivity.web).getWebViewClient().shouldInterceptRequest(MainActivity.web, request);
    }

    @Test
    public void settingsListThePreferencesAndOpenTheUserAgents() {
        PreferenceFragment f = settings(main());
        ListView list = f.getView().findViewById(android.R.id.list);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            keys.add(((Preference) list.getAdapter().getItem(i)).getKey());
        // containsAll rather than equals, so added or reordered preferences do not break the test;
        // the message shows the keys actually found.
        assertTrue(keys.toString(), keys.containsAll(Arrays.asList("keyUserAgent", "keySearchEngine", "keySaveData",
                "keySaveSession", "keyOpenOther", "keyAdditionAdBlock", "keyTheme", "keyAboutApp", "keyPrivacyPolicy", "keyOssLicenses")));
        // With no stored user agent, the summary shows the Chrome Android one.
        assertEquals(UserAgentUtils.USER_AGENT_CHROME_ANDROID, f.findPreference("keyUserAgent").getSummary());

        tap(f, "keyUserAgent");
        next(f.getActivity(), UserAgentActivity.class);
    }

    @Test
    public void searchEngineSummaryShowsTheHomeUrl() {
        MainActivity m = main();
        // commit writes at once, so the SettingsActivity built in the next line reads duckduckgo
        // when it sets the summary.
        MainActivity.prefs.edit().putString("keyWebViewSearchEngine", "duckduckgo").commit();
        assertEquals(EIWeb.URL_HOME_DUCKDUCKGO, settings(m).findPreference("keySearchEngine").getSummary());
    }

    @Test
    public void adBlockSwitchBlocksListedHostsOnTheNextStart() throws Exception {
        MainActivity m = main();
        // The ad host is whatever follows the last colon of the first line of the raw list,
        // trimmed, so a line "x: host" gives "host".
        Scanner list = new Scanner(m.getResources().openRawResource(R.raw.adblockserverlist));
        String line = list.nextLine();
        String adHost = line.substring(line.lastIndexOf(':') + 1).trim();
        // Before the switch is turned on, a listed host is not intercepted.
        assertNull(intercept("https://" + adHost + "/ad.js"));

        tap(settings(m), "keyAdditionAdBlock");
        assertTrue(MainActivity.prefs.getBoolean("keyAdditionAdBlock", false));

        // A fresh MainActivity is needed because the switch is checked at start; it also replaces
        // MainActivity.web, the view intercept() uses.
        main();
        WebResourceResponse blocked = intercept("https://" + adHost + "/ad.js");
        // The blocked reply carries an empty body, so the first read already returns -1, the end
        // of the stream.
        assertEquals(-1, blocked.getData().read());
        assertNull(intercept("https://www.wikipedia.org/"));
    }

    @Test
    public void nightThemeAppliesToTheNextScreen() {
        tap(settings(main()), "keyTheme");
        // Item 3 of the theme dialog is the night entry; the next assert ties that position to the
        // stored value "night".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle(300);
        assertEquals("night", MainActivity.prefs.getString("keyTheme", null));

        MainActivity next = main();
        // The night bits of uiMode are masked out, since uiMode also holds the UI type bits.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that is not
     * laid out.
     */
    private static RecyclerView.ViewHolder row(UserAgentActivity u, int position) {
        RecyclerView r = u.findViewById(R.id.recyclerView);
        r.scrollToPosition(position);
        idle(100);
        return r.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tappedUserAgentIsStoredAndUsedByTheWebView() {
        MainActivity m = main();
        // A long press on the home action opens the user agent list, as next() asserts.
        m.findViewById(R.id.actionMoreHome).performLongClick();
        UserAgentActivity u = next(m, UserAgentActivity.class);

        // Row 0 is the Chrome Windows agent; tapping it must both store it and set it on the live
        // WebView.
        row(u, 0).itemView.performClick();
        idle(200);
        assertEquals(UserAgentUtils.USER_AGENT_CHROME_WINDOWS, MainActivity.prefs.getString("keyUserAgent", null));
        assertEquals(UserAgentUtils.USER_AGENT_CHROME_WINDOWS, MainActivity.web.getSettings().getUserAgentString());
    }

    @Test
    public void customUserAgentIsCheckedListedAndRemoved() {
        MainActivity m = main();
        m.findViewById(R.id.actionMoreHome).performLongClick();
        UserAgentActivity u = next(m, UserAgentActivity.class);
        RecyclerView r = u.findViewById(R.id.recyclerView);
        // builtIn is the row count before anything is added, so a new agent is expected at
        // position builtIn.
        int builtIn = r.getAdapter().getItemCount();

        u.findViewById(R.id.actionAddUserAgent).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText name = sheet.findViewById(R.id.editName);
        // A two-letter name is refused: the field shows an error, no row is added and the sheet
        // stays open for the retry below.
        name.setText("ab");
        ((EditText) sheet.findViewById(R.id.editValue)).setText("Mozilla/5.0 (X11; Linux x86_64) Custom/1.0");
        ((EditText) sheet.findViewById(R.id.editGroup)).setText("firefox");
        sheet.findViewById(R.id.buttonGo).performClick();
        idle(1000);
        assertNotNull(name.getError());
        assertEquals(builtIn, r.getAdapter().getItemCount());

        name.setText("My agent");
        sheet.findViewById(R.id.buttonGo).performClick();
        idle(1000);
        assertFalse(sheet.isShowing());
        assertEquals(builtIn + 1, r.getAdapter().getItemCount());
        // The added agent is appended after the built-in rows.
        TextView added = row(u, builtIn).itemView.findViewById(R.id.textName);
        assertEquals("My agent", added.getText().toString());

        row(u, builtIn).itemView.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the long-press menu removes the agent, which also deletes its file, so the
        // user_agent folder ends up empty.
        menu.getListView().performItemClick(null, 1, 1);
        idle(500);
        assertEquals(builtIn, r.getAdapter().getItemCount());
        assertEquals(0, new File(MainActivity.defaultPublicPath, "user_agent").listFiles().length);
    }

    @Test
    public void brokenAgentFilesAreSkippedAndEachRemovalTakesItsOwnRow() throws Exception {
        MainActivity m = main();
        File folder = new File(MainActivity.defaultPublicPath, "user_agent");
        // A file that is not JSON must add no row; only the three valid files are expected as the
        // last three rows.
        Files.write(new File(folder, "broken.json").toPath(), "not json".getBytes());
        for (String name : new String[]{"a", "b", "c"})
            Files.write(new File(folder, name + ".json").toPath(), new JSONObject().put("package", m.getPackageName())
                    .put("name", "Agent " + name).put("value", "Mozilla/5.0 Custom/" + name).put("group", "firefox").toString().getBytes());
        m.findViewById(R.id.actionMoreHome).performLongClick();
        UserAgentActivity u = next(m, UserAgentActivity.class);
        RecyclerView r = u.findViewById(R.id.recyclerView);
        // first is the row of the first of those three files, assuming the broken file added
        // nothing.
        int first = r.getAdapter().getItemCount() - 3;
        assertTrue(((TextView) row(u, first + 2).itemView.findViewById(R.id.textName)).getText().toString().startsWith("Agent "));

        // Each pass removes the row at first; left counts the rows still left of the three, and
        // the folder holds those files plus broken.json, hence left + 1.
        for (int left = 2; left >= 1; left--) {
            row(u, first).itemView.performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            assertEquals(first + left, r.getAdapter().getItemCount());
            assertEquals(left + 1, folder.listFiles().length);
        }
        idle(500);
        String kept = ((TextView) row(u, first).itemView.findViewById(R.id.textName)).getText().toString();
        // The surviving row's name leads back to its file, "Agent c" to c.json, so each removal
        // must have deleted the file of its own row.
        assertTrue(kept, new File(folder, kept.replace("Agent ", "") + ".json").exists());
    }

    @Test
    public void bingChangesTheHomePage() {
        MainActivity m = main();
        PreferenceFragment f = settings(m);
        tap(f, "keySearchEngine");
        SearchEngineActivity e = next(f.getActivity(), SearchEngineActivity.class);

        // Picking Bing takes effect without a save button; the home action on the MainActivity
        // still alive then loads the Bing home page.
        e.findViewById(R.id.radioBing).performClick();
        m.findViewById(R.id.actionMoreHome).performClick();
        assertEquals(EIWeb.URL_HOME_BING, shadowOf(MainActivity.web).getLastLoadedUrl());
    }

    @Test
    public void customSearchUrlNeedsTheQueryMarkAndIsUsedByTheAddressBar() {
        main();
        // Built without an intent, as the screen needs none here.
        SearchEngineActivity e = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        idle(100);
        e.findViewById(R.id.radioOther).performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutOtherSearchEngine).getVisibility());

        EditText search = e.findViewById(R.id.editTextSearch);
        ((EditText) e.findViewById(R.id.editTextHome)).setText("https://search.example.org");
        // A search URL without "%20" is refused: an error is shown and nothing is stored.
        search.setText("https://search.example.org/find?q=");
        e.findViewById(R.id.actionSaveOther).performClick();
        assertNotNull(search.getError());
        assertNull(MainActivity.prefs.getString("keyWebViewSearchEngineSearch", null));

        // "%20" marks where the query goes: with "kittens" typed, ".../find?q=%20" becomes
        // ".../find?q=kittens".
        search.setText("https://search.example.org/find?q=%20");
        e.findViewById(R.id.actionSaveOther).performClick();
        MainActivity.editTextSearch.setText("kittens");
        // Enter in the address bar runs the search through the stored custom URL.
        MainActivity.editTextSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://search.example.org/find?q=kittens", shadowOf(MainActivity.web).getLastLoadedUrl());
    }

    @Test
    public void licencesAreListedAndShownWhenTapped() {
        PreferenceFragment f = settings(main());
        tap(f, "keyOssLicenses");
        OssLicensesMenuActivity o = next(f.getActivity(), OssLicensesMenuActivity.class);
        // The licence list is the first child of the content view.
        ListView list = (ListView) ((ViewGroup) o.findViewById(android.R.id.content)).getChildAt(0);
        int last = list.getAdapter().getCount() - 1;
        // Picasso is expected as the last entry.
        assertEquals("Picasso", list.getAdapter().getItem(last));

        list.performItemClick(null, last, last);
        idle(100);
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Both ends are checked so that a cut-off licence text fails.
        assertTrue(text.getText().toString().startsWith("Apache License, Version 2.0"));
        assertTrue(text.getText().toString().endsWith("under the License.\n"));
    }
}
