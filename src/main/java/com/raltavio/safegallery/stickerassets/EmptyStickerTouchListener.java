/*
 * A StickerTouchListener that ignores press and release and hands each move event to the sticker
 * view's own handleMoveEvent.
 */
package com.raltavio.safegallery.stickerassets;

import android.view.MotionEvent;

public class EmptyStickerTouchListener implements StickerTouchListener {
    @Override
    public void onActionDown(StickerView v, MotionEvent event) {
        // Do nothing
    }

    @Override
    public void onActionMove(StickerView v, MotionEvent event) {
        v.handleMoveEvent(event);
    }

    @Override
    public void onActionUp(StickerView v, MotionEvent event) {
        // Do nothing
    }
}
