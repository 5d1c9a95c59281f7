/*
 * Animates ViewPager pages so a page entering from the right stays in place while it fades in and
 * grows, and pages more than one position away are hidden.
 */
package com.raltavio.safegallery.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if(position < -1){
            page.setAlpha(0);
        } else if(position <= 0){
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if(position <= 1){
            // The translation cancels the normal slide; at position 0.5 the page stays still at
            // half opacity and half size.
            page.setTranslationX( -position * page.getWidth());
            page.setAlpha(1 - Math.abs(position));
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else {
            page.setAlpha(0);
        }
    }
}
