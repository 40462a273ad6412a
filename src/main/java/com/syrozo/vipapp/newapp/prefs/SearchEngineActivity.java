/*
 * Lets the user pick the web view's search engine and saves the choice as soon as a radio button
 * changes. A custom card appears for "other", where home and search URLs are entered, checked and
 * stored under their own keys. onCreate registers the radio listener before it restores the saved
 * choice, so the restoring setChecked call runs onEngineChecked too. That call rewrites the engine
 * key and sets the card's visibility.
 */
package com.syrozo.vipapp.newapp.prefs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.widget.EIWeb;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class SearchEngineActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefs_search_engine);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        final MaterialCardView layoutOtherSearchEngine = findViewById(R.id.layoutOtherSearchEngine);
        final TextInputEditText editTextHome = findViewById(R.id.editTextHome);
        final TextInputEditText editTextSearch = findViewById(R.id.editTextSearch);
        MaterialButton actionSaveOther = findViewById(R.id.actionSaveOther);
        // Registered before the restore switch below, so restoring the saved engine also passes
        // through this listener.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onEngineChecked(sp, layoutOtherSearchEngine, group, checkedId));
        // Posting waits for the view to be laid out. Each field shows the stored custom URL, or a
        // Google URL from EIWeb if none is stored, even while the card is hidden.
        editTextHome.post(() -> showHomeUrl(editTextHome, sp));
        editTextSearch.post(() -> showSearchUrl(editTextSearch, sp));
        actionSaveOther.setOnClickListener(view -> saveOther(editTextHome, editTextSearch, sp, view));
        // With no stored value, "google" is used and the Google button is checked.
        String engine = sp.getString("keyWebViewSearchEngine", "google");
        switch (engine) {
            case "yandex":
                ((MaterialRadioButton) findViewById(R.id.radioYandex)).setChecked(true);
                return;
            case "bing":
                ((MaterialRadioButton) findViewById(R.id.radioBing)).setChecked(true);
                return;
            case "other":
                ((MaterialRadioButton) findViewById(R.id.radioOther)).setChecked(true);
                // The card is also made visible by onEngineChecked during the setChecked call
                // above.
                runOnUiThread(() -> layoutOtherSearchEngine.setVisibility(View.VISIBLE));
                return;
            case "duckduckgo":
                ((MaterialRadioButton) findViewById(R.id.radioDuckduckgo)).setChecked(true);
                return;
            // An unknown stored value such as "foo" checks Google. The listener then overwrites
            // the stored value with "google".
            default:
                ((MaterialRadioButton) findViewById(R.id.radioGoogle)).setChecked(true);
                return;
        }
    }

    /**
     * The custom card is hidden first (INVISIBLE, so it keeps its space) and shown again only
     * for radioOther. Any unmatched id saves "google".
     */
    private void onEngineChecked(SharedPreferences sp, final MaterialCardView layoutOtherSearchEngine, RadioGroup group, int checkedId) {
        Log.i("checkedId", String.valueOf(checkedId));
        runOnUiThread(() -> layoutOtherSearchEngine.setVisibility(View.INVISIBLE));
        String value = "google";
        // The ids are distinct, so at most one branch changes the value from its "google" default.
        if (checkedId == R.id.radioYandex) {
            value = "yandex";
        }
        if (checkedId == R.id.radioBing) {
            value = "bing";
        }
        if (checkedId == R.id.radioDuckduckgo) {
            value = "duckduckgo";
        }
        if (checkedId == R.id.radioOther) {
            runOnUiThread(() -> layoutOtherSearchEngine.setVisibility(View.VISIBLE));
            value = "other";
        }
        // Every selection is saved at once with apply. Choosing "other" stores only the engine
        // key, not the custom URLs.
        sp.edit().putString("keyWebViewSearchEngine", value).apply();
    }

    private static void showHomeUrl(TextInputEditText editTextHome, SharedPreferences sp) {
        editTextHome.setText(sp.getString("keyWebViewSearchEngineHome", EIWeb.URL_HOME_GOOGLE));
    }

    private static void showSearchUrl(TextInputEditText editTextSearch, SharedPreferences sp) {
        editTextSearch.setText(sp.getString("keyWebViewSearchEngineSearch", EIWeb.URL_SEARCH_GOOGLE));
    }

    private void saveOther(TextInputEditText editTextHome, TextInputEditText editTextSearch, SharedPreferences sp, View v) {
        // The checks run in order and stop at the first failure, marking one field and saving
        // nothing. The order is: empty home, empty search, invalid home, invalid search, then a
        // search URL without "%20". Trimming is used only for the empty checks, so the saved text
        // keeps its spaces.
        if (Objects.requireNonNull(editTextHome.getText()).toString().trim().isEmpty()) {
            editTextHome.setError("Please enter your home page custom search engine!");
        } else if (Objects.requireNonNull(editTextSearch.getText()).toString().trim().isEmpty()) {
            editTextSearch.setError("Please enter your search page custom search engine!");
        } else if (!Data.isValidURL(editTextHome.getText().toString())) {
            editTextHome.setError("Incorrect URL!");
        } else if (!Data.isValidURL(editTextSearch.getText().toString())) {
            editTextSearch.setError("Incorrect URL!");
        } else if (!editTextSearch.getText().toString().contains("%20")) {
            // The search URL must contain "%20", which the error text names as the part replaced
            // by the request.
            editTextSearch.setError("Please, enter value - %20 for replace request!");
        } else {
            // The two URLs are saved in separate edits, each applied in the background.
            sp.edit().putString("keyWebViewSearchEngineHome", editTextHome.getText().toString()).apply();
            sp.edit().putString("keyWebViewSearchEngineSearch", editTextSearch.getText().toString()).apply();
            Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }
}
