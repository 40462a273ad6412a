/*
 * Lists the library names from the licence metadata and, on a tap, shows that licence's text in a
 * dialog over the list, where Google's library opens a separate screen for it.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syrozo.vipapp.newapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Stand-in for Google's open source licences screen, whose library is not served here. It lists
 * the names in raw/third_party_license_metadata ("offset:length name" lines, as Google's plugin
 * writes them) and shows that byte range of raw/third_party_licenses when one is tapped.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        byte[] texts = readRaw(R.raw.third_party_licenses);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> licenses = new ArrayList<>();
        for (String line : new String(readRaw(R.raw.third_party_license_metadata), StandardCharsets.UTF_8).split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ');
            int offset = Integer.parseInt(line.substring(0, colon));
            int length = Integer.parseInt(line.substring(colon + 1, space));
            names.add(line.substring(space + 1));
            licenses.add(new String(texts, offset, length, StandardCharsets.UTF_8));
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(names.get(position))
                .setMessage(licenses.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        setContentView(listView);
    }

    private byte[] readRaw(int id) {
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
