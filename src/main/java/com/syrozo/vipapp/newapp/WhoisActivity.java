/*
 * Looks up a domain over the whois protocol and shows the raw reply text. onCreate wires the Go
 * button and, when started with a URL whose host can be parsed, fills in that host and runs a
 * lookup at once. whois() checks the input and reads the server setting on the UI thread. It then
 * queries on a worker thread: first the configured server, then the server named in that reply, if
 * any. The final text is posted back to textWhois with runOnUiThread.
 */
package com.syrozo.vipapp.newapp;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Whois of the "url" extra's host (or of any domain typed in). The server is the "keyWhoisServer"
 * setting, "host" or "host:port"; one "refer:" line of its reply is followed.
 */
public class WhoisActivity extends AppCompatActivity {

    TextInputEditText editUri;
    MaterialTextView textWhois;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whois);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        editUri = findViewById(R.id.editUri);
        textWhois = findViewById(R.id.textWhois);
        MaterialButton buttonGo = findViewById(R.id.buttonGo);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        buttonGo.setOnClickListener(v -> whois());

        String url = getIntent().getStringExtra("url");
        if (url != null && Uri.parse(url).getHost() != null) {
            editUri.setText(Uri.parse(url).getHost());
            whois();
        }
    }

    private void whois() {
        // Trimming makes input of only spaces count as empty.
        String domain = Objects.requireNonNull(editUri.getText()).toString().trim();
        if (domain.isEmpty()) {
            editUri.setError(getString(R.string.error_text_not_empty));
            return;
        }
        textWhois.setText(R.string.text_loading);
        // The default applies while the setting has never been saved; the value is read here so
        // the worker thread gets a plain string.
        String server = PreferenceManager.getDefaultSharedPreferences(this).getString("keyWhoisServer", "whois.iana.org");
        // Android does not allow network access on the main thread, so the socket work runs here.
        new Thread(() -> {
            String reply;
            try {
                reply = query(server, domain);
                // Case-insensitive and per line, so "  Refer:   whois.example.net" yields
                // "whois.example.net" in group 1. Only the first match is used, and the second
                // reply is not searched again.
                Matcher refer = Pattern.compile("(?im)^\\s*refer:\\s*(\\S+)").matcher(reply);
                if (refer.find())
                    reply = query(refer.group(1), domain);
            } catch (Exception e) {
                // Any failure, including a bad port, replaces the whole reply with the exception's
                // message, so a failed second query also discards the first reply.
                reply = e.getMessage();
            }
            // The lambda below needs an effectively final copy, because reply is assigned more
            // than once.
            String text = reply;
            runOnUiThread(() -> textWhois.setText(text));
        }).start();
    }

    /**
     * RFC 3912: the domain goes out followed by CRLF and the reply is read until the server closes
     * the connection. The port is 43 unless the server names one after ":".
     */
    private static String query(String server, String domain) throws IOException {
        // "whois.example.net:4343" gives host "whois.example.net" and port 4343; a name with no
        // colon gives one element and port 43.
        String[] hostPort = server.split(":");
        try (Socket socket = new Socket(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 43)) {
            socket.getOutputStream().write((domain + "\r\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder reply = new StringBuilder();
            String line;
            // readLine strips line ends and returns null once the server closes the stream; each
            // line gets "\n" back.
            while ((line = reader.readLine()) != null)
                reply.append(line).append('\n');
            return reply.toString();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
