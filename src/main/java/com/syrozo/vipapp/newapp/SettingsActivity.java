package com.syrozo.vipapp.newapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.fragment.SettingsFragment;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Objects;

/**
 * Hosts SettingsFragment. A changed theme is applied at once through Data.theme, so this screen
 * and the next ones follow it.
 */
public class SettingsActivity extends AppCompatActivity {
    SharedPreferences prefs;
    // Kept in a field: SharedPreferences holds its listeners weakly.
    final SharedPreferences.OnSharedPreferenceChangeListener listener = (sp, key) -> {
        if ("keyTheme".equals(key))
            Data.theme(this);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Data.theme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // After a recreate the fragment manager restores the fragment itself.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(R.id.frameSettings, new SettingsFragment()).commit();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    protected void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
