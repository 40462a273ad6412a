/*
 * Builds the settings screen from the preferences XML and looks up its entries by key. It disables
 * the ad-block entry on devices older than Lollipop and wires the about, privacy and licenses
 * entries to open a link or the licenses activity. The user-agent and search-engine summaries are
 * set from stored values and refreshed shortly after each onStart, so changes made in other
 * screens appear on return. Errors while setting summaries are swallowed, and a failure to wire
 * the privacy or licenses entry shows a toast.
 */
package com.syrozo.vipapp.newapp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.utils.UserAgentUtils;
import com.syrozo.vipapp.newapp.widget.EIWeb;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

public class SettingsFragment extends PreferenceFragment {
    Preference keyAboutApp;
    Preference keyAdditionAdBlock;
    Preference keyAppPro;
    Preference keyOssLicenses;
    Preference keyPrivacyPolicy;
    Preference keySearchEngine;
    Preference keyUserAgent;
    /**
     * The app's default shared preferences, the same store that SearchEngineActivity reads through
     * the androidx PreferenceManager.
     */
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.keyAdditionAdBlock = findPreference("keyAdditionAdBlock");
        this.keyUserAgent = findPreference("keyUserAgent");
        this.keySearchEngine = findPreference("keySearchEngine");
        this.keyAboutApp = findPreference("keyAboutApp");
        this.keyPrivacyPolicy = findPreference("keyPrivacyPolicy");
        this.keyOssLicenses = findPreference("keyOssLicenses");
        // On API levels below 21 the ad-block entry stays visible but cannot be tapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.keyAdditionAdBlock.setEnabled(false);
        }
        // Sets the summary at once. onStart sets it again after a delay.
        updateUserAgentSummary();
        try {
            // A fixed version string is used as the summary, not one read from the package.
            this.keyAboutApp.setSummary("v.3.5.0.1688919898309-release (517)");
            this.keyAboutApp.setOnPreferenceClickListener(preference -> {
                Data.openOther(getActivity(), "https://links.example/r/app-maker");
                return true;
            });
        } catch (Exception e) {
        }
        try {
            this.keyPrivacyPolicy.setOnPreferenceClickListener(preference -> {
                Data.openOther(getActivity(), "https://app-maker.example/privacy.php");
                return true;
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        try {
            this.keyOssLicenses.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getActivity(), OssLicensesMenuActivity.class));
                return true;
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both refreshes wait 200 ms after onStart and run on the main looper.
        new Handler().postDelayed(() -> updateUserAgentSummary(), 200);
        new Handler().postDelayed(() -> updateSearchEngine(), 200);
    }

    void updateUserAgentSummary() {
        try {
            // If no user agent is stored, the summary shows the Chrome Android constant.
            this.keyUserAgent.setSummary(this.prefs.getString("keyUserAgent", UserAgentUtils.USER_AGENT_CHROME_ANDROID));
        } catch (Exception e) {
        }
    }

    void updateSearchEngine() {
        try {
            // Builds a new EIWeb from the activity only to read its home URL. If this throws, the
            // previous summary stays.
            this.keySearchEngine.setSummary(new EIWeb(getActivity()).getHomeUrl());
        } catch (Exception e) {
        }
    }
}
