/*
 * Shows three sliders for brightness, contrast and saturation and reports their changes to an
 * EditListener. onCreateView sets each slider's range and start position before attaching this
 * fragment as their listener. onProgressChanged turns the raw progress into a value for the
 * matching listener method, and touch start and stop are passed on too.
 */
package com.raltavio.safegallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;

public class EditImageFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    SeekBar seekBarBrightness, seekBarContrast, seekBarSaturation;

    private EditListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_image, container, false);
        // The slider fields are filled here, so all the setup below depends on this binding.
        ButterKnife.bind(this, view);

        // brightness value range from -100 to 100
        seekBarBrightness.setMax(200);
        seekBarBrightness.setProgress(100);

        // contrast value range from 1.0 to 3.0
        seekBarContrast.setMax(20);
        seekBarContrast.setProgress(0);

        // saturation value range from 0 to 3.0
        seekBarSaturation.setMax(30);
        seekBarSaturation.setProgress(10);

        // Listeners are attached after the start positions are set, so those initial setProgress
        // calls send nothing to the EditListener.
        seekBarBrightness.setOnSeekBarChangeListener(this);
        seekBarContrast.setOnSeekBarChangeListener(this);
        seekBarSaturation.setOnSeekBarChangeListener(this);

        return view;
    }

    public void setEditListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (listener != null) {
            if (seekBar.getId() == R.id.seekbar_brightness) {
                listener.onBrightnessChanged(i - 100);
            }
            if (seekBar.getId() == R.id.seekbar_contrast) {
                listener.onContrastChanged((.10f * (i + 10)));
            }
            if (seekBar.getId() == R.id.seekbar_saturation) {
                listener.onSaturationChanged((.10f * i));
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onTrackingStarted();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onTrackingStopped();
    }

    /**
     * Sets brightness 0, contrast 1.0 and saturation 1.0 again. Call it only after onCreateView,
     * since the slider fields are set there.
     */
    public void resetSliders() {
        seekBarBrightness.setProgress(100);
        seekBarContrast.setProgress(0);
        seekBarSaturation.setProgress(10);
    }

    public interface EditListener {
        void onBrightnessChanged(int brightness);

        void onTrackingStarted();

        void onTrackingStopped();

        void onContrastChanged(float contrast);

        void onSaturationChanged(float saturation);
    }
}
