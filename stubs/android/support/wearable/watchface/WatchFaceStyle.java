// Stand-in for the Wear watch face host's style (see README: stubs/): only the host reads it.
package android.support.wearable.watchface;

import android.content.Context;

public class WatchFaceStyle {

    public static class a {
        public a(Context context) {
        }

        /**
         * Ignored here; the Wear library's builder records each setting.
         */
        public a a(int cardPeekMode) {
            return this;
        }

        public a b(int backgroundVisibility) {
            return this;
        }

        public a c(int statusBarGravity) {
            return this;
        }

        public a d(int hotwordIndicatorGravity) {
            return this;
        }

        public WatchFaceStyle a() {
            return new WatchFaceStyle();
        }
    }
}
