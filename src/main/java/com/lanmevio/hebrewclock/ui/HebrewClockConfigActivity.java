/*
 * Settings screen for a paired watch face. The peer id from the launching intent addresses every
 * write, and every read and write uses the path /watch_face_config/HebrewClock. The client built
 * in onCreate gets b() on start and c() on stop. When b(Bundle) runs, it calls q.a.a with the
 * peer's wear URI and passes this activity in as the h<e.a> handler. a(e.a) then stores the answer
 * in configData and pushes it to the fragment in the container through ConfigListener. Fragments
 * send edits through sendConfigValue or applyTheme, and both go through applyConfig.
 */
package com.lanmevio.hebrewclock.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.h;
import com.google.android.gms.wearable.e;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.q;
import com.lanmevio.hebrewclock.R;
import com.lanmevio.hebrewclock.ui.settings.MainFragment;
import com.lanmevio.hebrewclock.util.BundleConverter;
import com.lanmevio.hebrewclock.util.ClassNames;
import com.lanmevio.hebrewclock.util.ThemeEntry;

import org.json.JSONException;

public class HebrewClockConfigActivity extends BaseAdActivity implements
        c.b,
        c.c_2,
        h<e.a> {

    /**
     * Implemented by fragments in R.id.container that display the config; loadConfig may receive
     * null when no data is held.
     */
    public static interface ConfigListener{
        void loadConfig(j config);
    }

    /**
     * Public so fragments can check apiClient.d() and read configData when they are created,
     * before any callback reaches them.
     */
    public c apiClient;
    /**
     * Stays null until a(e.a) gets a successful result with data, or until applyConfig first
     * merges into it.
     */
    public j configData;
    /**
     * Null when the intent lacks the PEER_ID extra; then applyConfig sends nothing and b(Bundle)
     * shows the no-device dialog.
     */
    private String peerId;
    private Activity activity;
    private android.support.v7.app.a actionBar;

    private final static String logTag = ClassNames.getClassName(HebrewClockConfigActivity.class);

    @Override
    public void b(Bundle bundle) {
        if (ClassNames.enabled) {
            Log.i(logTag, "onConnected: " + bundle);
        }
        // Without a peer id there is no URI authority to address, so the user is told and the
        // screen ends.
        if(peerId != null){
            Uri uri = new Uri.Builder().scheme("wear").path("/watch_face_config/HebrewClock").authority(peerId).build();
            // This activity is passed as the h<e.a> handler, and a(e.a) below is its
            // implementation of that interface.
            q.a.a(apiClient, uri).a(this);
        } else {
            showNoDeviceDialog();
        }
    }

    public void applyConfigBundle(Bundle configBundle, boolean loadPrefs) {
        applyConfig(j.a(configBundle), loadPrefs);
    }

    @Override
    public void a(com.google.android.gms.common.a_2 connectionResult) {
        if (ClassNames.enabled) {
            Log.i(logTag, "onConnectionFailed: " + connectionResult);
        }
    }

    @Override
    public void a(e.a result) {
        // configData is replaced, not merged. A failed status or a null b() sets it to null, and
        // CustomizeFragment then shows its defaults.
        if(result.a().d()) {
            if(result.b() != null){
                configData = k.a(result.b()).a();
            } else {
                configData = null;
            }
        } else {
            configData = null;
        }
        // Runs in every branch, so the fragment is refreshed even when the data was cleared.
        notifyFragment();
    }

    public void applyConfig(j newConfig, boolean loadPrefs) {
        // With no peer id the call does nothing: nothing is sent and configData stays as it was.
        if(peerId != null){
            byte[] configBytes = newConfig.a();
            q.c.a(apiClient, peerId, "/watch_face_config/HebrewClock", configBytes);
            // The local copy is merged after sending, so later loadConfig calls show the new
            // values without another read from the peer.
            if (configData == null) {
                configData = new j();
            }
            configData.a(newConfig);
            // Single-preference edits pass false because the preference already shows its new
            // value; themes pass true so every preference is filled again.
            if(loadPrefs) notifyFragment();
        }
    }

    public void applyTheme(ThemeEntry theme){
        try {
            applyConfigBundle(BundleConverter.toBundle(theme.getConfig()), true);
        } catch (JSONException e) {
            // A theme whose config fails to convert is only printed; nothing is sent.
            e.printStackTrace();
        }
    }

    public void sendConfigValue(String key, Object value, boolean loadPrefs){
        j newConfig = new j();

        // Only Integer, Boolean and String values are stored; any other type or null leaves
        // newConfig empty, and it is still passed to applyConfig.
        if(value instanceof Integer) {
            newConfig.a(key, (int) value);
        } else if(value instanceof Boolean){
            newConfig.a(key, (boolean) value);
        } else if(value instanceof String){
            newConfig.a(key, (String) value);
        }

        applyConfig(newConfig, loadPrefs);

    }

    @Override
    public void b(int cause) {
        if (ClassNames.enabled) {
            Log.i(logTag, "onConnectionSuspended: " + cause);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment back stack is popped first; the activity only closes when the stack is
        // empty, which is when MainFragment is shown.
        if(getFragmentManager().getBackStackEntryCount() == 0){
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private void notifyFragment() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        // AboutFragment does not implement ConfigListener, so nothing is pushed while it is in the
        // container.
        if (fragment != null && fragment instanceof ConfigListener) {
            ((ConfigListener) fragment).loadConfig(configData);
        }
    }

    private void showNoDeviceDialog() {
        // Uses the activity field set in onCreate; the single button finishes the activity, since
        // nothing can be configured without a peer.
        new android.support.v7.app.b.a(activity)
                .b(R.string.title_no_device_connected)
                .a(false)
                .a(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).c();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        // Set peer ID
        activity = this;
        Intent intent = activity.getIntent();
        peerId = intent.getStringExtra("android.support.wearable.watchface.extra.PEER_ID");

        // Initialize the API
        apiClient = new c.a(activity)
                .a((c.b)this)
                .a((c.c_2)this)
                .a(q.l)
                .b();

        // Must follow setContentView, since loadAdView looks up customAdView in the current
        // layout.
        loadAdView();

        Toolbar toolbar = findViewById(R.id.toolbar);

        a(toolbar);
        actionBar = f();

        final FragmentManager fragmentManager = getFragmentManager();
        // Calls actionBar.a with true while the back stack holds entries and false at the root, on
        // every push and pop of a sub-screen.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                actionBar.a(fragmentManager.getBackStackEntryCount() != 0);
            }
        });

        // On recreation the fragment manager restores the fragment already in the container, so
        // MainFragment is only added on a fresh start.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, new MainFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The home item pops one level like back does, but at the root it leaves the
                // activity open.
                getFragmentManager().popBackStack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; onStop makes the matching c() call only when d() holds.
        apiClient.b();
    }

    @Override
    protected void onStop() {
        if (apiClient != null && apiClient.d()) {
            apiClient.c();
        }
        super.onStop();
    }
}
