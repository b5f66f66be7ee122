/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (an AAR that can't be had here): a FragmentActivity whose
 * findViewById reads in Kotlin as AppCompat's does, not as nullable.
 */
package androidx.appcompat.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    @Override
    @NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
