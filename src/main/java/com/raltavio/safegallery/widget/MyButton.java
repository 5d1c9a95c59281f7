/*
 * Declares the app's button as a plain AppCompatButton with the three standard view constructors
 * and nothing added, so layouts can refer to it by this name.
 */
package com.raltavio.safegallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button. Keeps the theme's default typeface.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
