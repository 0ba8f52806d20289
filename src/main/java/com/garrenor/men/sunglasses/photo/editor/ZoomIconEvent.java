/*
 * Drives a sticker's zoom handle: each move is passed to StickerView.zoomAndRotateCurrentSticker,
 * and on release the view's listener, if set, is told which sticker finished zooming. Touch-down
 * does nothing.
 */
package com.garrenor.men.sunglasses.photo.editor;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
  @Override
  public void onActionDown(StickerView stickerView, MotionEvent event) {

  }

  @Override
  public void onActionMove(StickerView stickerView, MotionEvent event) {
    stickerView.zoomAndRotateCurrentSticker(event);
  }

  @Override
  public void onActionUp(StickerView stickerView, MotionEvent event) {
    if (stickerView.getOnStickerOperationListener() != null) {
      stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
    }
  }
}
