/*
 * Runs a watch face engine under Robolectric with this object as its surface. The constructor
 * attaches, sizes and shows the engine in that order. After that, each lockCanvas wraps the one
 * shared bitmap and unlockCanvasAndPost only counts a frame, so tests judge drawing by pixel and
 * frames. storedConfig reads its answer only after idle has run the main looper.
 */
package com.lanmevio.hebrewclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.gms.common.api.c;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.q;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Does the watch's part for tests and the launcher: creates the watch face and its engine, hands
 * it a 400x400 surface that draws into a Bitmap, and makes it visible.
 */
final class WatchHost implements SurfaceHolder {
    static final int SIZE = 400;

    /**
     * Never cleared here: each frame paints over what the last one left.
     */
    final Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    final android.support.wearable.watchface.c.a engine;
    /**
     * Finished frames; comparing it before and after an action shows whether the engine redrew.
     */
    int frames;

    WatchHost() {
        AnalogWatchFaceService service = Robolectric.buildService(AnalogWatchFaceService.class).create().get();
        engine = (android.support.wearable.watchface.c.a) service.onCreateEngine();
        // This call comes first because a draw request finds no surface and does nothing until
        // onCreate stores this holder.
        engine.onCreate(this);
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, SIZE, SIZE);
        engine.onVisibilityChanged(true);
    }

    // A client of this device's data layer, as either app builds it.
    static c client() {
        // Each call builds a new client, yet every client of the application shares one node's
        // data, so a config stored through one is read through another.
        return new c.a(RuntimeEnvironment.getApplication()).a(q.l).b();
    }

    // The watch's stored config, once the main looper has run.
    static j storedConfig() {
        // Stays null if the listener has not been called by the time idle returns, and
        // storedConfig then returns null.
        final AtomicReference<j> config = new AtomicReference<>();
        WatchFaceConfigSender.requestConfig(client(), new WatchFaceConfigSender.ConfigListener() {
            @Override
            public void onConfigReceived(j stored) {
                config.set(stored);
            }
        });
        idle();
        return config.get();
    }

    static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    int pixel(double x, double y) {
        // Rounds to the nearest pixel, so (199.5, 0.4) reads (200, 0); a point off the 400x400
        // bitmap makes getPixel throw.
        return bitmap.getPixel((int) Math.round(x), (int) Math.round(y));
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored and the whole bitmap is handed out.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        frames++;
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, SIZE, SIZE);
    }

    /**
     * Callbacks are dropped, so surface events reach the engine only through the constructor's
     * calls.
     */
    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }
}
