/*
 * Holds two drawable ids, ICON_LOCK and ICON_STAR, as constants. The private constructor keeps the
 * class from being instantiated.
 */
package resources;

import androidx.annotation.DrawableRes;

import com.fentafen.blockmobile.R;

/**
 * Icons of the document viewer's print and download buttons.
 */
public final class Drawables {
    @DrawableRes public static final int ICON_LOCK = R.drawable.icon_lock;
    @DrawableRes public static final int ICON_STAR = R.drawable.icon_star;

    private Drawables() {
    }
}
