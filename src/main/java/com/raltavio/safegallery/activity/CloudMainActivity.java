/*
 * Shows a cloud gallery with a Photos tab and a Videos tab, each listing folders that live under
 * the local Drive cache directories and mirror folders under "SafeGallery15" on Google Drive.
 * Background scans fill the static buffers, and onPostExecute copies them into imageFolders and
 * videoFolders on the main thread before the tab adapters are rebuilt or notified. Drive work is
 * started through startDriveSync or DriveHelper.connect, and DriveHelper later calls onConnected,
 * which runs exactly one of three jobs: a pending camera upload, a pending folder creation, or a
 * full folder sync. The cameraUploadPending and addFolderPending flags must be set before the
 * connection starts for onConnected to pick those jobs. Camera captures are saved and encrypted in
 * a DriveCamera area, uploaded, and then the local folder lists are rescanned.
 */
package com.raltavio.safegallery.activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.callback.ActionCallback;
import app.callback.FlagCallback;
import app.callback.IndexCallback;
import app.media.DriveFileInfo;
import app.media.UserProfile;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.CloudGalleryFolderLoad;
import com.raltavio.safegallery.fragment.CloudGalleryVideoLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyImageView;
import com.raltavio.safegallery.widget.MyTabLayout;
import com.raltavio.safegallery.widget.MyTextView;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CloudMainActivity extends AppCompatActivity implements DriveHelper.DriveCallback {
    /**
     * True when the camera was started for a still image and false for video; saveCapturedMedia
     * branches on it to decide how to read the result Intent.
     */
    boolean captureImage = false;
    Context context;
    /**
     * Set to true once syncDriveVideoFolders has finished. It is static, so it keeps its value
     * after this activity is finished.
     */
    public static boolean driveVideosLoaded;
    public static boolean driveImagesLoaded = false;

    @BindView(R.id.iv_cloud_camera)
    RelativeLayout rl_camera;

    @BindView(R.id.iv_cloud_folder)
    RelativeLayout rl_add_folder;

    @BindView(R.id.rl_cloudGallery_fb_main)
    RelativeLayout rl_fb_main;

    @BindView(R.id.rl_cloud_into)
    RelativeLayout rl_cloud_into;

    @BindView(R.id.rl_cloud_main)
    RelativeLayout rl_main;

    @BindView(R.id.rl_folder_select)
    RelativeLayout rl_folder_select;

    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;

    @BindView(R.id.tabs)
    MyTabLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.fb_add)
    FloatingActionButton fb_add;

    @BindView(R.id.iv_drive_layout)
    MyImageView iv_layout;

    ProgressDialog progressDialog;
    AppPreferences prefs;
    FolderPagerAdapter pagerAdapter;
    /**
     * The page most recently registered by addFolderPage.
     */
    ActionCallback currentFolderPage;
    /**
     * Set after a capture has been saved and encrypted. onConnected checks it before anything
     * else, so the next Drive connection uploads the capture instead of syncing. It is cleared
     * only when the upload task reports success, so a failed upload is retried on the next
     * connection.
     */
    boolean cameraUploadPending = false;
    /**
     * Lists the tab adapters are notified about. They are changed only on the main thread (clear
     * plus addAll in onPostExecute, or add in createDriveFolder), while background work writes to
     * the two buffers below.
     */
    public static ArrayList<DriveFileInfo> imageFolders = new ArrayList<>();
    public static ArrayList<DriveFileInfo> videoFolders = new ArrayList<>();
    /**
     * Scratch lists filled on background threads by the scan and sync tasks. Each task clears its
     * buffer on the main thread before it starts.
     */
    public static ArrayList<DriveFileInfo> imageFolderBuffer = new ArrayList<>();
    public static ArrayList<DriveFileInfo> videoFolderBuffer = new ArrayList<>();
    /**
     * Layout mode cycled by onClickMore: 1 selects the grid adapters, 2 the staggered adapters and
     * any other value the list adapters in refreshImageFragments and refreshVideoFragments.
     */
    public static int viewMode=1;
    /**
     * Set to true when a camera Intent is launched and back to false once its result has been
     * saved.
     */
    public static boolean pendingCapture=false;
    /**
     * Pages registered by addFolderPage or gathered from the fragment manager. onClickMore treats
     * index 0 as the photo page and index 1 as the video page.
     */
    ArrayList<ActionCallback> folderPages = new ArrayList<>();
    /**
     * The plain file written by saveCapturedMedia. uploadCapturedFile builds the ".enc" upload
     * path from its name and makes the thumbnail from its path.
     */
    File lastCapturedFile=null;
    Animation fabCloseAnim;
    Animation fabOpenAnim;
    boolean fabExpanded=false;
    /**
     * True while the Videos tab is current. The scroll listener and the camera handlers set it,
     * and the create, upload, sync and refresh code read it to choose between the Video and Images
     * folders.
     */
    boolean videoMode=false;
    /**
     * Name typed in the add-folder dialog. It is used when the next connection reaches
     * createDriveFolder.
     */
    String newFolderName;
    /**
     * Set by the add-folder dialog and cleared only after the folder has been created, so
     * onConnected keeps retrying the creation until it succeeds.
     */
    boolean addFolderPending=false;


    /**
     * View Pager Adapter
     */
    public class FolderPagerAdapter extends FragmentPagerAdapter {
        /**
         * Layout mode handed to each page's newInstance, so new pages open in the layout saved in
         * prefs.
         */
        int folderViewMode=1;
        public FolderPagerAdapter(FragmentManager fm,int folderMode) {
            super(fm);
            this.folderViewMode=folderMode;
        }

        @Override
        public int getCount() {
            // The number of pages is fixed at two: 0 is Photos and 1 is Videos. This matches
            // getPageTitle and the getCurrentItem checks in the camera code.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment created here is also registered through addFolderPage. folderPages
            // therefore grows every time the FragmentPagerAdapter asks for a new item, including
            // after the adapter is replaced.
            if (position == 0) {
                CloudGalleryFolderLoad simple = new CloudGalleryFolderLoad();
                simple = CloudGalleryFolderLoad.newInstance(folderViewMode);
                addFolderPage(simple);
                return simple;
            } else if (position == 1) {
                CloudGalleryVideoLoad simple = new CloudGalleryVideoLoad();
                simple = CloudGalleryVideoLoad.newInstance(folderViewMode);
                addFolderPage(simple);
                return simple;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            if (position == 0) {
                return "Photos";
            } else if (position == 1) {
                return "Videos";
            }
            return null;
        }
    }

    /**
     * Rebuilds the photo folder list from the local image cache directory alone, without Drive.
     * Each entry's title is the file name and its folderPath is the absolute path; no Drive id is
     * set. It shows the progress dialog and then chains to loadLocalVideoFolders, so photos always
     * load before videos. For example, entries "Trips" and "Trips" plus decryptSuffix give a
     * single "Trips" folder.
     */
    private void loadLocalImageFolders() {
        // The buffer is cleared on the calling thread before the task starts, so the background
        // scan always starts from an empty list.
        imageFolderBuffer.clear();
        AsyncTask<Void, String, Void> syncTask=new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // listFiles returns null when the directory does not exist or cannot be read. The
                // buffer then stays empty and onPostExecute leaves imageFolders empty.
                File[] files=new File(AppConstants.driveImageCacheDir).listFiles();
                if(files!=null){
                    for(File file:files){
                        // Names containing decryptSuffix are left out. onActivityResult creates a
                        // "DriveCamera" plus decryptSuffix directory for raw captures, and this
                        // check keeps that directory off the folder list.
                        if(!file.getName().contains(AppConstants.decryptSuffix)){
                            DriveFileInfo info=new DriveFileInfo();
                            info.title=file.getName();
                            Logger.logMessage("ImagefolderPath","===>>>"+file.getAbsolutePath());
                            info.folderPath=file.getAbsolutePath();
                            imageFolderBuffer.add(info);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger.logMessage("onPostExecute", "===>>>DONE");
                imageFolders.clear();
                imageFolders.addAll(imageFolderBuffer);
                Logger.logMessage("3333333333333","=====>>>"+imageFolders.size());
                // The video scan starts only after the image list has been published, and that
                // scan goes on to rebuild the pager and start the Drive sync.
                loadLocalVideoFolders();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }
        };
        syncTask.execute();
    }
    /**
     * Second half of the cached-folder load that loadLocalImageFolders starts. Its onPostExecute
     * closes the dialog opened by the image scan, rebuilds the pager adapter so both pages are
     * created against the loaded lists, and then asks startDriveSync to bring the lists up to date
     * from Drive.
     */
    private void loadLocalVideoFolders() {
        videoFolderBuffer.clear();
        AsyncTask<Void, String, Void> syncTask=new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                File[] files=new File(AppConstants.driveVideoCacheDir).listFiles();
                if(files!=null){
                    for(File file:files){
                        if(!file.getName().contains(AppConstants.decryptSuffix)){
                            DriveFileInfo info=new DriveFileInfo();
                            info.title=file.getName();
                            Logger.logMessage("videofolderPath","===>>>"+file.getAbsolutePath());
                            info.folderPath=file.getAbsolutePath();
                            videoFolderBuffer.add(info);
                        }
                    }
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger.logMessage("onPostExecute", "===>>>DONE");
                videoFolders.clear();
                videoFolders.addAll(videoFolderBuffer);
                // Dismissing while the activity is finishing is skipped.
                if(!isFinishing()&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A new adapter is built with the saved layout mode. Each new page is passed that
                // mode and is registered in folderPages again.
                pagerAdapter = new FolderPagerAdapter(getSupportFragmentManager(),prefs.getDefaultLayoutView());
                viewPager.setAdapter(pagerAdapter);
                tabs.setupWithViewPager(viewPager);
                // With no network, startDriveSync returns at once and the cached folders remain on
                // screen.
                startDriveSync();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        syncTask.execute();
    }
    /**
     * Same image cache scan as loadLocalImageFolders, but with no dialog and no chaining. It ends
     * by notifying the image adapter for the current viewMode. It runs after a successful upload
     * in photo mode.
     */
    private void refreshImageFolders() {
        imageFolderBuffer.clear();
        AsyncTask<Void, String, Void> syncTask=new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                File[] files=new File(AppConstants.driveImageCacheDir).listFiles();
                if(files!=null){
                    for(File file:files){
                        if(!file.getName().contains(AppConstants.decryptSuffix)){
                            DriveFileInfo info=new DriveFileInfo();
                            info.title=file.getName();
                            Logger.logMessage("ImagefolderPath","===>>>"+file.getAbsolutePath());
                            info.folderPath=file.getAbsolutePath();
                            imageFolderBuffer.add(info);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger.logMessage("onPostExecute", "===>>>DONE");
                imageFolders.clear();
                imageFolders.addAll(imageFolderBuffer);
                Logger.logMessage("3333333333333","=====>>>"+imageFolders.size());
                refreshImageFragments();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
        };
        syncTask.execute();
    }
    /**
     * Video counterpart of refreshImageFolders. It runs after a successful upload in video mode.
     */
    private void refreshVideoFolders() {
        videoFolderBuffer.clear();
        AsyncTask<Void, String, Void> syncTask=new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                File[] files=new File(AppConstants.driveVideoCacheDir).listFiles();
                if(files!=null){
                    for(File file:files){
                        if(!file.getName().contains(AppConstants.decryptSuffix)){
                            DriveFileInfo info=new DriveFileInfo();
                            info.title=file.getName();
                            Logger.logMessage("videofolderPath","===>>>"+file.getAbsolutePath());
                            info.folderPath=file.getAbsolutePath();
                            videoFolderBuffer.add(info);
                        }
                    }
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger.logMessage("onPostExecute", "===>>>DONE");
                videoFolders.clear();
                videoFolders.addAll(videoFolderBuffer);
                refreshVideoFragments();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        syncTask.execute();
    }


    /**
     * Mirrors the Drive folder tree under root, then "SafeGallery15", then "Images" into the image
     * cache and into imageFolders. onPostExecute stores the list through prefs.setDriveImages,
     * sets driveImagesLoaded and chains to syncDriveVideoFolders. onConnected starts this only in
     * photo mode, so a connection in video mode updates the video list alone.
     */
    private void syncDriveImageFolders(){
        imageFolderBuffer.clear();
        AsyncTask<Void, String, Void> syncTask=new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                ArrayList<ContentValues> parents= DriveHelper.findFiles("root","SafeGallery15",null);
                // Exactly one match is required. Zero matches, a duplicate name or a null result
                // ends the background work with the buffer empty, and onPostExecute still
                // publishes that buffer.
                if(parents==null||parents.size()!=1) return null;
                Logger.logMessage("parent","==>>"+parents.get(0).getAsString("titl"));
                // publishProgress hands the title to onProgressUpdate on the main thread, which
                // only logs it.
                publishProgress(parents.get(0).getAsString("titl"));

                ArrayList<ContentValues> parentSubFolder = DriveHelper.findFiles(parents.get(0).getAsString("gdid"), "Images", null);
                if(parentSubFolder==null||parentSubFolder.size()!=1) return null;
                Logger.logMessage("parent Sub Folder","==>>"+parentSubFolder.get(0).getAsString("titl"));

                syncDriveSubfolders(parentSubFolder.get(0));

                return null;
            }

            // Walks the Drive tree depth first and records each folder before its children. Every
            // folder, however deep it sits, gets a directory named after it directly under the
            // image cache directory. For example, Images/Trips/Beach gives cache/Trips and
            // cache/Beach as two flat entries, in that order. Folders with the same name at
            // different depths share one local directory. Items that are not folders are skipped.
            private void syncDriveSubfolders(ContentValues parent){
                ArrayList<ContentValues> children = DriveHelper.findFiles(parent.getAsString("gdid"), null, null);
                if (children != null) {
                    for (ContentValues file : children) {
                        String fileId = file.getAsString("gdid");
                        String fileName = file.getAsString("titl");
                        if(DriveHelper.isFolder(file)) {
                            Logger.logMessage("google_folder", "===>>>" + fileName);
                            File imageDirectory=new File(AppConstants.driveImageCacheDir);
                            if(imageDirectory.exists()) imageDirectory.mkdirs();

                            File smartPhotoDirectory = new File(imageDirectory, fileName);
                            if (smartPhotoDirectory.mkdirs()) {
                                smartPhotoDirectory.mkdirs();
                            }
                            DriveFileInfo info=new DriveFileInfo();
                            info.googleDriveId=fileId;
                            info.title=fileName;
                            info.folderPath=smartPhotoDirectory.getAbsolutePath();
                            imageFolderBuffer.add(info);

                            // Recursing after the add keeps each parent ahead of its subfolders in
                            // the buffer.
                            syncDriveSubfolders(file);
                        }
                    }
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger.logMessage("onPostExecute", "===>>>DONE");
                imageFolders.clear();
                imageFolders.addAll(imageFolderBuffer);
                // The synced list is stored in prefs as well as shown.
                prefs.setDriveImages(imageFolders);
                driveImagesLoaded =true;
                Logger.logMessage("44444444444444","=====>>>"+imageFolders.size());
                // The video sync runs only after the image list has been published.
                syncDriveVideoFolders();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        syncTask.execute();
    }
    /**
     * Same Drive walk as syncDriveImageFolders, but under "Video" into the video cache. Its
     * onPostExecute closes the dialog and either notifies both tab adapters or, on the very first
     * sync, rebuilds the pager and sets the first-load flag in prefs.
     */
    private void syncDriveVideoFolders(){
        videoFolderBuffer.clear();
        AsyncTask<Void, String, Void> syncTask=new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                ArrayList<ContentValues> parents= DriveHelper.findFiles("root","SafeGallery15",null);
                if(parents==null||parents.size()!=1) return null;
                Logger.logMessage("parent","==>>"+parents.get(0).getAsString("titl"));
                publishProgress(parents.get(0).getAsString("titl"));

                ArrayList<ContentValues> parentSubFolder = DriveHelper.findFiles(parents.get(0).getAsString("gdid"), "Video", null);
                if(parentSubFolder==null||parentSubFolder.size()!=1) return null;
                Logger.logMessage("parent Sub Folder","==>>"+parentSubFolder.get(0).getAsString("titl"));

                syncDriveSubfolders(parentSubFolder.get(0));

                return null;
            }

            private void syncDriveSubfolders(ContentValues parent){
                // Same depth-first walk as the image version: every folder maps to a directory
                // named after it directly under the video cache directory.
                ArrayList<ContentValues> children = DriveHelper.findFiles(parent.getAsString("gdid"), null, null);
                if (children != null) {
                    for (ContentValues file : children) {
                        String fileId = file.getAsString("gdid");
                        String fileName = file.getAsString("titl");
                        if(DriveHelper.isFolder(file)) {
                            Logger.logMessage("google_folder", "===>>>" + fileName);
                            File videoDirectory=new File(AppConstants.driveVideoCacheDir);
                            if (videoDirectory.exists()) videoDirectory.mkdirs();

                            File smartPhotoDirectory = new File(videoDirectory, fileName);
                            if (smartPhotoDirectory.mkdirs()) {
                                smartPhotoDirectory.mkdirs();
                            }
                            DriveFileInfo info=new DriveFileInfo();
                            info.googleDriveId=fileId;
                            info.title=fileName;
                            info.folderPath=smartPhotoDirectory.getAbsolutePath();
                            videoFolderBuffer.add(info);

                            syncDriveSubfolders(file);
                        }
                    }
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                videoFolders.clear();
                videoFolders.addAll(videoFolderBuffer);
                prefs.setDriveVideos(videoFolders);
                driveVideosLoaded =true;
                Logger.logMessage("onPostExecute", "===>>>DONE");
                // The flag is true once an earlier run has reached the else branch. Later syncs
                // only notify the existing adapters, while the first one creates the pager pages
                // from the freshly synced lists.
                if(prefs.isFirstDriveLoad()) {
                    Logger.logMessage("Refresh adapter...........", "===>>>");
                    if(progressDialog.isShowing())progressDialog.dismiss();
                    refreshImageFragments();
                    refreshVideoFragments();
                }else {
                    Logger.logMessage("55555555555555","=====>>>");
                    if(progressDialog.isShowing())progressDialog.dismiss();
                    pagerAdapter = new FolderPagerAdapter(getSupportFragmentManager(),prefs.getDefaultLayoutView());
                    viewPager.setAdapter(pagerAdapter);
                    tabs.setupWithViewPager(viewPager);
                    // From now on, onCreate takes the local-cache path and only afterwards syncs
                    // with Drive.
                    prefs.setFirstDriveLoad(true);
                    Logger.logMessage("6666666666666","=====>>>");
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        syncTask.execute();
    }

    /**
     * Creates the folder chain root, "SafeGallery15", then "Video" or "Images", then folderName on
     * Drive, reusing each level that already exists, and then makes the matching local directory.
     * For example, "Trips" in photo mode gives SafeGallery15/Images/Trips on Drive and Trips under
     * the image cache. videoMode is read on the background thread when the task runs, not when it
     * was queued.
     */
    private void createDriveFolder(final String folderName) {
        AsyncTask<Void, String, Boolean> syncTask=new AsyncTask<Void, String, Boolean>() {
            // Added to the shown list in onPostExecute, on the main thread the adapters read on.
            DriveFileInfo created;

            @Override
            protected Boolean doInBackground(Void... params) {
                Logger.logMessage("folder_name","===>>"+folderName);
                String prsid=findOrCreateDriveFolder("root","SafeGallery15");
                Logger.logMessage("prsid", "===>>>" + prsid);
                if(videoMode){
                    String subfolderid=findOrCreateDriveFolder(prsid,"Video");
                    if(subfolderid==null)return false;
                    String folderid=findOrCreateDriveFolder(subfolderid,folderName);
                    if(folderid==null)return false;
                    DriveFileInfo info=new DriveFileInfo();
                    info.googleDriveId=folderid;
                    info.title=folderName;
                    File videoCacheFolder=new File(AppConstants.driveVideoCacheDir);
                    File videoFolder=new File(videoCacheFolder,folderName);
                    if(!videoFolder.exists()){
                        videoFolder.mkdirs();
                    }
                    Logger.logMessage("read","new folder===>>>"+videoFolder.getAbsolutePath());
                    info.folderPath=videoFolder.getAbsolutePath();
                    created=info;
                }else {
                    String subfolderid=findOrCreateDriveFolder(prsid,"Images");
                    if(subfolderid==null)return false;
                    String folderid=findOrCreateDriveFolder(subfolderid,folderName);
                    if(folderid==null)return false;
                    DriveFileInfo info=new DriveFileInfo();
                    info.googleDriveId=folderid;
                    info.title=folderName;
                    File imageCacheFolder=new File(AppConstants.driveImageCacheDir);
                    File photoFolder=new File(imageCacheFolder,folderName);
                    if(!photoFolder.exists()){
                        photoFolder.mkdirs();
                    }
                    info.folderPath=photoFolder.getAbsolutePath();
                    created=info;
                }
                return true;
            }
            // Looks for a folder-typed child of prsid with this name and uses the "gdid" value of
            // the first match; when there are duplicates, whichever comes first in the result
            // wins. Otherwise it creates the folder. It reports "found", "created" or "failed"
            // followed by the name, and returns null when creation gives no id.
            private String findOrCreateDriveFolder(String prsid, String name) {
                ArrayList<ContentValues> list = DriveHelper.findFiles(prsid, name, "application/vnd.google-apps.folder");
                String id = null;
                String op = null;
                if (list.size() > 0) {
                    id = list.get(0).getAsString("gdid");
                    op = "found ";
                } else {
                    id = DriveHelper.createFolder(prsid, name);
                    op = "created ";
                }
                publishProgress(id != null ? op + name : "failed " + name);
                return id;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            
            }

            @Override
            protected void onPostExecute(Boolean aVoid) {
                super.onPostExecute(aVoid);
                Logger.logMessage("onProgressUpdate", "===>>>DONE");
                progressDialog.dismiss();
                // On false, the lists are left as they were and addFolderPending stays true, so
                // the next onConnected tries the creation again.
                if(aVoid){
                    // The folder is made, so the next connection does not make it again.
                    addFolderPending=false;
                    if(videoMode){
                        // The folder is appended in memory without a rescan, so it appears at the
                        // end of the list until the next full load.
                        videoFolders.add(created);
                        refreshVideoFragments();
                    }else {
                        imageFolders.add(created);
                        refreshImageFragments();
                    }
                    Toast.makeText(context,"Create New Folder on Drive...",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if(!isFinishing()){
                    if(progressDialog.isShowing())return;
                }
            }
        };
        syncTask.execute();
    }

    /**
     * Uploads the encrypted copy of the last capture into SafeGallery15, then "Video" or "Images",
     * then "DriveCamera" on Drive, creating missing folders on the way. It also writes a
     * DriveCamera folder thumbnail from the plain file. Success clears cameraUploadPending and
     * rescans the local folders of the current type.
     */
    private void uploadCapturedFile() {
       AsyncTask<Void,String,Boolean> syncTask=new AsyncTask<Void, String, Boolean>() {
           @Override
           protected Boolean doInBackground(Void... params) {
               String prsid=findOrCreateDriveFolder("root","SafeGallery15");
               File file;
               String parentFolder;
               if(videoMode){
                   // The path comes from the plain file name. For example, a capture named X.jpg
                   // is uploaded from the "DriveCamera" directory under the video or image cache
                   // as X.jpg.enc, and the Drive copy keeps that name.
                   file = new File(AppConstants.driveVideoCacheDir + "/DriveCamera/" + lastCapturedFile.getName() + ".enc");
                   parentFolder="Video";
               }else{
                   file = new File(AppConstants.driveImageCacheDir + "/DriveCamera/" + lastCapturedFile.getName() + ".enc");
                   parentFolder="Images";
               }
               String parentId=findOrCreateDriveFolder(prsid,parentFolder);
               Logger.logMessage("file_path111111","===>>>"+file.getAbsolutePath());
               if(parentId!=null) {
                   String id = findOrCreateDriveFolder(parentId,"DriveCamera");
                   if (id != null) {
                       Logger.logMessage("file_path lenth","===>>>"+file.length());
                       Logger.logMessage("file_path","===>>>"+file.getAbsolutePath());
                       String fileId=DriveHelper.uploadFile(id,file.getName(),"application/octet-stream",file);
                       Logger.logMessage("upload file id", "===>>>" + fileId);
                       // The thumbnail is written before the upload result is checked, so it is
                       // written whether or not the upload gave an id.
                       boolean result=saveFolderThumbnail(lastCapturedFile.getAbsolutePath());
                       if(fileId!=null){
                           publishProgress("created my demo file");
                       }else{
                           publishProgress("failed my demo file");

                       }
                       // Only an upload that gave a Drive id counts as done.
                       return fileId != null && result;
                   }
               }
               // Reached when the "Video" or "Images" folder, or the DriveCamera folder under it,
               // could not be found or created.
               return false;
           }
           private String findOrCreateDriveFolder(String prsid, String name) {
               ArrayList<ContentValues> list = DriveHelper.findFiles(prsid, name, "application/vnd.google-apps.folder");
               String id = null;
               String op = null;
               if (list.size() > 0) {
                   id = list.get(0).getAsString("gdid");
                   op = "found ";
               } else {
                   id = DriveHelper.createFolder(prsid, name);
                   op = "created ";
               }
               publishProgress(id != null ? op + name : "failed " + name);
               return id;
           }

           @Override
           protected void onProgressUpdate(String... values) {
               super.onProgressUpdate(values);
               Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            
           }

           @Override
           protected void onPostExecute(Boolean aBoolean) {
               super.onPostExecute(aBoolean);
               Logger.logMessage("onProgressUpdate", "===>>>DONE");
               if(progressDialog!=null)if(progressDialog.isShowing())progressDialog.dismiss();
               // On false, cameraUploadPending stays true, so the next connection tries the upload
               // again.
               if(aBoolean){
                   cameraUploadPending =false;
                   if(videoMode)refreshVideoFolders();
                   else refreshImageFolders();
                   Toast.makeText(context,"Upload file successfully...",Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           protected void onPreExecute() {
               super.onPreExecute();
               if(!isFinishing()){
                   if(!progressDialog.isShowing()){
                       // A new dialog replaces the field only when none is showing. A dialog that
                       // is already open, such as the one from saveCapturedMedia, is kept.
                       progressDialog = new ProgressDialog(context);
                       progressDialog.setCancelable(false);
                       progressDialog.setMessage("Uploading File...");
                       progressDialog.show();
                   }
               }
           }
       };
       syncTask.execute();
    }


    /**
     * Called by DriveHelper once a connection is up. It runs one job per connection, in order of
     * priority: the pending camera upload, then the pending folder creation, then a folder sync
     * for the current tab's type. A pending upload therefore delays both the folder creation and
     * the sync until a later connection.
     */
    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO1111111111:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        if(cameraUploadPending){
            Logger.logMessage("isCameraUpload", "===>>" + cameraUploadPending);
            uploadCapturedFile();
        }else if(addFolderPending){
            Logger.logMessage("isAddFolder", "===>>" + addFolderPending);
            createDriveFolder(newFolderName);
        } else {
            Logger.logMessage("else", "===>>else");
            if(videoMode)syncDriveVideoFolders();
            else syncDriveImageFolders();
        }
    }

    /**
     * When Play services offer a resolution, it is started with request code 402, and
     * onActivityResult reconnects if that returns RESULT_OK. A failure without a resolution gets
     * no further handling here.
     */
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
     * Handles request code 402 (connection resolution, then reconnect), 401 (account picker, then
     * store the account and connect) and 500 (camera, then save the capture). Code 502 from the
     * folder picker is not acted on here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 402 && resultCode == RESULT_OK) {
            progressDialog.setMessage("Downloading...");
            progressDialog.show();
            DriveHelper.connect();
        }

        // The picker result carries the chosen account under AccountManager.KEY_ACCOUNT_NAME.
        if (requestCode==401&&resultCode==RESULT_OK) {
            // The chosen account is stored in prefs and in DriveHelper2.AccountHolder before
            // DriveHelper.isSignedIn runs. The main layout then replaces the intro.
            if(data!=null&&data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)!=null){
                UserProfile profile=new UserProfile();
                profile.userName=data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                prefs.setUserEmail(profile);
                DriveHelper2.AccountHolder.setAccountName(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
                rl_main.setVisibility(View.VISIBLE);
                rl_cloud_into.setVisibility(View.GONE);
            }
            if (DriveHelper.isSignedIn(this)) {
                progressDialog.setMessage("Downloading...");
                progressDialog.show();
                DriveHelper.connect();
            }
        }

        if (requestCode == 500 && resultCode == RESULT_OK) {
            Logger.logMessage("Camera", "===>>OnActivityResult");

            // cameraData is the "DriveCamera" plus decryptSuffix directory that receives the raw
            // capture; the folder scans skip it because of its suffix. driveFolderDir is the plain
            // "DriveCamera" directory. Both are created before saving.
            File cameraData,driveFolderDir;
            if(videoMode){
                cameraData=new File(AppConstants.driveVideoCacheDir + File.separator + "DriveCamera" + AppConstants.decryptSuffix);
                driveFolderDir=new File(AppConstants.driveVideoCacheDir + File.separator + "DriveCamera");
            }else{
                cameraData=new File(AppConstants.driveImageCacheDir + File.separator + "DriveCamera" + AppConstants.decryptSuffix);
                driveFolderDir=new File(AppConstants.driveImageCacheDir + File.separator + "DriveCamera");
            }
            if(!cameraData.exists()){
                cameraData.mkdirs();
            }
            if(!driveFolderDir.exists())driveFolderDir.mkdirs();
            Logger.logMessage("isTakeIamge", "===>>" + captureImage);
            GalleryPrivateMainFragment.shouldRefresh = false;
            saveCapturedMedia(data, cameraData.getAbsolutePath());
        }
    }

    /**
     * Writes the camera result into filePath, encrypts it through ImageFileUtils, records it as
     * lastCapturedFile and sets cameraUploadPending before calling startDriveSync. That order
     * makes the resulting onConnected upload the capture instead of syncing. The progress dialog
     * is closed by the media-scan callback or by the catch block.
     */
    public void saveCapturedMedia(Intent data,String filePath) {
        Logger.logMessage("Camera", "===>>saveCameraData");
        Logger.logMessage("saveCameraData", "===>>>" + captureImage);
        if (captureImage) {
            Logger.logMessage("Camera onActivityResult", "RESULTMOVECODE");
            // ACTION_IMAGE_CAPTURE started without EXTRA_OUTPUT returns only a small bitmap, in
            // the "data" extra, and that bitmap is what gets saved.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            try {
                progressDialog.setMessage(getString(R.string.save_camera_image));
                progressDialog.show();

                // The name is filePrefix plus the current time in milliseconds plus jpegExtension,
                // so captures taken at different milliseconds get different names.
                File outFile = new File(filePath, AppConstants.filePrefix + System.currentTimeMillis() + AppConstants.jpegExtension);
                Logger.logMessage("camera_file_path", "====>>>" + outFile.getAbsolutePath());
                outFile.createNewFile();
                FileOutputStream out = new FileOutputStream(outFile);
                try {
                    // The bitmap is written in PNG format at quality 100; PNG ignores the quality
                    // value.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }

                ImageFileUtils.encryptCameraFile(context, outFile.getAbsolutePath());
                Logger.logMessage("Camera", "===>>AddcameraImageToPrivate");
                pendingCapture=false;
                cameraUploadPending=true;
                lastCapturedFile=outFile;
                startDriveSync();
                ImageFileUtils.scanFileAndNotify(context, outFile.getAbsolutePath(), new FlagCallback() {
                    @Override
                    public void onResult(boolean result) {
                         Logger.logMessage("onSyncComplete","===>>>"+result);
                        if(result){
                            progressDialog.dismiss();
                        }else{
                            progressDialog.dismiss();
                            Toast.makeText(context,"Photo not save into particular Folder.",Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            } catch (Exception e) {
                Logger.logMessage("onSyncComplete error", "===>>" + e.getMessage());
                progressDialog.dismiss();
            }
        } else {
            Logger.logMessage("Camera", "===>>saveCameraVideoData");
            try {
                progressDialog.setMessage(getString(R.string.save_camera_video));
                progressDialog.show();
                // ACTION_VIDEO_CAPTURE returns the recorded video as a content Uri, which is
                // opened read-only and copied in 1024-byte chunks.
                AssetFileDescriptor videoAsset = getContentResolver().openAssetFileDescriptor(data.getData(), "r");
                File videoFile = new File(filePath, AppConstants.filePrefix + System.currentTimeMillis() + AppConstants.mp4Extension);
                try {
                    FileInputStream in = videoAsset.createInputStream();
                    try {
                        videoFile.createNewFile();
                        FileOutputStream out = new FileOutputStream(videoFile);
                        try {
                            byte[] buff = new byte[1024];
                            int read = 0;
                            // The loop ends when read returns -1 at end of stream. The nested
                            // finally blocks close the output, the input and the descriptor in
                            // that order even if the copy fails.
                            while ((read = in.read(buff)) > 0) {
                                out.write(buff, 0, read);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    videoAsset.close();
                }

                ImageFileUtils.encryptCameraFile(context, videoFile.getAbsolutePath());
                Logger.logMessage("Camera", "===>>AddcameraImageToPrivate");
                pendingCapture=false;
                cameraUploadPending=true;
                lastCapturedFile=videoFile;
                // As in the image branch, cameraUploadPending is set before the connection starts
                // so onConnected picks the upload.
                startDriveSync();
                ImageFileUtils.scanFileAndNotify(context, videoFile.getAbsolutePath(), new FlagCallback() {
                    @Override
                    public void onResult(boolean result) {
                        Logger.logMessage("onSyncComplete video","===>>>"+result);
                        if(result){
                            progressDialog.dismiss();
                        }else{
                            progressDialog.dismiss();
                            Toast.makeText(context,"Vidoe not save into particular Folder.",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context,"Video not saved.",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * An open folder selector is closed first; only a second back press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if(rl_folder_select.isShown()){
            rl_folder_select.setVisibility(View.GONE);
        }else{
            onClickBack();
        }
    }

    /**
     * Sets the cloud-show flag in prefs, so later launches that are not signed in open the account
     * picker directly instead of the intro.
     */
    public void onClickLogin() {
        DriveHelper2.init(context);
        // The picker lists only "com.google" accounts and always prompts, even when there is a
        // single account. Its result arrives as request code 401.
        Intent selectAccountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
        startActivityForResult(selectAccountIntent, 401);
        prefs.setCloudShow(true);
    }

    /**
     * Puts GalleryPrivateMainFragment's static flags back into private mode before this activity
     * closes.
     */
    public void onClickBack() {
        GalleryPrivateMainFragment.privateMode = true;
        GalleryPrivateMainFragment.shouldRefresh = false;
        finish();
    }

    public void onClickGallery() {
        onClickBack();
    }

    /**
     * Cycles the layout 1 to 2 to 3 and back to 1, tells both pages the new mode through
     * onProgress, swaps the toolbar icon and saves the mode. When fewer than two pages are
     * registered, the list is rebuilt from the fragment manager with photo pages first and then
     * video pages, so get(0) and get(1) need at least one of each to exist.
     */
    public void onClickMore(MyImageView iv) {
        if(folderPages.size()<2){
            folderPages.clear();
            for(Fragment f:getSupportFragmentManager().getFragments())if(f instanceof CloudGalleryFolderLoad)folderPages.add((ActionCallback) f);
            for(Fragment f:getSupportFragmentManager().getFragments())if(f instanceof CloudGalleryVideoLoad)folderPages.add((ActionCallback) f);
        }
        if(viewMode==1){
            viewMode=2;
            folderPages.get(0).onProgress(viewMode);
            folderPages.get(1).onProgress(viewMode);
            // The icon shows the next mode in the cycle: ic_list in mode 2, ic_menu_grid in mode 3
            // and ic_grid_svg in mode 1. onResume uses the same mapping.
            iv_layout.setImageResource(R.drawable.ic_list);

        }else if(viewMode==2){
            viewMode=3;
            folderPages.get(0).onProgress(viewMode);
            folderPages.get(1).onProgress(viewMode);
            iv_layout.setImageResource(R.drawable.ic_menu_grid);

        }else{
            viewMode=1;
            folderPages.get(0).onProgress(viewMode);
            folderPages.get(1).onProgress(viewMode);
            iv_layout.setImageResource(R.drawable.ic_grid_svg);
        }
        prefs.setDefaultLayoutView(viewMode);
    }

    /**
     * Sets the theme from prefs before setContentView so the layout inflates with it. Then it
     * either loads the cached folders first (when a full sync has already completed), or signs in,
     * shows the intro, or connects to Drive directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = new AppPreferences(context);
        setTheme(prefs.getAppTheme());
        setContentView(R.layout.activity_cloud_main);
        ButterKnife.bind(this);

        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = false;
        boolean isPrivate = getIntent().getBooleanExtra("isPrivate", false);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        fabOpenAnim = AnimationUtils.loadAnimation(this,R.anim.rotate_forward);
        fabCloseAnim= AnimationUtils.loadAnimation(this,R.anim.rotate_backward);
        rl_fb_main.setClickable(false);

        // The permission result comes back as request code 5, whose handler signs in or connects.
        String[] requiredPermissions={Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE};
        if(!MainActivity.hasPermissions(this,requiredPermissions)){
            ActivityCompat.requestPermissions(this,requiredPermissions,5);
        }else {
            // Once a full sync has completed, cached folders are shown first, and
            // loadLocalVideoFolders starts the Drive sync afterwards.
            if(prefs.isFirstDriveLoad()){
                Logger.logMessage("1111111111","=====>>>");
                loadLocalImageFolders();
            }else {
                DriveHelper2.init(context);
                if (!DriveHelper.isSignedIn(this)) {
                    // When the user has not chosen cloud mode before, the intro layout is shown
                    // instead of the account picker.
                    if(prefs.isCloudShow()){
                        Intent selectAccountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                        startActivityForResult(selectAccountIntent, 401);
                    }else {
                        rl_cloud_into.setVisibility(View.VISIBLE);
                        rl_main.setVisibility(View.GONE);
                    }
                } else {
                    progressDialog.setMessage("Downloading...");
                    progressDialog.show();
                    DriveHelper.connect();
                }
            }
        }


        // An adapter is attached at once, so the tabs exist before any load finishes; the load and
        // sync tasks replace it later.
        pagerAdapter = new FolderPagerAdapter(getSupportFragmentManager(),prefs.getDefaultLayoutView());
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);

        IndexCallback folderCallback=new IndexCallback() {
            @Override
            public void onIndexSelected(int index) {

            }

            // Closes the selector and opens AddImageToPrivateActivity for the tapped folder of the
            // current type, with request code 502. The index must be valid for the list matching
            // videoMode.
            @Override
            public void onIndex(int index) {
                rl_folder_select.setVisibility(View.GONE);
                Intent intent = new Intent(context, AddImageToPrivateActivity.class);
                if(videoMode)intent.putExtra("folderName",videoFolders.get(index).title);
                else intent.putExtra("folderName",imageFolders.get(index).title);
                intent.putExtra("isCloud", true);
                intent.putExtra("isVideo", videoMode);
                startActivityForResult(intent, 502);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
                // videoMode follows the current page on every scroll callback; page 0 is Photos
                // and page 1 is Videos.
                if(viewPager.getCurrentItem()==0)videoMode=false;
                else if(viewPager.getCurrentItem()==1)videoMode=true;
                else return;
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Returns without any message when there is no network, leaving any pending flags set for a
     * later connection. When no account is signed in it opens the account picker, whose 401 result
     * connects; otherwise it connects straight away, and that leads to onConnected.
     */
    public void startDriveSync(){
        if (!ImageFileUtils.isNetworkConnected(context)) {
            return;
        }
        DriveHelper2.init(context);
        if (!DriveHelper.isSignedIn(this)) {
            Intent selectAccountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
            startActivityForResult(selectAccountIntent, 401);
        } else {
            DriveHelper.connect();
        }
    }


    /**
     * Called from FolderPagerAdapter.getItem for each page it creates. Entries are appended and
     * never removed here.
     */
    public void addFolderPage(ActionCallback simple) {
        this.currentFolderPage=simple;
        folderPages.add(currentFolderPage);
    }

    /**
     * Notifies only the static adapter for the current viewMode; for example, viewMode 2 notifies
     * CloudGalleryFolderLoad.staggeredAdapter. Adapters for the other layouts are not told about
     * the change.
     */
    public void refreshImageFragments(){
        (viewMode==1 ? CloudGalleryFolderLoad.gridAdapter
                : viewMode==2 ? CloudGalleryFolderLoad.staggeredAdapter
                : CloudGalleryFolderLoad.listAdapter).notifyDataSetChanged();
    }
    public void refreshVideoFragments(){
        (viewMode==1 ? CloudGalleryVideoLoad.gridAdapter
                : viewMode==2 ? CloudGalleryVideoLoad.staggeredAdapter
                : CloudGalleryVideoLoad.listAdapter).notifyDataSetChanged();
    }
    /**
     * Reloads the saved layout mode and its icon, so a change made through onClickMore survives
     * leaving and returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewMode=prefs.getDefaultLayoutView();
        if(viewMode==1){
            iv_layout.setImageResource(R.drawable.ic_grid_svg);
        }else if(viewMode==2){
            iv_layout.setImageResource(R.drawable.ic_list);
        }else{
            iv_layout.setImageResource(R.drawable.ic_menu_grid);
        }
    }
    /**
     * Each pause ends the Drive connection, so any later Drive work needs a new connect.
     * shouldRefresh is set to true for GalleryPrivateMainFragment.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DriveHelper.disconnect();
        GalleryPrivateMainFragment.shouldRefresh = true;
    }

    /**
     * Page 0 starts an image capture and page 1 a video capture, with request code 500. Without
     * the camera and audio permissions it asks for them with code 2, and that handler starts the
     * same capture once they are granted. Without a network it returns before anything else.
     */
    public void onClickCamera() {
        hideFabMenu();
        if (!ImageFileUtils.isNetworkConnected(context)) {
            return;
        }
        String[] requiredPermissions={Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
        if(!MainActivity.hasPermissions(this,requiredPermissions)){
            GalleryPrivateMainFragment.shouldRefresh = false;
            ActivityCompat.requestPermissions(this,requiredPermissions,2);
        }else {
            Intent cameraIntent;
            if(viewPager.getCurrentItem()==0){
                videoMode=false;
                Logger.logMessage("isTakeIamge0000", "===>>" + captureImage);
                captureImage = true;
                pendingCapture=true;
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }else if(viewPager.getCurrentItem()==1){
                videoMode=true;
                captureImage = false;
                pendingCapture=true;
                Logger.logMessage("isTakeIamge111111", "===>>" + captureImage);
                cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            }else return;
            startActivityForResult(cameraIntent, 500);
        }
    }

    /**
     * Code 2 comes from onClickCamera and code 5 from onCreate. A request counts as granted only
     * when every result is granted. For example, [GRANTED, DENIED] ends as false and shows the
     * toast once. An empty result array, as when the request is cancelled, leaves isGranted false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:{
                GalleryPrivateMainFragment.shouldRefresh = false;
                boolean isGranted=false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isGranted=true;
                    } else {
                        isGranted=false;
                        Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                        // one denied permission is enough to stop
                        break;
                    }
                }
                if(!isGranted)return;
                Intent intent;
                Logger.logMessage("permission_granted", "===>>>");
                if(viewPager.getCurrentItem()==0){
                    videoMode=false;
                    captureImage = true;
                    pendingCapture=true;
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                }else if(viewPager.getCurrentItem()==1){
                    videoMode=true;
                    captureImage = false;
                    pendingCapture=true;
                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                }else {
                    return;
                }
                startActivityForResult(intent, 500);
                break;
            }
            case 5: {
                boolean isGranted=false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isGranted=true;
                    } else {
                        isGranted=false;
                        Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                        // one denied permission is enough to stop
                        break;
                    }
                }
                if(!isGranted)return;
                // After the network permissions are granted it connects when signed in, and
                // otherwise opens the account picker with request code 401.
                DriveHelper2.init(context);
                if (DriveHelper.isSignedIn(this)) {
                    DriveHelper.connect();
                } else {
                    Intent selectAccountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                    startActivityForResult(selectAccountIntent, 401);
                }
                return;
            }
            default:
        }
    }

    /**
     * Makes the dimmed backdrop clickable, gives the button its pressed colours, rotates it
     * forward and shows the camera and add-folder buttons.
     */
    public void showFabMenu(){
        TypedValue typedValue=new TypedValue();
        rl_fb_main.setClickable(true);
        rl_fb_main.setBackgroundColor(context.getResources().getColor(R.color.fab_bg));
        fb_add.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.fab_click)));
        fb_add.setColorFilter(context.getResources().getColor(R.color.fab_icon_click));
        fb_add.startAnimation(fabOpenAnim);
        rl_camera.setVisibility(View.VISIBLE);
        rl_add_folder.setVisibility(View.VISIBLE);
        fabExpanded=true;
    }
    /**
     * Restores the button tint from the theme's colorAccent, rotates it back, hides both
     * sub-buttons and clears the backdrop colour.
     */
    public void hideFabMenu(){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        fb_add.setBackgroundTintList(ColorStateList.valueOf(typedValue.data));
        fb_add.startAnimation(fabCloseAnim);
        fb_add.setColorFilter(context.getResources().getColor(R.color.white));
        rl_camera.setVisibility(View.GONE);
        rl_add_folder.setVisibility(View.GONE);
        rl_fb_main.setBackgroundColor(Color.TRANSPARENT);
        fabExpanded=false;
    }
    public void onClickFb(){
        if(fabExpanded){
            hideFabMenu();
        }else {
            showFabMenu();
        }
    }

    /**
     * A tap on the backdrop closes the menu and stops the backdrop from catching further taps.
     */
    public void onClickFbMain() {
        hideFabMenu();
        rl_fb_main.setClickable(false);
    }

    /**
     * On OK with a non-empty name, it sets addFolderPending and newFolderName before calling
     * startDriveSync, so the onConnected that follows creates the folder. A name made only of
     * spaces still has length above zero and is accepted.
     */
    private void showAddFolderDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_folder, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        MyTextView theme_tv=(MyTextView)layout.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        theme_tv.setBackgroundColor(typedValue.data);

        final MyEditText et_folder_name=(MyEditText)layout.findViewById(R.id.et_folder_name);
        dialog.setView(layout);
        layout.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_folder_name.getText().toString().length() > 0) {
                    dialog.dismiss();
                    addFolderPending=true;
                    newFolderName=et_folder_name.getText().toString();
                    startDriveSync();
                } else {
                    Toast.makeText(CloudMainActivity.this.context, "please Enter Name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Without a network the dialog is not shown and no message is given.
     */
    public void onClickFolder(View view) {
        hideFabMenu();
        if(ImageFileUtils.isNetworkConnected(context)){
            showAddFolderDialog();
        }
    }

    /**
     * Loads the capture through Glide with a 500 by 500 target size and writes it as PNG to
     * DriveCamera.png under the app's external cache thumbnail directory, in its "video" or
     * "image" subfolder. Each new capture overwrites the previous thumbnail. submit().get() blocks
     * until the bitmap is ready, so this must run off the main thread; here it is called from
     * doInBackground.
     */
    public boolean saveFolderThumbnail(String sourcePath){
        try {
            String folderName;
            File thumnailDir=null;
            if(videoMode){
                folderName="DriveCamera";
                thumnailDir= new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video");
            }else{
                folderName="DriveCamera";
                thumnailDir= new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image");
            }
            if(!thumnailDir.exists()){
                thumnailDir.mkdirs();
            }
            File outFIle=new File(thumnailDir,folderName+".png");

            outFIle.createNewFile();
            FileOutputStream out = new FileOutputStream(outFIle);
            try {
                RequestOptions requestOptions = new RequestOptions().override(500, 500);
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(requestOptions);
                requestBuilder.load("file://" + sourcePath);
                Bitmap bitmap = requestBuilder.submit().get();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Logger.logMessage("folder image thubnail","===>>>save");
            return true;
        }catch(Exception e){
            return true;
        }
    }
}
