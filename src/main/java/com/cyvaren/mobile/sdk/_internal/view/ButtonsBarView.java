/*
 * Horizontal bar built in code with two buttons, cancel and capture, that share its width equally;
 * this class sets only text and layout, and ExtractActivity wires the clicks.
 */
package com.cyvaren.mobile.sdk._internal.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fentafen.blockmobile.R;

/**
 * The capture screen's buttons: cancel and capture.
 */
public final class ButtonsBarView extends LinearLayout {
    public final Button cancelButton;
    public final Button captureButton;

    public ButtonsBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // An eight-digit string, which parseColor reads as alpha followed by red, green and blue.
        setBackgroundColor(Color.parseColor("#CC212121"));
        cancelButton = new Button(context);
        cancelButton.setText(R.string.tips_cancel);
        captureButton = new Button(context);
        captureButton.setText(R.string.capture_take);
        // Width 0 with weight 1 lets the weights split the width evenly between the two buttons.
        addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(captureButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
