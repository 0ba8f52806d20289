/*
 * Keeps the stickers in the order they were added and draws them bottom to top. For the current
 * sticker, while controls are shown, it then draws a white outline and a handle circle at its
 * third corner. A touch-down checks the handle first and otherwise takes the topmost sticker under
 * the finger. It records that sticker's matrix, its centre and the finger position, so every move
 * rebuilds the matrix from that snapshot. Moves on the body translate the sticker, while moves on
 * the handle go to zoomIcon. zoomAndRotateCurrentSticker holds the scale-and-turn step and uses
 * the same snapshot.
 */
package com.garrenor.men.sunglasses.photo.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer over the photo that draws the stickers. A touch on a sticker selects and drags it, and the
 * zoom handle at the current sticker's bottom right corner scales and turns it. Touches that hit
 * neither are left to the views below.
 */
public class StickerView extends View {

    /**
     * What happens to a sticker on this view.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();

    /**
     * Receives the down, move and up of each gesture that begins on the handle.
     */
    private final StickerIconEvent zoomIcon = new ZoomIconEvent();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The handle radius is 16 dp in pixels, for example 48 px at density 3. The same value sets
     * the drawn circle and the hit distance in onIcon, so the two always agree.
     */
    private final float iconRadius = 16 * getResources().getDisplayMetrics().density;

    /**
     * The distance in pixels a body touch must travel before its release counts as a drag instead
     * of a click.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * The current sticker's matrix and centre, and the finger, at the touch-down.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * zoomAndRotateCurrentSticker uses this as a fixed pivot, so the sticker scales and turns
     * about where its centre was at the touch-down while the matrix keeps changing.
     */
    private float[] downCenter;
    private float downX, downY;

    /**
     * The sticker whose outline is drawn and on which touches act; it is null until the first add
     * or hit.
     */
    private Sticker currentSticker;

    private OnStickerOperationListener onStickerOperationListener;

    /**
     * When this is false, neither the outline nor the handle is drawn and onIcon never reports a
     * hit, so a hidden handle cannot be grabbed.
     */
    private boolean showControls = true;

    /**
     * onIcon is fixed at the down, so a gesture's moves and up take the same path. moved records
     * whether the finger has ever left the slop circle during this gesture.
     */
    private boolean onIcon, moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void addSticker(Sticker sticker) {
        // The longer side becomes half the view's shorter side. Example: in a 1080 by 1280 view, a
        // 200 by 100 sticker gets scale 540 / 200 = 2.7, which makes it 540 by 270 and shifts it
        // by (270, 505), centring it.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        // A newly added sticker becomes current and has its controls shown, so it can be resized
        // at once.
        currentSticker = sticker;
        showControls(true);
    }

    public void showControls(boolean show) {
        showControls = show;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && showControls) {
            float[] corners = currentSticker.corners();
            // i steps through 0, 2, 4 and 6, one step per corner. The modulo joins the last corner
            // (index 6) back to index 0, which closes the outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], paint);
            }
            // Indices 4 and 5 are the unplaced sticker's bottom right corner, wherever the matrix
            // has turned it.
            canvas.drawCircle(corners[4], corners[5], iconRadius, paint);
        }
    }

    private boolean onIcon(float x, float y) {
        if (currentSticker == null || !showControls) {
            return false;
        }
        float[] corners = currentSticker.corners();
        // A hit is any point within iconRadius of that corner, which makes the handle's hit area
        // the drawn circle.
        return Math.hypot(x - corners[4], y - corners[5]) <= iconRadius;
    }

    private Sticker findSticker(float x, float y) {
        // The walk starts from the last sticker added, which is drawn on top, so where stickers
        // overlap it finds the one the user sees.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // The handle is tested before any body, so a handle lying over another sticker
                // still acts on the current one.
                onIcon = onIcon(downX, downY);
                if (!onIcon) {
                    Sticker sticker = findSticker(downX, downY);
                    if (sticker == null) {
                        // Returning false on the down declines the whole gesture, so its moves and
                        // up go to the views underneath, such as the photo.
                        return false;
                    }
                    currentSticker = sticker;
                }
                // The snapshot is taken for both paths, and every later move starts over from it.
                downMatrix.set(currentSticker.matrix);
                downCenter = currentSticker.center();
                if (onIcon) {
                    zoomIcon.onActionDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (onIcon) {
                    zoomIcon.onActionMove(this, event);
                } else {
                    float dx = event.getX() - downX, dy = event.getY() - downY;
                    // The |= keeps moved true once it is set, so a finger that wanders back near
                    // its start still counts as a drag.
                    moved |= Math.hypot(dx, dy) > touchSlop;
                    // Resetting to the snapshot and adding the total offset, instead of each
                    // step's delta, stops error from building up across moves.
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(dx, dy);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onIcon) {
                    zoomIcon.onActionUp(this, event);
                } else if (onStickerOperationListener != null) {
                    if (moved) {
                        onStickerOperationListener.onStickerDragFinished(currentSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(currentSticker);
                    }
                }
                break;
        }
        // Every event after an accepted down is consumed, including action types the switch
        // ignores.
        return true;
    }

    /**
     * Scales the current sticker by the finger's distance from its centre against that at the
     * touch-down, and turns it by the change of the finger's angle about that centre.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        float cx = downCenter[0], cy = downCenter[1];
        // Example: with the centre at (100, 100), a down at (130, 140) is 50 px away. A finger at
        // (100, 200) is 100 px away, which gives scale 2.
        float scale = (float) (Math.hypot(event.getX() - cx, event.getY() - cy) / Math.hypot(downX - cx, downY - cy));
        // Same example: atan2 gives 90 degrees now and about 53.13 degrees at the down, so the
        // sticker turns about 36.87 degrees. Because y grows downwards, a positive angle turns
        // clockwise on screen.
        double angle = Math.atan2(event.getY() - cy, event.getX() - cx) - Math.atan2(downY - cy, downX - cx);
        currentSticker.matrix.set(downMatrix);
        // Both steps pivot on the down centre and are applied after the snapshot matrix, so the
        // centre stays where it was.
        currentSticker.matrix.postScale(scale, scale, cx, cy);
        currentSticker.matrix.postRotate((float) Math.toDegrees(angle), cx, cy);
        invalidate();
    }
}
