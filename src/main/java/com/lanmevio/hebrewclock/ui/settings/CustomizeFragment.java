/*
 * Customization screen that mirrors the watch face config in the preferences from
 * preferences_customize. loadConfig fills each preference from the given config, or from a
 * hard-coded default, then attaches a change listener. Each listener sends only the one edited key
 * to the activity through sendConfigValue with loadPrefs false. loadConfig runs on creation when
 * the activity's client passes its d() check. It runs again whenever the activity's notifyFragment
 * reaches this fragment after new data or a theme. Lower-case preference keys are paired one to
 * one with upper-case config keys in loadAllPreferences.
 */
package com.lanmevio.hebrewclock.ui.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.google.android.gms.wearable.j;
import com.lanmevio.hebrewclock.R;
import com.lanmevio.hebrewclock.color_picker.ColorPreference;
import com.lanmevio.hebrewclock.ui.HebrewClockConfigActivity;

public class CustomizeFragment extends PreferenceFragment implements HebrewClockConfigActivity.ConfigListener {

    private HebrewClockConfigActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be HebrewClockConfigActivity, whose public apiClient,
        // configData and sendConfigValue this fragment uses.
        activity = (HebrewClockConfigActivity)getActivity();
        addPreferencesFromResource(R.xml.preferences_customize);

        // Listeners are bound inside loadConfig, so until it first runs, either here or from the
        // activity's notifyFragment, edits on this screen are not sent.
        if(activity.apiClient != null && activity.apiClient.d()){
            loadConfig(activity.configData);
        }
    }

    @Override
    public void loadConfig(j config) {
        loadAllPreferences(config);
    }

    /**
     * Each bind method looks up prefKey, which must name a preference of the cast type in
     * preferences_customize. It then replaces that preference's change listener, so repeated
     * loadConfig calls still leave one listener per preference.
     */
    private void bindColorListener(String prefKey, final String configKey){
        ColorPreference colorPref = (ColorPreference)findPreference(prefKey);
        colorPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // The new value arrives boxed, and the cast unboxes it to the int colour sent
                // under configKey.
                activity.sendConfigValue(configKey, (int)o, false);
                // Returning true lets the preference keep and show the new value, which is why
                // sendConfigValue is told not to reload the screen.
                return true;
            }
        });
    }

    private void bindCheckListener(String prefKey, final String configKey){
        CheckBoxPreference checkPref = (CheckBoxPreference)findPreference(prefKey);
        checkPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                activity.sendConfigValue(configKey, (boolean)o, false);
                return true;
            }
        });
    }

    private void bindStringListListener(String prefKey, final String configKey){
        ListPreference listPref = (ListPreference)findPreference(prefKey);
        listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                activity.sendConfigValue(configKey,(String)o, false);
                return true;
            }
        });
    }

    private void bindIntListListener(String prefKey, final String configKey){
        ListPreference listPref = (ListPreference)findPreference(prefKey);
        listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // ListPreference values are strings, so an entry such as "12" is parsed to 12
                // before sending; a non-numeric entry value would throw NumberFormatException.
                activity.sendConfigValue(configKey, Integer.parseInt((String)o), false);
                return true;
            }
        });
    }

    private void bindSwitchListener(String prefKey, final String configKey){
        SwitchPreference switchPref = (SwitchPreference)findPreference(prefKey);
        switchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                activity.sendConfigValue(configKey, (boolean)o, false);
                return true;
            }
        });
    }

    /**
     * With a null config the default is used directly; otherwise the value comes from config.b
     * with the default passed along.
     */
    private void loadColorPref(String prefKey, String configKey, j config, int defColor){
        int colorValue = defColor;
        if(config != null){
            colorValue = config.b(configKey, defColor);
        }
        ColorPreference colorPref = (ColorPreference)findPreference(prefKey);
        colorPref.setColor(colorValue);
    }

    private void loadSwitchPref(String prefKey, String configKey, j config, boolean defValue){
        boolean switchValue = defValue;
        if(config != null){
            switchValue = config.b(configKey, defValue);
        }
        SwitchPreference switchPref = (SwitchPreference)findPreference(prefKey);
        switchPref.setChecked(switchValue);
    }

    private void loadCheckPref(String prefKey, String configKey, j config, boolean isChecked){
        boolean checkBoxValue = isChecked;
        if(config != null){
            checkBoxValue = config.b(configKey, isChecked);
        }
        CheckBoxPreference checkPref = (CheckBoxPreference)findPreference(prefKey);
        checkPref.setChecked(checkBoxValue);
    }

    private void loadListPref(String prefKey, String configKey, j config, String defString){
        String value = defString;
        if(config != null){
            value = config.b(configKey, defString);
        }
        ListPreference listPref = (ListPreference)findPreference(prefKey);
        listPref.setValue(value);

    }
    /**
     * The int is turned back into text, for example 12 becomes "12", so it can match one of the
     * list's string entry values; the default gets the same conversion.
     */
    private void loadIntListPref(String prefKey, String configKey, j config, int defInt){
        String value;
        if(config != null){
            value = String.valueOf(config.b(configKey, defInt));
        } else {
            value = String.valueOf(defInt);
        }
        ListPreference listPref = (ListPreference)findPreference(prefKey);
        listPref.setValue(value);

    }

    /**
     * Values are filled first and listeners bound after. For the platform switch, checkbox and
     * list preferences, setting a value from code does not invoke the change listener, so filling
     * those does not send anything back.
     */
    private void loadAllPreferences(j config) {

        //General
        loadListPref("background_image", "BACKGROUND_IMAGE", config, "");
        loadColorPref("background_color", "BACKGROUND_COLOR", config, Color.WHITE);
        loadColorPref("hour_hand_color", "HOUR_HAND_COLOR", config, Color.BLACK);
        loadListPref("hour_hand_thickness", "HOUR_HAND_THICKNESS", config, "medium");
        loadColorPref("minute_hand_color", "MINUTE_HAND_COLOR", config, Color.BLACK);
        loadListPref("minute_hand_thickness", "MINUTE_HAND_THICKNESS", config, "small");

        //Second hand
        loadSwitchPref("second_hand_enabled", "SECOND_HAND_ENABLED", config, true);
        loadColorPref("second_hand_color", "SECOND_HAND_COLOR", config, 0xff0038b8);
        loadListPref("second_hand_thickness", "SECOND_HAND_THICKNESS", config, "extra_small");

        //Other
        loadColorPref("center_circle_color", "CENTER_CIRCLE_COLOR", config, Color.BLACK);
        loadListPref("center_circle_thickness", "CENTER_CIRCLE_THICKNESS", config, "medium");

        //Letters
        loadColorPref("letter_color", "LETTER_COLOR", config, Color.BLACK);
        loadListPref("letter_font", "LETTER_FONT", config, "");
        loadCheckPref("letters_rotate", "ROTATE_LETTERS", config, false);

        //Ticks
        loadIntListPref("number_of_ticks", "NUMBER_OF_TICKS", config, 12);
        loadColorPref("tick_color", "TICK_COLOR", config, Color.BLACK);
        loadListPref("tick_thickness", "TICK_THICKNESS", config, "extra_small");

        //Layouts
        loadCheckPref("reversed_layout", "REVERSED_LAYOUT", config, false);

        //Features
        loadSwitchPref("battery", "BATTERY", config, true);
        loadSwitchPref("day_of_week", "DAY_OF_WEEK", config, true);
        loadSwitchPref("day_of_month", "DAY_OF_MONTH", config, true);
        loadColorPref("battery_color", "BATTERY_COLOR", config, Color.BLACK);
        loadColorPref("day_of_week_color", "DAY_OF_WEEK_COLOR", config, Color.BLACK);
        loadColorPref("day_of_month_color", "DAY_OF_MONTH_COLOR", config, Color.BLACK);

        //General
        bindStringListListener("background_image", "BACKGROUND_IMAGE");
        bindColorListener("background_color", "BACKGROUND_COLOR");
        bindColorListener("hour_hand_color", "HOUR_HAND_COLOR");
        bindStringListListener("hour_hand_thickness", "HOUR_HAND_THICKNESS");
        bindColorListener("minute_hand_color", "MINUTE_HAND_COLOR");
        bindStringListListener("minute_hand_thickness", "MINUTE_HAND_THICKNESS");

        //Second hand
        bindSwitchListener("second_hand_enabled", "SECOND_HAND_ENABLED");
        bindColorListener("second_hand_color", "SECOND_HAND_COLOR");
        bindStringListListener("second_hand_thickness", "SECOND_HAND_THICKNESS");

        //Other
        bindColorListener("center_circle_color", "CENTER_CIRCLE_COLOR");
        bindStringListListener("center_circle_thickness", "CENTER_CIRCLE_THICKNESS");

        //Letters
        bindColorListener("letter_color", "LETTER_COLOR");
        bindStringListListener("letter_font", "LETTER_FONT");
        bindCheckListener("letters_rotate", "ROTATE_LETTERS");

        //Ticks
        bindIntListListener("number_of_ticks", "NUMBER_OF_TICKS");
        bindColorListener("tick_color", "TICK_COLOR");
        bindStringListListener("tick_thickness", "TICK_THICKNESS");

        //Layouts
        bindCheckListener("reversed_layout", "REVERSED_LAYOUT");

        //Features
        bindSwitchListener("battery", "BATTERY");
        bindSwitchListener("day_of_week", "DAY_OF_WEEK");
        bindSwitchListener("day_of_month", "DAY_OF_MONTH");
        bindColorListener("battery_color", "BATTERY_COLOR");
        bindColorListener("day_of_week_color", "DAY_OF_WEEK_COLOR");
        bindColorListener("day_of_month_color", "DAY_OF_MONTH_COLOR");

    }
}
