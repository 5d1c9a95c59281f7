/*
 * Shows the cloud image folders from CloudMainActivity.imageFolders as a grid, a staggered grid or
 * a list, picked by CloudMainActivity.viewMode, and carries out the folder actions that
 * FolderActionListener and the click listeners call back into. onCreate copies the "param1"
 * argument into viewMode, onCreateView binds the views and creates the listener, and onResume or
 * onProgress then build the adapter for the chosen layout. onBegin starts a background walk of the
 * Drive SafeGallery15/Images tree into folderList, and deleteFolder removes one folder on Drive
 * and on disk before asking the host to refresh. Static flags on GalleryPrivateMainFragment, set
 * in onCreateView and onStop and read in onResume, decide whether coming back demands the
 * password.
 */
package com.raltavio.safegallery.fragment;

import android.app.Activity;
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
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CloudGalleryFolderLoad extends Fragment implements ActionCallback {
    /**
     * Static, so every instance of this fragment shares it. Only loadFolders writes it: the list
     * is cleared on the calling thread and then filled by the background walk, so a reader may see
     * it partly built while the walk runs.
     */
    public static ArrayList<DriveFileInfo> folderList = new ArrayList<>();
    /**
     * Holds the adapter last built for each layout. Each rebuild in onResume, onProgress or
     * onPostExecute replaces the matching one, and the other two keep whatever they held.
     */
    public static CloudFolderViewAdapter gridAdapter;
    public static CloudFolderListViewAdapter listAdapter;
    public static CloudFolderStarglViewAdapter staggeredAdapter;
    /**
     * Grid view, shown when the mode is 1.
     */
    @BindView(R.id.gv_folder)
    RecyclerView gv_folder;
    @BindView(R.id.ll_data_avail)
    LinearLayout ll_data;
    /**
     * Created at the end of onCreateView and handed to every adapter, so taps and selects on any
     * layout reach FolderActionListener.
     */
    IndexCallback folderListener;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    /**
     * Linear list, shown for any mode other than 1 or 2.
     */
    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;
    /**
     * Two-column staggered grid, shown when the mode is 2.
     */
    @BindView(R.id.rv_stargl_folder)
    RecyclerView rv_stargl_folder;
    /**
     * Index into CloudMainActivity.imageFolders of the folder whose options menu opened last.
     * FolderActionListener sets it, and import, share and showFolderDetails read it when clicked.
     */
    int selectedPosition;
    @BindView(R.id.tv_no_data)
    MyTextView tv_no_data;
    Context context;
    /**
     * Built in initialize, so it is null until onCreateView has run. loadFolders shows it for the
     * Drive walk, and its onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * When true, the next onResume with no pending capture leaves the views untouched, skipping
     * even the password check, and resets the flag to false. Only that one resume is passed over.
     */
    boolean skipReload = false;

    /**
     * The layout number travels as the "param1" argument, and onCreate copies it into
     * CloudMainActivity.viewMode: 1 gives the grid, 2 the staggered grid and any other value the
     * list.
     */
    public static CloudGalleryFolderLoad newInstance(int layout) {
        CloudGalleryFolderLoad fragment = new CloudGalleryFolderLoad();
        Bundle args = new Bundle();
        args.putInt("param1", layout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the fragment to be attached, since context comes from getActivity(), and onCreateView
     * calls it before any view work. The progress dialog is non-cancelable, so a back press cannot
     * hide it during the Drive walk.
     */
    private void initialize() {

        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        new AppPreferences(context);
    }

    /**
     * Must be called on the main thread, because AsyncTask.execute requires it and onPreExecute
     * shows the dialog there. The clear runs before the task starts, so the old entries are gone
     * even if the Drive lookup finds nothing.
     */
    private void loadFolders() {
        folderList.clear();

        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Dowloading...");
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // The walk goes on only when exactly one item named SafeGallery15 sits in the
                // Drive root and exactly one named Images sits inside it. Zero or several matches
                // at either level end the task with folderList empty. In each ContentValues
                // result, "titl" holds the name and "gdid" the Drive id.
                ArrayList<ContentValues> gfMyRoot = DriveHelper.findFiles("root", "SafeGallery15", null);
                if (gfMyRoot != null && gfMyRoot.size() == 1) {
                    //root is available
                    Logger.logMessage("parent", "==>>" + gfMyRoot.get(0).getAsString("titl"));
                    // onProgressUpdate only logs this title; nothing on screen changes.
                    publishProgress(gfMyRoot.get(0).getAsString("titl"));
                    ArrayList<ContentValues> gfMyImges = DriveHelper.findFiles(gfMyRoot.get(0).getAsString("gdid"), "Images", null);

                    if (gfMyImges != null && gfMyImges.size() == 1) {
                        //Images folder is available
                        Logger.logMessage("parent Sub Folder", "==>>" + gfMyImges.get(0).getAsString("titl"));
                        downloadFolderTree(gfMyImges.get(0));


                    }
                }
                return null;
            }

            // Walks depth-first: each Drive folder is added to folderList before its own
            // subfolders are walked, and entries that are not folders are passed over. Each local
            // directory is made directly under driveImageCacheDir by name alone, whatever its
            // depth. For example, Images/A/B yields entry A and then entry B, with paths
            // driveImageCacheDir/A and driveImageCacheDir/B.
            private void downloadFolderTree(ContentValues contentValues) {

                ArrayList<ContentValues> gfList = DriveHelper.findFiles(contentValues.getAsString("gdid"), null, null);

                if (gfList != null) {
                    for (ContentValues gfItem : gfList) {
                        String id = gfItem.getAsString("gdid");
                        String name = gfItem.getAsString("titl");
                        if (DriveHelper.isFolder(gfItem)) {
                            //google drive entry is a folder: create its local directory and recurse
                            Logger.logMessage("google_folder", "===>>>" + name);
                            File item = new File(AppConstants.driveImageCacheDir);
                            if (item.exists())
                                item.mkdirs();
                            File folderPath = new File(item, name);
                            if (folderPath.mkdirs()) {
                                folderPath.mkdirs();
                            }
                            DriveFileInfo folderInfo = new DriveFileInfo();
                            folderInfo.googleDriveId = id;
                            folderInfo.title = name;
                            folderInfo.folderPath = folderPath.getAbsolutePath();

                            // Appended on the background thread. No adapter receives this list
                            // until onPostExecute, after the walk has ended.
                            folderList.add(folderInfo);

                            downloadFolderTree(gfItem);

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
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // An adapter over folderList is set only in grid mode, and only then is
                // PrivateActivtiy.isBackgroundMusic (the unlocked flag) set.
                if (CloudMainActivity.viewMode == 1) {
                    gv_folder.setVisibility(View.VISIBLE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);

                    // Thumbnails are looked up under external
                    // storage/Android/data/package/cache/thumbnail/image/, the same path every
                    // adapter in this class gets. This grid adapter reads folderList, while those
                    // built in onResume and onProgress read CloudMainActivity.imageFolders, so a
                    // later rebuild changes which list is shown.
                    gridAdapter = new CloudFolderViewAdapter(context, folderList, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/", folderListener);
                    gv_folder.setAdapter(gridAdapter);
                    PrivateActivtiy.isBackgroundMusic = true;
                }

            }
        }.execute();


    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Setting shouldRefresh with privateMode false makes the next onResume pass send the user to
     * PasswordActivity.
     */
    @Override
    public void onStop() {
        super.onStop();
        GalleryPrivateMainFragment.shouldRefresh = true;
        GalleryPrivateMainFragment.privateMode = false;
    }

    /**
     * The checks run in a fixed order. A pending capture skips everything; a set skipReload is
     * consumed next; then the lock check may leave for PasswordActivity; only after that is an
     * adapter built for viewMode. For example, the first resume after onCreateView sees
     * shouldRefresh false and privateMode true and builds the list, while a resume after onStop
     * sees the reverse and asks for the password.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!CloudMainActivity.pendingCapture) {
            Logger.logMessage("isCameraOpen", "==>>" + CloudMainActivity.pendingCapture);
            if (!skipReload) {
                // Reaching here after onPause has run clears the task down to PasswordActivity with
                // isCloud and closes the host, so no folder list is built.
                if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
                    Logger.logMessage("isCameraOpen under", "====>>>>>>");
                    Intent intent = new Intent(context, PasswordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("isCloud", true);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }

                if (CloudMainActivity.viewMode == 1) {
                    Logger.logMessage("23232323", "===>>>" + CloudMainActivity.imageFolders.size());
                    rv_folder.setVisibility(View.GONE);
                    gv_folder.setVisibility(View.VISIBLE);
                    rv_stargl_folder.setVisibility(View.GONE);

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    gv_folder.setLayoutManager(gridLayoutManager);

                    gridAdapter = new CloudFolderViewAdapter(context, CloudMainActivity.imageFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/", folderListener);
                    gv_folder.setAdapter(gridAdapter);
                } else if (CloudMainActivity.viewMode == 2) {
                    Logger.logMessage("343434343", "===>>>");

                    rv_folder.setVisibility(View.GONE);
                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.VISIBLE);

                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                    // 2 is StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, which
                    // lets the layout move items between the columns to close gaps.
                    staggeredGridLayoutManager.setGapStrategy(2);
                    rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);

                    staggeredAdapter = new CloudFolderStarglViewAdapter(context, CloudMainActivity.imageFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/", folderListener);
                    rv_stargl_folder.setAdapter(staggeredAdapter);
                } else {
                    Logger.logMessage("56565656", "===>>>");

                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    rv_folder.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    rv_folder.setLayoutManager(linearLayoutManager1);

                    listAdapter = new CloudFolderListViewAdapter(context, CloudMainActivity.imageFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/", folderListener);
                    rv_folder.setAdapter(listAdapter);
                }

            } else {
                // Consumes the flag, so only this one resume is skipped.
                skipReload = false;
            }
        } else {
            Logger.logMessage("isCameraOpen111111", "==>>" + CloudMainActivity.pendingCapture);
        }
    }

    /**
     * Resetting shouldRefresh and privateMode here stops the first onResume pass after creation from
     * demanding the password.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_folder_load, container, false);
        ButterKnife.bind(this, view);

        initialize();
        Logger.logMessage("8888888888888", "===>>>" + CloudMainActivity.imageFolders);
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = true;
        // Each of the three views gets a layout manager up front, so none is without one before an
        // adapter is set. The rebuilds in onResume and onProgress replace the manager of the
        // active view, and only those rebuilds set the staggered gap strategy.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gv_folder.setLayoutManager(gridLayoutManager);
        rv_folder.setLayoutManager(linearLayoutManager);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);
        // Adapters built later receive this listener, so it has to exist before onResume or onProgress
        // builds one.
        folderListener = new FolderActionListener(this);
        return view;
    }

    /**
     * Uses the same three branches as onResume, but keyed on layoutID rather than viewMode and
     * with no pending-capture, skipReload or password checks. viewMode is not changed here, so the
     * next onResume rebuilds with whatever viewMode holds.
     */
    @Override
    public void onProgress(int layoutID) {
        Logger.logMessage("onLayoutChange", "==>>" + CloudMainActivity.imageFolders.size());
        if (layoutID == 1) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.VISIBLE);
            rv_stargl_folder.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gv_folder.setLayoutManager(gridLayoutManager);

            gridAdapter = new CloudFolderViewAdapter(context, CloudMainActivity.imageFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/", folderListener);
            gv_folder.setAdapter(gridAdapter);
        } else if (layoutID == 2) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.VISIBLE);

            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(2);
            rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);

            staggeredAdapter = new CloudFolderStarglViewAdapter(context, CloudMainActivity.imageFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/", folderListener);
            rv_stargl_folder.setAdapter(staggeredAdapter);
        } else {
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            rv_folder.setLayoutManager(linearLayoutManager1);

            listAdapter = new CloudFolderListViewAdapter(context, CloudMainActivity.imageFolders, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/", folderListener);
            rv_folder.setAdapter(listAdapter);
        }
    }

    /**
     * Request 502 is the code importFolder uses to start AddImageToPrivateActivity. Request 107
     * carries the chosen path under "select_folder". Only RESULT_OK results are read.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            case 107:
                if (resultCode == Activity.RESULT_OK) {
                    String targetPath = data.getStringExtra("select_folder");

                    onFolderSelected(targetPath);
                }
                break;

            case 502:
                if (resultCode == Activity.RESULT_OK) {
                    data.getBooleanExtra("isReload", false);
                }
                break;
        }
    }

    private void onFolderSelected(String targetPath) {
    }

    /**
     * Removes the path and its decryptSuffix twin. File.delete reports failure by returning false
     * rather than throwing, and it removes a directory only when it is empty, which is why
     * clearFolder empties both folders before calling this.
     */
    public void deletePath(String path) {

        File f = new File(path);
        f.delete();

        f = new File(path + AppConstants.decryptSuffix);
        f.delete();

    }

    /**
     * Runs before onCreateView, so viewMode is set before the first onResume reads it. viewMode is
     * static on the activity, so the last fragment created decides it. Without arguments it is
     * left unchanged; with arguments that lack "param1" it becomes 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            CloudMainActivity.viewMode = getArguments().getInt("param1", 1);
        }
    }

    /**
     * Deletes the direct children of the folder at imageFolders[index] and of its decryptSuffix
     * twin, then removes both folders through deletePath. A child that is itself a non-empty
     * directory stays, and so does its parent. Any exception, such as an index outside
     * imageFolders, is printed and swallowed, so the caller gets no sign of what was removed.
     */
    public void clearFolder(int index) {
        try {
            File parentFolder = new File(AppConstants.driveImageCacheDir);
            File cl = new File(CloudMainActivity.imageFolders.get(index).folderPath);
            File folder;
            Logger.logMessage("folder_path", "====>>" + cl.getAbsolutePath());
            // If the folder directory is missing, ls is null; the twin cleanup and deletePath
            // still run.
            File[] ls = cl.listFiles();

            if (ls != null) {
                Logger.logMessage("list of file", "===>>>" + ls.length);
                for (File file : ls) {
                    file.delete();
                    Logger.logMessage("file path", "===>>" + file.getAbsolutePath());

                }
            }
            folder = new File(CloudMainActivity.imageFolders.get(index).folderPath + AppConstants.decryptSuffix);
            Logger.logMessage("folder_path", "====>>" + folder.getAbsolutePath());
            ls = folder.listFiles();

            if (ls != null) {
                Logger.logMessage("list of file", "===>>>" + ls.length);
                for (File file : ls) {
                    file.delete();
                    Logger.logMessage("decrypt file path", "===>>" + file.getAbsolutePath());
                }
            }

            deletePath(CloudMainActivity.imageFolders.get(index).folderPath);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On a background thread, in order: find the single SafeGallery15 root, delete every Drive
     * item inside the chosen folder, delete the folder itself, then clear the local copies.
     * position is read from CloudMainActivity.imageFolders several times on that thread, so the
     * list must not shrink before the task reaches onPostExecute. If the root is not found nothing
     * is deleted, yet the host is still asked to refresh.
     */
    void deleteFolder(int position) {
        new AsyncTask<Void, String, Void>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask makes field writes in
            // doInBackground visible in onPostExecute.
            boolean removed = false;

            @Override
            protected Void doInBackground(Void... voids) {

                ArrayList<ContentValues> gfMyRoot = DriveHelper.findFiles("root", "SafeGallery15", null);
                Logger.logMessage("gfMyRoot", "===>>>" + (gfMyRoot != null ? gfMyRoot.size() : 0));
                if (gfMyRoot != null && gfMyRoot.size() == 1) {
                    //root is available
                    logFolderFiles(gfMyRoot.get(0));

                    String title = CloudMainActivity.imageFolders.get(position).title;
                    String gdID = CloudMainActivity.imageFolders.get(position).googleDriveId;
                    // The Drive result is only logged; clearFolder runs even if the Drive delete
                    // failed.
                    Logger.logMessage("isFileDelete....", title + "===>>" + DriveHelper.deleteFile(CloudMainActivity.imageFolders.get(position).googleDriveId));
                    clearFolder(position);

                    // Removing shifts every later entry down by one, so positions held elsewhere
                    // may then refer to a different folder. It happens in onPostExecute, on the
                    // main thread that the adapters read the list on.
                    removed = true;

                }
                return null;
            }

            // deletes every file of the selected folder on Drive and logs the result
            private void logFolderFiles(ContentValues gfMyRoot) {
                ArrayList<ContentValues> fileList = DriveHelper.findFiles(CloudMainActivity.imageFolders.get(position).googleDriveId, null, null);
                if (fileList != null) {
                    for (ContentValues dfItem : fileList) {
                        String parent_title = dfItem.getAsString("titl");
                        Logger.logMessage("isFileDelete", parent_title + "===>>" + DriveHelper.deleteFile(dfItem.getAsString("gdid")));

                    }
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "==>>" + values[0]);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (removed) {
                    // position is an int, so this is ArrayList.remove(int), which removes by index
                    // rather than by matching an object.
                    CloudMainActivity.imageFolders.remove(position);
                }
                // The adapter of the layout on show is the one to refresh.
                ((CloudMainActivity) getActivity()).refreshImageFragments();
            }
        }.execute();
    }


    /**
     * Starts the Drive walk. It must be called on the main thread after onCreateView, since
     * loadFolders shows the progress dialog that initialize builds.
     */
    public void onBegin() {
        loadFolders();
    }

    @Override
    public void onFinish() {

    }

    /**
     * The result returns to onActivityResult under request code 502. The folder is named by its
     * title in CloudMainActivity.imageFolders, so position must be a valid index there.
     */
    void importFolder(int position) {

        Intent intent = new Intent(context, AddImageToPrivateActivity.class);
        intent.putExtra("folderName", CloudMainActivity.imageFolders.get(position).title);
        intent.putExtra("isCloud", true);
        intent.putExtra("isVideo", false);
        startActivityForResult(intent, 502);
    }

    /**
     * Shares only the direct children of the local folder, each turned into a content URI by
     * FileProvider under the package name plus providerAuthority; getUriForFile throws for a file
     * outside the provider's configured paths. For a missing folder, listFiles returns null and
     * the chooser opens with an empty stream list. FLAG_GRANT_READ_URI_PERMISSION lets the
     * receiving app read those URIs.
     */
    void shareFolder(int position) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> fileUris = new ArrayList<>();
        File folder = new File(CloudMainActivity.imageFolders.get(position).folderPath);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String pkName = context.getApplicationContext().getPackageName();
                Uri uri = FileProvider.getUriForFile(context, pkName + AppConstants.providerAuthority, file);
                fileUris.add(uri);

            }
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        startActivity(Intent.createChooser(shareIntent, "Share Photos"));

    }

    /**
     * Shows the name, path, date and size of the folder at selectedPosition, which
     * FolderActionListener sets when the menu opens.
     */
    public void showFolderDetails() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        dialog.setCancelable(true);
        String res = CloudMainActivity.imageFolders.get(selectedPosition).folderPath;


        File file = new File(res);

        try {
            ExifInterface ei = new ExifInterface(String.valueOf(file));
            String dateTimeDigitized = ei.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            String imageHeight = ei.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String imageWidth = ei.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String fileSource = ei.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            String pixelXDimension = ei.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            String pixelYDimension = ei.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);

        } catch (IOException e) {
            e.printStackTrace();
        }


        MyTextView tv_name = (MyTextView) dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = (MyTextView) dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = (MyTextView) dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = (MyTextView) dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = (MyTextView) dialog.findViewById(R.id.tv_ok);
        // File.lastModified returns 0 for a missing path, so the date then shows the epoch day.
        Date lastModified = new Date(file.lastModified());

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        String date = format.format(lastModified);
        tv_date.setText("Created on : " + date);
        tv_name.setText("Name : " + file.getName());
        tv_path.setText("Path : " + res);

        // Size is the sum of the lengths of the folder's direct children only; a missing folder
        // gives 0.
        double length = 0;
        File[] contents = file.listFiles();
        if (contents != null) {
            for (File item : contents) {
                length += item.length();
            }
        }
        DecimalFormat df2 = new DecimalFormat("0.00");
        double inKb = length / 1024;
        double inMb = length / (1024 * 1024);

        String mb;
        // Below 1024 KB the size is shown in KB, otherwise in MB, to two decimal places. For
        // example, 512000 bytes gives 500.00 KB, and 2621440 bytes gives 2560 KB, so it shows 2.50
        // MB.
        if (inKb < 1024) {

            mb = " KB";
            length = inKb;
        } else {
            mb = " MB";
            length = inMb;
        }

        tv_size.setText("Size : " + df2.format(length).concat(mb));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
