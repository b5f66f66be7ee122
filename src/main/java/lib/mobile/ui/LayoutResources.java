/*
 * Re-exports four layout resource ids as static fields, so other packages reach them here instead
 * of through R. Each field is non-final, so it is read at run time and not inlined as a constant.
 */
package lib.mobile.ui;

import androidx.annotation.LayoutRes;

import com.fentafen.blockmobile.R;

/**
 * The sign-in and account screens' layouts.
 */
public abstract class LayoutResources {
    @LayoutRes public static int activity_login = R.layout.activity_login;
    @LayoutRes public static int activity_guaweb_login = R.layout.activity_guaweb_login;
    @LayoutRes public static int activity_guaweb_card_proof = R.layout.activity_guaweb_card_proof;
    @LayoutRes public static int activity_my_account_security_web = R.layout.activity_my_account_security_web;
}
