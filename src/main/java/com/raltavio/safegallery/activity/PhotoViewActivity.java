/*
 * Shows one album's photos full screen in a swipeable pager built on the static list
 * AllPhotoLoadActivity.mediaItems. Swipes, the slide-show runnable and deleteCurrentImage all move
 * currentPos, so each action works on whatever photo is on screen when it runs. Copy and move open
 * MoveToFolderListActivity and come back through onActivityResult, which starts CopyImageTask or
 * MoveImageTask. Cloud upload runs from onClickCloud through the permission check, then the
 * account picker or DriveHelper.connect, then onConnected and the uploadFile task. Deleting
 * rebuilds the pager from the shortened list, and deleting the album's only photo finishes the
 * activity with isOverActivity set.
 */
package com.raltavio.safegallery.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.media.MediaEntry;
import app.media.UserProfile;

import com.raltavio.safegallery.R;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

/**
 * Full-screen viewer that pages through the shared AllPhotoLoadActivity.mediaItems. Every action
 * (share, copy, move, delete, upload, cover, details) works on the photo at currentPos in that
 * list.
 */
public class PhotoViewActivity extends AppCompatActivity implements DriveHelper.DriveCallback {

    @BindView(R.id.vp_images)
    ScrollDisabledViewpager vp_images;

    @BindView(R.id.iv_rotate)
    ImageView iv_rotate;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.rl_slide_show)
    RelativeLayout rl_slide_show;

    @BindView(R.id.iv_slide_image)
    ImageView iv_slide_image;

    @BindView(R.id.iv_cancel_show)
    ImageView iv_cancel_show;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.ll_option)
    LinearLayout ll_option;

    private GoogleApiClient authClient;

    DepthPageTransformer pageTransformer;

    PhotoPagerAdapter pagerAdapter;


    /**
     * Started by onClickSlideShow and cancelled on every stop path; a new Timer is made each start
     * because a cancelled java.util.Timer cannot be scheduled again.
     */
    Timer slideShowTimer;
    /**
     * Moves the pager on by one photo per tick. The timer thread only posts it to handler, which
     * was created on the main thread, so the view calls run there.
     */
    Runnable slideShowRunnable;
    Handler handler;

    Context context;
    AppPreferences appPrefs;

    String folderName;

    /**
     * Page fragments by pager position, filled by getItem and cleared by deleteCurrentImage
     * because positions shift after a removal; onClickImage reads it to reach the page on screen.
     */
    HashMap<Integer, PhotoViewFragment> fragmentCache = new HashMap<>();

    /**
     * folderPos is sent to MoveToFolderListActivity as remove_pos for copy and move; photoPos only
     * picks the first page shown.
     */
    int folderPos = 0;
    int photoPos = 0;
    int currentPos = 0;
    /**
     * Next index the slide show will display; the runnable wraps it to 0 after the last photo.
     */
    int slideShowPos = 0;
    /**
     * Set on the timer thread at the first tick and cleared by onImageclick, which uses it to
     * choose between stopping the show and toggling the controls.
     */
    boolean slideShowRunning = false;
    MediaEntry photoItem;

    /**
     * One dialog shared by the upload, move and copy tasks; onCreate makes it non-cancelable, so
     * only the tasks close it.
     */
    ProgressDialog progressDialog;

    /**
     * Set only when the album's last photo is deleted; onClickBack returns it as isOverActivity.
     */
    boolean imageRemoved = false;
    /**
     * Chosen in the cloud dialog before the upload starts and read in the upload's onPostExecute,
     * which deletes the photo only after a successful upload.
     */
    boolean deleteAfterUpload = false;

    /**
     * The window feature and fullscreen flag are set before setContentView. The theme from
     * AppPreferences is applied before the layout inflates so the views use it. The page listener
     * and adapter are installed before setCurrentItem(photoPos), so the requested photo is the
     * first page and later swipes update currentPos through onPageSelected.
     */
    @SuppressLint("WrongConstant")

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        appPrefs = new AppPreferences(context);
        setTheme(appPrefs.getAppTheme());
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // The "photo" extra is a JSON-encoded MediaEntry. "photo_pos" indexes into
        // AllPhotoLoadActivity.mediaItems and picks the first page shown.
        String photo = getIntent().getStringExtra("photo");
        photoPos = getIntent().getIntExtra("photo_pos", 0);
        folderPos = getIntent().getIntExtra("folder_pos", 0);
        folderName = getIntent().getStringExtra("folder_name");

        Gson gson = new Gson();
        photoItem = gson.fromJson(photo, new TypeToken<MediaEntry>() { }.getType());

        Log.e("file path", "===>>>file://" + photoItem.getPath());

        pageTransformer = new DepthPageTransformer();

        vp_images.setPageTransformer(true, pageTransformer);
        vp_images.setPagingEnabled(true);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        vp_images.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                Log.e("onPageSelected position", "===>>>" + position);

            }
        });
        vp_images.setAdapter(pagerAdapter);

        vp_images.setCurrentItem(photoPos);

        handler = new Handler();
        // Each run shows slideShowPos, stores it as currentPos so the action buttons follow the
        // show, then steps to the next index. With 3 photos and a start at index 1, the runs show
        // 1, 2, 0, 1 and so on.
        slideShowRunnable = new Runnable() {
            public void run() {


                vp_images.setCurrentItem(slideShowPos);
                currentPos = slideShowPos;
                slideShowPos = slideShowPos + 1;


                // wrap around after the last photo
                if (slideShowPos >= AllPhotoLoadActivity.mediaItems.size()) {
                    slideShowPos = 0;
                }


            }
        };


    }

    /**
     * The Drive work runs in doInBackground on a background thread; onPreExecute shows the
     * progress dialog and onPostExecute closes it. The photo uploaded is the one at currentPos
     * when doInBackground reads it.
     */
    @SuppressLint("LongLogTag")
    private void uploadFile() {
        new AsyncTask<Void, String, Boolean>() {

            // Takes the first folder with this name under parentId and creates one only when none
            // exists, so a later run reuses the folder an earlier run made. Returns null if
            // creation fails, and reports found, created or failed through publishProgress.
            private String findOrCreateFolder(final String parentId, final String name) {
                String folderId = null;
                ArrayList<ContentValues> dirs = DriveHelper.findFiles(parentId, name, "application/vnd.google-apps.folder");
                String result = "";

                if (dirs.size() > 0)
                {
                    folderId = dirs.get(0).getAsString("gdid");
                    result = "found ";
                }
                else
                {
                    folderId = DriveHelper.createFolder(parentId, name);
                    result = "created ";
                }
                publishProgress(folderId != null ? result + name : "failed " + name);
                return folderId;
            }

            @Override
            protected Boolean doInBackground(Void... noargs) {
                // The Drive path is root, then SafeGallery15, then Images, then the album name;
                // each level is resolved in turn, parent before child.
                final String fSafeGallery = "SafeGallery15";
                final String fImages = "Images";

                boolean result = true;
                // Start by finding the SafeGallery folder and the Images folder inside it
                String folderId = findOrCreateFolder(findOrCreateFolder("root", fSafeGallery), fImages);
                if (folderId != null) {
                    // Then by finding the folder named after the current album
                    folderId = findOrCreateFolder(folderId, folderName);
                    if (folderId != null) {
                        // Then upload an encrypted copy of the current image
                        String encryptedFilePath = ImageFileUtils.encryptImageAndGetPath(context, AllPhotoLoadActivity.mediaItems.get(currentPos).getPath());
                        if (encryptedFilePath == null) {
                            return false;
                        }

                        // The encrypted file is a temporary local copy. It is deleted right after
                        // the upload attempt, whether or not uploadFile returned an id.
                        File file = new File(encryptedFilePath);

                        // The file goes up under the encrypted copy's own name with a generic
                        // binary MIME type.
                        String id_temp = DriveHelper.uploadFile(folderId, file.getName(), "application/octet-stream", file);
                        Logger.logMessage("upload file id", "===>>>" + id_temp);
                        file.delete();
                        // The album thumbnail is written after every upload attempt, whether or
                        // not it succeeded; saveThumbnail blocks on Glide, which is allowed on
                        // this background thread.
                        saveThumbnail(AllPhotoLoadActivity.mediaItems.get(currentPos).getPath());

                        // Only a non-null file id counts as success; a null folder id, a failed
                        // encryption or a null upload id makes the task return false.
                        if (id_temp != null) {
                            publishProgress("created my demo file");
                        } else {
                            publishProgress("failed my demo file");
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
            }

            @SuppressLint("LongLogTag")
            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);



                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Uploading File...");
                progressDialog.show();
            }

            @SuppressLint({"WrongConstant", "LongLogTag"})
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                Logger.logMessage("onProgressUpdate", "===>>>DONE");
                progressDialog.dismiss();
                if (aBoolean){
                    Toast.makeText(context,"Upload file successfully...",Toast.LENGTH_SHORT).show();
                    if (deleteAfterUpload)
                        deleteCurrentImage();

                }
            }
        }.execute();
    }

    /**
     * If DriveHelper.isSignedIn reports no usable account, the account picker opens and its result
     * returns as request 401. Otherwise it connects directly, and onConnected starts the upload.
     */
    private void pickGoogleAccount() {

        // DriveHelper2 is set up with this activity before the sign-in check or connect call runs.
        DriveHelper2.init(PhotoViewActivity.this);

        if (!DriveHelper.isSignedIn(this))
        {
            // Limits the chooser to Google accounts, and the fourth argument true shows it even
            // when only one such account exists.
            Intent pickerIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null,
                    null, null);
            startActivityForResult(pickerIntent, 401);
        }
        else
        {
            DriveHelper.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 402);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a PNG of the photo, decoded by Glide at a 500 by 500 target size, as <album>.png under
     * the app's cache/thumbnail/image folder on external storage. An existing file returns early,
     * so the first photo uploaded from an album stays its thumbnail. submit().get() blocks until
     * decoding ends, so this has to run off the main thread, as it does inside uploadFile. Every
     * path, exceptions included, returns true.
     */
    public boolean saveThumbnail(String path) {

        try {

            File mFile1 = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image");
            if (!mFile1.exists()) {
                mFile1.mkdirs();
            }

            File cacheDir = new File(mFile1, folderName + ".png");
            if (cacheDir.exists()) {
                return true;
            }
            Bitmap mBitmap = Glide.with(context).asBitmap().apply(new RequestOptions().override(500, 500)).load("file://" + path).submit().get();
            cacheDir.createNewFile();
            FileOutputStream fos = new FileOutputStream(cacheDir);

            // PNG is lossless, so the quality value 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            Logger.logMessage("folder image thubnail","===>>>save");
            return true;

        } catch (Exception e) {
            // a missing thumbnail is not an error
        }
        return true;
    }
    @Override
    public void onConnected() {

        Logger.logMessage("CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        uploadFile();

    }



    @SuppressLint("LongLogTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            ImageMoveMainActivity.selectedFolders.clear();

            Logger.logMessage("load GalleryFolderLoad","====>>>>");

        } else if (requestCode == 301 && resultCode == Activity.RESULT_OK) {

            new PhotoViewActivity.MoveImageTask(data.getStringExtra("select_folder")).execute();
        }
        else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {

            new PhotoViewActivity.CopyImageTask(data.getStringExtra("select_folder")).execute();
        } else if (requestCode == 402 && resultCode == RESULT_OK) {

            DriveHelper.connect();
        }
        else if (requestCode == 401 && resultCode == RESULT_OK) {


            // The picked account name is stored in preferences and in DriveHelper2.AccountHolder
            // before DriveHelper.isSignedIn is retried.
            if ((data != null) && (data.getStringExtra("authAccount") != null)) {

                UserProfile userProfile =  new UserProfile();
                userProfile.userName = data.getStringExtra("authAccount");
                appPrefs.setUserEmail(userProfile);
                DriveHelper2.AccountHolder.setAccountName(data.getStringExtra("authAccount"));
            }

            // If isSignedIn still fails after the account is stored, nothing more happens and no
            // upload starts.
            if (DriveHelper.isSignedIn(this))
            {
                DriveHelper.connect();
            }

        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * -1 is the value of Activity.RESULT_OK. The launching intent itself is returned with
     * isOverActivity added, so the caller also gets back the extras it sent.
     */
    public void onClickBack() {


        Intent intent = getIntent();
        intent.putExtra("isOverActivity", imageRemoved);
        setResult(-1, intent);

        finish();
    }

    @SuppressLint("LongLogTag")
    public void onClickCancelShow() {
        if (slideShowTimer != null) {
            slideShowTimer.cancel();
            handler.removeCallbacks(slideShowRunnable);
        }


        vp_images.setCurrentItem(currentPos);
        vp_images.setPagingEnabled(true);
        rl_slide_show.setVisibility(View.GONE);
    }

    @SuppressLint("LongLogTag")
    public void onClickCloud() {

        final String[] permissionsForInternet = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

        if (!ImageFileUtils.hasPermissions(context, permissionsForInternet)) {
            ActivityCompat.requestPermissions(PhotoViewActivity.this, permissionsForInternet, 5);
        }
        else {

            if (ImageFileUtils.isNetworkConnected(context)) {
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cloud, null);

                MyTextView tv_msg = (MyTextView) dialogView.findViewById(R.id.tv_msg);
                MyTextView tv_title = (MyTextView)dialogView.findViewById(R.id.tv_title);
                TypedValue typedValue = new TypedValue();
                // The title bar takes the current theme's colorPrimary, resolved at runtime so it
                // follows the theme chosen in AppPreferences.
                context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                tv_title.setBackgroundColor(typedValue.data);


                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setView(dialogView);
                dialogView.findViewById(R.id.bt_keep).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        alertDialog.dismiss();

                        deleteAfterUpload = false;
                        pickGoogleAccount();

                    }
                });

                dialogView.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        deleteAfterUpload = true;
                        pickGoogleAccount();

                    }
                });


                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

            }
        }

    }

    /**
     * The chosen folder comes back on request 302, and CopyImageTask then copies the current photo
     * there.
     */
    public void onClickCopy() {
        Intent intent = new Intent(context, MoveToFolderListActivity.class);
        intent.putExtra("remove_pos", folderPos);
        startActivityForResult(intent, 302);
    }

    /**
     * The cover map is keyed by album name, so this replaces any earlier cover for the same album;
     * the whole map is read, changed and written back.
     */
    public void onClickCover() {

        HashMap<String,String> folderCoverMap = appPrefs.getFolderCover();
        folderCoverMap.put(folderName,AllPhotoLoadActivity.mediaItems.get(currentPos).getPath());
        appPrefs.setFolderCover(folderCoverMap);

        Toast.makeText(context, "Set Cover Photo ", Toast.LENGTH_SHORT).show();
    }

    public void onClickFilter() {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("isPrivate", false);
        intent.putExtra("imagePath", AllPhotoLoadActivity.mediaItems.get(currentPos).getPath());
        startActivity(intent);
    }

    @SuppressLint("LongLogTag")
    public void onClickImage() {

        // The fragment for currentPos is taken from the cache that getItem fills, or from the
        // adapter when the cache has no entry for it.
        PhotoViewFragment mCacheEntry = fragmentCache.get(currentPos);
        if (mCacheEntry == null) {
            mCacheEntry = (PhotoViewFragment) pagerAdapter.instantiateItem(vp_images, currentPos);
        }
        mCacheEntry.rotateImage();

    }

    /**
     * Only bt_ok reaches deleteCurrentImage; bt_cancle just closes the dialog.
     */
    public void onClickImgDelete() {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);

        MyTextView tv_msg = (MyTextView) dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText("Are you sure you want to delete this file?");

        MyTextView tv_title = (MyTextView)dialogView.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);


        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
        dialogView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertDialog.dismiss();
                deleteCurrentImage();
            }
        });

        dialogView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();



    }

    @SuppressLint("LongLogTag")
    public void onClickMore() {

        PopupMenu popup = new PopupMenu(context, iv_more);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.image_more_option, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.opt_copy:
                        onClickCopy();
                        break;

                    case R.id.opt_move:
                        onClickMove();
                        break;

                    case R.id.opt_cover:
                        onClickCover();
                        break;
                    case R.id.opt_info:
                        showImageDetails();
                        break;
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Same folder picker as copy but on request 301, whose result runs MoveImageTask: copy first,
     * then delete the original only after a successful copy.
     */
    public void onClickMove() {
        Intent intent = new Intent(context, MoveToFolderListActivity.class);
        intent.putExtra("remove_pos", folderPos);
        startActivityForResult(intent, 301);
    }

    /**
     * After confirmation the photo is encrypted on the main thread inside the click handler. The
     * original is deleted only when a non-null encrypted path comes back; a null result leaves the
     * photo and shows no message.
     */
    public void onClickPrivate() {

        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_encrypt_decrypt_image, null);

        MyTextView tv_msg = (MyTextView) dialogView.findViewById(R.id.tv_msg);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        MyTextView tv_title = (MyTextView)dialogView.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);


        alertDialog.setView(dialogView);
        dialogView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertDialog.dismiss();
                String encryptedPath = ImageFileUtils.encryptImageAndGetPath(context, AllPhotoLoadActivity.mediaItems.get(currentPos).path);
                if (encryptedPath != null) {
                    deleteCurrentImage();
                    Toast.makeText(context, "Move to Private", Toast.LENGTH_SHORT).show();
                }


            }
        });

        dialogView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * The file is exposed through FileProvider under the authority made of the package name plus
     * AppConstants.providerAuthority, which has to match the app's declared provider. The
     * read-grant flag lets the chosen app open the content URI.
     */
    public void onClickShare() {
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        File mediaFile = new File( AllPhotoLoadActivity.mediaItems.get(currentPos).path);
        Uri uri = FileProvider.getUriForFile(
                context, context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, mediaFile);

        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Images"));
    }

    /**
     * The show starts from the current page: the first tick comes after 500 ms and shows that page
     * again, then each 3000 ms tick moves on one photo. Any earlier timer is stopped first so two
     * timers never drive the pager. Swiping is turned off and the controls are hidden while the
     * show runs.
     */
    public void onClickSlideShow() {
        slideShowPos = currentPos;

        vp_images.setPagingEnabled(false);

        if (ll_option.isShown()) {
            ll_option.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
        }

        if (slideShowTimer != null) {
            slideShowTimer.cancel();
            handler.removeCallbacks(slideShowRunnable);
        }
        slideShowTimer = new Timer();
        // A TimerTask runs on the Timer's own thread, which must not touch views, so it only posts
        // the runnable to handler.
        slideShowTimer.schedule(new TimerTask() {
            @SuppressLint("LongLogTag")
            @Override
            public void run() {
                handler.post(slideShowRunnable);
                slideShowRunning = true;
            }
        }, 500, 3000);

        Toast.makeText(context, "Slide Show On.", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("LongLogTag")
    public void onImageclick() {

        if (slideShowRunning) {

            if (slideShowTimer != null) {
                slideShowTimer.cancel();
                handler.removeCallbacks(slideShowRunnable);
            }

            ll_option.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.VISIBLE);

            vp_images.setPagingEnabled(true);
            slideShowRunning = false;
            Toast.makeText(context, "Slide Show Off.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ll_option.isShown()) {
            ll_option.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
        } else {
            ll_option.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (authClient != null && authClient.isConnected()) {
            authClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        if (slideShowTimer != null) {
            slideShowTimer.cancel();
            handler.removeCallbacks(slideShowRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 5: {
                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < grantResults.length; i++) {
                    boolean ntPermsGranted = true;
                    if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                        ntPermsGranted = false;
                    }
                    // permission was granted
                    if (ntPermsGranted && ImageFileUtils.isNetworkConnected(context)) {
                        // Same account check as pickGoogleAccount: the picker opens on request 401
                        // when DriveHelper.isSignedIn fails, and otherwise it connects.
                        DriveHelper2.init(PhotoViewActivity.this);
                        if (!(DriveHelper.isSignedIn(PhotoViewActivity.this))) {
                            Intent pickerIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null,
                                    null, null);
                            startActivityForResult(pickerIntent, 401);
                        } else {
                            DriveHelper.connect();
                        }
                    }
                }
                return;
            }
        }
    }


    @SuppressLint("WrongConstant")
    public void deleteCurrentImage() {
        if (AllPhotoLoadActivity.mediaItems.size() > 1) {

            if (ImageFileUtils.deleteFile(context, AllPhotoLoadActivity.mediaItems.get(currentPos).path)) {


                // A new adapter replaces the old one because FragmentStatePagerAdapter keeps
                // existing page fragments by default, so pages would still show the shifted
                // photos; the cache is cleared for the same reason.
                AllPhotoLoadActivity.mediaItems.remove(currentPos);
                fragmentCache.clear();
                pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
                vp_images.setAdapter(pagerAdapter);

                // The same index now holds the photo that followed the deleted one, or the new
                // last photo when the last one was deleted.
                if (currentPos >= AllPhotoLoadActivity.mediaItems.size()) {
                    // With 5 photos and currentPos 4, removing index 4 leaves 4 photos, so
                    // currentPos becomes 3. With currentPos 2 it stays 2 and shows what was index
                    // 3.
                    currentPos = AllPhotoLoadActivity.mediaItems.size() - 1;
                }
                vp_images.setCurrentItem(currentPos);
            }


        }
        else if (AllPhotoLoadActivity.mediaItems.size() == 1) {

            // This is the album's only photo: once its file is deleted, the viewer closes through
            // onClickBack and reports isOverActivity as true.
            boolean isRemoved = ImageFileUtils.deleteFile(context, AllPhotoLoadActivity.mediaItems.get(0).path);

            if (isRemoved) {
                AllPhotoLoadActivity.mediaItems.remove(0);
                imageRemoved = true;
                onClickBack();

            }

        }

    }


    public void showImageDetails()
    {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_item_details);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        String filePath = AllPhotoLoadActivity.mediaItems.get(currentPos).getPath();

        File image = new File(filePath);

        ExifInterface exif =  null;
        try {
            exif = new ExifInterface(String.valueOf(image));

            String imageDateTime = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            String imageHeight = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String fileSource = exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            String focalLength = exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            String exposureTime = exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);

        } catch (IOException e) {
            e.printStackTrace();
        }

        MyTextView txt_item_name = mDialog.findViewById(R.id.tv_name);
        MyTextView txt_item_path = mDialog.findViewById(R.id.tv_path);
        MyTextView txt_item_size = mDialog.findViewById(R.id.tv_size);
        MyTextView txt_item_date = mDialog.findViewById(R.id.tv_date);
        MyTextView txt_item_ok = mDialog.findViewById(R.id.tv_ok);

        Date lastModDate = new Date(image.lastModified());

        String formated_string = new SimpleDateFormat("dd-MM-yyyy").format(lastModDate);

        txt_item_date.setText("Created on : " + formated_string);

        txt_item_name.setText("Name : " + image.getName());
        txt_item_path.setText("Path : " + filePath);

        DecimalFormat df2 = new DecimalFormat("0.00");
        long lSize = image.length();

        String mEmailFileSize = "";
        // Sizes under 1024 KB are shown in KB, larger ones in MB, both with two decimals. 524288
        // bytes gives 512.00 KB; 1048576 bytes gives 1024.0, which is not below 1024, so it shows
        // as 1.00 MB.
        double longsize = lSize / 1024.0;

        if (longsize < 1024L) {
            mEmailFileSize = df2.format(longsize) + " KB";
        } else {
            longsize = lSize / 1048576.0;
            mEmailFileSize = df2.format(longsize) + " MB";
        }

        txt_item_size.setText("Size : " + mEmailFileSize);

        txt_item_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();

    }
    /**
     * getCount reads the shared list on each call, so it always gives the list's current size.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return AllPhotoLoadActivity.mediaItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

        @SuppressLint("LongLogTag")
        @Override
        public Fragment getItem(int position) {


            PhotoViewFragment mFragment = new PhotoViewFragment();
            mFragment = PhotoViewFragment.newInstance("file://" + AllPhotoLoadActivity.mediaItems.get(position).getPath(), false);

            fragmentCache.put(position, mFragment);

            return mFragment;
        }
    }

    /**
     * A move is a copy to destFolder in the background, followed on the main thread by
     * deleteCurrentImage for the same photo.
     */
    class MoveImageTask extends AsyncTask<Void, Void, Boolean> {

        String destFolder = "";

        public MoveImageTask(String folderName) {
            destFolder = folderName;

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // A failed copy gives null, and the photo is then kept.
            return ImageFileUtils.copyFile(context, AllPhotoLoadActivity.mediaItems.get(currentPos).getPath(), destFolder) != null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // doInBackground returns false when the copy failed; the delete and toast follow a good
            // copy.
            if (aBoolean) {
               deleteCurrentImage();

                Toast.makeText(context, "Move Image", Toast.LENGTH_SHORT).show();
            }


            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(context.getString(R.string.prog_move_another));

            progressDialog.show();
        }
    }
    /**
     * Copies the photo at currentPos into destFolder and leaves the original and the pager
     * unchanged.
     */
    class CopyImageTask extends AsyncTask<Void, Void, Boolean> {

        String destFolder = "";

        public CopyImageTask(String folderName) {
            destFolder = folderName;

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            ImageFileUtils.copyFile(context, AllPhotoLoadActivity.mediaItems.get(currentPos).getPath(), destFolder);

            return true;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean) {

                Toast.makeText(context, "Copy Image", Toast.LENGTH_SHORT).show();
            }


            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(context.getString(R.string.prog_copy_another));

            progressDialog.show();
        }
    }

}
