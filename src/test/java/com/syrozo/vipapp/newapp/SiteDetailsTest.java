/*
 * Robolectric tests for the site details dialog opened by the padlock and for WhoisActivity, which
 * queries the whois server named by the keyWhoisServer preference. A separate Java process,
 * started once per class, serves records from stubs/whois/records.txt on a free port, and
 * whoisActivity() writes its address into that preference before building the screen. One test
 * runs its own socket that answers with a refer line, to check that the lookup follows it, and
 * then uses a closed port to check how a failure is shown. The query runs off the main thread, so
 * reply() polls the result text while idling the looper.
 */
package com.syrozo.vipapp.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class SiteDetailsTest {

    private static Process stub;
    private static String server;

    /** The stand-in server on a free port (0); its first output line names the port. */
    @BeforeClass
    public static void startStub() throws Exception {
        // Runs the source file with the same JVM as the tests; port 0 lets the system pick a free
        // one. The paths are relative to the working directory.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/whois/WhoisServer.java", "stubs/whois/records.txt", "0").start();
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        server = "127.0.0.1:" + line.substring(line.lastIndexOf(':') + 1);
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
    }

    @Test
    public void padlockOpensSiteDetailsWhoseSectionsExpand() {
        String url = "https://example.com/docs/page?q=1";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        MainActivity.imageSSL.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String details = ((TextView) dialog.findViewById(R.id.textContentDetails)).getText().toString();
        assertTrue(details, details.contains("Host: example.com") && details.contains("Path: /docs/page"));

        // Each pair is a header to click and the section it toggles: hidden at first, shown after
        // one click and hidden again after a second.
        for (int[] ids : new int[][]{{R.id.linearActionDetails, R.id.linearContentDetails},
                {R.id.linearActionCertificate, R.id.linearContentCertificate}}) {
            assertEquals(View.GONE, dialog.findViewById(ids[1]).getVisibility());
            dialog.findViewById(ids[0]).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(ids[1]).getVisibility());
            dialog.findViewById(ids[0]).performClick();
            assertEquals(View.GONE, dialog.findViewById(ids[1]).getVisibility());
        }

        dialog.findViewById(R.id.linearActionWhois).performClick();
        Intent whois = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhoisActivity.class.getName(), whois.getComponent().getClassName());
        // The whois screen gets the full URL unchanged; it extracts the host itself.
        assertEquals(url, whois.getStringExtra("url"));
    }

    @Test
    public void whoisOfTheHostShowsItsRecord() throws Exception {
        WhoisActivity activity = whoisActivity(server, "https://EXAMPLE.com/page");
        // The field keeps the host's case, while the reply asserted below starts with the domain
        // in lower case.
        assertEquals("EXAMPLE.com", ((EditText) activity.findViewById(R.id.editUri)).getText().toString());
        String reply = reply(activity);
        assertTrue(reply, reply.startsWith("domain: example.com\n") && reply.contains("registrar: Example Registrar"));
    }

    @Test
    public void typedUnknownDomainShowsNoMatch() throws Exception {
        WhoisActivity activity = whoisActivity(server, null);
        ((EditText) activity.findViewById(R.id.editUri)).setText("unknown.test");
        activity.findViewById(R.id.buttonGo).performClick();
        assertEquals("No match for \"unknown.test\".\n", reply(activity));
    }

    @Test
    public void referLineIsFollowedAndFailureShowsTheError() throws Exception {
        // A one-shot server on a free port that answers a single connection.
        try (ServerSocket root = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = root.accept()) {
                    // The query line is read before answering; leaving the try closes the socket,
                    // which ends the reply.
                    new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                    // The refer line points at the record server, so the final reply must come
                    // from there and not be this "EXAMPLE.ORG" line.
                    socket.getOutputStream().write(("domain: EXAMPLE.ORG\nrefer:   " + server + "\n").getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            String reply = reply(whoisActivity("127.0.0.1:" + root.getLocalPort(), "http://example.org/"));
            assertTrue(reply, reply.startsWith("domain: example.org\nregistrar:"));
        }
        // The port is bound and then closed, so nothing listens on it and the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertTrue(reply(whoisActivity("127.0.0.1:" + closed.getLocalPort(), "http://example.org/")).contains("Connection refused"));
    }

    @Test
    public void emptyDomainIsRefused() {
        WhoisActivity activity = whoisActivity(server, null);
        EditText editUri = activity.findViewById(R.id.editUri);
        // Spaces alone count as empty.
        editUri.setText("  ");
        activity.findViewById(R.id.buttonGo).performClick();
        assertEquals(activity.getString(R.string.error_text_not_empty), editUri.getError().toString());
        // No query starts, so the result text stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.textWhois)).getText().toString());
    }

    private static WhoisActivity whoisActivity(String server, String url) {
        // commit stores the address at once, before the activity reads it during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("keyWhoisServer", server).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhoisActivity.class);
        if (url != null)
            intent.putExtra("url", url);
        return Robolectric.buildActivity(WhoisActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the reply replaces the loading text (at most 20 s). */
    private static String reply(WhoisActivity activity) throws InterruptedException {
        TextView textWhois = activity.findViewById(R.id.textWhois);
        String loading = activity.getString(R.string.text_loading);
        // Bounded at 400 × 50 ms = 20 s; the sleep gives the worker thread time and idle runs the
        // UI update it posted. On timeout the loading text is returned and the caller's assert
        // fails.
        for (int i = 0; i < 400 && textWhois.getText().toString().equals(loading); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return textWhois.getText().toString();
    }
}
