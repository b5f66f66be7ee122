/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): shows a captured picture for review. */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvaren.kmc.ken.engines.data.Image;

public class ImgReviewEditCntrl extends ImageView {
    private Image image;

    public ImgReviewEditCntrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
        setImageBitmap(image == null ? null : image.getImageBitmap());
    }
}
