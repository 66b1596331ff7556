// Stand-in for the Wear watch face host's Canvas watch face (see README: stubs/).
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class a extends c {

    public abstract a_2 a();

    @Override
    public c.a b() {
        return a();
    }

    public abstract class a_2 extends c.a {

        public abstract void a(Canvas canvas, Rect bounds);

        // Draws one frame onto the surface the host handed over.
        @Override
        public void a() {
            // Draws at once; the Wear library's invalidate only schedules a draw.
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                a(canvas, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
