/*
 * A custom View that outlines a four-cornered shape by drawing one stroked line between each pair
 * of adjacent corners, and otherwise shows nothing. Callers fill the four corner fields through
 * setPointsFromBoundingTetragon and empty them through clearPoints, and each call triggers a
 * redraw. onDraw draws the outline only when all four corners are set. In every other case it just
 * clears the canvas.
 */
package com.torlavel.cyvaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each corner is null until it is set and again after clearPoints. onDraw treats any null corner
 * as "nothing to draw".
 */
public final class TetragonView extends View {
    private final Paint paint = new Paint();
    private Point topLeft;
    private Point bottomRight;
    private Point topRight;
    private Point bottomLeft;

    public TetragonView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs because 4 & 2 is 0, and replaces defStyleAttr with -1 because 4 & 4
        // is not 0. So this constructor ends in the three-argument one with (context, attrs, -1).
        this(context, attrs, 0, 4, null);
    }

    public final void clearPoints() {
        this.topLeft = null;
        this.bottomRight = null;
        this.topRight = null;
        this.bottomLeft = null;
        // invalidate schedules onDraw, which now finds null corners and only clears the canvas.
        this.invalidate();
    }

    // True only for a non-empty argument list without null elements
    public final boolean allNotNull(Object... objects) {
        boolean isEmpty = objects.length == 0;
        if (!isEmpty) {
            for (Object element : objects) {
                if (element == null) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is set up again on every draw, so changes made to it elsewhere do not last
        // beyond one frame.
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(Color.parseColor("#55468522"));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(10.0F);
        if (allNotNull(this.topLeft, this.bottomRight, this.topRight, this.bottomLeft)) {
            // Clearing first removes the previous outline before the new one is drawn.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            try {
                // The lines run top-left to top-right to bottom-right to bottom-left and back to
                // top-left, so the corners must be set in matching positions or the outline
                // crosses itself.
                canvas.drawLine(this.topLeft.x, this.topLeft.y, this.topRight.x, this.topRight.y, this.paint);
                canvas.drawLine(this.topRight.x, this.topRight.y, this.bottomRight.x, this.bottomRight.y, this.paint);
                canvas.drawLine(this.bottomRight.x, this.bottomRight.y, this.bottomLeft.x, this.bottomLeft.y, this.paint);
                canvas.drawLine(this.bottomLeft.x, this.bottomLeft.y, this.topLeft.x, this.topLeft.y, this.paint);
            } catch (Exception exception) {
                String message = exception.getMessage();
                if (message == null) {
                    // Log.e is given an empty string when the exception has no message.
                    message = "";
                }
                Log.e("Cyvaren", message);
            }
        } else {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

    }

    public final void setPointsFromBoundingTetragon(@Nullable BoundingTetragon boundingTetragon) {
        // A null argument leaves the current corners and the display as they are. Only clearPoints
        // removes the outline.
        if (boundingTetragon != null) {
            this.topLeft = boundingTetragon.getTopLeft();
            this.topRight = boundingTetragon.getTopRight();
            this.bottomLeft = boundingTetragon.getBottomLeft();
            this.bottomRight = boundingTetragon.getBottomRight();
            this.invalidate();
        }

    }

    public TetragonView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.setFocusable(true);
        // Turning off the will-not-draw flag makes sure the framework calls onDraw for this view.
        this.setWillNotDraw(false);
    }

    // Bit 2 of the mask defaults attrs to null, bit 4 defaults defStyleAttr to -1
    public TetragonView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker constructorMarker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? -1 : defStyleAttr);
    }
}
