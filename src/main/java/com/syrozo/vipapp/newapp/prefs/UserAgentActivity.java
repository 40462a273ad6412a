/*
 * Shows a list of user agent strings: a fixed set of built-in browser presets, followed by custom
 * entries stored as JSON files in a user_agent folder under MainActivity.defaultPublicPath.
 * onCreate sets up the toolbar and the add button, then calls loadArrayUserAgent. That method
 * refills the shared arrayList, shows a progress indicator in place of the list, and hands the
 * list to UserAgentAdapter after a delay. newUserAgent opens a bottom sheet form, checks field
 * lengths, and writes a new JSON file. It then calls loadArrayUserAgent again so the new entry
 * appears.
 */
package com.syrozo.vipapp.newapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.adapter.UserAgentAdapter;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.model.UserAgentModel;
import com.syrozo.vipapp.newapp.utils.UserAgentUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class UserAgentActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CircularProgressIndicator progressBar;
    ExtendedFloatingActionButton actionAddUserAgent;
    /**
     * Cleared and refilled in place by every loadArrayUserAgent call rather than replaced, and
     * passed to each adapter that call creates.
     */
    ArrayList<UserAgentModel> arrayList = new ArrayList<>();
    /**
     * Default shared preferences, set in onCreate and handed to every adapter built in
     * loadArrayUserAgent.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefs_user_agent);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);

        actionAddUserAgent = findViewById(R.id.actionAddUserAgent);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar has just installed the toolbar, so the action bar is expected
            // here; if it were null this throws NullPointerException instead of skipping the up
            // arrow.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        actionAddUserAgent.setOnClickListener(v -> newUserAgent());

        // Must run after recyclerView and progressBar are looked up, because loadArrayUserAgent
        // changes their visibility and alpha straight away.
        loadArrayUserAgent();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like the back button; returning true reports the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * Builds a new bottom sheet with fresh input fields on every call; only a save that passes all
     * checks writes a file and refreshes the list.
     */
    void newUserAgent() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        // Inflated with a null root because the bottom sheet supplies the container through
        // setContentView.
        View bottomSheetView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_user_agent_set, null);

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.setCancelable(true);

        TextInputEditText editName = bottomSheetView.findViewById(R.id.editName);
        TextInputEditText editValue = bottomSheetView.findViewById(R.id.editValue);
        TextInputEditText editGroup = bottomSheetView.findViewById(R.id.editGroup);

        MaterialButton buttonGo = bottomSheetView.findViewById(R.id.buttonGo);

        buttonGo.setOnClickListener(v -> {
            // The checks run in order and stop at the first failure, so each tap marks at most one
            // field. All lengths are measured on trimmed text: name 3 to 40, value 20 to 400,
            // group 1 to 20 characters. For example, a name of "  ab  " trims to 2 characters and
            // fails the minimum of 3.
            if (Objects.requireNonNull(editName.getText()).toString().trim().length() < 3) {
                editName.setError(getString(R.string.error_user_agent_name_min_symbols));
            } else if (Objects.requireNonNull(editName.getText()).toString().trim().length() > 40) {
                editName.setError(getString(R.string.error_user_agent_name_max_symbols));
            } else if (Objects.requireNonNull(editValue.getText()).toString().trim().length() < 20) {
                editValue.setError(getString(R.string.error_user_agent_value_min_symbols));
            } else if (Objects.requireNonNull(editValue.getText()).toString().trim().length() > 400) {
                editValue.setError(getString(R.string.error_user_agent_value_max_symbols));
            } else if (Objects.requireNonNull(editGroup.getText()).toString().trim().length() < 1) {
                editGroup.setError(getString(R.string.error_user_agent_group_min_symbols));
            } else if (Objects.requireNonNull(editGroup.getText()).toString().trim().length() > 20) {
                editGroup.setError(getString(R.string.error_user_agent_group_max_symbols));
            } else {
                // "package" is what loadArrayUserAgent compares against getPackageName when it
                // filters files; "version" is always 1 here.
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("name", Objects.requireNonNull(editName.getText()).toString().trim());
                    jsonObject.put("value", Objects.requireNonNull(editValue.getText()).toString().trim());
                    jsonObject.put("group", Objects.requireNonNull(editGroup.getText()).toString().trim());
                    jsonObject.put("package", getPackageName().trim());
                    jsonObject.put("version", 1);
                } catch (Exception e) {
                    Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The file name is the current epoch milliseconds plus ".json". If two saves fall
                // in the same millisecond they get the same name, and the second file is not
                // created.
                File file = new File(MainActivity.defaultPublicPath, "user_agent" + File.separator + System.currentTimeMillis() + ".json");

                try {
                    // createNewFile returns false if the file already exists; then nothing is
                    // written, but the delayed dismiss below still runs. If the user_agent
                    // directory is missing, createNewFile throws IOException instead.
                    if (file.createNewFile()) {
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            outputStream.write(jsonObject.toString().getBytes());
                        }
                    }
                } catch (Exception e) {
                    // Any I/O failure is rethrown unchecked. This leaves the click handler before
                    // the delayed dismiss and reload are posted.
                    throw new RuntimeException(e);
                }

                // A Handler built without a looper uses the current thread's looper, here the main
                // thread that runs click listeners. After 200 ms it closes the sheet, reloads the
                // list and shows the confirmation toast.
                new Handler().postDelayed(() -> {
                    bottomSheetDialog.dismiss();
                    loadArrayUserAgent();
                    Toast.makeText(this, getString(R.string.toast_user_agent_added), Toast.LENGTH_SHORT).show();
                }, 200);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Rebuilds the whole list on each call: built-in presets first, then custom files in the order
     * listFiles returns them. A new adapter is attached at 400 ms, and the list fades in between
     * 600 and 800 ms.
     */
    void loadArrayUserAgent() {

        // Clearing first keeps repeated calls, such as the one after each save, from adding the
        // built-in entries twice.
        if (arrayList != null) {
            arrayList.clear();
        }

        // Resets the screen to a hidden, transparent list and an opaque indicator, so the fade
        // sequence at the end starts from the same state on every reload.
        runOnUiThread(() -> {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            recyclerView.setAlpha(0);
            progressBar.setAlpha(1);
        });

        // Each label uses only the major version. The version is split on a literal dot, escaped
        // because split takes a regex, and the first piece is kept; for example "120.0.1" gives
        // "120". Built-in entries have a null path and TYPE_SYSTEM, which sets them apart from
        // file-backed entries.
        arrayList.add(new UserAgentModel("Chrome " + UserAgentUtils.VERSION_CHROME.split("\\.")[0] + " (Windows 10)", UserAgentUtils.USER_AGENT_CHROME_WINDOWS, UserAgentUtils.GROUP_UA_CHROME, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Chrome " + UserAgentUtils.VERSION_CHROME.split("\\.")[0] + " (Linux)", UserAgentUtils.USER_AGENT_CHROME_LINUX, UserAgentUtils.GROUP_UA_CHROME, null, UserAgentUtils.TYPE_SYSTEM));
        // Android labels include Build.VERSION.RELEASE of the running device, so this text differs
        // from device to device.
        arrayList.add(new UserAgentModel("Chrome " + UserAgentUtils.VERSION_CHROME.split("\\.")[0] + " (Android " + Build.VERSION.RELEASE + ") (Device)", UserAgentUtils.USER_AGENT_CHROME_ANDROID, UserAgentUtils.GROUP_UA_CHROME, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Chrome " + UserAgentUtils.VERSION_CHROME.split("\\.")[0] + " (Mac OS X 13.2)", UserAgentUtils.USER_AGENT_CHROME_MAC, UserAgentUtils.GROUP_UA_CHROME, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Chrome " + UserAgentUtils.VERSION_CHROME.split("\\.")[0] + " (iPhone iOS 16.3)", UserAgentUtils.USER_AGENT_CHROME_IPHONE, UserAgentUtils.GROUP_UA_CHROME, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Chrome " + UserAgentUtils.VERSION_CHROME.split("\\.")[0] + " (iPad iOS 16.3)", UserAgentUtils.USER_AGENT_CHROME_IPAD, UserAgentUtils.GROUP_UA_CHROME, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Firefox " + UserAgentUtils.VERSION_FIREFOX.split("\\.")[0] + " (Windows 10)", UserAgentUtils.USER_AGENT_FIREFOX_WINDOWS, UserAgentUtils.GROUP_UA_FIREFOX, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Firefox " + UserAgentUtils.VERSION_FIREFOX.split("\\.")[0] + " (Linux)", UserAgentUtils.USER_AGENT_FIREFOX_LINUX, UserAgentUtils.GROUP_UA_FIREFOX, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Firefox " + UserAgentUtils.VERSION_FIREFOX.split("\\.")[0] + " (Android " + Build.VERSION.RELEASE + ") (Device)", UserAgentUtils.USER_AGENT_FIREFOX_ANDROID, UserAgentUtils.GROUP_UA_FIREFOX, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Firefox " + UserAgentUtils.VERSION_FIREFOX.split("\\.")[0] + " (Mac OS X 13.2)", UserAgentUtils.USER_AGENT_FIREFOX_MAC, UserAgentUtils.GROUP_UA_FIREFOX, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Firefox " + UserAgentUtils.VERSION_FIREFOX.split("\\.")[0] + " (iPhone iOS 16.3)", UserAgentUtils.USER_AGENT_FIREFOX_IPHONE, UserAgentUtils.GROUP_UA_FIREFOX, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Firefox " + UserAgentUtils.VERSION_FIREFOX.split("\\.")[0] + " (iPad iOS 16.3)", UserAgentUtils.USER_AGENT_FIREFOX_IPAD, UserAgentUtils.GROUP_UA_FIREFOX, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Opera " + UserAgentUtils.VERSION_OPERA.split("\\.")[0] + " (Windows 10)", UserAgentUtils.USER_AGENT_OPERA_WINDOWS, UserAgentUtils.GROUP_UA_OPERA, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Opera " + UserAgentUtils.VERSION_OPERA.split("\\.")[0] + " (Linux)", UserAgentUtils.USER_AGENT_OPERA_LINUX, UserAgentUtils.GROUP_UA_OPERA, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Opera " + UserAgentUtils.VERSION_OPERA.split("\\.")[0] + " (Android " + Build.VERSION.RELEASE + ") (Device)", UserAgentUtils.USER_AGENT_OPERA_ANDROID, UserAgentUtils.GROUP_UA_OPERA, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Opera " + UserAgentUtils.VERSION_OPERA.split("\\.")[0] + " (Mac OS X 13.2)", UserAgentUtils.USER_AGENT_OPERA_MAC, UserAgentUtils.GROUP_UA_OPERA, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Edge " + UserAgentUtils.VERSION_EDGE.split("\\.")[0] + " (Windows 10)", UserAgentUtils.USER_AGENT_EDGE_WINDOWS, UserAgentUtils.GROUP_UA_EDGE, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Edge " + UserAgentUtils.VERSION_EDGE.split("\\.")[0] + " (Android " + Build.VERSION.RELEASE + ") (Device)", UserAgentUtils.USER_AGENT_EDGE_ANDROID, UserAgentUtils.GROUP_UA_EDGE, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("Edge " + UserAgentUtils.VERSION_EDGE.split("\\.")[0] + " (Mac OS X 13.2)", UserAgentUtils.USER_AGENT_EDGE_MAC, UserAgentUtils.GROUP_UA_EDGE, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Edge " + UserAgentUtils.VERSION_EDGE.split("\\.")[0] + " (iPhone iOS 16.3)", UserAgentUtils.USER_AGENT_EDGE_IPHONE, UserAgentUtils.GROUP_UA_EDGE, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Safari " + UserAgentUtils.VERSION_SAFARI.split("\\.")[0] + " (Mac OS X 13.2)", UserAgentUtils.USER_AGENT_SAFARI_MAC, UserAgentUtils.GROUP_UA_SAFARI, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Safari " + UserAgentUtils.VERSION_SAFARI.split("\\.")[0] + " (iPhone iOS 16.3)", UserAgentUtils.USER_AGENT_SAFARI_IPHONE, UserAgentUtils.GROUP_UA_SAFARI, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("Safari " + UserAgentUtils.VERSION_SAFARI.split("\\.")[0] + " (iPad iOS 16.3)", UserAgentUtils.USER_AGENT_SAFARI_IPAD, UserAgentUtils.GROUP_UA_SAFARI, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("YaBrowser " + UserAgentUtils.VERSION_YANDEX_BROWSER.split("\\.")[0] + " (Windows 10)", UserAgentUtils.USER_AGENT_YANDEX_BROWSER_WINDOWS, UserAgentUtils.GROUP_UA_YANDEX_BROWSER, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("YaBrowser " + UserAgentUtils.VERSION_YANDEX_BROWSER.split("\\.")[0] + " (Android " + Build.VERSION.RELEASE + ") (Device)", UserAgentUtils.USER_AGENT_YANDEX_BROWSER_ANDROID, UserAgentUtils.GROUP_UA_YANDEX_BROWSER, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("YaBrowser " + UserAgentUtils.VERSION_YANDEX_BROWSER.split("\\.")[0] + " (Mac OS X 13.2)", UserAgentUtils.USER_AGENT_YANDEX_BROWSER_MAC, UserAgentUtils.GROUP_UA_YANDEX_BROWSER, null, UserAgentUtils.TYPE_SYSTEM));

        arrayList.add(new UserAgentModel("YaBrowser " + UserAgentUtils.VERSION_YANDEX_BROWSER.split("\\.")[0] + " (iPhone iOS 16.3)", UserAgentUtils.USER_AGENT_YANDEX_BROWSER_IPHONE, UserAgentUtils.GROUP_UA_YANDEX_BROWSER, null, UserAgentUtils.TYPE_SYSTEM));
        arrayList.add(new UserAgentModel("YaBrowser " + UserAgentUtils.VERSION_YANDEX_BROWSER.split("\\.")[0] + " (iPad iOS 16.3)", UserAgentUtils.USER_AGENT_YANDEX_BROWSER_IPAD, UserAgentUtils.GROUP_UA_YANDEX_BROWSER, null, UserAgentUtils.TYPE_SYSTEM));

        // Custom user agents saved as JSON files; only those created by this package are listed
        File directory = new File(MainActivity.defaultPublicPath, "user_agent");
        // listFiles returns null when the directory does not exist or cannot be read.
        // requireNonNull then throws, and the screen fails to load instead of showing an empty
        // custom section.
        File[] files = directory.listFiles();

        if (Objects.requireNonNull(files).length > 0) {
            for (int i = 0; i < Objects.requireNonNull(files).length; i++) {
                String content = Data.read(files[i].getAbsoluteFile());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(content);
                    // getString throws when a key is missing, and the catch below skips that file.
                    // Accepted entries carry the file's absolute path and TYPE_CUSTOM.
                    if (jsonObject.getString("package").equals(getPackageName())) {
                        arrayList.add(new UserAgentModel(jsonObject.getString("name"), jsonObject.getString("value"), jsonObject.getString("group"), files[i].getAbsolutePath(), UserAgentUtils.TYPE_CUSTOM));
                    }
                } catch (Exception ignored) {
                    // A file that does not parse as JSON with string fields "package", "name",
                    // "value" and "group" is skipped.
                }
            }
        }

        // Each reload attaches a new layout manager and a new adapter instead of notifying the
        // existing one. At 400 ms this happens before the list is made visible at 600 ms.
        new Handler().postDelayed(() -> {
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                UserAgentAdapter adapter = new UserAgentAdapter(arrayList, this, prefs);
                recyclerView.setAdapter(adapter);
            }
        }, 400);

        // At 600 ms the indicator starts a 200 ms fade, and the list becomes visible while still
        // at alpha 0. At 800 ms the indicator is removed and the list fades to full opacity. These
        // steps follow each other only because of these fixed delays.
        runOnUiThread(() -> {
            new Handler().postDelayed(() -> {
                progressBar.animate().alpha(0).setDuration(200).start();
                recyclerView.setVisibility(View.VISIBLE);

                new Handler().postDelayed(() -> {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.animate().alpha(1).start();
                }, 200);

            }, 600);
        });
    }
}
