package lib.mobile.ui;

import androidx.annotation.IdRes;

import com.fentafen.blockmobile.R;

/**
 * The sign-in screens' view ids.
 */
public abstract class IdResources {
    @IdRes public static int webview = R.id.webview;

    @IdRes public static int progress = R.id.progress;
}
