/*
 * Root settings screen. It fills the themes category with one entry per ThemePresets theme, and
 * each entry applies its theme through the activity. It also opens CustomizeFragment or
 * AboutFragment in the shared container, adding each to the back stack.
 */
package com.lanmevio.hebrewclock.ui.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.google.android.gms.wearable.j;
import com.lanmevio.hebrewclock.R;
import com.lanmevio.hebrewclock.ui.HebrewClockConfigActivity;
import com.lanmevio.hebrewclock.util.ThemeEntry;
import com.lanmevio.hebrewclock.util.ThemePresets;

public class MainFragment extends PreferenceFragment implements HebrewClockConfigActivity.ConfigListener {

    private HebrewClockConfigActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be HebrewClockConfigActivity, which supplies applyTheme
        // and the context for the new preferences.
        activity = (HebrewClockConfigActivity)getActivity();
        addPreferencesFromResource(R.xml.preferences_main);

        final PreferenceCategory themesCategory = (PreferenceCategory)findPreference("themes");

        // themeEntry is final per iteration, so each click listener applies its own theme and not
        // the last one in the loop.
        for(final ThemeEntry themeEntry : ThemePresets.getThemes(activity)) {
            Preference preference = new Preference(activity);
            preference.setTitle(themeEntry.getTitle());
            int icon = themeEntry.getIcon();
            // 0 is not a valid resource id, so a theme without an icon leaves the preference's
            // icon unset.
            if(icon != 0){
                preference.setIcon(icon);
            }
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // applyTheme sends the theme's whole config and refills the current fragment;
                    // nothing is sent when the activity has no peer id.
                    activity.applyTheme(themeEntry);
                    return true;
                }
            });
            themesCategory.addPreference(preference);
        }

        Preference customize = findPreference("customize");
        customize.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Fragment fragment = new CustomizeFragment();
                // The transaction is added to the back stack so that back and the toolbar home
                // item return here, and so the activity's back stack listener runs.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
                return true;
            }
        });

        Preference about = findPreference("about");
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Fragment fragment = new AboutFragment();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
                return true;
            }
        });

        if(activity.apiClient != null && activity.apiClient.d()){
            loadConfig(activity.configData);
        }
    }

    @Override
    public void loadConfig(j config) {

    }
}
