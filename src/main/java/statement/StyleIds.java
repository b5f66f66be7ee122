/*
 * Holds style resource ids in static fields set once at class load: three fixed numbers and one
 * from the generated R class, with defaultTitle copying styleId1.
 */
package statement;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

public abstract class StyleIds {

    @StyleRes public static int styleId1;

    @StyleRes public static int styleId2;

    @StyleRes public static int styleId3;

    @StringRes public static int defaultTitle;

    @StyleRes public static int dialogAnimation;

    static {
        styleId1 = 2131886880;
        styleId2 = 2131887007;
        styleId3 = 2131887076;
        defaultTitle = styleId1;
        dialogAnimation = com.fentafen.blockmobile.R.style.DialogAnimation;
    }

}
