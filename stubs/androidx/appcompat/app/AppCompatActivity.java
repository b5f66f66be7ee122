/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (an AAR that can't be had here): a FragmentActivity.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
