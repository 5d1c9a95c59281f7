package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * Puts fragment_edit_image's three seek bars onto EditImageFragment's fields; ButterKnife.bind
 * finds this class by name.
 */
public class EditImageFragment_ViewBinding implements Unbinder {
    public EditImageFragment_ViewBinding(EditImageFragment target, View source) {
        target.seekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekBarBrightness'", SeekBar.class);
        target.seekBarContrast = Utils.findRequiredViewAsType(source, R.id.seekbar_contrast, "field 'seekBarContrast'", SeekBar.class);
        target.seekBarSaturation = Utils.findRequiredViewAsType(source, R.id.seekbar_saturation, "field 'seekBarSaturation'", SeekBar.class);
    }

    @Override
    public void unbind() {
    }
}
