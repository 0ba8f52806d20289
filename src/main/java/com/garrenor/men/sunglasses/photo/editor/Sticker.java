package com.garrenor.men.sunglasses.photo.editor;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A picture on the StickerView, placed, scaled and turned by its matrix.
 */
public abstract class Sticker {

    /**
     * Maps the sticker's own 0..width by 0..height box onto the view; it starts as the identity.
     */
    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /**
     * Maps the given points of the unplaced sticker to the view.
     */
    float[] map(float... points) {
        // Maps in place: the array passed in is the one returned.
        matrix.mapPoints(points);
        return points;
    }

    /**
     * The corners on the view, clockwise from the top left.
     */
    float[] corners() {
        // Eight values, x then y; indices 4 and 5 are the bottom right corner, where StickerView
        // puts the zoom handle.
        return map(0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight());
    }

    float[] center() {
        return map(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Tests in the sticker's own box, so a turned or scaled sticker is hit only inside its
     * outline, edges included.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
