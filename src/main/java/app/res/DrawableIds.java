/*
 * Exposes R.drawable ids under short names: four tip images, six countdown frames and the torch's
 * on and off icons.
 */
package app.res;

import androidx.annotation.DrawableRes;

import com.fentafen.blockmobile.R;

/**
 * The capture screens' pictures: the photo tips, the countdown frames and the torch states.
 */
public abstract class DrawableIds {
    @DrawableRes public static final int tipImage1 = R.drawable.tip_image1;
    @DrawableRes public static final int tipImage2 = R.drawable.tip_image2;
    @DrawableRes public static final int tipImage3 = R.drawable.tip_image3;
    @DrawableRes public static final int tipImage4 = R.drawable.tip_image4;
    /**
     * The frames are separate constants, numbered 1 to 6, so code that picks a frame by number
     * must map the number to the field itself.
     */
    @DrawableRes public static final int countdown1 = R.drawable.countdown1;
    @DrawableRes public static final int countdown2 = R.drawable.countdown2;
    @DrawableRes public static final int countdown3 = R.drawable.countdown3;
    @DrawableRes public static final int countdown4 = R.drawable.countdown4;
    @DrawableRes public static final int countdown5 = R.drawable.countdown5;
    @DrawableRes public static final int countdown6 = R.drawable.countdown6;
    @DrawableRes public static final int torchOn = R.drawable.torch_on;
    @DrawableRes public static final int torchOff = R.drawable.torch_off;
}
