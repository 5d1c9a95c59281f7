/*
 * Shows one private folder's photos or videos full screen in a swipeable pager and acts on the
 * item being viewed. Items come from the static folder lists of GalleryPrivateFolderLoad or
 * GalleryPrivateVideoFolderLoad, chosen by isVideo and indexed by folderPosition and
 * currentPosition. Share, delete, decrypt, move, copy, cover, info and upload all look up the
 * current item through that pair of indices, so the pager, currentPosition and the shared list
 * must stay in step. A Drive upload runs pickGoogleAccount, then account-picker or resolution
 * results, then onConnected and uploadToDrive. onPause sets
 * GalleryPrivateMainFragment.shouldRefresh, and onResume then sends the user to PasswordActivity
 * unless skipResumeCheck is set.
 */
package com.raltavio.safegallery.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.media.UserProfile;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.fragment.GalleryPrivateVideoFolderLoad;
import com.raltavio.safegallery.fragment.PhotoViewFragment;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DepthPageTransformer;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;
import com.raltavio.safegallery.widget.ScrollDisabledViewpager;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PrivatePhotoviewActivity extends AppCompatActivity implements DriveHelper.DriveCallback {


    /**
     * Read from the "isVideo" extra in onCreate. It picks which static folder list every lookup
     * uses, the share MIME type, the Drive subfolder and the thumbnail directory. It also hides
     * the slideshow button for videos.
     */
    boolean isVideo = false;
    /**
     * Set just before this screen opens the share chooser, the account picker or a Drive
     * connection resolution. The next onResume then skips the password redirect once and clears
     * the flag.
     */
    boolean skipResumeCheck = false;
    /**
     * Becomes true only after deleteCurrentImage removes an entry. onBackPressed returns it to the
     * caller as the "isReload" extra.
     */
    boolean isChanged = false;
    /**
     * Set by the keep or delete button of the cloud dialog. When true, a successful Drive upload
     * ends with deleteCurrentImage on the uploaded item.
     */
    boolean deleteAfterUpload = false;
    /**
     * From the "folder_name" extra. It names the innermost Drive folder and the cached thumbnail
     * file.
     */
    String folderName;
    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null before that call.
     */
    @BindView(R.id.vp_images)
    ScrollDisabledViewpager vp_images;

    @BindView(R.id.ll_option)
    LinearLayout ll_option;

    @BindView(R.id.rl_slide_show)
    RelativeLayout rl_slide_show;

    @BindView(R.id.iv_slide_image)
    ImageView iv_slide_image;

    @BindView(R.id.iv_cancel_show)
    ImageView iv_cancel_show;


    @BindView(R.id.iv_slideshow)
    ImageView iv_slideshow;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_rotate)
    ImageView iv_rotate;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * Replaced by a new instance after each delete, because each adapter fixes its page count when
     * it is built.
     */
    PhotoPagerAdapter pagerAdapter;
    Context context;
    AppPreferences settings;

    /**
     * Maps a page position to the fragment getItem created for it, so onClickImage can reach the
     * visible page. It is cleared after a delete because every later position shifts down by one.
     */
    HashMap<Integer, PhotoViewFragment> fragmentCache = new HashMap<>();
    /**
     * Index of the viewed item within the folder's images list. onPageSelected and the slideshow
     * runnable update it, and every action reads it.
     */
    int currentPosition = 0;
    /**
     * Index of this folder within the static folders list, taken from the "folder_select_pos"
     * extra.
     */
    int folderPosition = 0;

    /**
     * Index that the next slideshow tick will show.
     */
    int slideStartPosition = 0;
    /**
     * Set to true on the timer's thread at every tick, after the runnable is posted.
     */
    boolean slideShowRunning;
    /**
     * Written by the PhotoPagerAdapter constructor as the list size at that moment, and returned
     * by getCount.
     */
    int pageCount = 0;
    /**
     * Created on the main thread in onCreate. Runnables posted to it run where the ViewPager may
     * be touched.
     */
    Handler handler;
    /**
     * Background timer for the slideshow. It is cancelled before a new one starts, when the show
     * is cancelled, and in onDestroy.
     */
    Timer slideTimer;
    Runnable slideShowRunnable;

    /**
     * Made non-cancellable in onCreate. It is shown while the Drive upload runs and dismissed in
     * onPostExecute.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settings = new AppPreferences(context);
        // The theme must be set before setContentView, so that the inflated layout resolves
        // attributes such as colorPrimary from it.
        setTheme(settings.getAppTheme());
        setContentView(R.layout.activity_private_photoview);
        ButterKnife.bind(this);

        // Cleared so that the onResume that follows creation does not send the user straight back
        // to the password screen.
        GalleryPrivateMainFragment.shouldRefresh = false;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        // Each extra falls back to 0, null or false when the caller did not supply it.
        currentPosition = getIntent().getIntExtra("select_pos", 0);
        folderPosition = getIntent().getIntExtra("folder_select_pos", 0);
        folderName = getIntent().getStringExtra("folder_name");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        Logger.logMessage("isVideo", "===>>>" + isVideo);

        DepthPageTransformer depthPageTransformer = new DepthPageTransformer();
        vp_images.setPageTransformer(true, depthPageTransformer);
        vp_images.setPagingEnabled(true);

        // The constructor reads the shared folder list to fix the page count. An exception there
        // is only printed, and pagerAdapter stays null.
        try {
            pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isVideo) {
            iv_slideshow.setVisibility(View.GONE);
        } else {
            iv_slideshow.setVisibility(View.VISIBLE);
        }
        vp_images.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentPosition equal to the page the user swiped to, so every action
                // targets the visible item.
                currentPosition = i;
                Logger.logMessage("onPageSelected position", "===>>>" + i);
            }
        });

        vp_images.setAdapter(pagerAdapter);
        // Must run after setAdapter. Before that the pager has no pages, so the starting item
        // could not be selected.
        vp_images.setCurrentItem(currentPosition);

        handler = new Handler();
        // Runs on the main thread through handler. It shows slideStartPosition and then prepares
        // the next index. It wraps to 0 when that next index passes the last item. Example: with 5
        // images, after index 4 is shown the next index is 5, so both positions reset to 0.
        slideShowRunnable = new Runnable() {
            @Override
            public void run() {
                vp_images.setCurrentItem(slideStartPosition);
                currentPosition = slideStartPosition;
                slideStartPosition = currentPosition + 1;
                if (isVideo) {
                    if (slideStartPosition >= GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.size()) {
                        slideStartPosition = 0;
                        currentPosition = 0;
                    }
                } else {
                    if (slideStartPosition >= GalleryPrivateFolderLoad.folders.get(folderPosition).images.size()) {
                        slideStartPosition = 0;
                        currentPosition = 0;
                    }
                }
            }
        };
    }


    /**
     * Cancelling the Timer stops future ticks, but a tick may already have been posted, so that
     * runnable is also removed from the handler. Swiping is re-enabled and the pager is moved to
     * the last index the show set.
     */
    public void onClickCancelShow() {
        if (slideTimer != null) {
            slideTimer.cancel();
            handler.removeCallbacks(slideShowRunnable);
        }
        vp_images.setCurrentItem(currentPosition);
        vp_images.setPagingEnabled(true);
        rl_slide_show.setVisibility(View.GONE);
    }

    /**
     * Shares the current item through a FileProvider content URI. The authority is the package
     * name plus AppConstants.providerAuthority, and it must match a provider declared for the app.
     * getUriForFile throws IllegalArgumentException for a file outside the provider's configured
     * paths. The read-grant flag lets the receiving app open the URI.
     */
    public void onClickShare() {
        // Returning from the chooser resumes this activity, and this flag stops that resume from
        // demanding the password.
        skipResumeCheck = true;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType(isVideo ? "video/*" : "image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File imageFileToShare;
        if (isVideo) {
            imageFileToShare = new File(GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
        } else {
            imageFileToShare = new File(GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
        }

        Uri uri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + AppConstants.providerAuthority, imageFileToShare);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        this.startActivity(Intent.createChooser(share, "Share Images"));
    }

    /**
     * Starts at the visible item, turns off swiping and hides the top and bottom bars. Any earlier
     * timer is replaced, so two shows never run together. The first tick comes after 500 ms and
     * each next one after 3000 ms. Example with 3 images started at index 1: index 1 shows at 0.5
     * s, index 2 at 3.5 s, and index 0 at 6.5 s after the wrap.
     */
    public void onClickSlideShow() {
        slideStartPosition = currentPosition;
        vp_images.setPagingEnabled(false);
        if (ll_option.isShown()) {
            ll_option.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
        }
        if (slideTimer != null) {
            slideTimer.cancel();
            handler.removeCallbacks(slideShowRunnable);
        }
        slideTimer = new Timer();
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the page change is posted to the
                // main-thread handler rather than done here.
                handler.post(slideShowRunnable);
                slideShowRunning = true;
            }
        }, 500, 3000);
    }


    /**
     * If either network permission is missing, it requests both with code 5 and
     * onRequestPermissionsResult continues the flow. With permissions and a connection, it shows a
     * dialog whose two buttons set deleteAfterUpload and then call pickGoogleAccount. With no
     * connection, nothing happens.
     */
    public void onClickCloud() {
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        if (!ImageFileUtils.hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 5);
        } else if (ImageFileUtils.isNetworkConnected(context)) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_cloud, null);
            MyTextView tv_msg = view.findViewById(R.id.tv_msg);
            MyTextView tv_title = view.findViewById(R.id.tv_title);

            // Resolves the theme's colorPrimary so the dialog title bar matches the current theme;
            // typedValue.data holds the resolved color.
            TypedValue typedValue = new TypedValue();
            this.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

            tv_title.setBackgroundColor(typedValue.data);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setView(view);
            View bt_keep = view.findViewById(R.id.bt_keep);
            View bt_delete = view.findViewById(R.id.bt_delete);

            bt_keep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    deleteAfterUpload = false;
                    pickGoogleAccount();
                }
            });
            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    deleteAfterUpload = true;
                    pickGoogleAccount();
                }
            });

            // The window background is made transparent so only the dialog layout's own background
            // shows. getWindow is valid here because create() has already run.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }
    }

    /**
     * Opens the folder picker with request code 302, passing this folder's index as "remove_pos".
     * onActivityResult then runs CopyToFolderTask with the chosen folder.
     */
    public void onClickCopy() {
        Intent moveCopy = new Intent(context, MoveToPrivateFolderListActivity.class);
        moveCopy.putExtra("remove_pos", folderPosition);
        moveCopy.putExtra("isvideo", isVideo);
        startActivityForResult(moveCopy, 302);
    }

    /**
     * Loads the folder-to-cover map from preferences and maps this folder's name to the current
     * item's path, then saves it back. HashMap.put replaces any earlier cover for the same folder
     * name.
     */
    public void onClickCover() {
        HashMap<String, String> folderCover;
        if (isVideo) {
            folderCover = settings.getPrivateFolderVideoCover();
            folderCover.put(GalleryPrivateVideoFolderLoad.folders.get(folderPosition).folderName, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
            settings.setPrivateFolderVideoCover(folderCover);
        } else {
            folderCover = settings.getPrivateFolderCover();
            folderCover.put(GalleryPrivateFolderLoad.folders.get(folderPosition).folderName, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
            settings.setPrivateFolderCover(folderCover);
        }
        Toast.makeText(context, "Set Cover Photo ", Toast.LENGTH_SHORT).show();

    }

    /**
     * Each popup item calls the matching action for the current item. Returning true marks every
     * click as handled, including ids that match no case.
     */
    @OnClick(R.id.iv_more)
    public void onClickMore() {
        PopupMenu popupMenu = new PopupMenu(this.context, this.iv_more);
        popupMenu.getMenuInflater().inflate(R.menu.image_more_option, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.opt_move:
                        onClickMove();
                        break;
                    case R.id.opt_copy:
                        onClickCopy();
                        break;
                    case R.id.opt_cover:
                        onClickCover();
                        break;
                    case R.id.opt_info:
                        showImageInfo();
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }


    /**
     * Same as onClickCopy but with request code 301, so onActivityResult runs MoveToFolderTask
     * instead.
     */
    public void onClickMove() {
        Intent move = new Intent(context, MoveToPrivateFolderListActivity.class);
        move.putExtra("remove_pos", folderPosition);
        move.putExtra("isvideo", isVideo);
        startActivityForResult(move, 301);
    }


    /**
     * Redirects to PasswordActivity when onPause has set shouldRefresh and privateMode is false,
     * then finishes so Back cannot return here. When skipResumeCheck is set, the check is skipped
     * once and the flag is cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Logger.logMessage("condition",
                "isPasswordPageLoad===>>>" + GalleryPrivateMainFragment.shouldRefresh
                        + "isBackPage===>>" + GalleryPrivateMainFragment.privateMode);
        if (!skipResumeCheck) {
            if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
                GalleryPrivateMainFragment.shouldRefresh = false;
                Intent pass = new Intent(context, PasswordActivity.class);
                startActivity(pass);
                finish();
            }
        } else {
            skipResumeCheck = false;
        }
    }

    /**
     * Setting shouldRefresh here means the next onResume asks for the password, unless privateMode
     * or skipResumeCheck prevents it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.logMessage("PrivatePhotoviewActivity", "pause");

        if (apiClient != null) {
            if (apiClient.isConnected()) {
                apiClient.disconnect();
            }
        }
        GalleryPrivateMainFragment.shouldRefresh = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logMessage("PrivatePhotoviewActivity", "onStop");
    }

    /**
     * Stops the slideshow so that no tick posts a page change after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (slideTimer != null) {
            slideTimer.cancel();
            handler.removeCallbacks(slideShowRunnable);
        }
    }


    /**
     * Asks for confirmation, then restores the current item through
     * ImageFileUtils.restoreDecryptedImage. The item leaves this folder through deleteCurrentImage
     * only when the restore returns true; otherwise the list and pager are left as they are.
     */
    public void onClickPrivate() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_encrypt_decrypt_image, null);
        MyTextView tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(getString(R.string.move_public));
        MyTextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("Decrypt File");

        TypedValue typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        tv_title.setBackgroundColor(typedValue.data);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setView(view);
        View bt_ok = view.findViewById(R.id.bt_ok);
        View bt_cancle = view.findViewById(R.id.bt_cancle);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                boolean restored;
                if (isVideo) {
                    restored = ImageFileUtils.restoreDecryptedImage(context, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
                } else {
                    restored = ImageFileUtils.restoreDecryptedImage(context, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
                }
                if (restored) {
                    deleteCurrentImage();
                }
            }
        });
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Shows or hides the option bar and the header together. isShown is true only when the view
     * and all of its ancestors are visible.
     */
    public void onImageclick() {
        if (ll_option.isShown()) {
            ll_option.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
        } else {
            ll_option.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotates the image on the current page. When fragmentCache has no entry, such as right after
     * a delete cleared it, instantiateItem returns the fragment already attached for that position
     * or creates one through getItem.
     */
    public void onClickImage() {
        PhotoViewFragment photoViewFragment = fragmentCache.get(currentPosition);
        if (photoViewFragment == null) {
            photoViewFragment = (PhotoViewFragment) pagerAdapter.instantiateItem(vp_images, currentPosition);
        }
        photoViewFragment.rotateImage();
    }

    /**
     * Shows a confirmation dialog; only the OK button deletes the current item.
     */
    public void onClickImgDelete() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        MyTextView tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText("Are you sure you want to delete this file?");
        MyTextView tv_title = view.findViewById(R.id.tv_title);

        TypedValue typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        tv_title.setBackgroundColor(typedValue.data);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setView(view);
        View bt_ok = view.findViewById(R.id.bt_ok);
        View bt_cancle = view.findViewById(R.id.bt_cancle);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                deleteCurrentImage();
            }
        });
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Removes the current item from disk and from the shared list, then rebuilds the pager because
     * the adapter's page count is fixed at construction. Both file deletions must run before
     * remove, since they read the path from the list. The list entry is removed only when
     * deleteFile returns true. With more than one item left, currentPosition is kept, so the next
     * item takes that slot: deleting index 2 of 5 shows the former index 3. With one item left the
     * position resets to 0, and with none the screen closes.
     */
    public void deleteCurrentImage() {
        if (isVideo) {

            boolean isDeleted = ImageFileUtils.deleteFile(context, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
            // Runs whatever deleteFile returned, and its own result is not read.
            ImageFileUtils.deleteEncryptedFile(context, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
            if (isDeleted) {
                isChanged = true;
                GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.remove(currentPosition);
                fragmentCache.clear();
                if (GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.size() > 1) {
                    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
                    vp_images.setAdapter(pagerAdapter);
                    vp_images.setCurrentItem(currentPosition);
                } else if (GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.size() == 1) {
                    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
                    vp_images.setAdapter(pagerAdapter);
                    currentPosition = 0;
                    vp_images.setCurrentItem(currentPosition);
                } else {
                    // The folder is now empty, so the screen closes and onBackPressed reports
                    // isReload as true.
                    onBackPressed();
                }
            }

        } else {
            boolean isDeleted = ImageFileUtils.deleteFile(context, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
            ImageFileUtils.deleteEncryptedFile(context, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
            if (isDeleted) {
                isChanged = true;
                GalleryPrivateFolderLoad.folders.get(folderPosition).images.remove(currentPosition);
                fragmentCache.clear();
                if (GalleryPrivateFolderLoad.folders.get(folderPosition).images.size() > 1) {
                    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
                    vp_images.setAdapter(pagerAdapter);
                    vp_images.setCurrentItem(currentPosition);
                } else if (GalleryPrivateFolderLoad.folders.get(folderPosition).images.size() == 1) {
                    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
                    vp_images.setAdapter(pagerAdapter);
                    currentPosition = 0;
                    vp_images.setCurrentItem(currentPosition);
                } else {
                    onBackPressed();
                }
            }
        }

    }


    /**
     * Opens the editor in private mode for the current item's path, which is read from the image
     * folder list.
     */
    public void onClickFilter() {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("isPrivate", true);
        intent.putExtra("imagePath", GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath);
        startActivity(intent);
    }

    /**
     * Shows the current item's name, full path, last-modified date and size in a dialog that
     * closes on OK, on touch outside or on Back.
     */
    public void showImageInfo() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        String filePath;
        if (isVideo) {
            filePath = GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath;
        } else {
            filePath = GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath;
        }
        File file = new File(filePath);
        // An unreadable file only prints the IOException, and the dialog is still filled from the
        // File's own data.
        try {
            ExifInterface exif = new ExifInterface(String.valueOf(file));
            String datetime = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            String imageLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String FileSource = exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);

            String width = exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            String height = exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        } catch (IOException e) {
            e.printStackTrace();
        }

        TextView tv_name = dialog.findViewById(R.id.tv_name);
        TextView tv_path = dialog.findViewById(R.id.tv_path);
        TextView tv_size = dialog.findViewById(R.id.tv_size);
        TextView tv_date = dialog.findViewById(R.id.tv_date);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);

        // The date is the file's last-modified time in dd-MM-yyyy form. For a missing file, length
        // is 0, so the size shows as 0.00 KB.
        Date lastModDate = new Date(file.lastModified());
        tv_date.setText("Created on : " + new SimpleDateFormat("dd-MM-yyyy").format(lastModDate));
        tv_name.setText("Name : " + file.getName());
        tv_path.setText("Path : " + filePath);
        double file_size = file.length() / 1024.0;
        double file_size_mb = file.length() / 1048576.0;
        DecimalFormat df = new DecimalFormat("0.00");
        String resultSize;
        // Sizes under 1024 KB are shown in KB, larger ones in MB, with two decimals. Example:
        // 512,000 bytes gives 500.00 KB, and 1,572,864 bytes gives 1536 KB, so it shows 1.50 MB.
        if (file_size < 1024) {
            resultSize = df.format(file_size).concat(" KB");
        } else {
            resultSize = df.format(file_size_mb).concat(" MB");
        }
        tv_size.setText("Size : " + resultSize);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the launching intent back with RESULT_OK and "isReload" set to isChanged. Setting
     * privateMode and clearing shouldRefresh keeps the screen it returns to from asking for the
     * password.
     */
    @Override
    public void onBackPressed() {
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = true;
        Logger.logMessage("PrivatePhotoviewActivity", "onBackPressed");
        Intent returnIntent = getIntent();
        returnIntent.putExtra("isReload", isChanged);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }


    /**
     * Creates one PhotoViewFragment per position from the current folder's list. The constructor
     * takes the list size once, so any change to the list needs a new adapter.
     */
    public class PhotoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            if (isVideo) {
                pageCount = GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.size();
            } else {
                pageCount = GalleryPrivateFolderLoad.folders.get(folderPosition).images.size();
            }

        }

        @Override
        public int getCount() {
            return pageCount;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

        @Override
        public Fragment getItem(int position) {
            PhotoViewFragment photoViewFragment;
            if (isVideo) {
                photoViewFragment = new PhotoViewFragment();
                photoViewFragment = photoViewFragment.newInstance(GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(position).imagePath, true);
            } else {
                photoViewFragment = new PhotoViewFragment();
                photoViewFragment = photoViewFragment.newInstance(GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(position).imagePath, true);
            }

            // Records the fragment so onClickImage can find it; each call for the same position
            // overwrites the entry.
            fragmentCache.put(position, photoViewFragment);
            return photoViewFragment;
        }
    }

    /**
     * Moves the current item to targetFolder in the background. On success, onPostExecute removes
     * it here through deleteCurrentImage on the main thread. The item moved is whichever one
     * currentPosition names when doInBackground runs.
     */
    class MoveToFolderTask extends AsyncTask<Void, Void, Boolean> {

        String targetFolder;

        public MoveToFolderTask(String targetFolder) {
            this.targetFolder = targetFolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // isCopySuccess is the encryption's result. On true, onPostExecute
            // always removes the current item from this folder.
            boolean isCopySuccess;
            if (isVideo) {
                isCopySuccess = ImageFileUtils.moveEncryptedFile(context, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
                // Only moveEncryptedFile's result decides the outcome; copyFile's return value is
                // not read.
                ImageFileUtils.copyFile(context, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
            } else {
                isCopySuccess = ImageFileUtils.moveEncryptedFile(context, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
                ImageFileUtils.copyFile(context, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
            }
            return isCopySuccess;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            if (status) {
                deleteCurrentImage();
                Toast.makeText(PrivatePhotoviewActivity.this.context, "Move images into another folder", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the same two file calls as MoveToFolderTask, but the item stays in this folder, and the
     * task always returns true, so the toast always shows.
     */
    class CopyToFolderTask extends AsyncTask<Void, Void, Boolean> {

        String targetFolder;

        public CopyToFolderTask(String targetFolder) {
            this.targetFolder = targetFolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isCopySuccess = true;
            if (isVideo) {
                ImageFileUtils.moveEncryptedFile(context, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
                ImageFileUtils.copyFile(context, GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
            } else {
                ImageFileUtils.moveEncryptedFile(context, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
                ImageFileUtils.copyFile(context, GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath, targetFolder);
            }
            return isCopySuccess;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            if (status) {
                Toast.makeText(PrivatePhotoviewActivity.this.context, "Copy to Folder", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Disconnected in onPause when it is connected.
     */
    private GoogleApiClient apiClient;

    /**
     * If DriveHelper.isSignedIn returns false, an account must be picked first, and request code 401
     * resumes the flow in onActivityResult. Otherwise it connects directly, and onConnected starts
     * the upload.
     */
    private void pickGoogleAccount() {
        DriveHelper2.init(PrivatePhotoviewActivity.this);
        if (!DriveHelper.isSignedIn(PrivatePhotoviewActivity.this)) {
            Intent intent = AccountPicker.newChooseAccountIntent(null,
                    null, new String[]{"com.google"}, true, null, null, null, null);
            skipResumeCheck = true;
            startActivityForResult(intent, 401);
        } else {
            DriveHelper.connect();
        }
    }

    /**
     * DriveHelper callback after a connection succeeds. It logs the account name held by
     * DriveHelper2 and starts the upload.
     */
    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        uploadToDrive();
    }


    /**
     * Uploads to Drive under root, then "SafeGallery15", then "Images" or "Video", then
     * folderName. Each folder is created when it is missing. The file sent is the vault's encrypted
     * file of the current item, as binary data.
     */
    private void uploadToDrive() {

        // onPreExecute shows the progress dialog on the main thread, and doInBackground makes the
        // Drive calls off it. Each publishProgress reaches onProgressUpdate for logging, and
        // onPostExecute acts on the result. Example target path for an image folder named Trips:
        // SafeGallery15, then Images, then Trips.
        new AsyncTask<Void, String, Boolean>() {
            // Looks up a Drive folder by name under the given parent, creating it when missing
            private String findOrCreateFolder(String parent, String folderName) {
                String folderId = null;
                String status;

                ArrayList<ContentValues> metadatas = DriveHelper.findFiles(parent,
                        folderName, "application/vnd.google-apps.folder");
                // When several folders share the name, the first one returned is used.
                if (metadatas.size() > 0) {
                    // "gdid" is the key under which findFiles returns each entry's Drive id.
                    folderId = metadatas.get(0).getAsString("gdid");
                    status = "found ";
                } else {
                    folderId = DriveHelper.createFolder(parent, folderName);
                    status = "created ";
                }
                // A null id is logged as failed, and the caller stops going deeper at that point.
                publishProgress(folderId != null ? status + folderName : "failed " + folderName);
                return folderId;
            }

            @Override
            protected Boolean doInBackground(Void... args) {

                String root = "root";
                boolean ans = true;

                String rootFolderId = findOrCreateFolder(root, "SafeGallery15");
                // The cloud screens list SafeGallery15/Images and SafeGallery15/Video only.
                if (rootFolderId != null) {
                    rootFolderId = findOrCreateFolder(rootFolderId, isVideo ? "Video" : "Images");
                }
                if (rootFolderId != null) {

                    String myDemo = findOrCreateFolder(rootFolderId, folderName);
                    if (myDemo == null) {
                        ans = false;
                    } else {
                        String currentPath = isVideo
                                ? GalleryPrivateVideoFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath
                                : GalleryPrivateFolderLoad.folders.get(folderPosition).images.get(currentPosition).imagePath;
                        // buildEncryptedPath maps the item's path to the vault's encrypted file,
                        // and the upload keeps that file's name.
                        File file = new File(ImageFileUtils.buildEncryptedPath(currentPath));
                        String uploadedFileId = DriveHelper.uploadFile(myDemo, file.getName(),
                                "application/octet-stream", file);

                        Logger.logMessage("upload file id", "===>>>" + uploadedFileId);

                        // The file sent is the vault's own encrypted original, so it is kept
                        // here; only the "delete" choice removes it, after a successful upload.
                        saveThumbnail(currentPath);
                        // A null upload id is a failure, so nothing local is deleted after it.
                        ans = uploadedFileId != null;
                        if (uploadedFileId != null)
                            publishProgress("created my demo file");
                        else
                            publishProgress("failed my demo file");
                    }
                } else {

                    ans = false;
                }
                return ans;
            }

            @Override
            protected void onProgressUpdate(String... prog) {
                super.onProgressUpdate(prog);
                Logger.logMessage("onProgressUpdate", "===>>>" + prog[0]);
            }


            @Override
            public void onPostExecute(Boolean ans) {
                super.onPostExecute(ans);
                Logger.logMessage("onProgressUpdate", "===>>>" + "DONE");

                progressDialog.dismiss();


                // The outcome is handled one second later on the main thread. deleteAfterUpload is
                // read at that moment, and the item is deleted only when the upload succeeded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (ans) {
                            Toast.makeText(context, "Successfully Save in Google Drive", Toast.LENGTH_SHORT).show();
                            if (deleteAfterUpload) {
                                deleteCurrentImage();
                            }
                        } else {
                            Toast.makeText(context, "Please try again... ", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1000);
            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                progressDialog.setMessage("Uploading File...");
                progressDialog.show(); // Display Progress Dialog

            }
        }.execute();

    }

    /**
     * Saves a PNG preview of the item at path as folderName.png under the app's cache thumbnail
     * directory for images or videos. An existing file is kept, so only the first successful call
     * per folder writes one. submit().get() blocks until Glide decodes the bitmap, which is why
     * this runs from doInBackground. It returns true in every case, and errors are only printed.
     */
    public boolean saveThumbnail(String path) {
        try {
            File imageRoot = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/" + (isVideo ? "video" : "image"));
            if (!imageRoot.exists()) imageRoot.mkdirs();

            File imageFile = new File(imageRoot, folderName + ".png");
            if (imageFile.exists()) {
                return true;
            }
            imageFile.createNewFile();
            FileOutputStream thumb = null;
            boolean saved = false;
            try {
                thumb = new FileOutputStream(imageFile);


                RequestOptions requestOptions = new RequestOptions()
                        .override(500, 500);
                RequestBuilder requestBuilder = Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions);
                requestBuilder.load("file://" + path);

                ((Bitmap) requestBuilder.submit().get()).compress(Bitmap.CompressFormat.PNG, 100, thumb);
                saved = true;
            } finally {
                if (thumb != null) {
                    thumb.close();
                }
                // A file that was created but never filled is removed, so the exists check lets a
                // later call try again.
                if (!saved) {
                    imageFile.delete();
                }
            }

            Logger.logMessage("folder image thubnail", "===>>>save");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A resolvable failure starts Google's resolution screen with request code 402, and a
     * successful result there reconnects in onActivityResult. A null or unresolvable result does
     * nothing and shows no message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (result != null) {
            if (result.hasResolution()) {
                try {
                    skipResumeCheck = true;
                    result.startResolutionForResult(this, 402);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dispatches on request code: 101 clears ImageMoveMainActivity's selection, 301 and 302 run
     * the move or copy task with the "select_folder" extra, 402 reconnects after a resolution, and
     * 401 handles the account picker. A result that is not OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            ImageMoveMainActivity.selectedFolders.clear();
            Logger.logMessage("load GalleryFolderLoad", "====>>>>");

        } else if (requestCode == 301 && resultCode == RESULT_OK) {

            String targetFolder = intent.getStringExtra("select_folder");
            new MoveToFolderTask(targetFolder).execute();
        } else if (requestCode == 302 && resultCode == RESULT_OK) {
            String targetFolder = intent.getStringExtra("select_folder");
            new CopyToFolderTask(targetFolder).execute();
        } else if (requestCode == 402 && resultCode == Activity.RESULT_OK) {
            DriveHelper.connect();
        } else if (requestCode == 401 && resultCode == Activity.RESULT_OK) {

            // "authAccount" carries the picked account name. It is stored in preferences and in
            // DriveHelper2 before the signed-in check, which decides whether to connect.
            if (intent != null && intent.getStringExtra("authAccount") != null) {
                UserProfile userProfile = new UserProfile();
                userProfile.userName = intent.getStringExtra("authAccount");
                settings.setUserEmail(userProfile);
                DriveHelper2.AccountHolder.setAccountName(intent.getStringExtra("authAccount"));
            }
            if (!DriveHelper.isSignedIn(this)) {
                return;
            } else {
                DriveHelper.connect();
                return;
            }
        }

    }

    /**
     * Handles request code 5 from onClickCloud. An empty result array, as in a cancelled request,
     * counts as not granted, and each denied permission shows its own toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5) {
            boolean isGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly."
                            + " Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            }

            // When granted and online, this goes straight to account selection or connection
            // without the keep-or-delete dialog, so deleteAfterUpload keeps its earlier value.
            if (isGranted) {
                if (ImageFileUtils.isNetworkConnected(context)) {
                    DriveHelper2.init(PrivatePhotoviewActivity.this);
                    if (!DriveHelper.isSignedIn(PrivatePhotoviewActivity.this)) {
                        Intent intent = AccountPicker.newChooseAccountIntent(null,
                                null, new String[]{"com.google"}, true, null, null, null, null);
                        startActivityForResult(intent, 401);
                    } else {
                        DriveHelper.connect();
                    }
                }
            }
        }
    }
}
