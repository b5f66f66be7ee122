/*
 * Holds string resource ids in mutable static fields, assigned once when the class loads: one
 * fixed numeric id, and seven taken from the generated R class, so those follow the current
 * resources.
 */
package statement;

import androidx.annotation.StringRes;

public abstract class StringIds {

    @StringRes public static int stringId1;

    @StringRes public static int tipText1;
    @StringRes public static int tipText2;
    @StringRes public static int tipText3;
    @StringRes public static int tipText4;
    @StringRes public static int cameraError;
    @StringRes public static int torchOn;
    @StringRes public static int torchOff;

    static {
        stringId1 = 2131951630;
        tipText1 = com.fentafen.blockmobile.R.string.tip_text1;
        tipText2 = com.fentafen.blockmobile.R.string.tip_text2;
        tipText3 = com.fentafen.blockmobile.R.string.tip_text3;
        tipText4 = com.fentafen.blockmobile.R.string.tip_text4;
        cameraError = com.fentafen.blockmobile.R.string.camera_error;
        torchOn = com.fentafen.blockmobile.R.string.torch_on;
        torchOff = com.fentafen.blockmobile.R.string.torch_off;
    }

}
