/*
 * Connects ImageEditActivity to its layout. The constructor looks up each editor view by resource
 * id and stores it straight into the activity's fields. It then attaches click listeners that
 * forward taps on the toolbar and crop buttons to the activity's handler methods. ButterKnife.bind
 * on the activity finds this class by its name and calls the constructor with the activity's root
 * view, so every lookup runs once, after setContentView.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.stickerassets.StickerView;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;
import com.raltavio.safegallery.widget.TouchImageView1;
import com.edmodo.cropper.CropImageView;
import com.google.android.material.tabs.TabLayout;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class ImageEditActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup goes through ButterKnife's Utils, which throws IllegalStateException naming the
     * quoted field or method when the id is absent from the view tree. findRequiredViewAsType also
     * fails when the view is not of the given class. One bad id therefore stops the whole bind
     * rather than leaving a null field. The activity fields are written directly, so they cannot
     * be private.
     */
    public ImageEditActivity_ViewBinding(ImageEditActivity imageEditActivity, View view) {
        // Two TabLayouts are bound: tabs comes from R.id.tabs and tabLayout from R.id.tabs_filter,
        // so code touching either field must keep these ids apart.
        imageEditActivity.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
        // The main picture is a TouchImageView1, while cropping uses the separate CropImageView
        // bound further down, so the edited image and the cropped one live in different views.
        imageEditActivity.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", TouchImageView1.class);
        imageEditActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabs_filter, "field 'tabLayout'", TabLayout.class);
        imageEditActivity.rv_style = Utils.findRequiredViewAsType(view, R.id.rv_style, "field 'rv_style'", RecyclerView.class);
        imageEditActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        imageEditActivity.et_text = Utils.findRequiredViewAsType(view, R.id.et_text, "field 'et_text'", MyEditText.class);
        imageEditActivity.csb_text_color = Utils.findRequiredViewAsType(view, R.id.csb_text_color, "field 'csb_text_color'", ColorSeekBar.class);
        imageEditActivity.ll_add_text = Utils.findRequiredViewAsType(view, R.id.ll_add_text, "field 'll_add_text'", LinearLayout.class);
        imageEditActivity.ll_filter = Utils.findRequiredViewAsType(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
        imageEditActivity.ll_blur = Utils.findRequiredViewAsType(view, R.id.ll_blur, "field 'll_blur'", LinearLayout.class);
        imageEditActivity.ll_tool = Utils.findRequiredViewAsType(view, R.id.ll_tool, "field 'll_tool'", LinearLayout.class);
        imageEditActivity.sticker_view = Utils.findRequiredViewAsType(view, R.id.sticker_view, "field 'sticker_view'", StickerView.class);
        // iv_blurimg, seekBar and tv_blur_persenteg are only stored here; no SeekBar change
        // listener is attached in this binding.
        imageEditActivity.iv_blurimg = Utils.findRequiredViewAsType(view, R.id.iv_blurimg, "field 'iv_blurimg'", ImageView.class);
        imageEditActivity.seekBar = Utils.findRequiredViewAsType(view, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        imageEditActivity.tv_blur_persenteg = Utils.findRequiredViewAsType(view, R.id.tv_blur_persenteg, "field 'tv_blur_persenteg'", MyTextView.class);
        // The crop containers ll_crop_view and rl_cropresize are bound without any visibility
        // change, so whether they show depends on the layout and the activity.
        imageEditActivity.ll_crop_view = Utils.findRequiredViewAsType(view, R.id.ll_crop_view, "field 'll_crop_view'", LinearLayout.class);
        imageEditActivity.rl_cropresize = Utils.findRequiredViewAsType(view, R.id.rl_cropresize, "field 'rl_cropresize'", RelativeLayout.class);
        imageEditActivity.iv_cropview = Utils.findRequiredViewAsType(view, R.id.iv_cropview, "field 'iv_cropview'", CropImageView.class);
        imageEditActivity.main_layout = Utils.findRequiredViewAsType(view, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
        // DebouncingOnClickListener shares one enabled flag across all such listeners. After a
        // tap, further taps on any debounced view are ignored until the re-enable posted on the
        // main thread runs, so a fast double tap calls only one handler.
        Utils.findRequiredView(view, R.id.iv_font, "method 'onClickStyle1'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickStyle1();
            }
        });
        Utils.findRequiredView(view, R.id.iv_close, "method 'onClickClose'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickClose();
            }
        });
        Utils.findRequiredView(view, R.id.iv_ok, "method 'onClickOk'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickOk();
            }
        });
        Utils.findRequiredView(view, R.id.iv_fullscreen, "method 'onClickFullScreen'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickFullScreen();
            }
        });
        Utils.findRequiredView(view, R.id.iv_smallscreen, "method 'onClickSmallScreen'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickSmallScreen();
            }
        });
        Utils.findRequiredView(view, R.id.iv_rotate, "method 'onClickRotateLeft'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickRotateLeft();
            }
        });
        Utils.findRequiredView(view, R.id.iv_flipvertical, "method 'onClickFlipvertical'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickFlipvertical();
            }
        });
        Utils.findRequiredView(view, R.id.iv_crop, "method 'onClickCrop'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickCrop();
            }
        });
        // tv_crop_done, tv_crop_bg and tv_crop_cancel are the crop panel's controls, each
        // forwarding to its own handler.
        Utils.findRequiredView(view, R.id.tv_crop_done, "method 'onClickCropDone'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickCropDone();
            }
        });
        Utils.findRequiredView(view, R.id.tv_crop_bg, "method 'onClickCropBg'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickCropBg();
            }
        });
        // The view with id iv_share is wired to onClickRefresh, so tapping it runs that handler;
        // the id and method names are tied only by this line.
        Utils.findRequiredView(view, R.id.iv_share, "method 'onClickRefresh'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickRefresh();
            }
        });
        Utils.findRequiredView(view, R.id.tv_done, "method 'onClickDone'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickDone();
            }
        });
        Utils.findRequiredView(view, R.id.tv_cancel, "method 'onClickCancel'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickCancel();
            }
        });
        Utils.findRequiredView(view, R.id.tv_crop_cancel, "method 'onClickCropCancel'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageEditActivity.onClickCropCancel();
            }
        });
    }

    /**
     * unbind does nothing: fields set in the constructor stay assigned and the listeners stay
     * attached for as long as the views live.
     */
    @Override
    public void unbind() {
    }
}
