// Stand-in for the support library's activity base (see README: stubs/): hands on to the
// platform Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class c extends Activity {

    // Makes the toolbar the action bar.
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Never null here, unlike getSupportActionBar when there is no bar.
     */
    public a f() {
        return new a(getActionBar());
    }
}
