/*
 * Creates the watch host and the config listener service, then opens the settings activity with
 * the peer extra and calls WatchHost.idle(). Afterwards it writes the watch's bitmap and a drawing
 * of the activity's window as two PNG files.
 */
package com.lanmevio.hebrewclock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.wearable.q;
import com.lanmevio.hebrewclock.ui.HebrewClockConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts both programs as their hosts do, with Robolectric as the host, and saves what they show:
 * mvn test -Dtest=Launcher (left out of the plain mvn test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws IOException {
        // The watch: the watch face on a 400x400 surface, made visible, and the listener service.
        WatchHost watch = new WatchHost();
        Robolectric.buildService(HebrewClockConfigListenerService.class).create();

        // The phone: the settings screen as the companion app opens it.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("android.support.wearable.watchface.extra.PEER_ID", q.LOCAL_NODE_ID);
        HebrewClockConfigActivity activity =
                Robolectric.buildActivity(HebrewClockConfigActivity.class, intent).setup().get();
        WatchHost.idle();

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        save(watch.bitmap, "watch-face.png");
        save(picture, "settings-screen.png");
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        // A relative path, resolved against the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
