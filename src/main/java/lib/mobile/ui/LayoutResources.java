package lib.mobile.ui;

import androidx.annotation.LayoutRes;

import com.fentafen.blockmobile.R;

/**
 * The sign-in screens' layouts.
 */
public abstract class LayoutResources {
    @LayoutRes public static int activity_login = R.layout.activity_login;
}
