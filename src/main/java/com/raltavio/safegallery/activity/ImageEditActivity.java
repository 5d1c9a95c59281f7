/*
 * Edits one image, whose path and private flag come from the launching intent, and saves the
 * result as a new PNG. LoadImageTask loads the file in the background and makes the working
 * bitmaps, then sets up the blur layer, the first tool panel and the filter and slider pages.
 * Crop, flip, rotate, filter and slider actions change the shared bitmap fields and end in
 * applySliderValues or a filter pass that redraws iv_image. Saving captures whatever sticker_view
 * draws, which may then be shared. Static flags in GalleryPrivateMainFragment, set in onCreate,
 * onPause and onResume, decide whether a private image sends the user back to PasswordActivity
 * after the app was left.
 */
package com.raltavio.safegallery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.TextStyleAdapter;
import com.raltavio.safegallery.fragment.EditImageFragment;
import com.raltavio.safegallery.fragment.FiltersListFragment;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.stickerassets.Sticker;
import com.raltavio.safegallery.stickerassets.StickerView;
import com.raltavio.safegallery.stickerassets.TextSticker;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.BitmapBlurer;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;
import com.raltavio.safegallery.widget.TouchImageView1;
import com.edmodo.cropper.CropImageView;
import com.google.android.material.tabs.TabLayout;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The activity is the listener for both pager fragments, so filter picks and slider moves arrive
 * as the callbacks below.
 */
public class ImageEditActivity extends AppCompatActivity implements FiltersListFragment.FilterListener, EditImageFragment.EditListener {
    /**
     * originalBitmap is the loaded source, replaced by a crop and turned by flips and rotations.
     * editBitmap is the picture without the slider values: the crop, flips, rotations and filter.
     * croppedBitmap is the blur source. blurredBitmap is the blur layer. filteredBitmap is
     * editBitmap with the slider values, as shown.
     */
    Bitmap originalBitmap, croppedBitmap, editBitmap, blurredBitmap, filteredBitmap;
    /**
     * Both fragments stay null until setupViewPager runs after the image has loaded, which is why
     * resetFilters checks editFragment first.
     */
    FiltersListFragment filtersFragment;
    EditImageFragment editFragment;
    /**
     * Set only by fitCropViewToImage, to the size at which editBitmap is shown in the crop view.
     */
    int imageWidth, imageHeight;
    /**
     * Read from the "isPrivate" extra. When true, saving goes through saveToGallery and onResume
     * may redirect to PasswordActivity; when false, saving goes through saveToPrivateFolder and
     * there is no redirect.
     */
    boolean isPrivate = false;
    /**
     * Raised just before the share chooser opens so the next onResume skips the password redirect
     * once; onResume lowers it again, and a failed save lowers it straight away because no chooser
     * opens.
     */
    boolean skipPasswordCheck = false;
    @BindView(R.id.rl_cropresize)
    RelativeLayout rl_cropresize;
    @BindView(R.id.main_layout)
    RelativeLayout main_layout;
    /**
     * Built in onCreate as not cancelable and shared by loading, the transform task and both save
     * paths, so each of them must dismiss it.
     */
    ProgressDialog progressDialog;
    Context context;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.tabs_edit)
    TabLayout tabLayout;
    @BindView(R.id.ll_add_text)
    LinearLayout ll_add_text;
    @BindView(R.id.et_text)
    MyEditText et_text;
    @BindView(R.id.tv_blur_persenteg)
    MyTextView tv_blur_persenteg;
    @BindView(R.id.csb_text_color)
    ColorSeekBar csb_text_color;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    /**
     * The "imagePath" extra, used to load the picture and to build the name of the saved file.
     */
    String imagePath;
    @BindView(R.id.ll_tool)
    LinearLayout ll_tool;
    @BindView(R.id.ll_blur)
    LinearLayout ll_blur;
    @BindView(R.id.iv_blurimg)
    ImageView iv_blurimg;
    @BindView(R.id.iv_image)
    TouchImageView1 iv_image;
    // Black until a colour is picked: the colour bar's starting colour
    int textColor = Color.BLACK;
    /**
     * Stays null until setFontFromAsset runs, and a new text sticker gets whatever value is here
     * at that moment.
     */
    Typeface typeface;
    @BindView(R.id.sticker_view)
    StickerView sticker_view;
    /**
     * Written only after a save has finished writing, and read by onClickRefresh to build the
     * shared file's URI.
     */
    String savedPath = "";
    @BindView(R.id.rv_style)
    RecyclerView rv_style;
    @BindView(R.id.ll_crop_view)
    LinearLayout ll_crop_view;
    @BindView(R.id.iv_cropview)
    CropImageView iv_cropview;
    /**
     * Asset file names handed to TextStyleAdapter; setFontFromAsset loads a typeface from the
     * assets by such a name.
     */
    String fonts[] = new String[]{"Art Brewery.ttf", "BLUEFISH BLACK SCRATCHED_Demo.otf",
            "ChopinScript.ttf", "Demo_ConeriaScript.ttf", "Helvetica-Regular.ttf",
            "SouthernAire_Personal_Use_Only.ttf", "Supermassive Black Hole - TTF.ttf"};
    /**
     * A one-element array so the anonymous seek bar listener can write it. It holds the last blur
     * slider value and stays 0 until the slider is first moved, because setProgress(12) runs
     * before the listener is attached.
     */
    final int[] blurProgress = new int[1];

    /**
     * Returns at once if loading has not produced a bitmap yet. Otherwise it posts the sizing work
     * so main_layout has been measured, then shows a scaled copy of editBitmap in the crop
     * overlay.
     */
    private void fitCropViewToImage() {
        if (originalBitmap == null) return;
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 1080x1920 layout gives ratio 0.5625 and a 4000x3000 image gives
                // 1.333, so the else branch fits the width: 1080 wide and 1080*3000/4000 = 810
                // high. Integer division truncates the derived side.
                float ratioParent = ((float) main_layout.getWidth()) / ((float) main_layout.getHeight());
                float ratioImage = ((float) editBitmap.getWidth()) / ((float) editBitmap.getHeight());
                if (ratioParent > ratioImage) {
                    imageHeight = main_layout.getHeight();
                    imageWidth = imageHeight * editBitmap.getWidth() / editBitmap.getHeight();
                } else {
                    imageWidth = main_layout.getWidth();
                    imageHeight = imageWidth * editBitmap.getHeight() / editBitmap.getWidth();
                }
                // Crops are taken from this scaled copy rather than from editBitmap at full size,
                // so a cropped result is at most imageWidth by imageHeight pixels.
                Bitmap bitmap = Bitmap.createScaledBitmap(editBitmap, imageWidth, imageHeight, false);
                iv_cropview.setImageBitmap(bitmap);
                ll_crop_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs in the usual AsyncTask order: the dialog is shown, the bitmaps are made on a worker
     * thread, and then the UI is set up or the activity is closed.
     */
    private class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                // submit().get() blocks until Glide has decoded the file, which is why this call
                // sits in doInBackground.
                originalBitmap = Glide.with(context).asBitmap().load(imagePath).submit().get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // If the load was interrupted or Glide failed, originalBitmap is still null, and
            // returning null makes onPostExecute close the activity.
            if (originalBitmap == null) return null;

            try {
                // Three separate mutable copies, so later edits to one of them leave the others
                // and originalBitmap unchanged.
                editBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                croppedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

            } catch (Exception e) {
                // If any copy throws an Exception, it asks for garbage collection and makes all
                // three copies again once; an exception thrown by that retry is not caught here.
                System.gc();
                editBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                croppedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            return originalBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Some problem occur when try to load image.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // iv_image is filled by Glide from the file URI with a 30% thumbnail first, not from
            // originalBitmap.
            RequestBuilder<Drawable> load = Glide.with(context).load("file://" + imagePath);
            load.thumbnail(0.3f);
            load.into(iv_image);
            progressDialog.dismiss();
            // A first blur at strength 12 matches the seek bar's starting position set in
            // setupBlurSeekBar.
            blurAndShow(12, croppedBitmap);
            showPanelForTab(0);
            // The pager is built only now because FiltersListFragment.newInstance needs the loaded
            // originalBitmap.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("loading...");
            progressDialog.show();
        }
    }

    /**
     * The filters page comes first and the slider page second, and both fragments report back to
     * this activity.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        new FiltersListFragment();
        filtersFragment = FiltersListFragment.newInstance(originalBitmap);
        filtersFragment.setFilterListener(this);

        editFragment = new EditImageFragment();
        editFragment.setEditListener(this);

        adapter.addFragment(filtersFragment, getString(R.string.tab_filters));
        adapter.addFragment(editFragment, getString(R.string.tab_edit));

        viewPager.setAdapter(adapter);
    }

    /**
     * fragments and titles are parallel lists kept in step by addFragment. getItem(position) returns
     * the fragment at that position, getCount() the count, and getPageTitle(position) the title.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Hides the crop overlay and leaves every bitmap as it was.
     */
    @OnClick(R.id.tv_cancel)
    public void onClickCropCancel() {
        ll_crop_view.setVisibility(View.GONE);
    }

    /**
     * Crops on a worker thread. Because the crop view shows editBitmap, the crop carries the
     * current filter; originalBitmap becomes that crop, so a later filter starts from it. The
     * redraw runs on the UI thread because it sets iv_image.
     */
    @OnClick(R.id.tv_crop)
    public void onClickCropDone() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                originalBitmap = iv_cropview.getCroppedImage();
                editBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Puts the stored slider values back on the new, cropped editBitmap.
                        applySliderValues();
                        ll_crop_view.setVisibility(View.GONE);
                    }
                });
            }
        }).start();


    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        ll_add_text.setVisibility(View.GONE);
    }

    /**
     * Saves the edit, then opens a share chooser for the saved file. Private images are saved
     * through saveToGallery and others through saveToPrivateFolder. On failure the dialog closes
     * without a message.
     */
    @OnClick(R.id.iv_refresh)
    public void onClickRefresh() {
        skipPasswordCheck = true;
        progressDialog.setMessage("Save Image...");
        progressDialog.show();
        Intent shareIntent;

        if (isPrivate) {
            if (saveToGallery()) {
                progressDialog.dismiss();

                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                File file = new File(savedPath);
                // The FileProvider authority is the package name followed by
                // AppConstants.providerAuthority, and the read-permission flag lets the chosen app
                // open that URI.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + AppConstants.providerAuthority, file));
                startActivity(Intent.createChooser(shareIntent, "Share Images"));
            } else {
                progressDialog.dismiss();
                skipPasswordCheck = false;
            }
        } else {
            if (saveToPrivateFolder()) {
                progressDialog.dismiss();

                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntent.setType("image/*");

                File file = new File(savedPath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + AppConstants.providerAuthority, file));
                startActivity(Intent.createChooser(shareIntent, "Share Images"));
            } else {
                progressDialog.dismiss();
                skipPasswordCheck = false;
            }
        }
    }


    /**
     * Toggles the font list; each time it opens, a new adapter is built over fonts.
     */
    @OnClick(R.id.iv_style)
    public void onClickStyle1() {
        if (rv_style.isShown()) {
            rv_style.setVisibility(View.GONE);
        } else {
            rv_style.setVisibility(View.VISIBLE);
            TextStyleAdapter textStyleAdapter = new TextStyleAdapter(context, fonts);
            rv_style.setAdapter(textStyleAdapter);

        }
    }

    /**
     * Crops only the blur source: croppedBitmap is replaced and the blur is rebuilt, while
     * editBitmap is left alone. It uses the last slider value, or 12 if the slider was never moved
     * or sits at 0, and in that case the slider is moved to 12 to match.
     */
    @OnClick(R.id.tv_crop_bg)
    public void onClickCropBg() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                croppedBitmap = iv_cropview.getCroppedImage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!iv_blurimg.isShown()) {
                            iv_blurimg.setVisibility(View.VISIBLE);
                        }
                        if (blurProgress[0] == 0) {
                            blurAndShow(12, croppedBitmap);
                            seekBar.setProgress(12);
                        } else {
                            blurAndShow(blurProgress[0], croppedBitmap);
                        }
                        ll_crop_view.setVisibility(View.GONE);
                    }
                });
            }
        }).start();


    }

    @OnClick(R.id.tv_crop_refresh)
    public void onClickCrop() {
        fitCropViewToImage();
    }

    /**
     * Mode 1 flips vertically in ImageTransformTask.
     */
    @OnClick(R.id.iv_flipverticle)
    public void onClickFlipvertical() {
        new ImageTransformTask(1).execute();
    }

    /**
     * Mode 3 rotates by 90 and is also the only mode whose onPostExecute puts the rotated blur
     * layer back on screen.
     */
    @OnClick(R.id.iv_rotateleft)
    public void onClickRotateLeft() {
        Log.e("11111111", "======>>>");
        try {
            new ImageTransformTask(3).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_fullscreen)
    public void onClickFullScreen() {
        iv_image.setZoom(2.0f);
    }

    @OnClick(R.id.tv_smallscreen)
    public void onClickSmallScreen() {
        iv_image.resetZoom();
    }

    /**
     * Adds a text sticker built from the entered text, the current colour and typeface, centred at
     * size 14, placed at 200,200, and then clears the field. Empty text only shows a toast; text
     * made of spaces passes the length check.
     */
    @OnClick(R.id.iv_ok)
    public void onClickOk() {
        if (et_text.getText().toString().length() > 0) {
            TextSticker ts = new TextSticker(context, 200, 50);
            ts.setText(et_text.getText().toString());
            ts.setTextColor(textColor);
            ts.setTypeface(typeface);
            ts.setAlignment(Layout.Alignment.ALIGN_CENTER);
            ts.setTextSize(14.0f);
            ts.updateLayout();
            if (sticker_view != null) {
                sticker_view.addSticker(ts, 200, 200);
            }
            et_text.setText("");
            hideKeyboard();
        } else {
            Toast.makeText(context, "Plaese Enter Text", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves with the same choice of method as onClickRefresh but does not share; on success it
     * closes the editor through onClickCancel.
     */
    @OnClick(R.id.iv_done)
    public void onClickDone() {
        progressDialog.setMessage("Save Image");
        progressDialog.show();

        if (isPrivate) {
            if (saveToGallery()) {
                progressDialog.dismiss();
                Toast.makeText(context, "Save Image in Safe Gallery Folder.", Toast.LENGTH_SHORT).show();
                onClickCancel();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Some problem occur when try to save image.", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (saveToPrivateFolder()) {
                progressDialog.dismiss();
                Toast.makeText(context, "Save Image in Safe Gallery Folder.", Toast.LENGTH_SHORT).show();
                onClickCancel();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Some problem occur when try to save image.", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Recycles the three working bitmaps and sets privateMode so the gallery screen skips its lock
     * check. If one of them is null, for example when cancelling before loading ends, the
     * exception is caught, the remaining steps and the privateMode change are skipped, and finally
     * still closes the activity.
     */
    @OnClick(R.id.iv_cancel)
    public void onClickCancel() {
        try {
            originalBitmap.recycle();
            filteredBitmap.recycle();
            editBitmap.recycle();
            originalBitmap = null;
            filteredBitmap = null;
            editBitmap = null;
            GalleryPrivateMainFragment.privateMode = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }

    }

    /**
     * Views are bound before anything touches them. The tabs are added before the tab listener is
     * attached, so adding them shows no panel, and LoadImageTask shows panel 0 once the image is
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        ButterKnife.bind(this);
        context = ImageEditActivity.this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        imagePath = getIntent().getStringExtra("imagePath");
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);
        getIntent().getBooleanExtra("isCloud", false);
        // Tab order 0 blur, 1 text, 2 tools, 3 filters is the order showPanelForTab switches on.
        tabs.addTab(tabs.newTab().setIcon(R.drawable.ic_blur));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.ic_add_text));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.ic_tool));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.ic_filter));

        // Both flags start false, so the first onResume never redirects; onPause later sets
        // shouldRefresh to true.
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = false;

        new LoadImageTask().execute();
        setupBlurSeekBar();
        rv_style.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPanelForTab(tabs.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // Keeps textColor and the colour of the text field in step with the colour bar.
        csb_text_color.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int i1, int color) {
                textColor = color;
                applyTextColor(textColor);
            }
        });
        // Stickers start unlocked and movable; saving locks them before the capture.
        sticker_view.setShowOptions(true, true);
        sticker_view.setLocked(false);
        sticker_view.setConstrained(true);
        sticker_view.setOnStickerOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDoubleTapped() {
                Logger.logError("ImageEdit", "onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                sticker_view.selectSticker(sticker);
            }

            @Override
            public void onSingleTapped() {

            }

            // Only text stickers are refreshed and redrawn after an edit.
            @Override
            public void onStickerEdited(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    sticker_view.updateSticker(sticker);
                    sticker_view.invalidate();
                }
            }
        });
    }

    /**
     * Marks the editor as left, so the next onResume can ask for the password again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GalleryPrivateMainFragment.shouldRefresh = true;
    }

    /**
     * Example: a private image, the user leaves the app (onPause sets shouldRefresh) and returns;
     * privateMode is false, so PasswordActivity opens with CLEAR_TOP and this editor finishes.
     * Returning from the share chooser takes the else branch instead, clearing the skip flag once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!skipPasswordCheck) {
            if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
                if (isPrivate) {
                    Logger.logMessage("AllHidenPhotoLoadActivity", "isPasswordPageLoad");
                    Intent intent = new Intent(context, PasswordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            skipPasswordCheck = false;
        }
    }

    /**
     * Sets textColor as well, so callers other than the colour listener also change the colour
     * used by the next sticker.
     */
    private void applyTextColor(int textColor) {
        this.textColor = textColor;
        et_text.setTextColor(textColor);
    }

    /**
     * The slider runs from 0 to 25. The label shows progress*100/25 percent, so 12 shows 48% and
     * 25 shows 100%, but the blur is rebuilt only when the finger lifts, not on every change.
     */
    private void setupBlurSeekBar() {

        seekBar.setMax(25);
        seekBar.setKeyProgressIncrement(1);
        seekBar.setProgress(12);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                blurProgress[0] = progress;
                int percent = progress * 100 / 25;
                tv_blur_persenteg.setText(percent + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                iv_blurimg.setDrawingCacheEnabled(true);
                // At 0 the blur layer is hidden rather than blurred, and the zoom is reset.
                if (blurProgress[0] == 0) {
                    iv_blurimg.setVisibility(View.GONE);
                    iv_image.resetZoom();
                } else {
                    if (!iv_blurimg.isShown()) {
                        iv_blurimg.setVisibility(View.VISIBLE);
                    }
                    Log.e("seek......", blurProgress[0] + "");
                    applyBlur(blurProgress[0]);
                }
            }
        });
    }

    /**
     * mode 1 flips vertically and mode 2 horizontally, both on editBitmap and originalBitmap. Any
     * other value rotates both by 90. The rotation turns blurredBitmap too, so the blur layer stays
     * aligned with the image.
     * onPostExecute bakes the slider values in again and redraws only for modes 1, 2 and 3.
     */
    class ImageTransformTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set once by the constructor; callers here pass 1 or 3.
         */
        int mode = 0;

        public ImageTransformTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mode == 1) {
                editBitmap = ImageFileUtils.flipBitmap(editBitmap, false, true);
                originalBitmap = ImageFileUtils.flipBitmap(originalBitmap, false, true);
            } else if (mode == 2) {
                editBitmap = ImageFileUtils.flipBitmap(editBitmap, true, false);
                originalBitmap = ImageFileUtils.flipBitmap(originalBitmap, true, false);
            } else {
                editBitmap = ImageFileUtils.rotateBitmap(editBitmap, 90);
                originalBitmap = ImageFileUtils.rotateBitmap(originalBitmap, 90);
                blurredBitmap = ImageFileUtils.rotateBitmap(blurredBitmap, 90);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Modes 1 and 2 only redraw iv_image; mode 3 also puts the rotated blur back on
            // screen.
            if (mode == 1 || mode == 2)
                applySliderValues();
            else if (mode == 3) {
                applySliderValues();
                iv_blurimg.setImageBitmap(blurredBitmap);
            }
            // Dismisses only if the dialog is still showing.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    /**
     * Sets the slider fields back to their starting values and, once the edit page exists, moves
     * its sliders to match, so a new filter starts with no slider effect.
     */
    private void resetFilters() {
        if (editFragment != null)
            editFragment.resetSliders();
        filterIndex = 0;
        brightness = 1f;
        contrast = 1f;
    }

    /**
     * The slider values that applySliderValues reads; their starting values are the ones
     * resetFilters restores.
     */
    int filterIndex = 0;
    float brightness = 1f;
    float contrast = 1f;

    /**
     * Slider state is reset first so later slider moves start from defaults. The filter runs on
     * originalBitmap scaled to the size of the bitmap on screen. The cast needs iv_image to hold a
     * BitmapDrawable, or it throws ClassCastException.
     * The filtered image is the base of later slider moves.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        resetFilters();
        Drawable abc = iv_image.getDrawable();
        Bitmap bitmaps = ((BitmapDrawable) abc).getBitmap();
        editBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Scaling to the size of the bitmap iv_image holds keeps the filtered result the same size
        // as what is shown.
        editBitmap = Bitmap.createScaledBitmap(originalBitmap, bitmaps.getWidth(), bitmaps.getHeight(), false);
        filteredBitmap = filter.processFilter(editBitmap);
        // editBitmap keeps its own copy of the filtered result, so replacing filteredBitmap in
        // applySliderValues does not lose the filter.
        editBitmap = filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        iv_image.setImageBitmap(filteredBitmap);
    }

    /**
     * Each slider stores its value, then applySliderValues shows editBitmap with every stored
     * value once, so the other sliders' effects stay on screen and a value moved again replaces
     * the one before it.
     */
    @Override
    public void onBrightnessChanged(final int brightness) {
        filterIndex = brightness;
        applySliderValues();
    }

    @Override
    public void onSaturationChanged(final float saturation) {
        brightness = saturation;
        applySliderValues();
    }

    @Override
    public void onContrastChanged(final float contrast) {
        this.contrast = contrast;
        applySliderValues();
    }

    /**
     * Bakes the stored slider values into filteredBitmap, starting again from editBitmap, and
     * shows it. Each slider move and each flip, rotation and crop comes here. The value
     * onBrightnessChanged stores in filterIndex goes to BrightnessSubFilter. The value
     * onSaturationChanged stores in brightness goes to SaturationSubfilter.
     */
    private void applySliderValues() {
        // Works on a copy so editBitmap never takes on slider values, and moving a slider
        // repeatedly does not stack its effect.
        Bitmap bitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubFilter(filterIndex));
        myFilter.addSubFilter(new ContrastSubFilter(contrast));
        myFilter.addSubFilter(new SaturationSubfilter(brightness));
        filteredBitmap = myFilter.processFilter(bitmap);
        iv_image.setImageBitmap(filteredBitmap);
    }

    /**
     * The slider's last move has already been applied and shown.
     */
    @Override
    public void onTrackingStopped() {

    }

    @Override
    public void onTrackingStarted() {

    }

    /**
     * Shows the one panel for the given tab index and hides the other three; any other index
     * changes nothing. Only the blur tab sets zoom limits, and the text tab also clears the input.
     */
    public void showPanelForTab(int currentPageNo) {
        switch (currentPageNo) {
            case 0:
                ll_add_text.setVisibility(View.GONE);
                ll_tool.setVisibility(View.GONE);
                ll_filter.setVisibility(View.GONE);
                ll_blur.setVisibility(View.VISIBLE);
                iv_image.setMaxZoom(1.5f);
                iv_image.setMinZoom(0.5f);
                break;
            case 1:
                ll_filter.setVisibility(View.GONE);
                ll_blur.setVisibility(View.GONE);
                ll_tool.setVisibility(View.GONE);
                ll_add_text.setVisibility(View.VISIBLE);
                et_text.setText("");
                break;
            case 2:
                ll_add_text.setVisibility(View.GONE);
                ll_blur.setVisibility(View.GONE);
                ll_filter.setVisibility(View.GONE);
                ll_tool.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_add_text.setVisibility(View.GONE);
                ll_blur.setVisibility(View.GONE);
                ll_tool.setVisibility(View.GONE);
                ll_filter.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each press closes the first open panel in the order text, tools, filters, blur; only when
     * none is open does it leave through onClickCancel. Since loading opens the blur panel, the
     * first press hides it and the second exits.
     */
    @Override
    public void onBackPressed() {
        if (ll_add_text.isShown()) {
            ll_add_text.setVisibility(View.GONE);
        } else if (ll_tool.isShown()) {
            ll_tool.setVisibility(View.GONE);
        } else if (ll_filter.isShown()) {
            ll_filter.setVisibility(View.GONE);
        } else if (ll_blur.isShown()) {
            ll_blur.setVisibility(View.GONE);
        } else {
            onClickCancel();
        }

    }

    /**
     * Always blurs croppedBitmap, while blurAndShow takes its source as a parameter; both replace
     * blurredBitmap and show it.
     */
    public void applyBlur(int progress) {
        blurredBitmap = BitmapBlurer.blurBitmap(context, croppedBitmap, progress);
        iv_blurimg.setImageBitmap(blurredBitmap);
    }

    public void blurAndShow(int progress, Bitmap blurBitmap) {
        blurredBitmap = BitmapBlurer.blurBitmap(context, blurBitmap, progress);
        iv_blurimg.setImageBitmap(blurredBitmap);
    }

    /**
     * Hides the keyboard from whichever view has focus after a sticker is added.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The typeface is used by the text field now and by the next sticker onClickOk creates.
     */
    public void setFontFromAsset(String fontName) {
        typeface = Typeface.createFromAsset(getAssets(), fontName);
        et_text.setTypeface(typeface);
    }


    /**
     * Writes what sticker_view draws to AppConstants.safeGalleryDir as a PNG and sends a media
     * scan for it. Returns false only on an IOException, and the scan broadcast is sent even then.
     */
    public boolean saveToPrivateFolder() {
        File folder = new File(AppConstants.safeGalleryDir);
        boolean success = true;

        if (!folder.exists()) {
            folder.mkdirs();
        }

        sticker_view.setLocked(true);

        Logger.logMessage("done......", "===>>>" + new File(imagePath).getName());
        // Only the part before the first dot is kept, so "my.photo.jpg" gives the base name "my".
        String arrName[] = new File(imagePath).getName().split("\\.");
        Logger.logMessage("done......", "===>>>" + arrName[0]);
        File file = new File(folder, arrName[0] + "_edit.png");
        int count = 0;
        // Example: if photo_edit.png exists, it tries photo_edit(1).png, then photo_edit(2).png,
        // until the name is free.
        while (file.exists()) {
            count++;
            file = new File(folder, arrName[0] + "_edit(" + count + ").png");
        }
        FileOutputStream fos = null;
        try {
            Logger.logMessage("save file", "===>>>" + file.getAbsolutePath());
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            sticker_view.setDrawingCacheEnabled(true);
            // The saved image is sticker_view's drawing cache, so it has the view's on-screen size
            // and holds the image with its stickers as drawn.
            sticker_view.buildDrawingCache();
            Bitmap bitmap = sticker_view.getDrawingCache();
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getWidth(), true);
            Canvas c = new Canvas(mutableBitmap);
            sticker_view.draw(c);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            savedPath = file.getAbsolutePath();
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        } finally {
            // In finally, so the scan request is sent whether or not the write succeeded.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            ImageEditActivity.this.sendBroadcast(mediaScanIntent);
        }
        return success;
    }

    /**
     * Same naming, capture and scan as saveToPrivateFolder, but it writes to
     * AppConstants.safeGalleryDecryptDir and then passes the written file to
     * ImageFileUtils.encryptImage.
     */
    public boolean saveToGallery() {
        File folder = new File(AppConstants.safeGalleryDecryptDir);
        boolean success = true;

        if (!folder.exists()) {
            folder.mkdirs();
        }

        sticker_view.setLocked(true);

        Logger.logMessage("done......", "===>>>" + new File(imagePath).getName());
        String arrName[] = new File(imagePath).getName().split("\\.");
        Logger.logMessage("done......", "===>>>" + arrName[0]);
        File file = new File(folder, arrName[0] + "_edit.png");
        int count = 0;
        while (file.exists()) {
            count++;
            file = new File(folder, arrName[0] + "_edit(" + count + ").png");
        }
        FileOutputStream fos = null;
        try {
            Logger.logMessage("save file", "===>>>" + file.getAbsolutePath());
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            sticker_view.setDrawingCacheEnabled(true);
            sticker_view.buildDrawingCache();
            Bitmap bitmap = sticker_view.getDrawingCache();
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getWidth(), true);
            Canvas c = new Canvas(mutableBitmap);
            sticker_view.draw(c);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            // savedPath is set before encryptImage runs, so the share in onClickRefresh uses this
            // path.
            savedPath = file.getAbsolutePath();
            ImageFileUtils.encryptImage(context, savedPath);
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        } finally {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            ImageEditActivity.this.sendBroadcast(mediaScanIntent);
        }
        return success;
    }


}
