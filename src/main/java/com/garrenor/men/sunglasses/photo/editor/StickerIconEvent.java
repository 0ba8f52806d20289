package com.garrenor.men.sunglasses.photo.editor;

import android.view.MotionEvent;

/**
 * Events of a handle drawn on the current sticker, from the touch that starts on it to the release.
 */
public interface StickerIconEvent {
    /**
     * Called when a touch-down lands on the handle; the moves and release of that same touch
     * follow.
     */
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
