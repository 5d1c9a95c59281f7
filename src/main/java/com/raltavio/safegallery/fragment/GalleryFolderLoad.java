/*
 * A fragment that lists the device's image folders from MediaStore and offers per-folder actions:
 * open with an optional lock, rename, delete, make private, copy, move, share, details, cover
 * photo and upload to Google Drive. loadFolders groups query results into albums in the background
 * and publishes them into the shared static MainActivity.selectedImages. Most actions index that
 * list through the static selectedPos, which showMoreOptions or openFolder set. Long-running
 * actions are inner AsyncTask classes that show the shared progressDialog, work on files in the
 * background, then change selectedImages and call refreshAdapter. Launched activities report back
 * through onActivityResult by request code, and the upload path runs permission check, account
 * pick and DriveHelper.connect, then uploadFolderToDrive from the onConnected or onDriveConnected
 * callback.
 */
package com.raltavio.safegallery.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.callback.ActionCallback;
import app.media.ImageAlbum;
import app.media.MediaEntry;
import app.media.UserProfile;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AllPhotoLoadActivity;
import com.raltavio.safegallery.activity.CoverPhotoActivity;
import com.raltavio.safegallery.activity.FolderPasswordActivity;
import com.raltavio.safegallery.activity.ImageMoveMainActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.MoveToFolderListActivity;
import com.raltavio.safegallery.adapter.FolderPhotoAdapter;
import com.raltavio.safegallery.adapter.FolderPhotoListViewAdapter;
import com.raltavio.safegallery.adapter.FolderPhotoStragViewAdapter;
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

public class GalleryFolderLoad extends Fragment implements ActionCallback, DriveHelper.DriveCallback {


    /**
     * Static adapters, one per layout. refreshAdapter calls notifyDataSetChanged on the one
     * matching viewType, so that adapter must already have been created by loadFolders or
     * onProgress.
     */
    public static FolderPhotoAdapter gridAdapter;
    public static FolderPhotoListViewAdapter listAdapter;
    public static FolderPhotoStragViewAdapter staggeredAdapter;
    /**
     * Index into MainActivity.selectedImages of the folder being acted on. Because it is static,
     * it is shared by every instance. showMoreOptions and openFolder set it before dialogs, tasks
     * and onActivityResult read it.
     */
    private static int selectedPos;
    /**
     * Written by the background loop in loadFolders to mark whether the bucket of the current
     * image already has an album.
     */
    boolean folderExists;
    /**
     * Non-cancelable dialog created in initHelpers. Tasks and the Drive upload show it and dismiss
     * it when done, and RenameFolderTask replaces it with a fresh instance.
     */
    ProgressDialog progressDialog;
    Context context;
    AppPreferences prefs;
    SettingsDatabase folderHelper;
    HashMap<String, String> folderCoverHashMap = new HashMap<>();
    /*upload task*/
    boolean internetGranted = false;
    /**
     * Chosen by the Keep or Delete button of the cloud dialog. When true, a fully successful
     * upload is followed by DeleteFolderTask on selectedPos.
     */
    boolean deleteAfterUpload = false;
    @BindView(R.id.gv_folder_image)
    RecyclerView gv_folder;
    @BindView(R.id.rv_folder_image)
    RecyclerView rv_folder;
    @BindView(R.id.rv_stargl_folder)
    RecyclerView rv_stargl_folder;
    /**
     * 1 is grid, 2 is staggered grid, anything else is list. It starts from the "param1" argument
     * and is replaced by the saved preference in onResume.
     */
    private int viewType = 1;
    /**
     * When true, loadFolders builds a new adapter for the active layout; when false, it only
     * notifies the existing one. loadFolders sets it back to true at the end of each run, so a
     * false lasts for one load only.
     */
    boolean reloadAdapters = true;
    /**
     * Filled from the isOpenFolder extra of request 108. It lets openFolder skip the password
     * screen once for a locked folder, after which openFolder clears it.
     */
    boolean openFolderOnReturn = false;

    /**
     * Returns true only when every named permission is granted, and treats a null context or a
     * null array as granted. Example: INTERNET granted and ACCESS_NETWORK_STATE denied returns
     * false at the second element.
     */
    public static boolean hasPermissions(Context context, String... strArr) {
        //do not ask hasPermission if context is null
        if (context == null || strArr == null) {
            return true;
        }
        for (String permission : strArr) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Masks the size bits out of screenLayout and compares them with SCREENLAYOUT_SIZE_LARGE.
     * Since the size constants rise from small to xlarge, both large and xlarge screens give true.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reuses the add-folder layout, retitled for renaming, with the old name filled in. An empty
     * name only shows a toast and keeps the dialog open. Otherwise the album is renamed in memory
     * and RenameFolderTask moves the files and rekeys the cover and lock entries.
     */
    private void showRenameDialog(final String oldName) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_folder, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        MyTextView tv_title = (MyTextView) view.findViewById(R.id.tv_title);

        TypedValue typedValue_main = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue_main, true);
        tv_title.setBackgroundColor(typedValue_main.data);

        dialog.setView(view);
        MyTextView tv_header = (MyTextView) view.findViewById(R.id.tv_header);
        final MyEditText et_folder = (MyEditText) view.findViewById(R.id.et_folder_name);


        tv_header.setText("Rename Folder");
        et_folder.setText(oldName + "");


        MyTextView tv_ok = (MyTextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (et_folder.getText().toString().length() > 0) {
                    dialog.dismiss();
                    // The album at selectedPos is renamed in memory right away, whether or not the
                    // task later succeeds. The task keeps oldName to rekey the preference maps.
                    MainActivity.selectedImages.get(selectedPos).setName(et_folder.getText().toString());
                    new RenameFolderTask(et_folder.getText().toString(), oldName).execute();
                } else {
                    Toast.makeText(context, "Please Enter Folder Name!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        MyTextView tv_cancel = (MyTextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores the starting layout type under param1. onCreate reads it into viewType, and each
     * onResume then replaces it with the saved preference.
     */
    public static GalleryFolderLoad newInstance(int param1) {
        GalleryFolderLoad fragment = new GalleryFolderLoad();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Builds one FileProvider content URI per image of the album at pos, using the package name
     * plus AppConstants.providerAuthority as the authority. All of them go into a single
     * ACTION_SEND_MULTIPLE chooser, and the read-URI grant flag lets the receiving app open them.
     */
    private void shareFolder(int pos) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> fileUris = new ArrayList<Uri>();
        for (int i = 0; i < MainActivity.selectedImages.get(pos).getItems().size(); i++) {
            File fileIn = new File(MainActivity.selectedImages.get(pos).getItems().get(i).getPath());
            Uri u = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, fileIn);
            fileUris.add(u);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        startActivity(Intent.createChooser(shareIntent, "Share Photos"));
    }

    /**
     * Uploads the album at selectedPos to Drive under SafeGallery15/Images/<folder name>, creating
     * any folder level that is missing. Each image is encrypted to a separate file, that file is
     * uploaded, and then it is deleted locally.
     */
    private void uploadFolderToDrive() {
        new AsyncTask<Void, String, Boolean>() {
            // Looks up a Drive folder by name under parentFolderId and returns the first match's
            // gdid, or creates the folder when no match exists. It returns null when neither the
            // lookup nor the creation yields an ID.
            private String findOrCreateFolder(final String parentFolderId, String folderName) {
                ArrayList<ContentValues> files = DriveHelper.findFiles(parentFolderId, folderName, "application/vnd.google-apps.folder");
                String fileId;
                if (files.size() > 0) {
                    fileId = files.get(0).getAsString("gdid");
                    publishProgress(fileId != null ? "found " + folderName : "failed " + folderName);
                } else {
                    fileId = DriveHelper.createFolder(parentFolderId, folderName);
                    publishProgress(fileId != null ? "created " + folderName : "failed " + folderName);
                }
                return fileId;
            }

            @Override
            protected Boolean doInBackground(Void... unused) {
                // The inner call resolves SafeGallery15 under root, and its ID, possibly null,
                // becomes the parent for the Images lookup.
                final String imagesFolderId = findOrCreateFolder(findOrCreateFolder("root", "SafeGallery15"), "Images");
                boolean result = false;
                // result records that at least one image reached the upload step, and uploadFailed
                // records any encryption or upload failure. Example: two images with one failed
                // upload give result true and uploadFailed true, so the task returns false.
                boolean uploadFailed = false;
                if (imagesFolderId != null) {
                    String fileId = findOrCreateFolder(imagesFolderId, MainActivity.selectedImages.get(selectedPos).getName());
                    if (fileId != null) {
                        for (int i = 0; i < MainActivity.selectedImages.get(selectedPos).getItems().size(); i++) {

                            // A null path from encryption marks the run as failed and skips this
                            // image without stopping the rest.
                            String encrypted = ImageFileUtils.encryptImageAndGetPath(context, MainActivity.selectedImages.get(selectedPos).getItems().get(i).getPath());
                            if (encrypted == null) {
                                uploadFailed = true;
                                continue;
                            }
                            File file = new File(encrypted);

                            String gdid = null;
                            gdid = DriveHelper.uploadFile(fileId, file.getName(), "application/octet-stream", file);
                            Logger.logMessage("upload file id", "===>>>" + gdid);
                            // The encrypted file is removed whether or not the upload returned an
                            // ID.
                            file.delete();

                            if (gdid != null) {
                                publishProgress("created my demo file");
                            } else {
                                publishProgress("failed my demo file");
                                uploadFailed = true;
                            }
                            // Reached for every image whose encryption succeeded, whether its
                            // upload worked or not.
                            result = true;
                        }
                        if (result) {
                            // The album's first image becomes the folder thumbnail. saveThumbnail
                            // keeps an existing thumbnail file rather than overwriting it.
                            saveThumbnail(MainActivity.selectedImages.get(selectedPos).getItems().get(0).getPath());
                        }
                    }
                }
                return result && !uploadFailed;
            }

            @Override
            protected void onPostExecute(Boolean unused) {
                super.onPostExecute(unused);
                Logger.logMessage("onProgressUpdate", "===>>>DONE");
                // The dialog is dismissed only while the activity is not finishing.
                if (!getActivity().isFinishing()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // unused holds the value from doInBackground. Only full success shows the toast
                // and, when chosen, deletes the folder.
                if (unused) {
                    Toast.makeText(context, "Upload file successfully...", Toast.LENGTH_SHORT).show();
                    if (deleteAfterUpload) {
                        // DeleteFolderTask takes selectedPos as it stands when the upload ends.
                        new DeleteFolderTask(selectedPos).execute();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                // Progress strings are only logged, and the dialog keeps its Uploading File...
                // message.
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);

            }

            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved preference overrides the param1 layout on every resume. The following reload
        // makes changes made in other activities visible on return.
        viewType = prefs.getDefaultLayoutView();
        loadFolders();
        boolean largeScreen = isLargeScreen(context);
        Logger.logMessage("GalleryFolder resume", "====>>>>" + largeScreen);

    }

    /**
     * Must run before anything that uses context, prefs or progressDialog. onCreateView calls it,
     * and onResume relies on the prefs set here.
     */
    private void initHelpers() {
        context = getActivity();
        prefs = new AppPreferences(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    /**
     * Notifies only the adapter that matches viewType and leaves the other two untouched.
     */
    private void refreshAdapter() {
        if (viewType == 1) {
            gridAdapter.notifyDataSetChanged();
        } else if (viewType == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the three RecyclerViews with ButterKnife before initHelpers and gives each a layout
     * manager: a two-column grid, a vertical list and a two-span vertical staggered grid. Adapters
     * are attached later by loadFolders or onProgress.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_folder_load, container, false);
        ButterKnife.bind(this, view);
        /*initialise*/
        initHelpers();

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        gv_folder.setLayoutManager(gridLayoutManager);
        rv_folder.setLayoutManager(horizontalLayoutManagaer);
        // LinearLayoutManager.VERTICAL has the same value as StaggeredGridLayoutManager.VERTICAL,
        // so this grid scrolls vertically.
        StaggeredGridLayoutManager stargridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        rv_stargl_folder.setLayoutManager(stargridLayoutManager);

        return view;
    }

    // Shows the folders in the given layout: 1 grid, 2 staggered grid, anything else a list.
    @Override
    public void onProgress(int start) {
        RecyclerView recyclerView;
        RecyclerView.Adapter adapter;
        if (start == 1) {
            rv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.VISIBLE);
            gridAdapter = new FolderPhotoAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
            recyclerView = gv_folder;
            adapter = gridAdapter;
        } else if (start == 2) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.VISIBLE);
            // The staggered branch also installs a new layout manager. Its gap strategy moves
            // items between spans to close gaps left after changes.
            StaggeredGridLayoutManager stargridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
            stargridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            rv_stargl_folder.setLayoutManager(stargridLayoutManager);
            staggeredAdapter = new FolderPhotoStragViewAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
            recyclerView = rv_stargl_folder;
            adapter = staggeredAdapter;
        } else {
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            listAdapter = new FolderPhotoListViewAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
            recyclerView = rv_folder;
            adapter = listAdapter;
        }
        // The new adapter is also kept in its static field, where refreshAdapter finds it if
        // viewType matches start.
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 only clears the shared folder selection of ImageMoveMainActivity; the reload happens
        // in the onResume that follows.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                ImageMoveMainActivity.selectedFolders.clear();
                Logger.logMessage("load GalleryFolderLoad", "====>>>>");
            }
        }
        // 106 (move) and 107 (copy) come from MoveToFolderListActivity, started in
        // showMoreOptions. Both read the destination directory from select_folder and the target
        // album name from folder_name, then act on the folder at selectedPos.
        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                String selectedFolder = data.getStringExtra("select_folder");
                String targetFolderName = data.getStringExtra("folder_name");
                new MoveToFolderTask(selectedFolder, targetFolderName).execute();
            }
        }
        if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                String selectedFolder = data.getStringExtra("select_folder");
                String targetFolderName = data.getStringExtra("folder_name");

                new CopyFolderTask(selectedFolder, targetFolderName).execute();
            }
        }
        /*Upload to cloud*/
        if (requestCode == 402
                && resultCode == getActivity().RESULT_OK) {
            MainActivity.isNormalLogin = false;
            DriveHelper.connect();
            Logger.logMessage("connFail", "===>>>conection not set");
        }
        // 401 is the account picker's result. The chosen account under authAccount is stored in
        // prefs and in DriveHelper2.AccountHolder. If DriveHelper then reports a signed-in
        // account, the progress dialog is shown and the connection starts.
        if (requestCode == 401
                && resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("authAccount") != null) {
                    UserProfile user = new UserProfile();
                    user.userName = data.getStringExtra("authAccount");
                    prefs.setUserEmail(user);
                    MainActivity.isNormalLogin = false;
                    DriveHelper2.AccountHolder.setAccountName(data.getStringExtra("authAccount"));
                }
            }
            if (DriveHelper.isSignedIn(getActivity())) {
                progressDialog.setMessage("Uploading File...");
                progressDialog.show();
                DriveHelper.connect();
            }
        }

        // 108 returns from AllPhotoLoadActivity or FolderPasswordActivity. reloadAdapters false
        // makes the next onResume load keep the current adapter. With isOpenFolder true, the
        // folder at selectedPos is opened again, and openFolderOnReturn lets a locked folder skip
        // the password screen this time.
        if (requestCode == 108) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.logMessage("GalleryFolder", "===>>>onActivity");
                reloadAdapters = false;
                openFolderOnReturn = data.getBooleanExtra("isOpenFolder", false);
                if (openFolderOnReturn) {
                    openFolder(selectedPos, "");
                }
            }
        }
    }

    /**
     * Looks the folder name up in the lock map. With no entry, it opens AllPhotoLoadActivity
     * directly. With an entry, it opens FolderPasswordActivity unless openFolderOnReturn is set,
     * and that flag is cleared once used. All three routes use request 108, which is how a passed
     * password screen leads on to the folder view.
     */
    public void openFolder(int position, String pass) {
        selectedPos = position;
        Logger.logMessage("sharedPreferencesClass", "===>>" + prefs.getFolderLock().get(MainActivity.selectedImages.get(position).getName()));
        if (prefs.getFolderLock().get(MainActivity.selectedImages.get(position).getName()) == null) {
            Logger.logMessage("folder_name", "===>>>" + MainActivity.selectedImages.get(position).getName());
            Intent intent = new Intent(context, AllPhotoLoadActivity.class);
            intent.putExtra("select_pos", position);
            intent.putExtra("folder_name", MainActivity.selectedImages.get(position).getName());
            startActivityForResult(intent, 108);
        } else if (openFolderOnReturn) {
            Intent intent = new Intent(context, AllPhotoLoadActivity.class);
            intent.putExtra("select_pos", position);
            intent.putExtra("folder_name", MainActivity.selectedImages.get(position).getName());
            startActivityForResult(intent, 108);
            openFolderOnReturn = false;
        } else {
            Intent intent = new Intent(context, FolderPasswordActivity.class);
            intent.putExtra("folder_name", MainActivity.selectedImages.get(selectedPos).getName());
            intent.putExtra("isVideo", false);
            startActivityForResult(intent, 108);
        }
    }

    /**
     * Handles request 5 from the cloud option, taking each entry of grantResults in turn. A denial
     * sets internetGranted false and shows a toast. A grant sets it true and, with a connected
     * network, runs the same sign-in-or-connect step as connectAndUpload.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    internetGranted = true;
                } else {
                    internetGranted = false;
                    Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                if (internetGranted) {
                    if (ImageFileUtils.isNetworkConnected(context)) {
                        Logger.logMessage("cloud", "====>>>>");
                        DriveHelper2.init(context);
                        if (!DriveHelper.isSignedIn(getActivity())) {
                            Logger.logMessage("cloud", "====>>>>");
                            startActivityForResult(
                                    AccountPicker.newChooseAccountIntent(
                                            null, null, new String[]{"com.google"},
                                            true, null, null, null, null),
                                    401);
                        } else {
                            MainActivity.isNormalLogin = false;
                            progressDialog.setMessage("Uploading File...");
                            progressDialog.show();
                            DriveHelper.connect();
                        }
                    }
                }
            }
        }
    }

    /**
     * When result.hasResolution() holds, the resolution is started with request 402 and the progress dialog
     * stays up. onActivityResult then restarts the upload on RESULT_OK. Otherwise the dialog is
     * dismissed and the toast shown, both only if the dialog was showing.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.logMessage("onConnFai", "Error===>>>" + result);
        if (result != null && result.hasResolution()) {
            try {
                result.startResolutionForResult(getActivity(), 402);
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            return;
        }
        if (!getActivity().isFinishing()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                Toast.makeText(context, "Some problem occur when try to connect.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes a PNG of imagePath, sized for 500×500, as <folder name>.png under the app's external
     * cache thumbnail/image directory. An existing file counts as success and is left unchanged.
     * Glide's submit().get() blocks, so this must run off the main thread, as it does inside
     * uploadFolderToDrive.
     */
    public boolean saveThumbnail(String imagePath) {
        boolean success = false;
        File file = null;
        FileOutputStream out = null;
        try {
            File thumbnailImagePath = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache" + "/thumbnail" + "/image");
            if (!thumbnailImagePath.exists()) {
                thumbnailImagePath.mkdirs();
            }
            // The file name comes from the album at selectedPos, not from imagePath, so each
            // folder has one thumbnail.
            file = new File(thumbnailImagePath, MainActivity.selectedImages.get(selectedPos).getName() + ".png");

            if (!file.exists()) {
                // The empty file is created before decoding. If decoding fails, the catch deletes
                // it, so a later call tries again instead of returning true early.
                file.createNewFile();
            } else {
                return true;
            }
            out = new FileOutputStream(file);
            RequestOptions options = new RequestOptions().override(500, 500);
            RequestBuilder<Bitmap> bm = Glide.with(context).asBitmap().apply(options);
            bm = bm.load("file://" + imagePath);

            Bitmap finalBm = bm.submit().get();
            // PNG is lossless, so the quality value 100 is ignored.
            finalBm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            success = true;
            Logger.logMessage("folder image thubnail", "===>>>save");

        } catch (Exception e) {
            success = false;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Any failure closes the stream, removes the partial file and returns false.
            if (file != null) {
                file.delete();
            }
        }
        return success;
    }

    /**
     * Takes the starting viewType from param1, defaulting to 1 (grid), and opens the
     * SettingsDatabase that is passed to every adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            viewType = getArguments().getInt("param1", 1);
        }
        folderHelper = new SettingsDatabase(getActivity());

    }

    /**
     * Builds the per-folder options dialog and stores position in selectedPos. The listeners below
     * read selectedPos when clicked, not when built. Delete and make-private also receive position
     * directly through their listener classes. Copy (107), move (106) and lock (108) start
     * activities whose results arrive in onActivityResult.
     */
    public void showMoreOptions(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_folder_more_option, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        MyTextView tv_rename = (MyTextView) view.findViewById(R.id.tv_rename);
        MyTextView tv_delete = (MyTextView) view.findViewById(R.id.tv_delete);
        MyTextView tv_cover = (MyTextView) view.findViewById(R.id.tv_cover);
        MyTextView tv_private = (MyTextView) view.findViewById(R.id.tv_private);
        MyTextView tv_copy = (MyTextView) view.findViewById(R.id.tv_copy);
        MyTextView tv_cloud = (MyTextView) view.findViewById(R.id.tv_cloud);
        MyTextView tv_move = (MyTextView) view.findViewById(R.id.tv_move);
        MyTextView tv_detail = (MyTextView) view.findViewById(R.id.tv_detail);
        MyTextView tv_share = (MyTextView) view.findViewById(R.id.tv_share);
        MyTextView tv_lock = (MyTextView) view.findViewById(R.id.tv_lock);
        dialog.setView(view);
        selectedPos = position;

        tv_rename.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                showRenameDialog(MainActivity.selectedImages.get(selectedPos).getName());
            }
        });
        tv_delete.setOnClickListener(new FolderDeleteListener(this, dialog, position));
        tv_cover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cover photo uses no request code. reloadAdapters false makes the reload in
                // onResume on return keep the current adapter.
                reloadAdapters = false;
                dialog.dismiss();
                Intent intent = new Intent(context, CoverPhotoActivity.class);
                intent.putExtra("folder_select_pos", selectedPos);
                startActivity(intent);
            }
        });
        tv_private.setOnClickListener(new FolderPrivateListener(this, dialog, position));
        tv_copy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, MoveToFolderListActivity.class);
                intent.putExtra("remove_pos", selectedPos);
                startActivityForResult(intent, 107);
            }
        });
        tv_cloud.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
                // If either permission is missing, both are requested with code 5 and the flow
                // continues in onRequestPermissionsResult.
                if (!hasPermissions(context, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 5);
                } else {
                    // Without a connected network, the click ends here with no message.
                    if (ImageFileUtils.isNetworkConnected(context)) {
                        Logger.logMessage("cloud", "====>>>>");
                        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_cloud, null);
                        MyTextView tv_ms = (MyTextView) view1.findViewById(R.id.tv_msg);
                        MyTextView tv_title = (MyTextView) view1.findViewById(R.id.tv_title);

                        TypedValue typedValue_main = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue_main, true);
                        tv_title.setBackgroundColor(typedValue_main.data);

                        final AlertDialog dialog1 = new AlertDialog.Builder(context).create();
                        dialog1.setView(view1);

                        // Keep and Delete both call connectAndUpload. They differ only in
                        // deleteAfterUpload, which the upload reads when it finishes.
                        view1.findViewById(R.id.bt_keep).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                                deleteAfterUpload = false;
                                connectAndUpload();
                            }
                        });
                        view1.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                                deleteAfterUpload = true;
                                connectAndUpload();
                            }
                        });

                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.show();
                    }
                }
            }
        });
        tv_move.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, MoveToFolderListActivity.class);
                intent.putExtra("remove_pos", selectedPos);
                startActivityForResult(intent, 106);
            }
        });
        tv_detail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                showFolderDetails();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                shareFolder(selectedPos);
            }
        });
        tv_lock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, FolderPasswordActivity.class);
                intent.putExtra("folder_name", MainActivity.selectedImages.get(selectedPos).getName());
                startActivityForResult(intent, 108);
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /*upload task*/
    @Override
    public void onDriveConnected() {
        // Both connection callbacks, this one and onConnected, start the same upload of the folder
        // at selectedPos.
        uploadFolderToDrive();
    }

    /**
     * Initialises DriveHelper2, then either asks for a Google account through request 401 or, when
     * already signed in, shows the progress dialog and connects. The upload itself starts from the
     * connection callback.
     */
    private void connectAndUpload() {
        DriveHelper2.init(context);
        if (!DriveHelper.isSignedIn(getActivity())) {
            Logger.logMessage("cloud", "====>>>>");
            startActivityForResult(
                    AccountPicker.newChooseAccountIntent(
                            null, null, new String[]{"com.google"},
                            true, null, null, null, null),
                    401);
        } else {
            MainActivity.isNormalLogin = false;
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
        }
    }

    @Override
    public void onFinish() {
        loadFolders();
    }

    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        uploadFolderToDrive();
    }

    /*upload task end*/
    public void loadFolders() {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<ImageAlbum> albums = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                folderExists = false;
                // Find all sdcard images, but store in separate folders
                final Uri sdcard = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
                final Cursor cursor = context.getContentResolver().query(sdcard, columns, null, null, orderBy);

                final int pathColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                final int bucketColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                // Index of the matching album; it is read only when folderExists is true.
                int x = 0;

                while (cursor.moveToNext()) {
                    final String imagePath = cursor.getString(pathColumnIndex);

                    // Every pass of the loop sets folderExists, so it ends true only on a match.
                    // With no albums yet, the loop does not run and the false set above stands.
                    for (int i = 0; i < albums.size(); i++) {
                        if (albums.get(i).getName().equals(cursor.getString(bucketColumnIndex))) {
                            folderExists = true;
                            x = i;
                            break;
                        } else {
                            folderExists = false;
                        }
                    }

                    if (folderExists) {

                        // The matching album's items are copied into a new list, the image is
                        // appended, and the album gets the new list. Example: an album with 3
                        // items ends with 4.
                        ArrayList<MediaEntry> arr = new ArrayList<>();
                        MediaEntry si = new MediaEntry();

                        arr.addAll(albums.get(x).getItems());
                        si.setPath(imagePath);
                        si.setSelected(false);

                        arr.add(si);
                        albums.get(x).setItems(arr);
                    } else {
                        ArrayList<MediaEntry> arr = new ArrayList<>();
                        MediaEntry si = new MediaEntry();

                        si.setPath(imagePath);
                        si.setSelected(false);


                        arr.add(si);

                        // A new bucket name starts an album with this image as its first, newest
                        // item.
                        ImageAlbum gl = new ImageAlbum();
                        gl.setName(cursor.getString(bucketColumnIndex));
                        gl.setItems(arr);

                        albums.add(gl);
                    }

                }
                cursor.close();


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The shared list is replaced only after the scan is complete, on the main thread.
                MainActivity.selectedImages = albums;
                if (viewType == 1) {
                    gv_folder.setVisibility(View.VISIBLE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    // A fresh adapter is built over the new list when reloadAdapters is true.
                    // Otherwise the old adapter is only notified, and one is created only if none
                    // exists yet.
                    if (reloadAdapters) {
                        gridAdapter = new FolderPhotoAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
                        gv_folder.setAdapter(gridAdapter);
                    } else {
                        if (gridAdapter != null) {
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            gridAdapter = new FolderPhotoAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
                            gv_folder.setAdapter(gridAdapter);
                        }
                    }
                } else if (viewType == 2) {
                    boolean largeScreen = isLargeScreen(context);
                    gv_folder.setVisibility(View.GONE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.VISIBLE);
                    if (reloadAdapters) {
                        StaggeredGridLayoutManager stargridLayoutManager;
                        if (largeScreen) {
                            stargridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                        } else {
                            stargridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                        }
                        rv_stargl_folder.setLayoutManager(stargridLayoutManager);
                        staggeredAdapter = new FolderPhotoStragViewAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
                        rv_stargl_folder.setAdapter(staggeredAdapter);
                    } else {
                        Logger.logMessage("GalleryFolder", "===>>>>");
                        if (staggeredAdapter != null) {
                            staggeredAdapter.notifyDataSetChanged();
                        } else {
                            StaggeredGridLayoutManager stargridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                            rv_stargl_folder.setLayoutManager(stargridLayoutManager);
                            staggeredAdapter = new FolderPhotoStragViewAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
                            rv_stargl_folder.setAdapter(staggeredAdapter);
                        }
                    }
                } else {
                    rv_folder.setVisibility(View.VISIBLE);
                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    if (reloadAdapters) {
                        listAdapter = new FolderPhotoListViewAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
                        rv_folder.setAdapter(listAdapter);
                    } else {
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        } else {
                            listAdapter = new FolderPhotoListViewAdapter(folderHelper, context, MainActivity.selectedImages, GalleryFolderLoad.this);
                            rv_folder.setAdapter(listAdapter);
                        }
                    }
                }
                // Set back to true so that a false set before this load affects this load only.
                reloadAdapters = true;
            }
        };

        asyncTask.execute();

    }

    /**
     * Shows the name, path, last-modified date and size of the first image in the album at
     * selectedPos, not totals for the folder. An IOException while reading Exif data is only
     * logged, and the dialog still opens.
     */
    public void showFolderDetails() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        String imagePath = MainActivity.selectedImages.get(selectedPos).getItems().get(0).getPath();
        /*Image info*/
        File imageFile = new File(imagePath);
        try {
            ExifInterface exifInterface = new ExifInterface(String.valueOf(imageFile));
            exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            exifInterface.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            exifInterface.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            exifInterface.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MyTextView tv_name = (MyTextView) dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = (MyTextView) dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = (MyTextView) dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = (MyTextView) dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = (MyTextView) dialog.findViewById(R.id.tv_ok);


        // The Created on value is the file's last-modified time, formatted day-month-year.
        Date lastModDate = new Date(imageFile.lastModified());
        String formateDate = new SimpleDateFormat("dd-MM-yyyy").format(lastModDate);
        tv_date.setText("Created on : " + formateDate);
        tv_name.setText("Name : " + imageFile.getName());
        tv_path.setText("Path : " + imagePath);


        DecimalFormat df = new DecimalFormat("0.00");

        long fileSizeInBytes = imageFile.length();
        // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
        double fileSizeInKB = fileSizeInBytes / 1024.0;
        // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
        double fileSizeInMB = fileSizeInKB / 1024;
        // Below 1024 KB the size is shown in KB, otherwise in MB, with two decimals. Example:
        // 1,572,864 bytes is 1536 KB and shows 1.50 MB; 512,000 bytes shows 500.00 KB.
        if (fileSizeInKB < 1024) {
            tv_size.setText("Size : " + df.format(fileSizeInKB) + " KB");
        } else {
            tv_size.setText("Size : " + df.format(fileSizeInMB) + " MB");
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Encrypts each image of the album at the given position. doInBackground always returns true,
     * so onPostExecute removes the album from the shared list by index and refreshes the view.
     */
    class MoveFolderToPrivateTask extends AsyncTask<Void, Void, Boolean> {
        int position;

        public MoveFolderToPrivateTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_private));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int j = 0; j < MainActivity.selectedImages.get(position).getItems().size(); j++) {

                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + MainActivity.selectedImages.get(position).getItems().get(j).getPath());
                // The original is deleted only when encryption returned a path. An image that
                // could not be encrypted keeps its file.
                if (ImageFileUtils.encryptImageAndGetPath(context, MainActivity.selectedImages.get(position).getItems().get(j).getPath()) != null) {
                    ImageFileUtils.deleteFile(context, MainActivity.selectedImages.get(position).getItems().get(j).getPath());
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                MainActivity.selectedImages.remove(position);
                refreshAdapter();
                Toast.makeText(context, "Move Folder into Private", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }
    }

    /**
     * Moves the album at selectedPos into destinationPath by copying each image and deleting the
     * original after its copy succeeds. The first failed copy ends the task with false: earlier
     * images stay moved and later ones stay where they are.
     */
    class MoveToFolderTask extends AsyncTask<Void, Void, Boolean> {
        String targetFolderName;
        String destinationPath;
        String lastMovedPath;
        ArrayList<MediaEntry> movedEntries = new ArrayList<>();
        /**
         * Captured at construction so onPostExecute can remove this exact album by identity,
         * independent of later changes to selectedPos.
         */
        ImageAlbum sourceAlbum = MainActivity.selectedImages.get(selectedPos);

        public MoveToFolderTask(String path, String name) {
            this.destinationPath = path;
            this.targetFolderName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_another));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean success = false;

            try {

                for (int j = 0; j < MainActivity.selectedImages.get(selectedPos).getItems().size(); j++) {

                    Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + MainActivity.selectedImages.get(selectedPos).getItems().get(j).getPath());
                    lastMovedPath = ImageFileUtils.copyFile(context, MainActivity.selectedImages.get(selectedPos).getItems().get(j).getPath(), destinationPath);
                    if (lastMovedPath == null) {
                        return false;
                    }
                    ImageFileUtils.deleteFile(context, MainActivity.selectedImages.get(selectedPos).getItems().get(j).getPath());
                    MediaEntry ii = new MediaEntry();
                    ii.setPath(lastMovedPath);
                    movedEntries.add(ii);
                }
                Logger.logMessage("targetFoldername", "===>>>" + targetFolderName);
                Logger.logMessage("trasferImagePath size", "===>>>" + movedEntries.size());

                // Every album whose name matches targetFolderName, ignoring case, gets the moved
                // entries. With no match, no album is updated.
                for (int k = 0; k < MainActivity.selectedImages.size(); k++) {
                    if (MainActivity.selectedImages.get(k).getName().equalsIgnoreCase(targetFolderName)) {
                        MainActivity.selectedImages.get(k).getItems().addAll(movedEntries);
                    }
                }


                success = true;

            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // A list that onResume has rebuilt meanwhile no longer holds sourceAlbum.
                MainActivity.selectedImages.remove(sourceAlbum);
                refreshAdapter();
                Toast.makeText(context, "Move images into another folder", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }
    }

    /**
     * Copies each image of the folder at selectedPos to destinationPath and leaves the source
     * untouched. The matching album receives entries with the copies' paths.
     */
    class CopyFolderTask extends AsyncTask<Void, Void, Boolean> {
        String targetFolderName;
        String destinationPath;
        ArrayList<MediaEntry> copiedEntries = new ArrayList<>();

        public CopyFolderTask(String path, String name) {
            this.destinationPath = path;
            this.targetFolderName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_copy_another));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean success = false;

            try {
                for (int j = 0; j < MainActivity.selectedImages.get(selectedPos).getItems().size(); j++) {

                    Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + destinationPath);
                    MediaEntry copy = new MediaEntry();
                    // A null path from copyFile ends the task with false. Copies made before it
                    // stay on disk, but no album is updated.
                    copy.setPath(ImageFileUtils.copyFile(context, MainActivity.selectedImages.get(selectedPos).getItems().get(j).getPath(), destinationPath));
                    if (copy.getPath() == null) {
                        return false;
                    }
                    copiedEntries.add(copy);
                }
                // Uses the same case-insensitive name match as MoveToFolderTask, and the source
                // album stays in the list.
                for (int k = 0; k < MainActivity.selectedImages.size(); k++) {
                    if (MainActivity.selectedImages.get(k).getName().equalsIgnoreCase(targetFolderName)) {
                        MainActivity.selectedImages.get(k).getItems().addAll(copiedEntries);
                    }
                }


                success = true;

            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                refreshAdapter();
                Toast.makeText(context, "Copy Folder", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }
    }

    /**
     * Creates a directory named newName beside the directory of the album's first image and moves
     * every image into it, updating the path of each entry that moved. The cover and lock
     * preference maps are then rekeyed from oldName to newName.
     */
    class RenameFolderTask extends AsyncTask<Void, Void, Boolean> {
        String newName;
        String oldName;

        public RenameFolderTask(String n, String o) {
            this.newName = n;
            this.oldName = o;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces the shared progressDialog, so later tasks use this instance.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.prog_rename));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean success = false;
            ArrayList<MediaEntry> arrayList = MainActivity.selectedImages.get(selectedPos).getItems();
            // Needs a non-empty album, because the first image's path locates the folder.
            String imagePath = arrayList.get(0).getPath();
            String[] splitPath = (imagePath.split(File.separator));
            int loop_count = splitPath.length;
            Logger.logMessage("splits", "===>>>" + splitPath[loop_count - 2]);
            File renamedImage = new File(imagePath);
            // Takes the parent of the image's directory. Example: /sdcard/Pictures/Trip/a.jpg
            // gives /sdcard/Pictures, so the new folder is /sdcard/Pictures/<newName>.
            String parentFile = renamedImage.getParent().substring(0, renamedImage.getParent().lastIndexOf("/"));
            Logger.logMessage("getString", "===>>" + renamedImage.getParent());
            /*create folder*/
            File folder = new File(parentFile, newName);
            success = true;
            // An existing directory with the new name is reused, so the images merge into it. If
            // mkdirs fails, the task ends with false.
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            if (!success) {
                return false;
            }

            for (int j = 0; j < MainActivity.selectedImages.get(selectedPos).getItems().size(); j++) {
                String newPath = ImageFileUtils.moveFile(context, MainActivity.selectedImages.get(selectedPos).getItems().get(j).getPath(), folder.getAbsolutePath());
                // A failed move keeps the entry's old path and does not fail the task.
                if (newPath != null) {
                    MainActivity.selectedImages.get(selectedPos).getItems().get(j).setPath(newPath);
                }
            }
            /*coverfolder*/
            HashMap<String, String> hashMap = prefs.getFolderCover();
            // The cover is rekeyed in every case. If oldName had no cover, newName is mapped to
            // null.
            success = true;
            String coverPath = hashMap.get(oldName);
            Logger.logMessage("rename", "coverpath====>>>" + coverPath);
            hashMap.put(newName, coverPath);
            hashMap.remove(oldName);
            prefs.setFolderCover(hashMap);
            // A lock follows its folder to the new name.
            HashMap<String, String> locks = prefs.getFolderLock();
            if (locks.containsKey(oldName)) {
                locks.put(newName, locks.remove(oldName));
                prefs.setFolderLock(locks);
            }

            return success;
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
    }

    /**
     * Deletes each image file of the album at position through ImageFileUtils.deleteFile. Whatever
     * the file results, onPostExecute removes that album from the shared list by index and
     * refreshes the view.
     */
    class DeleteFolderTask extends AsyncTask<Void, Void, Void> {
        int position;

        public DeleteFolderTask(int pos) {
            this.position = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_delete));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int j = 0; j < MainActivity.selectedImages.get(position).getItems().size(); j++) {
                String imagePath = MainActivity.selectedImages.get(position).getItems().get(j).getPath();
                ImageFileUtils.deleteFile(context, imagePath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MainActivity.selectedImages.remove(position);
            refreshAdapter();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }
    }

}
