/*
 * Checks pieces that need no screen: the order and content of the theme presets, which JSON value
 * types BundleConverter keeps, and the callback and delivery rules of wz and y. The last two are
 * driven only through their public calls.
 */
package com.lanmevio.hebrewclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.b.wz;
import com.google.android.gms.b.xa;
import com.google.android.gms.b.y;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.a;
import com.lanmevio.hebrewclock.util.BundleConverter;
import com.lanmevio.hebrewclock.util.ThemeEntry;
import com.lanmevio.hebrewclock.util.ThemePresets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void presetsComeInOrderAndConvertKeepingIntsStringsAndBooleans() throws Exception {
        List<String> titles = new ArrayList<>();
        List<ThemeEntry> themes = ThemePresets.getThemes(RuntimeEnvironment.getApplication());
        for (ThemeEntry theme : themes) {
            titles.add(RuntimeEnvironment.getApplication().getString(theme.getTitle()));
        }
        // Titles are resolved from their string ids, so this also pins the order getThemes
        // returns; index 4 below is Simple.
        assertEquals("[Default, Blue, Dark, Gold, Simple]", titles.toString());
        JSONObject simple = themes.get(4).getConfig();
        assertEquals(4, simple.getInt("NUMBER_OF_TICKS"));
        assertFalse(simple.getBoolean("SECOND_HAND_ENABLED"));

        // One value of each JSON type. 1099511627776 is 2 to the 40th, beyond int range, so it
        // cannot pass as an int.
        JSONObject json = new JSONObject("{\"i\": -16777216, \"s\": \"small\", \"b\": true,"
                + " \"l\": 1099511627776, \"d\": 1.5, \"o\": {\"x\": 1}}");
        Bundle bundle = BundleConverter.toBundle(json);
        // Only the boolean, int and string survive; the long, double and nested object are
        // dropped. The TreeSet sorts the keys so the check does not depend on Bundle order.
        assertEquals("[b, i, s]", new java.util.TreeSet<>(bundle.keySet()).toString());
        assertEquals(-16777216, bundle.getInt("i"));
        assertEquals("small", bundle.getString("s"));
        assertTrue(bundle.getBoolean("b"));
    }

    @Test
    public void wzFailsBeforeCallbacksAndThenForwardsWithApiAndIndex() {
        a<?> api = new a<>("test");
        wz helper = new wz(api, 7);
        try {
            // Before any callback object is set, this call must fail with a NullPointerException
            // whose message says so.
            helper.b(new Bundle());
            fail("callbacks were not attached");
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().startsWith("Callbacks must be attached"));
        }

        final List<Object> heard = new ArrayList<>();
        helper.a(new xa() {
            @Override
            public void a(a_2 result, a<?> failedApi, int index) {
                heard.add(result);
                heard.add(failedApi);
                heard.add(index);
            }

            @Override
            public void b(Bundle connectionHint) {
                heard.add(connectionHint);
            }

            @Override
            public void b(int cause) {
                heard.add(cause);
            }
        });
        Bundle hint = new Bundle();
        a_2 failure = new a_2(8);
        // The calls are recorded in the order they are made. The failure call also passes on the
        // api and the 7 given to the constructor.
        helper.b(hint);
        helper.b(2);
        helper.a(failure);
        assertEquals(List.of(hint, 2, failure, api, 7), heard);
    }

    @Test
    public void yDeliversOnItsHandlersThreadAndClearsOrRethrowsThroughA() throws Exception {
        final List<String> heard = new ArrayList<>();
        final y<String> holder = new y<>("listener");
        class Notifier implements y.c<String> {
            final boolean throwing;

            Notifier(boolean throwing) {
                this.throwing = throwing;
            }

            @Override
            public void a() {
                heard.add("cleared");
            }

            @Override
            public void a(String listener) {
                heard.add(listener + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere"));
                if (throwing) {
                    throw new IllegalStateException("delivery failed");
                }
            }
        }

        // The call is made off the main thread. join makes sure it has happened before
        // WatchHost.idle(), and the recorded label shows the notifier still ran on the main
        // looper.
        Thread other = new Thread(() -> holder.a(new Notifier(false)));
        other.start();
        other.join();
        WatchHost.idle();
        assertEquals(List.of("listener on main"), heard);

        // A throwing notifier: its exception must come out of WatchHost.idle(). By then its a()
        // has also run, giving a second main-thread entry followed by cleared.
        holder.a(new Notifier(true));
        try {
            WatchHost.idle();
            fail("the delivery's exception was swallowed");
        } catch (IllegalStateException expected) {
            assertEquals(List.of("listener on main", "listener on main", "cleared"), heard);
        }

        // After holder.a(), the next delivery reaches only the notifier's a(), so a single cleared
        // entry is added and the total is 4.
        holder.a();
        holder.a(new Notifier(false));
        WatchHost.idle();
        assertEquals("cleared", heard.get(heard.size() - 1));
        assertEquals(4, heard.size());
    }
}
