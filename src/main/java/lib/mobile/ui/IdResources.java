/*
 * Gives other code the screens' view ids through one class. The fields are not final, so they are
 * read at run time rather than folded in as constants.
 */
package lib.mobile.ui;

import androidx.annotation.IdRes;

import com.fentafen.blockmobile.R;

/**
 * The sign-in and account screens' view ids.
 */
public abstract class IdResources {
    @IdRes public static int webview = R.id.webview;
    @IdRes public static int progress = R.id.progress;
    @IdRes public static int progressBarHolder = R.id.progressBarHolder;
    @IdRes public static int title = R.id.title;
    @IdRes public static int guaweb = R.id.guaweb;
    @IdRes public static int build_type = R.id.build_type;
}
