/* Stand-in for the subsampling image view (an AAR that can't be had here): an image view fitting its bitmap. */
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.widget.ImageView;

/**
 * The library's view extends View and also pans and zooms.
 */
public class SubsamplingScaleImageView extends ImageView {
    public SubsamplingScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource source) {
        setImageBitmap(source.bitmap);
    }
}
