/*
 * Keeps one process-wide holder through which other code reaches the current Context and Activity,
 * both supplied by whichever Delegate was last passed to setDelegate. Until a delegate is set, or
 * after null is set, the two getters return null and getOrientation returns ORIENTATION_UNDEFINED.
 */
package activityholder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

/**
 * Holds the delegate that supplies the current activity and context.
 */
public class ActivityHolder {

    public interface Delegate {
        Context getContext();
        Activity getActivity();
    }

    @Nullable
    private Delegate delegate;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ActivityHolder INSTANCE = new ActivityHolder();

    @Nullable
    public Context getContext() {
        if(delegate == null) {
            return null;
        }
        return delegate.getContext();
    }

    @Nullable
    public Activity getActivity() {
        if(delegate == null) {
            return null;
        }
        return delegate.getActivity();
    }

    /**
     * Falls back to ORIENTATION_UNDEFINED both when no delegate is set and when the delegate has
     * no activity.
     */
    public int getOrientation() {
        if(delegate != null && delegate .getActivity() != null) {
            return delegate.getActivity().getResources().getConfiguration().orientation;
        }
        return Configuration.ORIENTATION_UNDEFINED;
    }

    private ActivityHolder() {

    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier delegate; passing null returns the holder to its empty state.
     */
    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
