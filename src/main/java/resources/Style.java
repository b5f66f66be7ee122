/*
 * Exposes the AppTheme style id, and the class can't be instantiated.
 */
package resources;

import androidx.annotation.StyleRes;

import com.fentafen.blockmobile.R;

/**
 * The app's theme.
 */
public final class Style {
    @StyleRes public static final int appTheme = R.style.AppTheme;

    private Style() {
    }
}
