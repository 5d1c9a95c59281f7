/*
 * Hosts the private gallery screen, which holds a two-tab pager of photo and video folder
 * fragments, a camera button that captures into private folders, a layout-mode toggle and Drive
 * sign-in handling. Fragments register ActionCallbacks in fragmentCallbacks. The activity treats
 * index 0 as the photo tab and index 1 as the video tab when it forwards layout changes, Drive
 * connection and the refresh after a save. A capture runs from onClickCamera (or the permission
 * result) to onActivityResult with code 301, optionally through a folder picker that returns code
 * 302, and ends in saveMediaToFolder, which writes, encrypts and media-scans the file. Temporary
 * decrypt folders created along the way are collected in the static decryptFileList and deleted
 * when the user leaves by back.
 */
package com.raltavio.safegallery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import app.callback.ActionCallback;
import app.callback.FlagCallback;
import app.media.UserProfile;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateVideoFolderLoad;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyImageView;
import com.raltavio.safegallery.widget.MyTabLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Implements DriveHelper.DriveCallback so that Drive connection success and failure come back
 * through onConnected and onConnectionFailed.
 */
public class PrivateActivtiy extends AppCompatActivity implements DriveHelper.DriveCallback {


    /**
     * isBackgroundMusic is cleared on every back press.
     */
    public static boolean isBackgroundMusic = false;
    /**
     * Holds the directories created under the private camera decrypt path. Being static, the list
     * outlives this activity instance, and only onBackPressed empties it, after deleting the
     * directories.
     */
    public static ArrayList<File> decryptFileList = new ArrayList<>();
    /**
     * True from a capture launch until the capture is cancelled, saved with a successful scan, or
     * the temporary folders are cleaned up on back.
     */
    public static boolean isCameraTap = false;
    /**
     * Current layout mode, cycled 1, 2, 3 by onClickMore, written to AppPreferences and reloaded
     * in onResume.
     */
    public static int RESULTCODE = 1;
    AdView adView;
    AdRequest adRequest;
    FrameLayout fl_adplaceholder;
    Context context;
    /**
     * True for a photo capture, false for a video capture. It is set when the camera intent
     * launches and read by saveMediaToFolder to choose the save path.
     */
    boolean isImageCapture = false;
    Bitmap capturedBitmap;
    ProgressDialog progressDialog;
    ActionCallback currentCallback;
    /**
     * Camera result kept from request 301, so saveMediaToFolder can use it either at once or after
     * the folder picker returns.
     */
    Intent resultIntent;
    MyImageView iv_layout;
    AppPreferences appPreferences;
    MyTabLayout tabs;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    /**
     * Callbacks of the two tab fragments, used as photo at index 0 and video at index 1. Filled by
     * addFragment and TabPagerAdapter.instantiateItem.
     */
    ArrayList<ActionCallback> fragmentCallbacks = new ArrayList<>();

    /**
     * Registers a fragment callback. TabPagerAdapter.getItem calls this as each page fragment is
     * created, so entries are appended in creation order.
     */
    public void addFragment(ActionCallback actionCallback) {
        this.currentCallback = actionCallback;
        this.fragmentCallbacks.add(this.currentCallback);
    }

    /**
     * Closes a stream, ignoring null and any close failure, so cleanup inside a catch block cannot
     * throw a second exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // A failure with a resolution opens the resolution screen under request code 402, and
        // onActivityResult reconnects when that screen returns RESULT_OK. A failure without a
        // resolution is ignored.
        if (connectionResult != null && connectionResult.hasResolution()) {
            // let the user resolve the connection failure
            try {
                connectionResult.startResolutionForResult(this, 402);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the pending capture into directory str and refreshes the matching tab. It needs
     * resultIntent from onActivityResult and isImageCapture from the camera launch. Photos come
     * from the bitmap in the intent's data extra, and videos are copied from the intent's content
     * URI. The file is then passed to ImageFileUtils for encryption and a media scan, and the
     * progress dialog stays up until the scan callback reports.
     */
    public void saveMediaToFolder(String str) {

        if (isImageCapture) {
            // Save the captured photo into the chosen folder
            Logger.logMessage("onActivityResult", "RESULTMOVECODE");
            // ACTION_IMAGE_CAPTURE without an output URI returns only a small bitmap in the data
            // extra, so that bitmap is what gets saved.
            capturedBitmap = (Bitmap) resultIntent.getExtras().get("data");
            try {
                progressDialog.setMessage(getString(R.string.save_camera_image));
                progressDialog.show();
                // The name is filePrefix, then the current time in milliseconds, then
                // jpegExtension.
                File file = new File(str, AppConstants.filePrefix + System.currentTimeMillis() + AppConstants.jpegExtension);


                Logger.logMessage("camera_file_path", "====>>>" + file.getAbsolutePath());
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // 100 is the highest JPEG quality. The stream is flushed and closed before
                // encryption so the whole image is on disk first.
                capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                ImageFileUtils.encryptCameraFile(context, file.getAbsolutePath());
                ImageFileUtils.scanFileAndNotify(context, file.getAbsolutePath(), new FlagCallback() {
                    @Override
                    public void onResult(boolean isSynced) {
                        Logger.logMessage("onSyncComplete", "===>>>" + isSynced);


                        // Only a successful scan clears isCameraTap and refreshes the photo tab
                        // through callback 0. A failed scan only dismisses the dialog and shows
                        // the toast.
                        if (isSynced) {
                            progressDialog.dismiss();
                            isCameraTap = false;
                            //Update fragment list
                            fragmentCallbacks.get(0).onFinish();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Photo not save into particular Folder.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while writing, such as a missing data extra or an I/O error, ends
                // with the same dialog dismissal and toast as a failed scan.
                Logger.logMessage("onSyncComplete error", "===>>" + e.getMessage());
                progressDialog.dismiss();
                Toast.makeText(context, "Photo not save into particular Folder.", Toast.LENGTH_SHORT).show();
            }
        } else {
            FileInputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                progressDialog.setMessage(getString(R.string.save_camera_video));
                progressDialog.show();
                // Opens the content URI returned by the video capture for reading.
                inputStream = getContentResolver().openAssetFileDescriptor(resultIntent.getData(), "r").createInputStream();
                File file2 = new File(str, AppConstants.filePrefix + System.currentTimeMillis() + AppConstants.mp4Extension);
                file2.createNewFile();
                fos = new FileOutputStream(file2);
                // Copies in 1 KB chunks, and read returns -1 at end of stream, which falls into
                // the else branch. A 3,000-byte video is written as 1,024 + 1,024 + 952 bytes, and
                // the fourth read ends the copy.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read > 0) {
                        fos.write(buffer, 0, read);
                    } else {
                        // Both streams are closed before encryption so the copy is complete on
                        // disk. The return then leaves the endless loop.
                        inputStream.close();
                        fos.close();
                        ImageFileUtils.encryptCameraFile(context, file2.getAbsolutePath());
                        ImageFileUtils.scanFileAndNotify(context, file2.getAbsolutePath(), new FlagCallback() {
                            @Override
                            public void onResult(boolean isSynced) {
                                Logger.logMessage("onSyncComplete", "===>>>" + isSynced);

                                // A successful scan refreshes the video tab through callback 1.
                                if (isSynced) {
                                    progressDialog.dismiss();
                                    isCameraTap = false;
                                    //Update fragment list
                                    fragmentCallbacks.get(1).onFinish();
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Vidoe not save into particular Folder.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, "Vidoe not save into particular Folder.", Toast.LENGTH_SHORT).show();
                // Either stream may still be open or may still be null here, and closeQuietly
                // handles both.
                closeQuietly(inputStream);
                closeQuietly(fos);
            }
        }
    }

    @Override
    public void onConnected() {
        Logger.logMessage("Main Activity CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());

        // Forwards the connection to whichever tab is showing, using the photo-0 / video-1 order
        // of fragmentCallbacks.
        if (viewPager.getCurrentItem() == 0) {

            fragmentCallbacks.get(0).onDriveConnected();
        } else if (viewPager.getCurrentItem() == 1) {
            fragmentCallbacks.get(1).onDriveConnected();
        }
    }

    @Override
    protected void onActivityResult(int reqeuestCode, int resultCode, Intent data) {
        String selectedFolderPath;
        UserProfile mUserProfile;
        super.onActivityResult(reqeuestCode, resultCode, data);

        // Dispatches on request code: 301 is the camera result, 302 the folder picker, 402 the
        // Drive resolution, and 401 a result carrying an account name in authAccount.
        if (reqeuestCode == 301 && resultCode == RESULT_OK) {
            // Camera result: pick an existing private folder or use the default one
            this.resultIntent = data;
            Logger.logMessage("onActivityResult", "RESULTCAMERACODE");
            File file;
            File directory;
            // The current tab decides photo or video. If any private folder exists, the picker
            // opens with isvideo matching the tab; otherwise the capture goes into the default
            // camera folder.
            if (viewPager.getCurrentItem() == 0) {
                if (GalleryPrivateFolderLoad.folders.size() > 0) {
                    Intent intent = new Intent(context, MoveToPrivateFolderListActivity.class);
                    intent.putExtra("isvideo", false);
                    startActivityForResult(intent, 302);
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + AppConstants.privateCameraDecryptPath);
                    directory = new File(Environment.getExternalStorageDirectory() + AppConstants.privateCameraPath);

                    // A decrypt folder is recorded in decryptFileList only when it is created
                    // here, so a folder that already existed is not scheduled for deletion.
                    if (!file.exists()) {
                        file.mkdirs();
                        decryptFileList.add(file);
                    }
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // The file is written into the decrypt folder, not into the camera folder made
                    // just above.
                    saveMediaToFolder(file.getAbsolutePath());
                }
            } else {

                if (GalleryPrivateVideoFolderLoad.folders.size() > 0) {
                    Intent intent = new Intent(context, MoveToPrivateFolderListActivity.class);
                    intent.putExtra("isvideo", true);
                    startActivityForResult(intent, 302);
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + AppConstants.privateCameraDecryptPath);
                    directory = new File(Environment.getExternalStorageDirectory() + AppConstants.privateCameraPath);

                    if (!file.exists()) {
                        file.mkdirs();
                        decryptFileList.add(file);
                    }
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    saveMediaToFolder(file.getAbsolutePath());
                }
            }

        } else if (reqeuestCode == 301 && resultCode != RESULT_OK) {
            // A cancelled or failed capture has nothing to save, so only the capture flag is
            // cleared.
            Logger.logMessage("onActivityResult1111111111111", "RESULTCAMERACODE");
            isCameraTap = false;
        } else if (reqeuestCode == 302 && resultCode == RESULT_OK) {

            // The picker returns the chosen folder path in select_folder. The capture data was
            // already stored when the 301 result arrived.
            selectedFolderPath = data.getStringExtra("select_folder");
            saveMediaToFolder(selectedFolderPath);
        } else if (reqeuestCode == 402 && resultCode == RESULT_OK) {
            // The resolution started in onConnectionFailed succeeded, so the connection is tried
            // again.
            DriveHelper.connect();
        } else if (reqeuestCode == 401 && resultCode == RESULT_OK) {
            // Stores the returned account name in preferences and in DriveHelper2.AccountHolder
            // before connecting, so onConnected can log it.
            if (data != null && data.getStringExtra("authAccount") != null) {
                mUserProfile = new UserProfile();
                mUserProfile.userName = data.getStringExtra("authAccount");
                appPreferences.setUserEmail(mUserProfile);
                DriveHelper2.AccountHolder.setAccountName(data.getStringExtra("authAccount"));
            }

            // Connects whenever DriveHelper reports a signed-in account, even if no name was
            // returned.
            if (DriveHelper.isSignedIn(this)) {
                DriveHelper.connect();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // File.delete removes a directory only once it is empty, so each listed directory's direct
        // entries are deleted before the entry itself.
        if (decryptFileList.size() > 0) {
            File file;
            Log.e("decryptFileList.size()", "===>>>" + decryptFileList.size());
            for (int i = 0; i < decryptFileList.size(); i++) {
                file = decryptFileList.get(i);
                if (file != null && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file2 : files) {
                            file2.delete();
                        }
                    }
                }
                file.delete();
            }
            isCameraTap = false;
            decryptFileList.clear();
        }
        // Every back press clears isBackgroundMusic and finishes, whether or not any folders were
        // cleaned up.
        isBackgroundMusic = false;
        finish();
    }

    public void onClickBack() {
        // The back arrow and onClickPublic both run the same cleanup as the system back key.
        onBackPressed();
    }

    public void onClickCamera() {
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        // Both camera and audio permission are needed. If either is missing, they are requested
        // under code 4 and this call stops, and onRequestPermissionsResult launches the capture
        // once they are granted.
        if (!MainActivity.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 4);
            return;
        }


        // The photo tab launches image capture and the video tab launches video capture. Both
        // return to onActivityResult with code 301.
        if (viewPager.getCurrentItem() == 0) {
            isImageCapture = true;
            isCameraTap = true;
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 301);
        } else if (viewPager.getCurrentItem() == 1) {
            isImageCapture = false;
            isCameraTap = true;
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 301);
        }
    }

    public void onClickCloud() {
        // Opens PasswordActivity with isCloud true and isPrivate false.
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("isPrivate", false);
        intent.putExtra("isCloud", true);
        startActivity(intent);
    }

    public void onClickMore(MyImageView myImageView) {
        // Cycle through the three layout modes
        if (RESULTCODE == 1) {
            RESULTCODE = 2;
            fragmentCallbacks.get(0).onProgress(RESULTCODE);
            fragmentCallbacks.get(1).onProgress(RESULTCODE);
            iv_layout.setImageResource(R.drawable.ic_list);
        } else if (RESULTCODE == 2) {
            RESULTCODE = 3;
            fragmentCallbacks.get(0).onProgress(RESULTCODE);
            fragmentCallbacks.get(1).onProgress(RESULTCODE);
            iv_layout.setImageResource(R.drawable.ic_menu_grid);
        } else {
            RESULTCODE = 1;
            fragmentCallbacks.get(0).onProgress(RESULTCODE);
            fragmentCallbacks.get(1).onProgress(RESULTCODE);
            iv_layout.setImageResource(R.drawable.ic_grid_svg);
        }

        // Persisting the mode lets onResume and the next onCreate start in it.
        appPreferences.setDefaultLayoutView(RESULTCODE);
    }

    public void onClickPublic() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before setContentView so the inflated views use it, and
        // ButterKnife.bind runs after setContentView so the views exist to be bound.
        super.onCreate(bundle);
        this.context = this;
        this.appPreferences = new AppPreferences(this.context);
        setTheme(this.appPreferences.getAppTheme());
        setContentView(R.layout.activity_private_activtiy);
        ButterKnife.bind(this);
        this.progressDialog = new ProgressDialog(this.context);
        // Not cancelable, so the save dialog stays until the scan callback or an error dismisses
        // it.
        this.progressDialog.setCancelable(false);

        // The adapter gets the stored layout mode and passes it to each fragment it creates.
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), appPreferences.getDefaultLayoutView());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabs.setupWithViewPager(this.viewPager);

        // Ads load only when AppConstants.flag is false and a network is connected. The ad view is
        // hidden on failure and shown once loaded.
        // A purchase stops them, as on every other screen.
        if (!AppConstants.flag) {
            if (appPreferences.shouldShowAds(context)) {
                AdRequest.Builder builder = new AdRequest.Builder();
                // Registers the device id from resources as a test device for these ad requests.
                builder.addTestDevice(getString(R.string.device_test_id));
                adRequest = builder.build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("adView onAdFailedToLoad", "====>>>");
                        // A failed load hides the ad view, and onAdLoaded shows it again after a
                        // later successful load.
                        adView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("adView onAdLoaded", "====>>>");
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int reqeuestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(reqeuestCode, permissions, grantResults);

        // Code 4 comes from onClickCamera. An empty grantResults runs no loop pass and launches
        // nothing.
        switch (reqeuestCode) {
            case 4:
                boolean isPermission = false;
                boolean cameraLaunched = false;
                // The first granted entry launches the capture unless an earlier entry was denied,
                // and cameraLaunched keeps it to a single launch. Each denied entry shows the toast.
                for (int i = 0; i < grantResults.length; i++) {
                    // With results [GRANTED, DENIED], the first pass launches the capture and the
                    // second only shows the toast. With [DENIED, GRANTED], nothing is launched.
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isPermission = true;
                    } else {
                        isPermission = false;
                        cameraLaunched = true;
                        Toast.makeText(this, "The app was not allowed to access camera. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                    if (isPermission && !cameraLaunched) {
                        Logger.logMessage("ispermission", "===>>");
                        if (viewPager.getCurrentItem() == 0) {
                            isImageCapture = true;
                            isCameraTap = true;
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 301);
                            cameraLaunched = true;
                        } else if (viewPager.getCurrentItem() == 1) {
                            isImageCapture = false;
                            isCameraTap = true;
                            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 301);
                            cameraLaunched = true;
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the mode from preferences on every resume and shows the matching icon: 1 grid, 2
        // list, any other value menu grid.
        RESULTCODE = this.appPreferences.getDefaultLayoutView();
        if (RESULTCODE == 1) {
            iv_layout.setImageResource(R.drawable.ic_grid_svg);
        } else if (RESULTCODE == 2) {
            iv_layout.setImageResource(R.drawable.ic_list);
        } else {
            iv_layout.setImageResource(R.drawable.ic_menu_grid);
        }
    }

    /**
     * Two-page adapter with page 0 for photo folders and page 1 for video folders. Each fragment
     * is built with the layout mode fixed when the adapter is constructed.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        int layoutMode = 1;

        public TabPagerAdapter(FragmentManager fm, int res) {
            super(fm);
            layoutMode = res;
        }

        @Override
        public Fragment getItem(int i) {
            // The pager calls this only when it needs a new fragment for a position, and each new
            // fragment is also registered through addFragment. Positions other than 0 and 1 give
            // null, and getCount of 2 keeps the pager from asking for them.
            if (i == 0) {
                new GalleryPrivateFolderLoad();
                GalleryPrivateFolderLoad actionCallback = GalleryPrivateFolderLoad.newInstance(layoutMode);
                PrivateActivtiy.this.addFragment(actionCallback);
                return actionCallback;
            } else if (i != 1) {
                return null;
            } else {
                new GalleryPrivateVideoFolderLoad();
                GalleryPrivateVideoFolderLoad actionCallback2 = GalleryPrivateVideoFolderLoad.newInstance(layoutMode);
                PrivateActivtiy.this.addFragment(actionCallback2);
                return actionCallback2;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment it already holds without calling getItem, for
            // example after the activity is recreated, so such fragments are registered here.
            // Inserting at min(position, size) keeps the order: if page 1 arrives first into an
            // empty list it lands at index 0, and page 0 then inserts at 0 and pushes it to 1. The
            // contains check keeps a fragment that getItem already added from being added twice.
            Object item = super.instantiateItem(container, position);
            if (item instanceof ActionCallback && !fragmentCallbacks.contains(item)) {
                fragmentCallbacks.add(Math.min(position, fragmentCallbacks.size()), (ActionCallback) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // setupWithViewPager reads these titles for the tabs.
            if (i == 0) {
                return "Photos";
            }
            if (i != 1) {
                return null;
            }
            return "Videos";
        }
    }
}
