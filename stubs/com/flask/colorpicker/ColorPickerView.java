/*
 * Stand-in for the color picker library's ColorPickerView, which is not served here: it draws the
 * hues from left to right, and a touch selects the colour under the finger.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private final Paint paint = new Paint();

    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int colorAt(float x) {
        // A hue strip across x here; the library draws a colour wheel.
        float hue = Math.max(0, Math.min(x / getWidth(), 1)) * 359;
        return Color.HSVToColor(new float[]{hue, 1, 1});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int x = 0; x < getWidth(); x++) {
            paint.setColor(colorAt(x));
            canvas.drawRect(x, 0, x + 1, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = colorAt(event.getX());
        return true;
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
