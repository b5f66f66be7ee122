/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (an AAR that can't be had here): a FragmentActivity whose
 * findViewById reads in Kotlin as AppCompat's does, not as nullable, and whose support action bar is the
 * framework's.
 */
package androidx.appcompat.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    /** The framework action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        // Wraps a new object on every call, while AppCompat keeps one ActionBar per activity.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }

    @Override
    @NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
