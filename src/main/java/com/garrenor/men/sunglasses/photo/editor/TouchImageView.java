package com.garrenor.men.sunglasses.photo.editor;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The photo: a pinch zooms it about its centre, never below its own size; a plain tap reaches the
 * click listener.
 */
public class TouchImageView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each step multiplies the current scale; max(1, ...) stops the photo
                    // shrinking below its laid-out size, and X and Y always stay equal.
                    float scale = Math.max(1, getScaleX() * detector.getScaleFactor());
                    setScaleX(scale);
                    setScaleY(scale);
                    return true;
                }
            });

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, one-finger ones too, so it can track the pinch from its
        // first finger.
        scaleDetector.onTouchEvent(event);
        // A second finger makes it a pinch, not a tap.
        if (event.getPointerCount() > 1) {
            // Drops the long press and pressed state the first finger set, which the release would
            // otherwise act on.
            cancelLongPress();
            setPressed(false);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
