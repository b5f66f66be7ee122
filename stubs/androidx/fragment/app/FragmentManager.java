/* Stand-in for androidx.fragment's FragmentManager (an AAR that can't be had here): the activity fragments show in. */
package androidx.fragment.app;

public class FragmentManager {
    final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }
}
