/*
 * About page loaded from preferences_about. Its special_thanks entry opens a dialog whose message
 * view is given link handling.
 */
package com.lanmevio.hebrewclock.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lanmevio.hebrewclock.R;
import com.lanmevio.hebrewclock.ui.HebrewClockConfigActivity;

public class AboutFragment extends PreferenceFragment {

    private HebrewClockConfigActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be HebrewClockConfigActivity, which supplies the context
        // for the dialog builder.
        activity = (HebrewClockConfigActivity)getActivity();
        addPreferencesFromResource(R.xml.preferences_about);

        Preference specialThanksPref = findPreference("special_thanks");

        specialThanksPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                android.support.v7.app.b dialog = new android.support.v7.app.b.a(activity)
                        .a(R.string.special_thanks)
                        .b(R.string.special_thanks_message)
                        .a(R.string.ok, null)
                        .c();
                // The message view is taken from the dialog the builder chain returned.
                // LinkMovementMethod makes links in the message respond to taps instead of being
                // inert text.
                TextView textView = dialog.findViewById(android.R.id.message);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                return true;
            }
        });

    }
}
