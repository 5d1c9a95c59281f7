/*
 * Declares one callback per touch phase (down, move and up), each receiving the StickerView being
 * touched and the raw MotionEvent.
 */
package com.raltavio.safegallery.stickerassets;

import android.view.MotionEvent;

/**
 * Handles touch events for stickers.
 */
interface StickerTouchListener {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
