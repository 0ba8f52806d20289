/*
 * Draws a Drawable as a sticker at the drawable's intrinsic pixel size, and places it on the view
 * only through the matrix it inherits from Sticker.
 */
package com.garrenor.men.sunglasses.photo.editor;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn from a drawable at the drawable's own size.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // These bounds span 0..width by 0..height in the sticker's own space, the same box that
        // Sticker.corners and contains use.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The matrix is concatenated inside save/restore, so it moves only this sticker and not
        // the ones drawn after it.
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
