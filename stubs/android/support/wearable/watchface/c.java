// Stand-in for the Wear watch face host's service base (see README: stubs/). The host is a
// device's program and is not rebuilt: this only lets an engine run where the host drives it.
package android.support.wearable.watchface;

import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class c extends WallpaperService {

    // Hands out the engine.
    public abstract a b();

    @Override
    public Engine onCreateEngine() {
        return b();
    }

    public abstract class a extends WallpaperService.Engine {
        // The surface the host handed over; an engine that is never attached has no other.
        SurfaceHolder holder;
        private boolean visible;
        private boolean ambient;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            holder = surfaceHolder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
        }

        // Visibility as the host last reported it.
        @Override
        public boolean isVisible() {
            return visible;
        }

        /**
         * Does nothing here; the Wear library passes the style on to the host.
         */
        public void a(WatchFaceStyle style) {
        }

        // Ambient mode changed.
        public void a(boolean inAmbientMode) {
            // Recorded inside this callback, so an override that skips super leaves c() stale; the
            // Wear library records ambient mode before calling the hook.
            ambient = inAmbientMode;
        }

        public boolean c() {
            return ambient;
        }

        // Interruption filter changed.
        public void a(int interruptionFilter) {
        }

        // Peek card position changed.
        public void a(Rect peekCardBounds) {
        }

        // Device properties.
        public void a(Bundle properties) {
        }

        // Time tick.
        public void b() {
        }

        // Invalidate.
        public void a() {
        }
    }
}
