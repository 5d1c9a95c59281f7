/*
 * Shows the device's videos grouped into folders by MediaStore bucket, in one of three
 * RecyclerViews chosen by viewMode, and runs folder actions picked from an options dialog.
 * LoadVideoFoldersTask fills MainActivity.videoFolderList on a worker thread, and its
 * onPostExecute attaches a fresh adapter. The other tasks change files on disk and then call
 * refreshAdapter to redraw. showFolderOptions records selectedPos, which most actions read later,
 * and the activities they start report back through onActivityResult by request code. An upload
 * passes a permission check, an account pick and a DriveHelper connect before uploadToDrive runs.
 */
package com.raltavio.safegallery.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import app.callback.ActionCallback;
import app.media.UserProfile;
import app.media.VideoFolder;
import app.media.VideoItem;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AllVideoLoadActivity;
import com.raltavio.safegallery.activity.CoverVideoPhotoActivity;
import com.raltavio.safegallery.activity.FolderPasswordActivity;
import com.raltavio.safegallery.activity.ImageMoveMainActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.MoveToVidoeFolderListActivity;
import com.raltavio.safegallery.adapter.FolderVideoListViewAdapter;
import com.raltavio.safegallery.adapter.FolderVideoStragViewAdapter;
import com.raltavio.safegallery.adapter.VideoFolderListAdapter;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.utils.SettingsDatabase;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Lists the device's video folders, grouped by MediaStore bucket. Every folder action indexes into
 * the shared static MainActivity.videoFolderList, so a stored position (selectedPos, folderPos)
 * stays meaningful only while that list is not rebuilt or reordered. Reloads, for example from
 * onFinish or onResume(), replace the list.
 */
public class VideoFolderLoad extends Fragment implements ActionCallback, DriveHelper.DriveCallback {


    /**
     * The hosting activity, set in onCreateView. Dialogs, tasks, preferences and Intents here use
     * it, so none of them may run before the view is created.
     */
    Context context;

    /**
     * Created in onCreate and handed to each folder adapter when the adapter is built.
     */
    SettingsDatabase thumbnailHelper;

    @BindView(R.id.gv_folder)
    RecyclerView gv_folder;


    /**
     * Adapter for viewMode 1, shown in gv_folder with a two-column GridLayoutManager.
     */
    VideoFolderListAdapter gridAdapter;
    /**
     * Adapter for viewMode values other than 1 and 2, shown in rv_folder with a vertical
     * LinearLayoutManager.
     */
    FolderVideoListViewAdapter listAdapter;

    /**
     * 1 selects the grid, 2 the staggered grid, and any other value the list. It is set from the
     * arguments in onCreate and replaced by the stored default layout in each onResume.
     */
    private int viewMode;

    /**
     * Adapter for viewMode 2, shown in rv_stargl_folder with a two-span vertical
     * StaggeredGridLayoutManager.
     */
    FolderVideoStragViewAdapter staggeredAdapter;

    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;

    @BindView(R.id.rv_stargl_folder)
    RecyclerView rv_stargl_folder;
    /**
     * Preference store for folder cover paths, folder locks keyed by folder name, the default
     * layout and the picked account name.
     */
    AppPreferences coverPrefs;

    /**
     * Default cover map, filled by LoadVideoFoldersTask only when no covers are stored. Keys are
     * folder names and values are video paths.
     */
    HashMap<String, String> coverPhotos = new HashMap<>();
    /**
     * Index of the folder an action works on; only showFolderOptions and openFolder assign it.
     * Most actions read it when they run rather than copying it, so it must not change while one
     * of them is working.
     */
    int selectedPos;
    /**
     * Shared by the folder tasks. It is built in onCreateView, and RenameFolderTask.onPreExecute
     * replaces it with a new dialog that later tasks keep using.
     */
    ProgressDialog progressDialog;


    /**
     * Result of the permission request with code 5. The last entry of grantResults decides it, and
     * an empty array leaves it unchanged.
     */
    boolean internetGranted = false;
    /**
     * Chosen in the cloud dialog. When true, a fully successful upload starts DeleteFolderTask on
     * the uploaded folder.
     */
    boolean deleteAfterUpload = false;
    /**
     * While this is true, each branch of LoadVideoFoldersTask.onPostExecute returns before the
     * reset at its end. Only a request-112 result sets it to false.
     */
    boolean firstLoad = true;
    /**
     * Set from the isOpenFolder extra of a request-112 result. It lets openFolder skip
     * FolderPasswordActivity once for a locked folder and is reset to false after that open.
     */
    boolean openFolderPending = false;


    /**
     * The mode is stored under "param1", and onCreate(Bundle) reads it back under the same key with a
     * default of 1. The keys must match.
     */
    public static VideoFolderLoad newInstance(int viewMode) {
        VideoFolderLoad fragment = new VideoFolderLoad();
        Bundle args = new Bundle();
        args.putInt("param1", viewMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows an edit box prefilled with oldName. Pressing OK with an empty field keeps the dialog
     * open and shows a toast. Otherwise the dialog closes, the folder name at selectedPos changes
     * in memory at once, and RenameFolderTask moves the files and re-keys the cover and lock
     * entries from oldName to the new name.
     */
    private void showRenameDialog(String oldName) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_folder, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();

        MyTextView tv_title = view.findViewById(R.id.tv_title);

        //setting up the default primary color of theme
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);

        dialog.setView(view);

        MyTextView tv_header = view.findViewById(R.id.tv_header);
        MyEditText et_folder_name = view.findViewById(R.id.et_folder_name);

        tv_header.setText("Rename Folder");
        et_folder_name.setText("" + oldName);


        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_folder_name.getText().toString().length() > 0) {
                    dialog.dismiss();
                    // The list entry is renamed before the task starts, so refreshAdapter in the
                    // task's onPostExecute shows the new name whatever happened to the individual
                    // file moves.
                    MainActivity.videoFolderList.get(selectedPos).setFolderName(et_folder_name.getText().toString());
                    new RenameFolderTask(et_folder_name.getText().toString(), oldName).execute();
                } else {
                    Toast.makeText(context, "Please Enter Folder Name!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and onCreateView, so this stored layout overrides the mode
        // passed as an argument. The list is rebuilt from MediaStore on every resume, including
        // the return from activities started here.
        viewMode = coverPrefs.getDefaultLayoutView();
        new LoadVideoFoldersTask().execute();
    }

    /**
     * Shares all videos of the folder at selectedPosition through one ACTION_SEND_MULTIPLE
     * chooser. Each file becomes a content URI from the FileProvider whose authority is the
     * package name plus AppConstants.providerAuthority. getUriForFile throws
     * IllegalArgumentException for a path outside that provider's configured roots. An empty
     * folder sends an empty stream list.
     */
    private void shareFolder(int selectedPosition) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        shareIntent.setType("video/*");

        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content URIs placed in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < MainActivity.videoFolderList.get(selectedPosition).getVideos().size(); i++) {
            File fileIn = new File(MainActivity.videoFolderList.get(selectedPosition).getVideos().get(i).videoPath);
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, fileIn);
            imageUris.add(uri);
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        startActivity(Intent.createChooser(shareIntent, "Share Photos"));

    }

    /**
     * Uploads the folder at selectedPos into root/SafeGallery15/Video/<folder name> on Drive,
     * finding or creating each level. Each video goes through
     * ImageFileUtils.encryptImageAndGetPath, and the returned file is uploaded as
     * application/octet-stream. It runs once a Drive connection callback fires.
     */
    private void uploadToDrive() {

        //creating asyncTask to upload files and creating folder if not available


        new AsyncTask<Void, String, Boolean>() {

            // Looks up a child folder by name under parentId and takes the first match, or creates
            // the folder when there is no match. It returns the Drive id, or null when creation
            // gave none. Each outcome is published as progress, which onProgressUpdate only logs.
            private String findOrCreateFolder(String parentId, String folder) {
                String folderId;
                String status;
                ArrayList<ContentValues> folders = DriveHelper.findFiles(parentId, folder, "application/vnd.google-apps.folder");

                if (folders.size() > 0) {
                    folderId = folders.get(0).getAsString("gdid");
                    status = "found ";
                } else {
                    folderId = DriveHelper.createFolder(parentId, folder);
                    status = "created ";
                }
                publishProgress(folderId != null ? status + folder : "failed " + folder);
                return folderId;
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean atLeastOneSuccess = false;
                boolean uploadFailed = false;

                // root---->SafeGallery15 sub folder--->Video sub folder
                String saveFolderId = findOrCreateFolder(findOrCreateFolder("root", "SafeGallery15"), "Video");
                if (saveFolderId != null) {

                    // root---->SafeGallery15 sub folder--->Video sub folder--->AlbumFolder

                    saveFolderId = findOrCreateFolder(saveFolderId, MainActivity.videoFolderList.get(selectedPos).getFolderName());

                    if (saveFolderId != null) {


                        // selectedPos is read again on every pass, so it has to keep pointing at
                        // this folder for the whole upload.
                        for (int i = 0; i < MainActivity.videoFolderList.get(selectedPos).getVideos().size(); i++) {

                            //start uploading to google drive android data folder
                            String encrypted = ImageFileUtils.encryptImageAndGetPath(context, MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath);
                            // A video whose prepared copy could not be made marks the upload as
                            // failed, but the loop goes on with the remaining videos.
                            if (encrypted == null) {
                                uploadFailed = true;
                                continue;
                            }
                            File myDemoFile = new File(encrypted);
                            String gdid = DriveHelper.uploadFile(saveFolderId, myDemoFile.getName(), "application/octet-stream", myDemoFile);
                            Logger.logMessage("upload file id", "===>>>" + gdid);
                            // The prepared file is removed locally whether or not its upload
                            // returned an id.
                            myDemoFile.delete();
                            if (gdid != null) {
                                publishProgress("created my demo file");
                                atLeastOneSuccess = true;


                            } else {
                                publishProgress("failed my demo file");
                                uploadFailed = true;
                            }

                        }

                        // Builds the folder thumbnail from the folder's first video.
                        // saveFolderThumbnail blocks on Glide, which is acceptable here on the
                        // worker thread.
                        if (atLeastOneSuccess) {
                            saveFolderThumbnail(MainActivity.videoFolderList.get(selectedPos).getVideos().get(0).videoPath);
                        }

                    }

                }

                // True only when at least one file went up and none failed. Example: three videos
                // where one upload returns null give false, so there is no success toast and no
                // delete. An empty folder also gives false, since nothing succeeded.
                return atLeastOneSuccess && !uploadFailed;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Logger.logMessage("onProgressUpdate", "===>>>DONE");

                // The dialog is closed only if it is showing, because the permission path connects
                // without showing it.
                if (!getActivity().isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (aBoolean) {
                    Toast.makeText(context, "Upload file successfully...", Toast.LENGTH_SHORT).show();

                    // The delete happens only after a full success. It targets selectedPos as it
                    // is at this moment.
                    if (deleteAfterUpload) {
                        new DeleteFolderTask(selectedPos).execute();
                    }
                }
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
        }.execute();

    }

    /**
     * Redraws the adapter that matches viewMode: 2 is staggered, 1 is grid and anything else is
     * list. That adapter must already have been built by LoadVideoFoldersTask or onProgress,
     * otherwise the call throws NullPointerException.
     */
    private void refreshAdapter() {
        switch (viewMode) {
            case 2:
                staggeredAdapter.notifyDataSetChanged();
                break;
            case 1:
                gridAdapter.notifyDataSetChanged();
                break;
            default:
                listAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Moves the videos of the folder at selectedPos into a sibling directory named newName. It
     * then carries the cover entry and any lock entry over to the new name. It always reports
     * true.
     */
    class RenameFolderTask extends AsyncTask<Void, Void, Boolean> {

        String newName;
        String oldName;

        public RenameFolderTask(String newName, String oldFolderName) {
            this.newName = newName;
            this.oldName = oldFolderName;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            //renaming
            ArrayList<VideoItem> list = MainActivity.videoFolderList.get(selectedPos).getVideos();
            // The destination comes from the first video only, so the folder must hold at least
            // one video.
            String path = list.get(0).videoPath;
            String a[] = path.split(File.separator);
            // Logs the second-to-last path segment, the video's directory name, which needs the
            // path to have at least two segments.
            Logger.logMessage("splits", "===>>>" + a[a.length - 2]);


            File file = new File(path);
            // Takes the parent of the video's directory. Example: for /sdcard/Movies/Trip/a.mp4
            // the parent is /sdcard/Movies/Trip, the cut at its last slash gives /sdcard/Movies,
            // and newName Holiday gives /sdcard/Movies/Holiday.
            String getString = file.getParent().substring(0, file.getParent().lastIndexOf("/"));
            Logger.logMessage("getString", "===>>" + file.getParent());
            File moveFolder = new File(getString, newName);
            if (!moveFolder.exists()) {
                moveFolder.mkdirs();
            }

            for (int i = 0; i < MainActivity.videoFolderList.get(selectedPos).getVideos().size(); i++) {

                // Every video moves into the one directory derived from the first video, wherever
                // it currently sits.
                String newPath = ImageFileUtils.moveFile(context, MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath, moveFolder.getAbsolutePath());

                if (newPath != null) {
                    // The in-memory path follows the file only when moveFile returned a new path.
                    // A failed move keeps the old path.
                    MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath = newPath;

                }

            }
            // for cover image extra work
            HashMap<String, String> coverPhotos = coverPrefs.getFolderVideoCover();
            String coverpath = coverPhotos.get(oldName);
            Logger.logMessage("rename", "coverpath====>>>" + coverpath);
            // If oldName had no cover, newName is mapped to null.
            coverPhotos.put(newName, coverpath);
            coverPhotos.remove(oldName);
            coverPrefs.setFolderVideoCover(coverPhotos);
            // A lock follows its folder to the new name.
            HashMap<String, String> locks = coverPrefs.getVideoFolderLock();
            if (locks.containsKey(oldName)) {
                locks.put(newName, locks.remove(oldName));
                coverPrefs.setVideoFolderLock(locks);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {

                refreshAdapter();

                Toast.makeText(context, "Rename Folder", Toast.LENGTH_SHORT).show();
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog field with a new, non-cancelable dialog.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.prog_rename));
            progressDialog.show();
        }
    }

    /**
     * Runs after confirmation from DecryptConfirmListener for folderPos. Each video is passed to
     * ImageFileUtils.encryptImageAndGetPath, and the original is deleted only when that call
     * returned a path, so a video that fails stays where it is.
     */
    class MoveToPrivateTask extends AsyncTask<Void, Void, Boolean> {

        int folderPos;

        public MoveToPrivateTask(int folderPos) {
            this.folderPos = folderPos;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            for (int i = 0; i < MainActivity.videoFolderList.get(folderPos).getVideos().size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + MainActivity.videoFolderList.get(folderPos).getVideos().get(i).videoPath);
                if (ImageFileUtils.encryptImageAndGetPath(context, MainActivity.videoFolderList.get(folderPos).getVideos().get(i).videoPath) != null) {
                    ImageFileUtils.deleteFile(context, MainActivity.videoFolderList.get(folderPos).getVideos().get(i).videoPath);
                }

            }
            // Always true, so onPostExecute removes the folder entry even when some videos were
            // left in place.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // Removing by index shifts every later folder down by one. A stored position past
                // folderPos then names a different folder until the list is rebuilt.
                MainActivity.videoFolderList.remove(folderPos);
                refreshAdapter();
                Toast.makeText(context, "Move Folder into Private", Toast.LENGTH_SHORT).show();
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the shared dialog, so onCreateView must have run first.
            progressDialog.setMessage(getString(R.string.prog_move_private));
            progressDialog.show();
        }
    }

    /**
     * Moves the folder at selectedPos into destinationPath, the folder picked in
     * MoveToVidoeFolderListActivity under request 109. The folderName argument is not kept.
     */
    class MoveFolderTask extends AsyncTask<Void, Void, Boolean> {
        String destinationPath;
        String movedPath;
        ArrayList<VideoItem> movedItems = new ArrayList<>();

        public MoveFolderTask(String destinationPath, String folderName) {
            this.destinationPath = destinationPath;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < MainActivity.videoFolderList.get(selectedPos).getVideos().size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath);
                // The order is copy, then delete the original only when the copy returned a path,
                // then point the in-memory item at the copy. A failed copy leaves both the file
                // and its path unchanged.
                movedPath = ImageFileUtils.copyFile(context, MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath, destinationPath);
                if (movedPath != null) {
                    ImageFileUtils.deleteFile(context, MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath);
                    MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath = movedPath;
                }

                VideoItem item = new VideoItem();
                item.videoPath = movedPath;
                movedItems.add(item);

            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            // The Handler is created on the main thread in onPostExecute. The refresh, toast and
            // dismiss run there 400 ms after the task ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (success) {

                        refreshAdapter();

                        Toast.makeText(context, "Move Folder", Toast.LENGTH_SHORT).show();

                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, 400);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_another));
            progressDialog.show();

        }
    }

    /**
     * Deletes the video files of the folder at folderPos, then drops that entry from the list.
     * folderPos is fixed when the task is built, so the list must not be reordered before
     * onPostExecute runs.
     */
    class DeleteFolderTask extends AsyncTask<Void, Void, Void> {

        int folderPos;

        public DeleteFolderTask(int folderPos) {
            this.folderPos = folderPos;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < MainActivity.videoFolderList.get(folderPos).getVideos().size(); i++) {
                ImageFileUtils.deleteFile(context, MainActivity.videoFolderList.get(folderPos).getVideos().get(i).videoPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The entry is removed whatever deleteFile did for each file.
            MainActivity.videoFolderList.remove(folderPos);
            refreshAdapter();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_delete));
            progressDialog.show();
        }
    }

    /**
     * Copies each video of the folder at selectedPos into destinationPath from a request-110
     * result. copyFile results are not checked, the originals and the list stay as they are, and
     * the task always reports true.
     */
    class CopyFolderTask extends AsyncTask<Void, Void, Boolean> {
        String destinationPath;
        String folderName;

        public CopyFolderTask(String destinationPath, String folderName) {
            this.destinationPath = destinationPath;
            this.folderName = folderName;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + folderName);
            Logger.logMessage("MoveToPrivateAsyn", "select_fpos====>>" + selectedPos);

            for (int i = 0; i < MainActivity.videoFolderList.get(selectedPos).getVideos().size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath);
                ImageFileUtils.copyFile(context, MainActivity.videoFolderList.get(selectedPos).getVideos().get(i).videoPath, destinationPath);
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            // As in MoveFolderTask, the refresh and dismiss run 400 ms after the copy ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (success) {

                        refreshAdapter();
                        Toast.makeText(context, "Copy Folder", Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, 400);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_copy_another));
            progressDialog.show();

        }
    }

    /**
     * Rebuilds MainActivity.videoFolderList from the MediaStore video table. Each row's bucket
     * display name picks an existing folder or creates a new one, and the row's path is appended
     * to that folder's videos.
     */
    public class LoadVideoFoldersTask extends AsyncTask<Void, Void, ArrayList<VideoFolder>> {

        @Override
        protected ArrayList<VideoFolder> doInBackground(Void... voids) {
            ArrayList<String> videos = new ArrayList<>();
            // The static list is replaced at the start, on the worker thread. Adapters built
            // earlier keep the old list until onPostExecute builds new ones.
            MainActivity.videoFolderList = new ArrayList<>();
            VideoFolder videoFolder;


            String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.VideoColumns.DURATION};
            // Rows come newest first by DATE_ADDED, so each folder's first video is its newest,
            // and folders appear in the order of their newest video. The cover defaults below take
            // that first video.
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA),
                    bucketColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME),
                    videoNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME),
                    sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE),
                    durationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
            String picturePath;
            String pictureName;
            String duration;
            boolean isFolderFound = false;
            int position = 0;
            try {
                // On an empty result, moveToFirst returns false but the do-while still reads a
                // row. getString then throws, the catch swallows the exception, and the list stays
                // empty.
                cursor.moveToFirst();

                do {
                    picturePath = cursor.getString(columnIndex);
                    pictureName = cursor.getString(videoNameColumnIndex);
                    videos.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

                    // Linear search by bucket name, where the first match wins. Example: rows from
                    // buckets Camera, Downloads, Camera produce two folders: Camera with two
                    // videos and Downloads with one.
                    for (int i = 0; i < MainActivity.videoFolderList.size(); i++) {
                        if (MainActivity.videoFolderList.get(i).folderName.equals(cursor.getString(bucketColumnIndex))) {
                            isFolderFound = true;
                            position = i;
                            break;
                        } else {
                            isFolderFound = false;
                        }
                    }


                    if (isFolderFound) {

                        // The folder's videos are copied into a new list, the new item is added,
                        // and that list replaces the folder's list.
                        ArrayList<VideoItem> vitems = new ArrayList<>();
                        VideoItem item = new VideoItem();

                        if (MainActivity.videoFolderList.get(position).videos != null) {
                            vitems.addAll(MainActivity.videoFolderList.get(position).videos);
                        }

                        item.videoPath = picturePath;

                        duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));

                        vitems.add(item);
                        MainActivity.videoFolderList.get(position).videos = vitems;

                    } else {
                        ArrayList<VideoItem> vitems = new ArrayList<>();
                        VideoItem vi = new VideoItem();
                        videoFolder = new VideoFolder();
                        // The raw bucket display name becomes the folder name, which is also the
                        // key for covers, locks, thumbnails and the Drive album.
                        videoFolder.folderName = cursor.getString(bucketColumnIndex);

                        vi.videoPath = picturePath;

                        duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));

                        vitems.add(vi);
                        videoFolder.videos = vitems;

                        MainActivity.videoFolderList.add(videoFolder);
                    }
                } while (cursor.moveToNext());

                for (int i = 0; i < MainActivity.videoFolderList.size(); i++) {
                    if (MainActivity.videoFolderList.get(i).videos == null) {
                        Log.e("FOLDER======", MainActivity.videoFolderList.get(i).folderName);
                        MainActivity.videoFolderList.remove(i);

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed even when reading a row throws.
                cursor.close();
            }

            // Defaults are written only when no cover is stored at all. Once any cover exists,
            // folders that appear later get no default here.
            if (coverPrefs.getFolderVideoCover().size() == 0) {

                for (int i = 0; i < MainActivity.videoFolderList.size(); i++) {
                    // Each folder built above starts with one item, so get(0) has a video to read.
                    coverPhotos.put(MainActivity.videoFolderList.get(i).getFolderName(), MainActivity.videoFolderList.get(i).getVideos().get(0).videoPath);
                }
                Logger.logMessage("coverphotolist", "===>>>" + coverPhotos.size());
                coverPrefs.setFolderVideoCover(coverPhotos);
            }


            return MainActivity.videoFolderList;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoFolder> videoFolders) {
            super.onPostExecute(videoFolders);
            // Shows the view for viewMode and hides the other two. Builds a new adapter over the
            // rebuilt list, since an earlier adapter still holds the previous list.
            gridAdapter = null;
            staggeredAdapter = null;
            listAdapter = null;
            if (viewMode == 1) {

                Logger.logMessage("videoFolder", "isGridLoad===>>>" + viewMode);

                gv_folder.setVisibility(View.VISIBLE);
                rv_folder.setVisibility(View.GONE);
                rv_stargl_folder.setVisibility(View.GONE);
                // In the first-load state this branch returns right after attaching its adapter
                // and skips the reset of firstLoad at the end.
                if (firstLoad) {

                    gridAdapter = new VideoFolderListAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
                    gv_folder.setAdapter(gridAdapter);
                    return;
                } else {

                    if (gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        gridAdapter = new VideoFolderListAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
                        gv_folder.setAdapter(gridAdapter);
                    }
                }
            } else if (viewMode == 2) {
                Logger.logMessage("videoFolder", "isGridLoad2222222222===>>>");
                gv_folder.setVisibility(View.GONE);
                rv_folder.setVisibility(View.GONE);
                rv_stargl_folder.setVisibility(View.VISIBLE);
                if (firstLoad) {
                    // The staggered view receives a new two-span vertical layout manager together
                    // with the new adapter.
                    StaggeredGridLayoutManager flowLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                    flowLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    rv_stargl_folder.setLayoutManager(flowLayoutManager);
                    staggeredAdapter = new FolderVideoStragViewAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
                    rv_stargl_folder.setAdapter(staggeredAdapter);
                    return;
                } else {
                    if (staggeredAdapter == null) {
                        StaggeredGridLayoutManager flowLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                        flowLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                        rv_stargl_folder.setLayoutManager(flowLayoutManager);
                        staggeredAdapter = new FolderVideoStragViewAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
                        rv_stargl_folder.setAdapter(staggeredAdapter);
                    } else {
                        staggeredAdapter.notifyDataSetChanged();
                    }

                }

            } else {

                Logger.logMessage("videoFolder", "isGridLoad33333333===>>>");
                rv_folder.setVisibility(View.VISIBLE);
                gv_folder.setVisibility(View.GONE);
                rv_stargl_folder.setVisibility(View.GONE);
                Logger.logMessage("videoFodlerLoad", "======>>>>");
                if (firstLoad) {
                    Logger.logMessage("videoFodlerLoad", "isResumeLoad======>>>>" + firstLoad);
                    listAdapter = new FolderVideoListViewAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
                    rv_folder.setAdapter(listAdapter);
                    return;
                } else {
                    if (listAdapter == null) {
                        Logger.logMessage("videoFodlerLoad", "isResumeLoad======>>>>null");
                        listAdapter = new FolderVideoListViewAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
                        rv_folder.setAdapter(listAdapter);
                    } else {
                        Logger.logMessage("videoFodlerLoad", "isResumeLoad======>>>>not null");
                        listAdapter.notifyDataSetChanged();
                    }


                }

            }
            firstLoad = false;
        }
    }

    /**
     * Binds the three RecyclerViews, builds the shared ProgressDialog and the preferences, gives
     * each view its layout manager, and shows the view for viewMode as set in onCreate. The
     * adapters come later, from LoadVideoFoldersTask.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery_folder_load, container, false);
        ButterKnife.bind(this, view);


        // The activity must be stored before the dialog and preferences below are built from it.
        context = getActivity();

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coverPrefs = new AppPreferences(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 2);
        StaggeredGridLayoutManager flowLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        flowLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // onPostExecute and onProgress later install new staggered managers, while the grid and
        // list views keep these managers.
        rv_stargl_folder.setLayoutManager(flowLayoutManager);
        gv_folder.setLayoutManager(layoutManager2);
        rv_folder.setLayoutManager(layoutManager);
        if (viewMode == 1) {
            gv_folder.setVisibility(View.VISIBLE);
            rv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.GONE);

        } else if (viewMode == 2) {
            gv_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.VISIBLE);
        } else {
            gv_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            rv_stargl_folder.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * ActionCallback hook that switches to the view for the given mode and attaches a new adapter
     * over the current list. The argument shadows the field, so the viewMode field keeps its
     * value.
     */
    @Override
    public void onProgress(int viewMode) {
        if (viewMode == 1) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.VISIBLE);
            rv_stargl_folder.setVisibility(View.GONE);
            gridAdapter = new VideoFolderListAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
            gv_folder.setAdapter(gridAdapter);

        } else if (viewMode == 2) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager flowLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
            flowLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            rv_stargl_folder.setLayoutManager(flowLayoutManager);
            staggeredAdapter = new FolderVideoStragViewAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
            rv_stargl_folder.setAdapter(staggeredAdapter);
        } else {
            gv_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            rv_stargl_folder.setVisibility(View.GONE);
            listAdapter = new FolderVideoListViewAdapter(thumbnailHelper, context, MainActivity.videoFolderList, VideoFolderLoad.this);
            rv_folder.setAdapter(listAdapter);


        }

    }

    /**
     * Dispatches on request code. 109 moves and 110 copies into the select_folder path, 401 is the
     * account picker, 402 resolves a Drive connection, 112 covers the password and video screens,
     * and 101 resets a selection. Results that are not RESULT_OK do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            getActivity();

            if (resultCode == Activity.RESULT_OK) {
                // Request 101 clears the static selection kept in ImageMoveMainActivity.
                ImageMoveMainActivity.selectedFolders.clear();

                Logger.logMessage("load GalleryFolderLoad", "====>>>>");

            }
        }
        if (requestCode == 109) {
            getActivity();

            if (resultCode == Activity.RESULT_OK) {

                // select_folder is the destination path. The move acts on selectedPos as set by
                // showFolderOptions.
                new MoveFolderTask(data.getStringExtra("select_folder"), data.getStringExtra("folder_name")).execute();

            }
        }
        if (requestCode == 110) {
            getActivity();

            if (resultCode == Activity.RESULT_OK) {

                new CopyFolderTask(data.getStringExtra("select_folder"), data.getStringExtra("folder_name")).execute();

            }
        }
        if (requestCode == 402) {

            getActivity();

            if (resultCode == Activity.RESULT_OK) {

                MainActivity.isNormalLogin = false;
                DriveHelper.connect();

            }
        }
        if (requestCode == 401) {

            getActivity();

            if (resultCode == Activity.RESULT_OK) {

                // The picked account name is saved in preferences and given to DriveHelper2 before
                // the sign-in check below.
                if (data != null && data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) != null) {
                    UserProfile userProfile = new UserProfile();
                    userProfile.userName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    coverPrefs.setUserEmail(userProfile);

                    MainActivity.isNormalLogin = false;
                    DriveHelper2.AccountHolder.setAccountName(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));

                }

                // The progress dialog stays up until uploadToDrive finishes or the connection
                // fails. The upload itself starts from onConnected or onDriveConnected.
                if (DriveHelper.isSignedIn(getActivity())) {
                    progressDialog.setMessage("Uploading File...");
                    progressDialog.show();
                    DriveHelper.connect();
                }
            }
        }
        if (requestCode == 112) {

            getActivity();

            if (resultCode == Activity.RESULT_OK) {
                Logger.logMessage("videoFolder", "===>>>onActivity");
                firstLoad = false;
                // A true isOpenFolder extra makes openFolder open selectedPos directly, skipping
                // FolderPasswordActivity once.
                openFolderPending = data.getBooleanExtra("isOpenFolder", false);
                if (openFolderPending) {
                    openFolder(selectedPos);
                }

            }
        }

    }

    /**
     * Handles request code 5 from the cloud option. Each entry of grantResults overwrites
     * internetGranted, and each denied entry shows a toast, so the last entry decides: GRANTED
     * then DENIED ends false, while DENIED then GRANTED ends true. When the permission is granted
     * and the device is online, it picks an account (401) or connects at once. This path skips the
     * keep-or-delete dialog, so deleteAfterUpload keeps its earlier value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5) {

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    internetGranted = true;

                } else {

                    internetGranted = false;

                    Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();


                }
            }
            if (internetGranted && ImageFileUtils.isNetworkConnected(context)) {

                Logger.logMessage("cloud", "====>>>>");
                DriveHelper2.init(context);
                if (!DriveHelper.isSignedIn(getActivity())) {

                    Logger.logMessage("cloud", "====>>>>");
                    startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null), 401);


                } else {
                    MainActivity.isNormalLogin = false;
                    DriveHelper.connect();
                }
            }

        }
    }

    // Saves a 500x500 PNG of the given video as this folder's thumbnail in the app cache
    public boolean saveFolderThumbnail(String selectedPath) {
        FileOutputStream out = null;
        File mediaFile = null;
        try {
            // The directory lies in external storage under
            // Android/data/<package>/cache/thumbnail/video and is created on first use.
            File dir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file is named after the folder at selectedPos, not after selectedPath.
            // selectedPath only chooses which video is drawn.
            mediaFile = new File(dir, MainActivity.videoFolderList.get(selectedPos).getFolderName() + ".png");
            // An existing file is never replaced. A failed write removes its file, so a later call
            // tries again.
            if (mediaFile.exists()) {
                return true;
            } else {
                mediaFile.createNewFile();
                out = new FileOutputStream(mediaFile);
                // Asks Glide for a 500x500 target. The PNG quality value of 100 is ignored because
                // the format is lossless.
                RequestOptions options = new RequestOptions().override(500, 500);
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(options);

                requestBuilder = requestBuilder.load("file://" + selectedPath);
                // submit().get() blocks until Glide decodes the frame, so this method must be
                // called off the main thread, as uploadToDrive does.
                Bitmap bmp = requestBuilder.submit().get();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                Logger.logMessage("folder image thubnail", "===>>>save");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaFile != null) {
                mediaFile.delete();
            }
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True when the thumbnail already exists or was saved.
        return true;
    }


    /**
     * Reads the mode from param1, defaulting to 1 when the key is absent, and creates the
     * SettingsDatabase that the adapters use. Without arguments viewMode stays 0, the list layout,
     * until onResume reads the stored default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((this.getArguments() != null ? this.getArguments() : null) != null) {

            this.viewMode = (this.getArguments() != null ? this.getArguments() : null).getInt("param1", 1);
        }
        thumbnailHelper = new SettingsDatabase(getActivity());
    }

    /**
     * Opens the folder at select_pos and records it as selectedPos. A folder with no entry under
     * its name in the lock map goes straight to AllVideoLoadActivity. A locked folder goes to
     * FolderPasswordActivity, unless openFolderPending allows one direct open. Every branch uses
     * request code 112, so each result comes back through the same branch of onActivityResult.
     */
    public void openFolder(int select_pos) {
        String folderName = MainActivity.videoFolderList.get(select_pos).getFolderName();
        Logger.logMessage("folder_name", "===>>>" + folderName);
        Logger.logMessage("select_pos", "===>>>" + select_pos);
        selectedPos = select_pos;
        if (coverPrefs.getVideoFolderLock().get(MainActivity.videoFolderList.get(selectedPos).getFolderName()) == null) {
            // The videos travel as a Gson JSON string under all_videos, with select_pos and
            // folder_name alongside.
            String gson = new Gson().toJson(MainActivity.videoFolderList.get(select_pos).getVideos());
            Intent intent = new Intent(context, AllVideoLoadActivity.class);
            intent.putExtra("select_pos", select_pos);
            intent.putExtra("all_videos", gson);
            intent.putExtra("folder_name", MainActivity.videoFolderList.get(select_pos).getFolderName());
            startActivityForResult(intent, 112);
        } else {
            if (openFolderPending) {
                String gson = new Gson().toJson(MainActivity.videoFolderList.get(select_pos).getVideos());
                Intent intent = new Intent(context, AllVideoLoadActivity.class);
                intent.putExtra("select_pos", select_pos);
                intent.putExtra("all_videos", gson);
                intent.putExtra("folder_name", MainActivity.videoFolderList.get(select_pos).getFolderName());
                startActivityForResult(intent, 112);
                // Cleared after use, so the next open of a locked folder goes through
                // FolderPasswordActivity again.
                openFolderPending = false;
            } else {
                Intent intent5 = new Intent(context, FolderPasswordActivity.class);
                intent5.putExtra("folder_name", MainActivity.videoFolderList.get(selectedPos).getFolderName());
                intent5.putExtra("isVideo", true);
                startActivityForResult(intent5, 112);
            }
        }
    }

    // for upload to cloud
    @Override
    public void onDriveConnected() {
        // Any DriveHelper connection starts the upload for selectedPos, and onConnected does the
        // same.
        uploadToDrive();
    }


    /**
     * Builds the options dialog for the folder at pos and sets selectedPos to pos. The delete and
     * private-move listeners receive pos itself, while the other options read selectedPos when
     * they are clicked.
     */
    public void showFolderOptions(int pos) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_folder_more_option, null);

        MyTextView tv_rename = contentView.findViewById(R.id.tv_rename);
        MyTextView tv_delete = contentView.findViewById(R.id.tv_delete);
        MyTextView tv_cover = contentView.findViewById(R.id.tv_cover);
        MyTextView tv_private = contentView.findViewById(R.id.tv_private);
        MyTextView tv_copy = contentView.findViewById(R.id.tv_copy);
        MyTextView tv_cloud = contentView.findViewById(R.id.tv_cloud);
        MyTextView tv_move = contentView.findViewById(R.id.tv_move);

        MyTextView tv_detail = contentView.findViewById(R.id.tv_detail);

        MyTextView tv_share = contentView.findViewById(R.id.tv_share);

        MyTextView tv_lock = contentView.findViewById(R.id.tv_lock);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final AlertDialog dialog1 = builder.create();

        dialog1.setView(contentView);

        selectedPos = pos;


        tv_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

                //creating alert dialog
                showRenameDialog(MainActivity.videoFolderList.get(selectedPos).getFolderName());

            }
        });

        tv_delete.setOnClickListener(new DeleteClickListener(this, dialog1, pos));

        tv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                Intent intent = new Intent(context, CoverVideoPhotoActivity.class);
                intent.putExtra("folder_select_pos", selectedPos);
                startActivity(intent);
            }
        });

        tv_cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                String perSteString[];

                perSteString = new String[]{
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE
                };
                // Without the permissions, a request goes out with code 5 and the upload continues
                // from onRequestPermissionsResult. When the device is offline, the click does
                // nothing more.
                if (!ImageFileUtils.hasPermissions(context, perSteString)) {

                    ActivityCompat.requestPermissions(getActivity(), perSteString, 5);
                } else {
                    if (ImageFileUtils.isNetworkConnected(context)) {

                        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cloud, null);
                        MyTextView tv_msg = contentView.findViewById(R.id.tv_msg);
                        View bt_keep = contentView.findViewById(R.id.bt_keep);
                        View bt_delete = contentView.findViewById(R.id.bt_delete);
                        MyTextView tv_title = contentView.findViewById(R.id.tv_title);

                        //setting up the default primary color of theme
                        TypedValue typedValue = new TypedValue();
                        Resources.Theme theme = context.getTheme();
                        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
                        tv_title.setBackgroundColor(typedValue.data);

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                        final AlertDialog dialog2 = builder2.create();

                        dialog2.setView(contentView);
                        bt_keep.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                                // Keep and delete differ only in deleteAfterUpload, which is read
                                // when the upload finishes.
                                deleteAfterUpload = false;
                                checkAccountAndUpload();

                            }
                        });


                        bt_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                                deleteAfterUpload = true;
                                checkAccountAndUpload();
                            }
                        });
                        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog2.show();

                    }
                }


            }
        });

        // DecryptClickListener shows the confirmation dialog, which later runs MoveToPrivateTask
        // for pos.
        tv_private.setOnClickListener(new DecryptClickListener(this, dialog1, pos));

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                Intent intent = new Intent(context, MoveToVidoeFolderListActivity.class);
                intent.putExtra("remove_pos", selectedPos);
                // Move (109) and copy (110) open the same picker, and the request code decides
                // which task runs with its result.
                startActivityForResult(intent, 110);
            }
        });

        tv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                Intent intent = new Intent(context, MoveToVidoeFolderListActivity.class);
                intent.putExtra("remove_pos", selectedPos);
                startActivityForResult(intent, 109);
            }
        });

        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                showFileDetails();
            }
        });


        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                shareFolder(selectedPos);
            }
        });

        tv_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // Uses the same screen and request code as a locked openFolder, so its result also
                // goes through the request-112 branch.
                Intent intent5 = new Intent(context, FolderPasswordActivity.class);
                intent5.putExtra("folder_name", MainActivity.videoFolderList.get(selectedPos).getFolderName());
                intent5.putExtra("isVideo", true);
                startActivityForResult(intent5, 112);
            }
        });


        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.show();

    }

    //cloud

    private void checkAccountAndUpload() {

        // Initialises DriveHelper2, then either asks for an account with request 401, after which
        // onActivityResult connects, or shows the progress dialog and connects at once.
        DriveHelper2.init(context);
        if (!DriveHelper.isSignedIn(getActivity())) {
            startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null), 401);

        } else {
            MainActivity.isNormalLogin = false;
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
        }
    }


    @Override
    public void onFinish() {
        // Each ActionCallback finish reloads the whole list from MediaStore and builds a new
        // adapter.
        new LoadVideoFoldersTask().execute();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure is handed to the system with code 402, and an OK result reconnects.
        // Otherwise the dialog is dismissed and a toast shown, but only while the progress dialog
        // is still up.
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), 402);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            if (!getActivity().isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();

                Toast.makeText(context, "Some problem occur when try to connect.", Toast.LENGTH_SHORT).show();
            }

        }

    }


    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        // Logs the account held by DriveHelper2, then uploads the folder at selectedPos.
        uploadToDrive();
    }

    //cloud

    public void showFileDetails() {
        //Dialog for show details
        final Dialog dialog = new Dialog(context);
        // Shows the name, path, size and last-modified date of the first video of the folder at
        // selectedPos, so that folder must not be empty.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        String path = MainActivity.videoFolderList.get(selectedPos).getVideos().get(0).videoPath;
        File file = new File(path);

        ExifInterface exif = null;

        try {


            // An IOException from reading the file's tags is only logged, and the dialog is still
            // shown.
            exif = new ExifInterface(String.valueOf(file));

            String dat_time_digit = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            String height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String source = exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            String media_trans = exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            String media_camera = exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);

        } catch (IOException e) {
            e.printStackTrace();
        }

        MyTextView tv_name = dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = dialog.findViewById(R.id.tv_ok);

        Date lastModDate = new Date(file.lastModified());
        // The date is the file's last-modified time, formatted day-month-year in the default time
        // zone.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(lastModDate);

        tv_date.setText("Created on : " + date);
        tv_name.setText("Name : " + file.getName());
        tv_path.setText("Path : " + path);

        DecimalFormat df = new DecimalFormat("0.00");

        long sizeInBytes = file.length();
        double sizeInKb = sizeInBytes / 1024.0;
        double sizeInMb = sizeInBytes / (1024.0 * 1024);
        // Below 1024 KB the size shows in KB, otherwise in MB, both to two decimals. Example:
        // 512,000 bytes gives 500.00 KB, while 1,572,864 bytes gives 1536 KB, which is not below
        // 1024, so it shows 1.50 MB.
        String size = sizeInKb < 1024 ? df.format(sizeInKb).concat(" KB") : df.format(sizeInMb).concat(" MB");

        tv_size.setText("Size : " + size);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();
    }


}
