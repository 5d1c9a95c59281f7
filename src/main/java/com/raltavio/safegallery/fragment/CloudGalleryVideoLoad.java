/*
 * Shows the cloud video folders in one of three RecyclerView layouts, a two-column grid, a
 * two-column staggered grid or a vertical list, with viewMode choosing which one is visible.
 * onResume and onProgress rebuild an adapter over CloudMainActivity.videoFolders, while
 * loadFolders walks the Drive tree on a worker thread into the static folderList and shows that
 * list in grid mode. Item taps and option menus go through a FolderActions callback, whose dialogs
 * call back into importFolder, shareFolder, deleteFolder and showDetails. The adapters, folderList
 * and viewMode are static, so every instance shares them, and onStop and onResume use flags on
 * GalleryPrivateMainFragment to decide whether to send the user to PasswordActivity.
 */
package com.raltavio.safegallery.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.ActionCallback;
import app.callback.IndexCallback;
import app.media.DriveFileInfo;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AddImageToPrivateActivity;
import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.activity.PasswordActivity;
import com.raltavio.safegallery.activity.PrivateActivtiy;
import com.raltavio.safegallery.adapter.CloudFolderListViewAdapter;
import com.raltavio.safegallery.adapter.CloudFolderStarglViewAdapter;
import com.raltavio.safegallery.adapter.CloudFolderViewAdapter;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * As an ActionCallback, onProgress switches the layout and onFinish does nothing.
 */
public class CloudGalleryVideoLoad extends Fragment implements ActionCallback {

    /**
     * Each adapter field holds the last adapter built for its layout; they are static, so a new
     * instance replaces what an older one set.
     */
    public static CloudFolderViewAdapter gridAdapter;
    public static CloudFolderStarglViewAdapter staggeredAdapter;
    public static CloudFolderListViewAdapter listAdapter;
    /**
     * Filled only by loadFolders: cleared on the main thread, then appended to on the worker
     * thread, and read in onPostExecute once that work has ended.
     */
    public static ArrayList<DriveFileInfo> folderList = new ArrayList<>();
    /**
     * 1 picks the grid, 2 the staggered grid and any other value the list; onResume, onProgress
     * and loadFolders all read this same value.
     */
    public static int viewMode = 1;

    /**
     * Of the three RecyclerViews only one is visible at a time, matching viewMode; this one holds
     * the list layout.
     */
    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;

    @BindView(R.id.gv_folder)
    RecyclerView gv_folder;
    @BindView(R.id.rv_stargl_folder)
    RecyclerView rv_stargl_folder;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    MyTextView tv_no_data;
    ProgressDialog progressDialog;
    Context context;
    IndexCallback folderListener;
    /**
     * Index into CloudMainActivity.videoFolders, written by FolderActions.onIndexSelected and read
     * by showDetails.
     */
    int position;

    /**
     * param1 is stored as the view mode; onCreate copies it into viewMode, using 1 when the key is
     * absent.
     */
    public static CloudGalleryVideoLoad newInstance(int param1) {
        CloudGalleryVideoLoad fragment = new CloudGalleryVideoLoad();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // viewMode is static, so this also changes the mode seen by any other live instance.
            viewMode = getArguments().getInt("param1", 1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_gallery_folder_load, container, false);
        // Fills the @BindView fields, which every view call below needs.
        ButterKnife.bind(this, fragmentView);
        // init must run first because it sets context, which the layout managers and adapters are
        // built with.
        init();
        // Clearing the flag here lets the first onResume after creation build the layout instead
        // of redirecting to PasswordActivity.
        GalleryPrivateMainFragment.shouldRefresh = false;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2);
        gv_folder.setLayoutManager(mGridLayoutManager);
        rv_folder.setLayoutManager(mLayoutManager);
        // This staggered manager is replaced by one with a gap strategy whenever mode 2 is chosen
        // in onProgress or onResume.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);

        // Every adapter receives folderListener, so it must exist before onProgress, onResume or
        // loadFolders builds one.
        folderListener = new FolderActions(this);
        // The grid is shown by default; onResume then applies the stored viewMode.
        gv_folder.setVisibility(View.VISIBLE);
        rv_folder.setVisibility(View.GONE);
        rv_stargl_folder.setVisibility(View.GONE);
        return fragmentView;
    }

    private void init() {
        // The host activity serves as the Context for dialogs, intents, adapters and FileProvider
        // calls.
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        new AppPreferences(context);

    }

    /**
     * Opens AddImageToPrivateActivity for the folder title at index, marked as cloud and video,
     * with request code 502.
     */
    void importFolder(int index) {
        Intent intent = new Intent(context, AddImageToPrivateActivity.class);
        intent.putExtra("folderName", CloudMainActivity.videoFolders.get(index).title);
        intent.putExtra("isCloud", true);
        intent.putExtra("isVideo", true);
        startActivityForResult(intent, 502);
    }

    /**
     * Shares every entry directly inside the folder's local path as content URIs in one
     * ACTION_SEND_MULTIPLE chooser.
     */
    void shareFolder(int index) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content URIs without its own storage access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> files = new ArrayList<Uri>();
        File sdcard = new File(CloudMainActivity.videoFolders.get(index).folderPath);
        File[] list_folder = sdcard.listFiles();
        // A missing or unreadable folder makes listFiles return null, and then nothing happens,
        // not even the toast.
        if (list_folder != null) {
            if (list_folder.length > 0) {
                for (File file : list_folder) {
                    File shareFile = file;
                    // The authority is the package name plus AppConstants.providerAuthority;
                    // FileProvider throws IllegalArgumentException if the file lies outside the
                    // paths that provider is set up for.
                    Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, shareFile);

                    files.add(contentUri);
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                startActivity(Intent.createChooser(intent, "Share Vidoe"));
            } else {
                // An empty local folder means nothing has been synced from Drive into it yet.
                Toast.makeText(context, "Please Sync Photo to share", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * groupNumber uses the same mapping as viewMode, and becomes viewMode. Each call builds a fresh
     * adapter over CloudMainActivity.videoFolders.
     */
    @Override
    public void onProgress(int groupNumber) {
        // Stored first so a later onResume rebuilds the same layout.
        viewMode = groupNumber;
        if (groupNumber == 1) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.VISIBLE);
            rv_stargl_folder.setVisibility(View.GONE);
            // Thumbnails for the video folders are read from the app's cache/thumbnail/video
            // directory on external storage.
            gridAdapter = new CloudFolderViewAdapter(context, CloudMainActivity.videoFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/", folderListener);
            gv_folder.setAdapter(gridAdapter);
        } else if (groupNumber == 2) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // 2 is StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, letting items
            // move between the two columns to close gaps.
            staggeredGridLayoutManager.setGapStrategy(2);
            // A new manager is set on each switch, replacing the one set in onCreateView.
            rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);
            staggeredAdapter = new CloudFolderStarglViewAdapter(context, CloudMainActivity.videoFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/", folderListener);
            rv_stargl_folder.setAdapter(staggeredAdapter);
        } else {
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            listAdapter = new CloudFolderListViewAdapter(context, CloudMainActivity.videoFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/", folderListener);
            rv_folder.setAdapter(listAdapter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together these flags make onResume send the user to the password screen next time, unless one
        // of them is changed before then.
        GalleryPrivateMainFragment.shouldRefresh = true;
        GalleryPrivateMainFragment.privateMode = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redirects only when shouldRefresh is true and privateMode is false, the pair of values
        // onStop sets.
        if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
            {
                Intent intent = new Intent(context, PasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isCloud", true);
                startActivity(intent);
                // Finishing the host activity removes the gallery from the back stack, so going
                // back from the password screen does not return to it.
                getActivity().finish();
            }
        } else {
            // Otherwise the adapter is rebuilt from CloudMainActivity.videoFolders on every
            // resume, so changes made while away, such as a deletion, show up.
            if (viewMode == 1) {
                Logger.logMessage("111111111111", "====>>");
                rv_folder.setVisibility(View.GONE);
                gv_folder.setVisibility(View.VISIBLE);
                rv_stargl_folder.setVisibility(View.GONE);
                gridAdapter = new CloudFolderViewAdapter(context, CloudMainActivity.videoFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/", folderListener);
                gv_folder.setAdapter(gridAdapter);
            } else if (viewMode == 2) {
                Logger.logMessage("2222222222222", "====>>");
                rv_folder.setVisibility(View.GONE);
                gv_folder.setVisibility(View.GONE);
                rv_stargl_folder.setVisibility(View.VISIBLE);
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredGridLayoutManager.setGapStrategy(2);
                rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);
                staggeredAdapter = new CloudFolderStarglViewAdapter(context, CloudMainActivity.videoFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/", folderListener);
                rv_stargl_folder.setAdapter(staggeredAdapter);
            } else {
                Logger.logMessage("3333333333333", "====>>");
                gv_folder.setVisibility(View.GONE);
                rv_stargl_folder.setVisibility(View.GONE);
                rv_folder.setVisibility(View.VISIBLE);
                listAdapter = new CloudFolderListViewAdapter(context, CloudMainActivity.videoFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/", folderListener);
                rv_folder.setAdapter(listAdapter);
            }
        }
    }

    /**
     * Nothing is needed here when the callback reports that it has finished.
     */
    @Override
    public void onFinish() {

    }

    /**
     * Public entry to reload the folders from Drive.
     */
    public void refresh() {
        loadFolders();
    }

    private void loadFolders() {
        // Cleared on the main thread before the worker starts, so a reload never adds to an old
        // result.
        folderList.clear();
        new AsyncTask<Void, String, Void>() {
            // Runs on a worker thread, where each DriveHelper.findFiles result is used directly by
            // the next step.
            @Override
            protected Void doInBackground(Void... voids) {
                // Each lookup ("SafeGallery15" under root, then "Video" under that) must find
                // exactly one match. With zero or several matches, folderList stays empty.
                ArrayList<ContentValues> folders = DriveHelper.findFiles("root", "SafeGallery15", null);
                if (folders != null && folders.size() == 1) {
                    Logger.logMessage("parent", "==>>" + folders.get(0).getAsString("titl"));
                    // Sends the root folder title to onProgressUpdate, which only logs it.
                    publishProgress(folders.get(0).getAsString("titl"));
                    // The "gdid" value of the single match is the parent id for the next lookup.
                    folders = DriveHelper.findFiles(folders.get(0).getAsString("gdid"), "Video", null);
                    if (folders != null && folders.size() == 1) {
                        Logger.logMessage("parent Sub Folder", "==>>" + folders.get(0).getAsString("titl"));
                        loadSubFolders(folders.get(0));
                    }
                }
                return null;
            }

            // Walks depth first with no title filter: each child folder is added to folderList and
            // then its own child folders, so nesting is flattened in pre-order, e.g. Video/A/B and
            // Video/C give A, B, C. Entries that are not folders are skipped.
            private void loadSubFolders(ContentValues folder_content_values) {
                ArrayList<ContentValues> folders = DriveHelper.findFiles(folder_content_values.getAsString("gdid"), null, null);
                if (folders != null) {
                    for (ContentValues content_values : folders) {
                        String google_folder_id = content_values.getAsString("gdid");
                        String google_folder_title = content_values.getAsString("titl");
                        boolean isFolder = DriveHelper.isFolder(content_values);
                        if (isFolder) {
                            Logger.logMessage("google_folder", "===>>>" + google_folder_title);
                            File folder = new File(AppConstants.driveVideoCacheDir);
                            if (folder.exists())
                                folder.mkdirs();
                            // The local directory is named by title directly under
                            // driveVideoCacheDir, not nested by Drive path, so B from the example
                            // gets driveVideoCacheDir/B and two folders with the same title share
                            // one directory.
                            File subfolder = new File(folder, google_folder_title);
                            if (subfolder.mkdirs()) {
                                subfolder.mkdirs();
                            }
                            DriveFileInfo driveFileInfo = new DriveFileInfo();
                            driveFileInfo.googleDriveId = google_folder_id;
                            driveFileInfo.title = google_folder_title;
                            driveFileInfo.folderPath = subfolder.getAbsolutePath();
                            // Written on the worker thread; onPostExecute reads the list only
                            // after doInBackground has returned.
                            folderList.add(driveFileInfo);
                            loadSubFolders(content_values);
                        }
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Cancelling was turned off in init, so the dialog stays until onPostExecute
                // dismisses it.
                progressDialog.setMessage("Dowloading...");
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger.logMessage("onPostExecute", "===>>>DONE");
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The adapter is rebuilt only in grid mode. PrivateActivtiy.isBackgroundMusic (the
                // unlocked flag) is set only in grid mode too.
                if (viewMode == 1) {
                    gv_folder.setVisibility(View.VISIBLE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    // Built over folderList, the fresh Drive result, while onResume and onProgress
                    // use CloudMainActivity.videoFolders.
                    gridAdapter = new CloudFolderViewAdapter(context, folderList, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/", folderListener);
                    gv_folder.setAdapter(gridAdapter);
                    PrivateActivtiy.isBackgroundMusic = true;
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                // values[0] is the root folder title sent by publishProgress.
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }
        }.execute();
    }

    /**
     * Deletes the folder at index in CloudMainActivity.videoFolders from Drive and from local
     * storage, then drops it from the list.
     */
    void deleteFolder(int index) {
        new AsyncTask<Void, String, Void>() {
            boolean removed = false;

            @Override
            protected Void doInBackground(Void... voids) {
                // Finding exactly one root folder gates the whole deletion; the root itself is not
                // deleted.
                ArrayList<ContentValues> folders = DriveHelper.findFiles("root", "SafeGallery15", null);
                Logger.logMessage("gfMyRoot", "===>>>" + folders.size());
                if (folders != null && folders.size() == 1) {
                    ContentValues selected = new ContentValues();
                    // deleteRemoteChildren reads only "gdid", so a ContentValues with that key
                    // alone is enough.
                    selected.put("gdid", CloudMainActivity.videoFolders.get(index).googleDriveId);
                    // Contents go first, then the folder itself by its Drive id.
                    deleteRemoteChildren(selected);
                    String name = CloudMainActivity.videoFolders.get(index).title;
                    String googleId = CloudMainActivity.videoFolders.get(index).googleDriveId;
                    // The result is only logged; local files are deleted even if this fails.
                    boolean isFileDelete = DriveHelper.deleteFile(googleId);
                    Logger.logMessage("isFileDelete....", name + "===>>" + isFileDelete);
                    deleteLocalFiles(index);
                    // Removal comes last, since every earlier step looks up the entry by this
                    // index. It happens in onPostExecute, on the main thread the adapters read on.
                    removed = true;
                }
                return null;
            }

            // Post-order walk: a subfolder's contents are deleted before the subfolder, e.g. for
            // A/B/x.mp4 it deletes x.mp4 and then B. Each result is only logged, so one failure
            // does not stop the rest.
            private void deleteRemoteChildren(ContentValues folder) {
                ArrayList<ContentValues> files = DriveHelper.findFiles(folder.getAsString("gdid"), null, null);
                if (files != null) {
                    for (ContentValues content_values : files) {
                        String google_folder_title = content_values.getAsString("titl");
                        String google_folder_id = content_values.getAsString("gdid");
                        boolean isFolder = DriveHelper.isFolder(content_values);
                        if (isFolder) {
                            deleteRemoteChildren(content_values);
                        }
                        boolean isFileDelete = DriveHelper.deleteFile(google_folder_id);
                        Logger.logMessage("isFileDelete", google_folder_title + "===>>" + isFileDelete);
                    }
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // When the root lookup failed nothing is removed, but the fragments are refreshed
                // either way.
                if (removed) {
                    CloudMainActivity.videoFolders.remove(index);
                }
                // The adapter of the layout on show is notified after the removal.
                ((CloudMainActivity) getActivity()).refreshVideoFragments();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "==>>" + values[0]);
            }
        }.execute();
    }

    /**
     * Deletes the entries directly inside the folder's local path and inside the same path with
     * AppConstants.decryptSuffix, then both directories through deleteFile.
     */
    public void deleteLocalFiles(int position) {
        try {
            new File(AppConstants.driveImageCacheDir);
            File fileFolderDrive = new File(CloudMainActivity.videoFolders.get(position).folderPath);
            Logger.logMessage("folder_path", "====>>" + fileFolderDrive.getAbsolutePath());
            File[] fileFolderList = fileFolderDrive.listFiles();
            if (fileFolderList != null) {
                Logger.logMessage("list of file", "===>>>" + fileFolderList.length);
                for (File file : fileFolderList) {
                    // File.delete removes only files and empty directories; its result is ignored.
                    file.delete();
                    Logger.logMessage("file path", "===>>" + file.getAbsolutePath());
                }
            }

            File decryptedimagepath = new File(CloudMainActivity.videoFolders.get(position).folderPath + AppConstants.decryptSuffix);
            Logger.logMessage("folder_path", "====>>" + decryptedimagepath.getAbsolutePath());
            File[] fileFolderList2 = decryptedimagepath.listFiles();
            if (fileFolderList2 != null) {
                Logger.logMessage("list of file", "===>>>" + fileFolderList2.length);
                for (File file : fileFolderList2) {
                    file.delete();
                    Logger.logMessage("decrypt file path", "===>>" + file.getAbsolutePath());

                }
            }
            // Both directories must be empty by now, since File.delete does not remove a directory
            // that still has entries.
            deleteFile(CloudMainActivity.videoFolders.get(position).folderPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the directory at path and its decryptSuffix sibling; File.delete returns false
     * without throwing if a target is missing or not empty.
     */
    public void deleteFile(String path) {
        new File(path).delete();
        new File(path + AppConstants.decryptSuffix).delete();
    }

    /**
     * Shows the entry at position in CloudMainActivity.videoFolders. position is set when the
     * options menu is opened.
     */
    public void showDetails() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // position comes from the last options dialog opened.
        String folderpath = CloudMainActivity.videoFolders.get(position).folderPath;
        File imageFile = new File(folderpath);
        try {
            ExifInterface exif = new ExifInterface(String.valueOf(imageFile));
            exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        } catch (IOException e) {
            e.printStackTrace();
        }

        MyTextView tv_item_exif_name = (MyTextView) dialog.findViewById(R.id.tv_name);
        MyTextView tv_item_exif_path = (MyTextView) dialog.findViewById(R.id.tv_path);
        MyTextView tv_item_exif_size = (MyTextView) dialog.findViewById(R.id.tv_size);
        MyTextView tv_item_exif_date = (MyTextView) dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = (MyTextView) dialog.findViewById(R.id.tv_ok);

        String created_on = "";
        String _path = "";
        String _name = "";

        // lastModified is 0 for a missing path, which formats as the epoch date.
        Date dateCreated = new Date(imageFile.lastModified());

        // Day, month and four-digit year separated by dashes.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");

        created_on = dateFormatter.format(dateCreated);

        _path = folderpath;
        _name = imageFile.getName();

        tv_item_exif_date.setText("Created on : " + created_on);

        tv_item_exif_name.setText("Name : " + _name);

        tv_item_exif_path.setText("Path : " + _path);


        DecimalFormat precision = new DecimalFormat("0.00");
        long size = 0;
        // The size is the sum of the lengths of the entries directly inside the folder; subfolders
        // are not walked, and a missing folder gives 0.
        File[] contents = imageFile.listFiles();
        if (contents != null) {
            for (File item : contents) {
                size += item.length();
            }
        }
        double kb = size / 1024.0;
        double mb = size / (1024.0 * 1024);
        String tmp = "";
        // Below 1024 KB the size is shown in KB, otherwise in MB, with two decimals: 512000 bytes
        // gives 500.00 KB, and 3145728 bytes gives 3072 KB and so 3.00 MB.
        if (kb < 1024) tmp = precision.format(kb) + " KB";
        else tmp = precision.format(mb) + " MB";

        tv_item_exif_size.setText("Size : " + tmp);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is captured from the enclosing method, which Java allows because it
                // is effectively final.
                dialog.dismiss();

            }
        });
        dialog.show();

    }
}
