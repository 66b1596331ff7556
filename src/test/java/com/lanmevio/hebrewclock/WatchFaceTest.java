/*
 * Checks the watch face by reading pixels of its bitmap. Hands and letters are found by sampling
 * small boxes around points given as an angle clockwise from twelve and a radius from the centre
 * (200, 200). Config changes go through WatchFaceConfigSender or direct q calls, and
 * WatchHost.idle() runs between each change and its check.
 */
package com.lanmevio.hebrewclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.c;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.q;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.TimeZone;

/**
 * The watch app: the face drawn at a set time (the app's classes are instrumented so that their
 * clock is Robolectric's), its running states, and its config from the data layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanmevio")
public class WatchFaceTest {
    /**
     * Must equal the private PATH in WatchFaceConfigSender, or the message test would send to a
     * path the watch ignores.
     */
    private static final String PATH = "/watch_face_config/HebrewClock";
    private static final int GOLD = 0xFFFFD700;
    private static final int HAND_BLUE = 0xFF0038B8;

    @Before
    public void setTime() {
        // With UTC as the default zone, local time equals the set time, so the hand angles do not
        // depend on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(1799982622000L); // 2027-01-15 03:10:22 UTC
    }

    private static boolean dark(int color) {
        // Out of a possible 765: black gives 0, and the grey 0x9E9E9E gives 474, which is not
        // dark.
        return Color.red(color) + Color.green(color) + Color.blue(color) < 300;
    }

    private static boolean blue(int color) {
        // The swatch blue 0xFF0038B8 passes, with blue 184 and red 0.
        return Color.blue(color) > 150 && Color.red(color) < 100;
    }

    // Whether any pixel within reach of the point at this angle and radius from the centre matches.
    private static boolean near(WatchHost host, double degrees, double radius, int reach, java.util.function.IntPredicate test) {
        // Sine for x and minus cosine for y put 0 degrees straight up and make angles grow
        // clockwise: 90 at radius 90 is (290, 200), and 270 is (110, 200).
        double x = 200 + Math.sin(Math.toRadians(degrees)) * radius;
        double y = 200 - Math.cos(Math.toRadians(degrees)) * radius;
        // A reach of 1 tests a 3 by 3 box; a reach of 14 tests a 29 by 29 box.
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                if (test.test(host.pixel(x + dx, y + dy))) {
                    return true;
                }
            }
        }
        return false;
    }

    // At 3:10:22 the hour hand is at 95°, the minute hand at 60° and the second hand at 132°.
    private static void assertHands(WatchHost host, boolean reversed) {
        // Angle and radius for each hand. 95 is 3 hours at 30 degrees each plus 10 minutes at half
        // a degree each; 132 is 22 seconds at 6 degrees each.
        double[][] hands = {{95, 50}, {60, 120}, {132, 130}};
        for (int i = 0; i < hands.length; i++) {
            double angle = reversed ? 360 - hands[i][0] : hands[i][0];
            // Checking the mirror image as well proves each hand is on one side only, so the
            // reversed run really moves it.
            double mirrored = 360 - angle;
            java.util.function.IntPredicate ink = i == 2 ? WatchFaceTest::blue : WatchFaceTest::dark;
            assertTrue("hand " + i + " at " + angle, near(host, angle, hands[i][1], 1, ink));
            assertFalse("no hand " + i + " at " + mirrored, near(host, mirrored, hands[i][1], 1, ink));
        }
    }

    private static void store(String key, int value) {
        j config = new j();
        // One key only; the stored config is replaced by this one, not merged into.
        config.a(key, value);
        WatchFaceConfigSender.sendConfig(WatchHost.client(), config);
    }

    @Test
    public void defaultFaceDrawsLettersAndHandsThatTheReversedLayoutTurns() {
        WatchHost host = new WatchHost();
        WatchHost.idle();

        assertEquals(Color.WHITE, host.pixel(5, 5));
        for (int hour = 0; hour < 12; hour++) {
            // Twelve letters, one every 30 degrees at radius 170, each searched in a 29 by 29 box.
            assertTrue("letter " + hour, near(host, hour * 30, 170, 14, WatchFaceTest::dark));
        }
        assertHands(host, false);

        j reversed = new j();
        reversed.a("REVERSED_LAYOUT", true);
        WatchFaceConfigSender.sendConfig(WatchHost.client(), reversed);
        WatchHost.idle();
        assertHands(host, true);
    }

    @Test
    public void ambientTurnsWhiteOnBlackAndStopsTheTickUntilItEnds() {
        WatchHost host = new WatchHost();
        WatchHost.idle();
        int frames = host.frames;
        // One second of main-looper time must bring at least one new frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("ticks every second", host.frames > frames);

        host.engine.a(true);
        host.engine.b();
        assertEquals(Color.BLACK, host.pixel(5, 5));
        assertTrue(near(host, 60, 120, 3, color -> color == Color.WHITE));
        // One second on, the second hand would be at 138°.
        assertFalse("no second hand", near(host, 138, 130, 3, color -> color != Color.BLACK));
        frames = host.frames;
        // Three more seconds with no new frame: in ambient mode the per-second tick has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("no tick in ambient", frames, host.frames);

        host.engine.a(false);
        host.engine.b();
        assertEquals(Color.WHITE, host.pixel(5, 5));
        // 1 + 3 seconds have passed since second 22, so the second hand is at 26 times 6, which is
        // 156 degrees.
        assertTrue("second hand four seconds on", near(host, 156, 130, 1, WatchFaceTest::blue));
        frames = host.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("ticks again", host.frames > frames);
    }

    @Test
    public void batteryBroadcastShowsTheLevelAndReceiversLeaveWhenHidden() {
        WatchHost host = new WatchHost();
        WatchHost.idle();
        // 270 degrees at radius 90 is (110, 200), left of centre; nothing dark is there before a
        // battery level arrives.
        assertFalse(near(host, 270, 90, 20, WatchFaceTest::dark));

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        WatchHost.idle();
        assertTrue("battery box left of centre", near(host, 270, 90, 20, WatchFaceTest::dark));

        // Two receivers, for battery and time zone, while visible; hiding removes both. The count
        // covers every receiver in the app with either action.
        assertEquals(2, watchReceivers());
        host.engine.onVisibilityChanged(false);
        assertEquals(0, watchReceivers());
    }

    private static long watchReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)
                        || wrapper.getIntentFilter().hasAction(Intent.ACTION_TIMEZONE_CHANGED))
                .count();
    }

    @Test
    public void storedConfigIsAppliedOnceTheEngineConnects() {
        store("BACKGROUND_COLOR", GOLD);
        WatchHost host = new WatchHost();
        // Read before WatchHost.idle(): the stored gold has not been applied yet.
        assertEquals(Color.WHITE, host.pixel(5, 5));
        WatchHost.idle();
        assertEquals(GOLD, host.pixel(5, 5));
    }

    @Test
    public void changedItemAppliesKnownKeysOnlyAtItsPath() {
        WatchHost host = new WatchHost();
        WatchHost.idle();
        j config = new j();
        config.a("BACKGROUND_COLOR", GOLD);
        // A string where an int colour is expected and an unknown key are both ignored, and
        // neither stops the gold background from applying.
        config.a("LETTER_COLOR", "white");
        config.a("UNKNOWN_KEY", 1);
        WatchFaceConfigSender.sendConfig(WatchHost.client(), config);
        WatchHost.idle();
        assertEquals(GOLD, host.pixel(5, 5));
        assertTrue("letters keep their colour", near(host, 0, 170, 14, WatchFaceTest::dark));

        j other = new j();
        other.a("BACKGROUND_COLOR", Color.RED);
        // Written at another path; the background must stay gold.
        q.a.c(WatchHost.client(), "/other", other);
        WatchHost.idle();
        host.engine.a();
        assertEquals(GOLD, host.pixel(5, 5));
    }

    @Test
    public void backgroundImageAndLetterFontFollowTheirNames() {
        WatchHost host = new WatchHost();
        WatchHost.idle();
        int[] letters = new int[40 * 40];
        // A 40 by 40 block starting at (180, 10), around the top letter at (200, 30).
        host.bitmap.getPixels(letters, 0, 40, 180, 10, 40, 40);

        j config = new j();
        config.a("BACKGROUND_IMAGE", "star_of_david");
        config.a("LETTER_FONT", "fonts/DejaVuSans.ttf");
        WatchFaceConfigSender.sendConfig(WatchHost.client(), config);
        WatchHost.idle();
        // (140, 140) is about 85 pixels from the centre, inside the disc.
        assertEquals("the gold disc", GOLD, host.pixel(140, 140));
        int[] dejaVuLetters = new int[40 * 40];
        host.bitmap.getPixels(dejaVuLetters, 0, 40, 180, 10, 40, 40);
        assertFalse("letters in another font", java.util.Arrays.equals(letters, dejaVuLetters));

        // The same config is sent again, still carrying its font, so only the empty image name
        // changes and the plain background returns.
        config.a("BACKGROUND_IMAGE", "");
        WatchFaceConfigSender.sendConfig(WatchHost.client(), config);
        WatchHost.idle();
        assertEquals(Color.WHITE, host.pixel(140, 140));
    }

    @Test
    public void messageAtThePathReachesTheStoredConfigAndTheFace() {
        WatchHost host = new WatchHost();
        // The listener service must exist for the message to reach the stored config.
        Robolectric.buildService(HebrewClockConfigListenerService.class).create();
        store("HOUR_HAND_COLOR", Color.BLACK);
        c phone = WatchHost.client();
        j change = new j();
        change.a("BACKGROUND_COLOR", GOLD);
        q.c.a(phone, q.LOCAL_NODE_ID, PATH, change.a());
        WatchHost.idle();
        j stored = WatchHost.storedConfig();
        assertEquals(GOLD, stored.b("BACKGROUND_COLOR", 0));
        // The earlier HOUR_HAND_COLOR survives, so the message is merged into the stored config
        // rather than replacing it.
        assertEquals(Color.BLACK, stored.b("HOUR_HAND_COLOR", 0));
        assertEquals(GOLD, host.pixel(5, 5));

        j ignored = new j();
        ignored.a("BACKGROUND_COLOR", Color.RED);
        // Sent to another path: neither the stored config nor the face may change.
        q.c.a(phone, q.LOCAL_NODE_ID, "/other", ignored.a());
        WatchHost.idle();
        assertNotEquals(Color.RED, WatchHost.storedConfig().b("BACKGROUND_COLOR", 0));
        host.engine.a();
        assertEquals(GOLD, host.pixel(5, 5));
    }
}
