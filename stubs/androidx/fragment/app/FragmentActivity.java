/*
 * Stand-in for androidx.fragment.app.FragmentActivity (an AAR that can't be had here): a plain Activity with the
 * fragment manager its dialog fragments show in.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /**
     * Makes a new manager on each call, unlike androidx, which always returns the activity's one
     * manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(this);
    }
}
