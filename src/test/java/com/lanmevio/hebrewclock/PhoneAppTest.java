/*
 * Drives the settings activity through Robolectric, with the config listener service created and a
 * config already stored, and checks both the screen and the config stored after user actions.
 * Every test opens the activity through open, which runs setup() and then WatchHost.idle(). The
 * row helpers read titles from the shown fragment's root adapter so that a tap can be aimed by
 * title. Results are read back through WatchHost.storedConfig() and the dialogs Robolectric
 * records.
 */
package com.lanmevio.hebrewclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.q;
import com.lanmevio.hebrewclock.color_picker.ColorPreference;
import com.lanmevio.hebrewclock.ui.HebrewClockConfigActivity;
import com.lanmevio.hebrewclock.ui.settings.CustomizeFragment;
import com.lanmevio.hebrewclock.ui.settings.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The phone app, started as the companion app starts it, with the watch side running on the data
 * layer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppTest {
    /**
     * The same int as 0xFF0038B8, the third colour swatch, written in decimal.
     */
    private static final int BLUE = -16762696;

    @Before
    public void startWatchSide() {
        Robolectric.buildService(HebrewClockConfigListenerService.class).create();
        // One known key, large hour hands, so that the tests can see a watch-side value on the
        // screen and see a preset overwrite it.
        j stored = new j();
        stored.a("HOUR_HAND_THICKNESS", "large");
        WatchFaceConfigSender.sendConfig(WatchHost.client(), stored);
    }

    /**
     * withPeer decides whether the peer extra is set; setup() takes the activity through its
     * start-up lifecycle until it is resumed and visible.
     */
    private static ActivityController<HebrewClockConfigActivity> open(boolean withPeer) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (withPeer) {
            intent.putExtra("android.support.wearable.watchface.extra.PEER_ID", q.LOCAL_NODE_ID);
        }
        ActivityController<HebrewClockConfigActivity> controller =
                Robolectric.buildActivity(HebrewClockConfigActivity.class, intent).setup();
        WatchHost.idle();
        return controller;
    }

    private static PreferenceFragment shown(HebrewClockConfigActivity activity) {
        // Reads whatever fragment sits in the container; a fragment of another type would throw
        // ClassCastException here.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    // The titles of the shown page's rows, in order.
    private static ArrayList<String> rows(HebrewClockConfigActivity activity) {
        // The root adapter lists category rows as well. That is why Themes and Other appear among
        // the titles, and why these positions match those onItemClick expects.
        ListAdapter adapter = shown(activity).getPreferenceScreen().getRootAdapter();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf turns a missing title into the text null instead of throwing.
            titles.add(String.valueOf(((Preference) adapter.getItem(i)).getTitle()));
        }
        return titles;
    }

    // Taps the first row with this title, as a user does.
    private static void click(HebrewClockConfigActivity activity, String title) {
        int row = rows(activity).indexOf(title);
        assertTrue("no row " + title, row >= 0);
        // Parent and view are null and the id is 0; the row is picked by its position in the root
        // adapter.
        shown(activity).getPreferenceScreen().onItemClick(null, null, row, 0);
        WatchHost.idle();
    }

    private static boolean upShown(HebrewClockConfigActivity activity) {
        // DISPLAY_HOME_AS_UP is one bit of the display options, so the arrow counts as shown
        // whenever that bit is set, whatever the other bits are.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void opensWithToolbarBannerAndListAndReadsTheWatchConfig() {
        HebrewClockConfigActivity activity = open(true).get();
        assertEquals("Hebrew Watch Face", String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        assertTrue(shown(activity) instanceof MainFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.customAdView).getVisibility());
        // The value written in startWatchSide has reached the activity's configData.
        assertEquals("large", activity.configData.b("HOUR_HAND_THICKNESS", ""));
    }

    @Test
    public void withoutPeerShowsADialogThatOnlyOkCloses() {
        HebrewClockConfigActivity activity = open(false).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot close it; only the positive button
        // does, and that finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WatchHost.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndUpPopAStackedPageAndTheArrowShowsOnlyThen() {
        HebrewClockConfigActivity activity = open(true).get();
        assertFalse(upShown(activity));
        click(activity, "Customize");
        assertTrue(upShown(activity));
        // Up is sent as the home menu item; it must pop Customize and hide the arrow again.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        WatchHost.idle();
        assertTrue(shown(activity) instanceof MainFragment);
        assertFalse(upShown(activity));

        click(activity, "About");
        activity.onBackPressed();
        WatchHost.idle();
        assertTrue(shown(activity) instanceof MainFragment);
        assertFalse(activity.isFinishing());
        // A second back with nothing stacked leaves the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingBlueSendsThePresetAndTheFaceShowsIt() {
        // The watch host is created before the activity so that the face is there to show the
        // preset.
        WatchHost watch = new WatchHost();
        HebrewClockConfigActivity activity = open(true).get();
        assertEquals("[Themes, Default, Blue, Dark, Gold, Simple, Other, Customize, About]", rows(activity).toString());

        click(activity, "Blue");
        j stored = WatchHost.storedConfig();
        // -1 is the int value of 0xFFFFFFFF; medium replaces the large written in startWatchSide.
        assertEquals(BLUE, stored.b("BACKGROUND_COLOR", 0));
        assertEquals(-1, stored.b("LETTER_COLOR", 0));
        assertEquals("medium", stored.b("HOUR_HAND_THICKNESS", ""));
        // A corner pixel, far outside the letter ring at radius 170, shows the stored background.
        assertEquals(BLUE, watch.pixel(5, 5));
    }

    @Test
    public void customizeShowsWatchValuesAndSendsEachChangeAsOneKey() {
        HebrewClockConfigActivity activity = open(true).get();
        click(activity, "Customize");
        CustomizeFragment customize = (CustomizeFragment) shown(activity);
        // large comes from the stored config; small and 12 are not among its keys.
        assertEquals("large", ((ListPreference) customize.findPreference("hour_hand_thickness")).getValue());
        assertEquals("small", ((ListPreference) customize.findPreference("minute_hand_thickness")).getValue());
        assertEquals("12", ((ListPreference) customize.findPreference("number_of_ticks")).getValue());

        // The watch changes behind the screen's back: a change sends its own key only.
        j watchSide = new j();
        watchSide.a("HOUR_HAND_THICKNESS", "small");
        // This write replaces the stored config with one key, dropping large. The three changes
        // below each add only their own key, so 1 + 3 = 4 keys remain.
        WatchFaceConfigSender.sendConfig(WatchHost.client(), watchSide);
        customize.findPreference("number_of_ticks").getOnPreferenceChangeListener()
                .onPreferenceChange(customize.findPreference("number_of_ticks"), "4");
        SwitchPreference battery = (SwitchPreference) customize.findPreference("battery");
        battery.getOnPreferenceChangeListener().onPreferenceChange(battery, false);
        Preference letters = customize.findPreference("letter_color");
        letters.getOnPreferenceChangeListener().onPreferenceChange(letters, 0xFFD32F2F);
        WatchHost.idle();

        j stored = WatchHost.storedConfig();
        assertEquals("small", stored.b("HOUR_HAND_THICKNESS", ""));
        assertEquals(4, stored.b("NUMBER_OF_TICKS"));
        assertEquals(false, stored.b("BATTERY"));
        assertEquals(0xFFD32F2F, stored.b("LETTER_COLOR"));
        // Four keys also shows that none of the screen's other values, such as
        // minute_hand_thickness, were written.
        assertEquals(4, stored.b().size());
    }

    @Test
    public void colourPickerHandsThePickedIntegerOnAndShowsIt() {
        HebrewClockConfigActivity activity = open(true).get();
        click(activity, "Customize");
        click(activity, "Color");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select a color", String.valueOf(shadowOf(dialog).getTitle()));
        ArrayList<View> swatches = new ArrayList<>();
        // Matched by content description; Color 3 is the third swatch, 0xFF0038B8.
        dialog.getWindow().getDecorView().findViewsWithText(swatches, "Color 3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatches.get(0).performClick();
        WatchHost.idle();

        assertEquals(0xFF0038B8, WatchHost.storedConfig().b("BACKGROUND_COLOR"));
        // ColorPreference calls setColor only when the change listener returns true, so a new icon
        // shows the listener accepted the Integer.
        ColorPreference background = (ColorPreference) shown(activity).findPreference("background_color");
        assertEquals(0xFF0038B8, ((GradientDrawable) background.getIcon()).getColor().getDefaultColor());
        // The dialog is dismissed whatever the listener answers.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void specialThanksShowsAMessageWhoseLinksRespond() {
        HebrewClockConfigActivity activity = open(true).get();
        click(activity, "About");
        click(activity, "Special thanks");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // LinkMovementMethod lets taps on the URLSpan reach it; without it the link would show but
        // not respond.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) message.getText();
        assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
    }

    @Test
    public void adBannerLoadsAndFollowsTheActivity() {
        ActivityController<HebrewClockConfigActivity> controller = open(true);
        HebrewClockConfigActivity activity = controller.get();
        e_2 adView = (e_2) ((FrameLayout) activity.findViewById(R.id.adViewLayout)).getChildAt(0);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.premiumView).getVisibility());

        // Only 2 hides the banner, and it becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout; 3 leaves it visible.
        adView.getAdListener().a(3);
        assertEquals(View.VISIBLE, adView.getVisibility());
        adView.getAdListener().a(2);
        assertEquals(View.INVISIBLE, adView.getVisibility());

        controller.pause();
        assertTrue(adView.isPaused());
        controller.resume();
        assertFalse(adView.isPaused());
        // Destroy comes after pause and stop, the order the activity lifecycle takes.
        controller.pause().stop().destroy();
        assertTrue(adView.isDestroyed());
    }
}
