/*
 * Lists the private video folders kept in the app's private directory on external storage and runs
 * the per-folder actions on them. The folders are shown in one of three RecyclerView layouts
 * chosen by PrivateActivtiy.RESULTCODE. onResume either sends the user to PasswordActivity, based
 * on the GalleryPrivateMainFragment flags, or runs LoadFoldersTask. That task rebuilds the static
 * folders list, which every adapter and task reads. The options menu stores the chosen index in
 * selectedPos and starts rename, delete, cover, copy, move, make-public, details, share or Drive
 * upload. The background tasks work on that folder and then refresh the adapter or reload from
 * disk. Drive upload passes through permission request 5, account picker 401 or resolution 402,
 * then the DriveCallback connect methods, which call uploadFolderToDrive.
 */
package com.raltavio.safegallery.fragment;

import android.Manifest;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;

import app.callback.ActionCallback;
import app.callback.IndexCallback;
import app.media.ImageFolder;
import app.media.UserProfile;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AddImageToPrivateActivity;
import com.raltavio.safegallery.activity.AllHidenPhotoLoadActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.MoveToPrivateFolderListActivity;
import com.raltavio.safegallery.activity.PasswordActivity;
import com.raltavio.safegallery.activity.PrivateActivtiy;
import com.raltavio.safegallery.activity.PrivateCoverPhotoActivity;
import com.raltavio.safegallery.adapter.FolderHiddenPhotoAdapter;
import com.raltavio.safegallery.adapter.FolderHiddenStarglPhotoAdapter;
import com.raltavio.safegallery.adapter.PrivateFolderPhotoListViewAdapter;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.FileCrypto;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Handles the ActionCallback layout switch in onProgress and the DriveHelper callbacks
 * (onConnected, onDriveConnected, onConnectionFailed, onFinish) that continue the upload flow.
 */
public class GalleryPrivateVideoFolderLoad extends Fragment implements ActionCallback, DriveHelper.DriveCallback {

    /**
     * Shared by the fragment, every adapter and every task. The load tasks replace it with a fresh
     * list. Rename, delete and make-public change the current list in place and then call
     * refreshAdapter.
     */
    public static ArrayList<ImageFolder> folders;
    /**
     * Three views hold the folders: rv_folder is the vertical list, gv_folder the two-column grid
     * and rv_stargl_folder the staggered grid. LoadFoldersTask shows one of them and hides the
     * other two.
     */
    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;
    @BindView(R.id.gv_folder)
    RecyclerView gv_folder;
    /**
     * Shown instead of ll_data when the scan finds no folder that holds a listed file.
     */
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    @BindView(R.id.tv_no_data)
    MyTextView tv_no_data;


    @BindView(R.id.ll_data)
    LinearLayout ll_data;

    @BindView(R.id.rv_stargl_folder)
    RecyclerView rv_stargl_folder;
    /**
     * Created in onCreateView and handed to every adapter. It must exist before
     * LoadFoldersTask.onPostExecute or onProgress builds an adapter.
     */
    IndexCallback folderListener;
    Context context;
    FolderHiddenPhotoAdapter folderAdapter;
    PrivateFolderPhotoListViewAdapter listAdapter;
    FolderHiddenStarglPhotoAdapter staggeredAdapter;
    ProgressDialog progressDialog;
    AppPreferences preferences;
    /**
     * Filled only when the stored cover map is empty. It is never cleared, so entries from earlier
     * load runs stay in it and are saved again with the next batch.
     */
    HashMap<String, String> coverPaths = new HashMap<>();
    /**
     * Set by the cloud dialog before startDriveAuth. When true, a fully successful upload is
     * followed by DeleteFolderTask for the uploaded folder.
     */
    boolean uploadAfterPermission = false;
    /**
     * Index into folders of the folder picked in the options menu. Rename, cover, copy, move,
     * share, details and upload read it when they run, not when they are queued. It must still
     * point at the same folder until they finish.
     */
    int selectedPos;

    /**
     * The int travels in the arguments bundle as "param1". onCreate reads it back as the starting
     * layout mode.
     */
    public static GalleryPrivateVideoFolderLoad newInstance(int param1) {
        GalleryPrivateVideoFolderLoad fragment = new GalleryPrivateVideoFolderLoad();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shares every file of the chosen folder in one ACTION_SEND_MULTIPLE chooser. Each path is
     * turned into a content URI through FileProvider, using the authority formed from the package
     * name plus AppConstants.providerAuthority. The read-URI grant lets the receiving app open
     * those URIs without storage access.
     */
    private void shareFolder(int selectedPos) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        share.setType("video/*");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> imageList = new ArrayList<>();
        File imagePath;
        for (int pos = 0; pos < folders.get(selectedPos).images.size(); pos++) {
            imagePath = new File(folders.get(selectedPos).images.get(pos).imagePath);
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().
                    getPackageName() + AppConstants.providerAuthority, imagePath);
            imageList.add(uri);
        }
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
        startActivity(Intent.createChooser(share, "Share Photos"));
    }

    /**
     * Opens the folder-name dialog with the old name filled in. An empty entry is refused with a
     * toast and the dialog stays open.
     */
    private void showRenameDialog(final String oldName) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_folder, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        MyTextView tv_title = (MyTextView) view.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);
        dialog.setView(view);
        MyTextView tv_headter = (MyTextView) view.findViewById(R.id.tv_header);
        final MyEditText et_folder_name = (MyEditText) view.findViewById(R.id.et_folder_name);
        tv_headter.setText("Rename Folder");
        et_folder_name.setText("" + oldName);
        View tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_folder_name.getText().toString().length() > 0) {
                    dialog.dismiss();
                    // The in-memory name changes before the task starts, so refreshAdapter in
                    // RenameFolderTask.onPostExecute shows the new name. RenameFolderTask also
                    // reads this folder's image paths through selectedPos.
                    folders.get(selectedPos).folderName = et_folder_name.getText().toString();
                    new RenameFolderTask(et_folder_name.getText().toString(), oldName).execute();
                } else {
                    Toast.makeText(context, "Please Enter Folder Name!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Uploads the selected folder to Drive on a background thread. The folder path on Drive is
     * root, then "SafeGallery15", then "Video", then the local folder name. Each level is reused
     * if a folder with that name exists and created if not.
     */
    private void uploadFolderToDrive() {
        new AsyncTask<Void, String, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            // Returns null at once for a null parent, so a failure at one level makes every deeper
            // level null. When findFiles returns several matches, the first one's "gdid" is used.
            // Each outcome is published as a progress message that onProgressUpdate only logs.
            private String findOrCreateFolder(String parentFolderId, String folderName) {
                if (parentFolderId == null) {
                    return null;
                }
                ArrayList<ContentValues> list = DriveHelper.findFiles(parentFolderId, folderName, "application/vnd.google-apps.folder");
                String folderId = null;
                String status;
                if (list.size() > 0) {
                    folderId = list.get(0).getAsString("gdid");
                    status = "found ";
                } else {
                    folderId = DriveHelper.createFolder(parentFolderId, folderName);
                    status = "created ";
                }
                publishProgress(folderId != null ? status + folderName : "failed " + folderName);
                return folderId;
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean ok = false;
                boolean uploadFailed = false;
                String rootId = findOrCreateFolder("root", "SafeGallery15");
                // A null rootId makes photoId null as well, so this single check covers both the
                // root and the "Video" levels.
                String photoId = findOrCreateFolder(rootId, "Video");
                if (photoId != null) {
                    String parentId = findOrCreateFolder(photoId, folders.get(selectedPos).folderName);
                    if (parentId != null) {
                        for (int i = 0; i < folders.get(selectedPos).images.size(); i++) {
                            // Each video is encrypted into a separate file before upload. A null
                            // path marks the upload as failed but the loop goes on with the next
                            // video.
                            String encrypted = ImageFileUtils.encryptImageAndGetPath(context, folders.get(selectedPos).images.get(i).imagePath);
                            if (encrypted == null) {
                                uploadFailed = true;
                                continue;
                            }
                            File myfiles = new File(encrypted);
                            String result = DriveHelper.uploadFile(parentId, myfiles.getName(), "application/octet-stream", myfiles);
                            Logger.logMessage("upload file id", "===>>>" + result);
                            // The encrypted file is deleted after each upload attempt, whether the
                            // upload succeeded or not, so no encrypted copies are left behind.
                            myfiles.delete();
                            if (result != null) {
                                publishProgress("created my demo file");
                                ok = true;
                            } else {
                                publishProgress("failed my demo file");
                                uploadFailed = true;
                            }
                        }
                        // The folder counts as uploaded only when every file reached Drive.
                        ok = ok && !uploadFailed;
                        if (ok) {
                            // The cached thumbnail is taken from the folder's first video, only
                            // after the whole folder has uploaded. saveThumbnail blocks on Glide,
                            // which is why it runs here in doInBackground.
                            saveThumbnail(folders.get(selectedPos).images.get(0).imagePath);
                        }
                    }
                }
                return ok;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Logger.logMessage("onProgressUpdate", "===>>>DONE");
                // The progress dialog is dismissed only while the host activity is not finishing.
                if (!getActivity().isFinishing()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                if (aBoolean) {
                    Toast.makeText(context, "Upload file successfully...", Toast.LENGTH_SHORT).show();
                    // Local deletion happens only after a fully successful upload and only if the
                    // user chose the delete button in the cloud dialog. It uses selectedPos as it
                    // stands when the upload completes.
                    if (uploadAfterPermission) {
                        new DeleteFolderTask(selectedPos).execute();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }
        }.execute();
    }

    /**
     * Must run before any use of context, progressDialog or preferences. onCreateView calls it
     * before the first onResume.
     */
    private void initHelpers() {
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        preferences = new AppPreferences(context);
    }

    /**
     * Only notifies the adapter for the current mode. That adapter must already have been built by
     * LoadFoldersTask or onProgress for the same mode.
     */
    private void refreshAdapter() {
        // layout mode: 1 = grid, 2 = staggered grid, otherwise list
        if (PrivateActivtiy.RESULTCODE == 1) {
            folderAdapter.notifyDataSetChanged();
        } else if (PrivateActivtiy.RESULTCODE == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a signed-in account, it opens the Google account picker with request 401, and
     * onActivityResult continues from there. With an account, it shows the upload progress dialog
     * and connects. The upload then starts from the DriveCallback connect methods.
     */
    final void startDriveAuth() {
        DriveHelper2.init(context);
        if (!DriveHelper.isSignedIn(getActivity())) {
            startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null), 401);
        } else {
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Marks the fragment for the password check. If nothing clears shouldRefresh before the
        // next onResume, the user is sent to PasswordActivity. onActivityResult for request 111
        // clears it, and it runs before onResume.
        GalleryPrivateMainFragment.shouldRefresh = true;
        GalleryPrivateMainFragment.privateMode = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending camera return skips both the password redirect and the reload.
        if (PrivateActivtiy.isCameraTap) {
            return;
        }
        if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
            Logger.logMessage("GalleryPrivateFolderLoad", "====>>>>>>");
            // CLEAR_TOP plus finish() removes the private screen from the back stack, so Back from
            // the password screen cannot return to it.
            Intent intent = new Intent(context, PasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        } else {
            // The layout mode is read again on every resume, so a changed default layout applies
            // on the next visit.
            PrivateActivtiy.RESULTCODE = preferences.getDefaultLayoutView();
            new LoadFoldersTask().execute();

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound and the helpers set up before any layout manager or adapter work.
        // Each RecyclerView gets its own layout manager here, and adapters are attached later by
        // LoadFoldersTask.
        View view = inflater.inflate(R.layout.fragment_gallery_folder_load, container, false);
        ButterKnife.bind(this, view);
        initHelpers();
        // Cleared so the first onResume after creation loads folders instead of redirecting to the
        // password screen.
        GalleryPrivateMainFragment.shouldRefresh = false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(context, 2);
        gv_folder.setLayoutManager(gridlayoutManager);
        rv_folder.setLayoutManager(layoutManager);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        // This gap strategy lets the staggered grid move items between its two columns to close
        // gaps left by cells of different heights.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);
        // The saved default layout overrides the mode that onCreate took from the "param1"
        // argument.
        PrivateActivtiy.RESULTCODE = preferences.getDefaultLayoutView();
        folderListener = new FolderClickHandler();
        return view;
    }

    /**
     * Switches the shown layout when the host reports a new mode. It uses the same codes as
     * RESULTCODE and builds a new adapter over the current folders list. The staggered branch also
     * installs a new two-column layout manager.
     */
    @Override
    public void onProgress(int dataType) {
        if (dataType == 1) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.VISIBLE);
            folderAdapter = new FolderHiddenPhotoAdapter(context, folders, folderListener);
            gv_folder.setAdapter(folderAdapter);
        } else if (dataType == 2) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);
            staggeredAdapter = new FolderHiddenStarglPhotoAdapter(context, folders, folderListener);
            rv_stargl_folder.setAdapter(staggeredAdapter);
        } else {
            gv_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            listAdapter = new PrivateFolderPhotoListViewAdapter(context, folders, folderListener, true);
            rv_folder.setAdapter(listAdapter);
        }
    }

    /**
     * Request codes: 105 opens a folder (no action on return), 106 copy, 107 move, 109 cover
     * change, 112 grid refresh, 111 add videos, 402 connection resolution, 401 account picker.
     * Only RESULT_OK results are acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105) {
            if (resultCode == getActivity().RESULT_OK) {
            }
        }

        if (requestCode == 107) {
            if (resultCode == getActivity().RESULT_OK) {
                // The target folder name comes back in the "select_folder" extra. The task moves
                // the folder at selectedPos, which was set when the options menu opened.
                new MoveFolderToPrivateTask(data.getStringExtra("select_folder")).execute();
            }
        }
        if (requestCode == 106) {
            if (resultCode == getActivity().RESULT_OK) {
                new CopyFolderTask(data.getStringExtra("select_folder")).execute();
            }
        }

        if (requestCode == 109) {
            if (resultCode == getActivity().RESULT_OK) {
                refreshAdapter();
            }
        }
        if (requestCode == 112) {
            if (resultCode == getActivity().RESULT_OK) {
                folderAdapter.notifyDataSetChanged();
            }
        }

        if (requestCode == 111) {
            if (resultCode == getActivity().RESULT_OK) {
                // Clearing both flags here, before onResume runs, keeps the return from the add
                // screen from triggering the password redirect.
                GalleryPrivateMainFragment.shouldRefresh = false;
                GalleryPrivateMainFragment.privateMode = false;
                boolean isNewCreated = data.getBooleanExtra("isreload", false);
                // Only when the add screen reports new content does the decrypting scan run. That
                // scan then chains into LoadFoldersTask.
                if (isNewCreated) {
                    new LoadHiddenFoldersTask().execute();
                }
            }
        }


        if (requestCode == 402) {
            if (resultCode == getActivity().RESULT_OK) {
                progressDialog.setMessage("Uploading File...");
                progressDialog.show();
                DriveHelper.connect();
            }
        }

        // The code that follows handles only a successful return from the account picker (request
        // 401).
        if (requestCode != 401) {
            return;
        }
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }

        // The chosen account name is saved to preferences and to DriveHelper2.AccountHolder before
        // the sign-in check, so the check can see the new account.
        if (data != null && data.getStringExtra("authAccount") != null) {
            UserProfile userProfile = new UserProfile();
            userProfile.userName = data.getStringExtra("authAccount");
            preferences.setUserEmail(userProfile);
            DriveHelper2.AccountHolder.setAccountName(data.getStringExtra("authAccount"));

        }
        if (!DriveHelper.isSignedIn(getActivity())) {
            return;
        }
        progressDialog.setMessage("Uploading File...");
        progressDialog.show();

        DriveHelper.connect();
    }

    /**
     * Handles request 5 from the cloud option. A denied entry shows a toast. A granted entry on a
     * connected network starts the same sign-in or connect steps as startDriveAuth, and also
     * clears MainActivity.isNormalLogin before connecting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5) {
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }

                if (allgranted && ImageFileUtils.isNetworkConnected(context)) {
                    Logger.logMessage("cloud", "====>>>>");
                    DriveHelper2.init(context);
                    if (!DriveHelper.isSignedIn(getActivity())) {
                        Logger.logMessage("cloud", "====>>>>");
                        startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null), 401);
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

    /**
     * If the failure can be resolved, the resolution screen starts with request 402, and an OK
     * result reconnects in onActivityResult. If starting it throws, or there is no resolution, the
     * progress dialog is closed. The toast appears only when the dialog was still showing and the
     * activity is not finishing.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), 402);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            if (!getActivity().isFinishing()) {
                if (progressDialog.isShowing()) {

                    progressDialog.dismiss();
                    Toast.makeText(context, "Some problem occur when try to connect.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Writes a PNG thumbnail for the selected folder, named after the folder, into a
     * thumbnail/video cache path under external storage. An existing file returns true at once
     * without redrawing. Any exception returns false.
     */
    public boolean saveThumbnail(String imagePath) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache" + "/thumbnail/video");
            if (!file.exists()) {
                file.mkdirs();
            }

            File file1 = new File(file, folders.get(selectedPos).folderName + ".png");
            if (!file1.exists()) {
                // The empty file is created first. If encoding fails, the finally block deletes
                // it, so a later call tries again instead of returning true for an empty file.
                file1.createNewFile();
            } else {
                return true;
            }

            FileOutputStream fOut = new FileOutputStream(file1);
            boolean saved = false;
            try {
                // The bitmap is requested at 500 by 500 pixels. submit().get() blocks until Glide
                // has decoded the file, so the method must not run on the main thread.
                RequestOptions requestOptions = new RequestOptions().override(500, 500);
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions);
                requestBuilder = requestBuilder.load("file://" + imagePath);
                Bitmap myBitmap = requestBuilder.submit().get();
                saved = myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } finally {
                fOut.close();
                if (!saved) {
                    file1.delete();
                }
            }
            if (!saved) {
                return false;
            }
            Logger.logMessage("folder image thubnail", "===>>>save");
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * The layout mode taken from "param1" (default 1) lasts only until onCreateView, which
     * replaces it with the saved preference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            PrivateActivtiy.RESULTCODE = getArguments().getInt("param1", 1);
        }
    }

    /**
     * Removes both the plain folder directory and the one with decryptSuffix added. File.delete
     * removes only empty directories, so callers delete the files first. A directory still holding
     * files stays on disk.
     */
    public void deleteFolderFiles(int pos) {
        File folder = new File(AppConstants.externalStorage + AppConstants.privateDir + folders.get(pos).folderName);
        folder.delete();
        folder = new File(AppConstants.externalStorage + AppConstants.privateDir + folders.get(pos).folderName + AppConstants.decryptSuffix);
        folder.delete();

    }

    /**
     * Both connect callbacks start the same upload, so either DriveHelper path ends in
     * uploadFolderToDrive.
     */
    @Override
    public void onDriveConnected() {
        uploadFolderToDrive();
    }

    /**
     * When DriveHelper reports it has finished, the folder list is reloaded from disk.
     */
    @Override
    public void onFinish() {
        new LoadFoldersTask().execute();
    }

    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        uploadFolderToDrive();
    }

    /**
     * Opens the add screen in video mode with request 111. A result with "isreload" set runs the
     * decrypting scan.
     */
    public void onClickAddImage() {
        Intent i = new Intent(context, AddImageToPrivateActivity.class);
        i.putExtra("isVideo", true);
        startActivityForResult(i, 111);
    }

    /**
     * Shows name, path, size and modification date for the selected folder's first video only. The
     * date comes from lastModified and is formatted as day-month-year.
     */
    public void showDetailsDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        String imagePath = folders.get(selectedPos).images.get(0).imagePath;
        File f = new File(imagePath);
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(String.valueOf(f));
            String dateDigitized = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            String imageLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String fileSource = exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            String pixelX = exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            String pixelY = exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        } catch (IOException e) {
            e.printStackTrace();
        }

        MyTextView tv_name = dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = dialog.findViewById(R.id.tv_ok);
        long size = f.length();
        String imageDate = "";
        long lastModified = f.lastModified();
        Date date = new Date(lastModified);
        imageDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
        tv_date.setText("Created on : " + imageDate);
        tv_name.setText("Name : " + f.getName());
        tv_path.setText("Path : " + imagePath);
        String type = null;
        DecimalFormat precision = new DecimalFormat("0.00");
        // Sizes under 1024 KB are shown in KB, larger ones in MB, with two decimals. For example,
        // 500,000 bytes gives 488.28 KB, and 3,145,728 bytes gives 3072 KB, so it shows "3.00 MB".
        double kb = size / 1024.0;
        double mb = size / (1024.0 * 1024);
        if (kb < 1024) {
            type = precision.format(kb);
            type = type + " KB";
        } else {
            type = precision.format(mb);
            type = type + " MB";
        }
        tv_size.setText("Size : " + type);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Receives taps from every adapter. onIndex opens a folder, and onIndexSelected opens the
     * options menu for it.
     */
    class FolderClickHandler implements IndexCallback {

        @Override
        public void onIndex(int pos) {
            // Cleared so opening a folder is not treated as leaving the private area.
            GalleryPrivateMainFragment.shouldRefresh = false;
            Logger.logMessage("folder_name", "===>>>" + folders.get(pos).folderName);
            Gson gson = new Gson();
            // The folder's whole image list is serialized to JSON with Gson and sent as an extra,
            // together with the index, the name and the video flag.
            String imageStr = gson.toJson(folders.get(pos).images);
            Intent intent = new Intent(context, AllHidenPhotoLoadActivity.class);
            intent.putExtra("select_pos", pos);
            intent.putExtra("all_images", imageStr);
            intent.putExtra("folder_name", folders.get(pos).folderName);
            intent.putExtra("isVideo", true);
            startActivityForResult(intent, 105);
        }

        /**
         * Builds the per-folder options dialog. selectedPos is stored here, and most options read
         * it when clicked. Delete and make-public instead capture this call's position.
         */
        @Override
        public void onIndexSelected(final int position) {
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

            // These folders are already private, so the private option is relabeled to make the
            // folder public.
            tv_private.setText("Set public");
            dialog.setView(view);
            selectedPos = position;
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    showRenameDialog(folders.get(selectedPos).folderName);
                }
            });
            // Delete asks for confirmation in a second dialog before DeleteFolderTask runs for the
            // captured position.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
                    MyTextView tv = (MyTextView) dialogView.findViewById(R.id.tv_msg);
                    tv.setText("Are you sure you want to delete this folder?");
                    MyTextView tv_title = (MyTextView) dialogView.findViewById(R.id.tv_title);
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                    tv_title.setBackgroundColor(typedValue.data);
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setView(dialogView);
                    View bt_ok = dialogView.findViewById(R.id.bt_ok);
                    bt_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            new DeleteFolderTask(position).execute();
                        }
                    });
                    View bt_cancle = dialogView.findViewById(R.id.bt_cancle);
                    bt_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            });
            tv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, PrivateCoverPhotoActivity.class);
                    intent.putExtra("folder_select_pos", selectedPos);
                    intent.putExtra("isVideo", true);
                    // After the cover screen returns OK (request 109), the current adapter is
                    // refreshed.
                    startActivityForResult(intent, 109);
                }
            });
            tv_cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // If the permissions are missing, they are requested with code 5, and
                    // onRequestPermissionsResult continues the flow. Without a network connection
                    // the option does nothing further.
                    final String[] permsissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
                    boolean hasPermission = ImageFileUtils.hasPermissions(context, permsissions);
                    if (!hasPermission) {
                        ActivityCompat.requestPermissions(getActivity(), permsissions, 5);
                    } else {
                        if (ImageFileUtils.isNetworkConnected(context)) {
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cloud, null);
                            final MyTextView tv_msg = dialogView.findViewById(R.id.tv_msg);
                            MyTextView tv_title = (MyTextView) dialogView.findViewById(R.id.tv_title);
                            TypedValue typedValue = new TypedValue();
                            context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                            tv_title.setBackgroundColor(typedValue.data);
                            final AlertDialog dialog = new AlertDialog.Builder(context).create();
                            dialog.setView(dialogView);
                            View bt_keep = dialogView.findViewById(R.id.bt_keep);
                            bt_keep.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // The keep button uploads and leaves the local folder in
                                    // place.
                                    uploadAfterPermission = false;
                                    startDriveAuth();
                                }
                            });
                            View bt_delete = dialogView.findViewById(R.id.bt_delete);
                            bt_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // The delete button uploads and then deletes the local folder,
                                    // but only if every file reached Drive.
                                    uploadAfterPermission = true;
                                    startDriveAuth();
                                }
                            });
                            dialog.getWindow().setBackgroundDrawable(new

                                    ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                        }

                    }
                }
            });

            // Make-public asks for confirmation, then runs MoveFolderToGalleryTask for the
            // captured position.
            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_encrypt_decrypt_image, null);
                    MyTextView tv = (MyTextView) dialogView.findViewById(R.id.tv_msg);
                    tv.setText(getString(R.string.move_public));
                    MyTextView tv_title = (MyTextView) dialogView.findViewById(R.id.tv_title);
                    tv_title.setText("Decrypt File");
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                    tv_title.setBackgroundColor(typedValue.data);
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setView(dialogView);
                    View bt_ok = dialogView.findViewById(R.id.bt_ok);
                    bt_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Logger.logMessage("onClickPrivate", "===>>>>");
                            new MoveFolderToGalleryTask(position).execute();
                        }
                    });
                    View bt_cancle = dialogView.findViewById(R.id.bt_cancle);
                    bt_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            });

            // Copy and move open the same folder picker with the same extras. Only the request
            // code differs, 106 for copy and 107 for move, and that decides which task
            // onActivityResult runs.
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MoveToPrivateFolderListActivity.class);
                    intent.putExtra("remove_pos", selectedPos);
                    intent.putExtra("isvideo", true);
                    startActivityForResult(intent, 106);

                }
            });
            tv_move.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MoveToPrivateFolderListActivity.class);
                    intent.putExtra("remove_pos", selectedPos);
                    intent.putExtra("isvideo", true);
                    startActivityForResult(intent, 107);
                }
            });
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    showDetailsDialog();
                }
            });

            // Shares the decrypted files at the paths stored in the selected folder's image list.
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    shareFolder(selectedPos);
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();
        }
    }


    /**
     * Decrypts every file in each encrypted folder into a sibling "_decrypt" directory, lists the
     * results, and publishes them to folders. onPostExecute then runs LoadFoldersTask, which
     * rebuilds the list from the decrypted directories and draws it.
     */
    public class LoadHiddenFoldersTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only if another operation is not already showing it. An
            // exception from show() is swallowed, so the scan still runs.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading...");
                try {
                    progressDialog.show();
                } catch (Exception ex) {

                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File dir = new File(Environment.getExternalStorageDirectory() + AppConstants.privateDir);
            File[] list = dir.listFiles();
            if (list != null) {
                Logger.logMessage("listsubfile size", "==>>>" + list.length);
                ArrayList<ImageFolder> folders = new ArrayList<>();
                for (int i = 0; i < list.length; i++) {
                    ImageFolder folder = new ImageFolder();
                    Log.e("listsubfile name", "==>>" + list[i].getName());
                    // Directories of already decrypted files are skipped. Only the encrypted
                    // source folders are scanned here.
                    if (list[i].getName().contains(AppConstants.decryptSuffix)) {
                        continue;
                    }
                    // Only directories with at least one entry become folders.
                    if (list[i].isDirectory() && list[i].listFiles().length > 0) {
                        folder.folderName = list[i].getName().replace(AppConstants.decryptSuffix, "");
                        folder.images = new ArrayList<ImageFolder.SelectableImage>();
                        File[] lists = list[i].listFiles();
                        for (int j = 0; j < lists.length; j++) {
                            Log.e("folderfile name", "==>>" + lists[j].getName());
                            ImageFolder.SelectableImage image = new ImageFolder().new SelectableImage();
                            File destination = new File(lists[j].getAbsolutePath());

                            File decryptedDir = new File(Environment.getExternalStorageDirectory() + File.separator + AppConstants.privateDir, (destination.getParentFile().getName() + "_decrypt"));
                            if (!decryptedDir.exists()) {
                                decryptedDir.mkdir();
                                // Each newly created decrypt directory is also added to
                                // PrivateActivtiy.decryptFileList.
                                PrivateActivtiy.decryptFileList.add(decryptedDir);
                            }
                            // The decrypted file keeps the encrypted file's name with ".enc"
                            // removed, so "clip.mp4.enc" becomes "clip.mp4".
                            File decryptedFile = new File(decryptedDir.getAbsolutePath(), destination.getName().replace(".enc", ""));
                            try {
                                // createNewFile leaves an existing file in place, so an earlier
                                // decrypted copy becomes the output of this decryption.
                                decryptedFile.createNewFile();
                                Logger.logMessage("destfile", "====>>>>created!!!!");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // FileCrypto.encrypt runs the cipher in decrypt mode, as
                            // GalleryPrivateFolderLoad uses it.
                            boolean decrypted =
                                    FileCrypto.encrypt(ImageFileUtils.computeSha256Key(), new File(lists[j].getAbsolutePath()), decryptedFile);
                            // A file that could not be decrypted is not listed, so it is never
                            // restored or moved as an empty file.
                            if (!decrypted) {
                                continue;
                            }
                            // This scan keeps files that isImageFile accepts. LoadFoldersTask
                            // keeps the files it rejects.
                            if (ImageFileUtils.isImageFile(decryptedFile.getAbsolutePath())
                                    ) {
                                image.imagePath = decryptedFile.getAbsolutePath();
                                folder.images.add(image);
                            }
                        }


                        // Folders where nothing was listed are dropped, so every published folder
                        // has an image at index 0.
                        if (folder.images.size() > 0) {
                            folders.add(folder);
                        }
                    }
                }
                Logger.logMessage("hiddenImage", "===>>>" + folders.size());

                for (int i = 0; i < folders.size(); i++) {
                    Logger.logMessage("hiddenImage data", "===>>>" + folders.get(i).images);
                }

                // Seeds the image cover map, not the video one, and only when it is empty. Each
                // folder's cover becomes its first listed file.
                if (preferences.getPrivateFolderCover().size() == 0) {
                    for (int i = 0; i < folders.size(); i++) {
                        coverPaths.put(folders.get(i).folderName, folders.get(i).images.get(0).imagePath);
                    }
                    preferences.setPrivateFolderCover(coverPaths);
                }
                GalleryPrivateVideoFolderLoad.folders = folders;
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The dialog is closed before the display pass, which does not show one of its own.
            progressDialog.dismiss();
            new LoadFoldersTask().execute();
        }
    }

    /**
     * Builds the displayed list from directories whose names contain decryptSuffix. Each becomes a
     * folder named without the suffix and holds the files that isImageFile rejects, so a "Trip"
     * directory with the suffix becomes "Trip". onPostExecute picks the layout and attaches a new
     * adapter.
     */
    public class LoadFoldersTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File dir = new File(Environment.getExternalStorageDirectory() + AppConstants.privateDir);
            File[] list = dir.listFiles();
            ArrayList<ImageFolder> folders = new ArrayList<>();
            // A missing or unreadable private directory still publishes an empty list, so the view
            // below shows the no-data state.
            if (list != null) {
                Logger.logMessage("listsubfile size", "==>>>" + list.length);
                for (int i = 0; i < list.length; i++) {
                    ImageFolder folder = new ImageFolder();
                    Log.e("listsubfile name", "==>>" + list[i].getName());
                    if (!list[i].getName().contains(AppConstants.decryptSuffix)) {
                        continue;
                    }
                    if (list[i].listFiles().length > 0) {
                        Log.e("listsubfile Folder", "==>>" + list[i].getName());
                        folder.folderName = list[i].getName().replace(AppConstants.decryptSuffix, "");
                        folder.images = new ArrayList<ImageFolder.SelectableImage>();
                        File[] lists = list[i].listFiles();
                        for (int j = 0; j < lists.length; j++) {
                            Log.e("listsubfile file name", "==>>" + lists[j].getName());
                            ImageFolder.SelectableImage image = new ImageFolder().new SelectableImage();
                            if (!ImageFileUtils.isImageFile(lists[j].getAbsolutePath())
                                    ) {
                                image.imagePath = lists[j].getAbsolutePath();
                                folder.images.add(image);
                            }
                        }
                        // Directories with no listed file are left out.
                        if (folder.images.size() > 0) {
                            folders.add(folder);
                        }
                    }
                }

                // Seeds the video cover map only when it has no entries, using each folder's first
                // file.
                if (preferences.getPrivateFolderVideoCover().size() == 0) {
                    for (int i = 0; i < folders.size(); i++) {
                        coverPaths.put(folders.get(i).folderName, folders.get(i).images.get(0).imagePath);
                    }
                    preferences.setPrivateFolderVideoCover(coverPaths);
                }
                Logger.logMessage("hiddenImage", "===>>>" + folders.size());
                GalleryPrivateVideoFolderLoad.folders = folders;
                return true;
            }
            GalleryPrivateVideoFolderLoad.folders = folders;
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Reads the static list that doInBackground just published, not the local list from
            // that method.
            if (folders.size() > 0) {
                ll_data.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                if (PrivateActivtiy.RESULTCODE == 1) {
                    gv_folder.setVisibility(View.VISIBLE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    folderAdapter = new FolderHiddenPhotoAdapter(context, folders, folderListener);
                    gv_folder.setAdapter(folderAdapter);

                } else if (PrivateActivtiy.RESULTCODE == 2) {
                    rv_folder.setVisibility(View.GONE);
                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.VISIBLE);
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    rv_stargl_folder.setLayoutManager(staggeredGridLayoutManager);
                    staggeredAdapter = new FolderHiddenStarglPhotoAdapter(context, folders, folderListener);
                    rv_stargl_folder.setAdapter(staggeredAdapter);
                    // The staggered mode also sets PrivateActivtiy.isBackgroundMusic to true.
                    PrivateActivtiy.isBackgroundMusic = true;
                } else {
                    rv_folder.setVisibility(View.VISIBLE);
                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    listAdapter = new PrivateFolderPhotoListViewAdapter(context, folders, folderListener, true);
                    rv_folder.setAdapter(listAdapter);
                }
            } else {
                // With no folders, the data area is hidden and the no-private-video message is
                // shown.
                ll_data.setVisibility(View.GONE);
                tv_no_data.setText(getString(R.string.no_private_video));
                rl_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renames the selected folder on disk. It moves each decrypted file into a new directory
     * beside the current one, then calls moveFolder with the old and new names. It then deletes
     * the old decrypted directory and moves the stored cover entry to the new name.
     */
    class RenameFolderTask extends AsyncTask<Void, Void, Boolean> {
        String newName;
        String oldName;

        public RenameFolderTask(String newName, String oldName) {
            this.newName = newName;
            this.oldName = oldName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progress dialog with a new one. Later tasks show and dismiss
            // this new instance.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);

            progressDialog.setMessage(getString(R.string.prog_rename));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String imagePath = folders.get(selectedPos).images.get(0).imagePath;

            // The split is used only for the log line below.
            String[] splits = imagePath.split(File.separator);
            Logger.logMessage("splits", "===>>>" + splits[splits.length - 2]);
            File imageFile = new File(imagePath);
            String path = imageFile.getParent();

            // The new directory sits beside the current one. For "/s/priv/Trip_d/a.mp4", the
            // parent is "/s/priv/Trip_d", the text before its last slash is "/s/priv", and the new
            // directory is "/s/priv/" plus newName plus decryptSuffix.
            File folderfile = new File(path.substring(0, path.lastIndexOf("/")), newName + AppConstants.decryptSuffix);
            Logger.logMessage("getString", "===>>" + imageFile.getParent());
            Logger.logMessage("folderfile", "====>>>" + folderfile.getAbsolutePath());
            if (!folderfile.exists()) {
                folderfile.mkdirs();
            }

            for (int i = 0; i < folders.get(selectedPos).images.size(); i++) {
                String coverImagePath = ImageFileUtils.moveFile(context, folders.get(selectedPos).images.get(i).imagePath, folderfile.getAbsolutePath());
                // When moveFile returns null, the entry keeps its old path.
                if (coverImagePath != null) {
                    folders.get(selectedPos).images.get(i).imagePath = coverImagePath;
                }
            }

            ImageFileUtils.moveFolder(context, oldName, newName);


            File file1 = new File(path.substring(0, path.lastIndexOf("/")) + File.separator + oldName + AppConstants.decryptSuffix);
            Logger.logMessage("file1", "==>>" + file1.getAbsolutePath());
            // Deleting the old directory succeeds only if every file left it, because File.delete
            // removes only empty directories.
            Logger.logMessage("file1 is delete", "===>>" + file1.delete());

            HashMap<String, String> folderFoverPath = preferences.getPrivateFolderVideoCover();
            String oldPath = folderFoverPath.get(oldName);
            Logger.logMessage("rename", "coverpath====>>>" + oldPath);

            // The cover path from the old name is stored under the new name, and the old key is
            // then removed.
            folderFoverPath.put(newName, oldPath);
            folderFoverPath.remove(oldName);
            preferences.setPrivateFolderVideoCover(folderFoverPath);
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
    }

    /**
     * Deletes the decrypted and encrypted copy of each video in the folder at the captured
     * position, then the folder directories. The list entry is removed on the main thread
     * afterwards.
     */
    class DeleteFolderTask extends AsyncTask<Void, Void, Void> {
        int position;

        public DeleteFolderTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_delete));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < folders.get(position).images.size(); i++) {
                ImageFileUtils.deleteFile(context, folders.get(position).images.get(i).imagePath);
                ImageFileUtils.deleteEncryptedFile(context, folders.get(position).images.get(i).imagePath);

            }
            deleteFolderFiles(position);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The entry is removed only here, after doInBackground has finished going through the
            // folder's images by position.
            folders.remove(position);
            refreshAdapter();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Moves the selected folder's videos into the chosen private folder. For each video it calls
     * moveEncryptedFile and copyFile with the target, then deletes the local decrypted and
     * encrypted copies. Afterwards it reloads the list from disk.
     */
    class MoveFolderToPrivateTask extends AsyncTask<Void, Void, Boolean> {
        String targetFolder;
        String coverPath;


        public MoveFolderToPrivateTask(String targetFolder) {
            this.targetFolder = targetFolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_another));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < folders.get(selectedPos).images.size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + folders.get(selectedPos).images.get(i).imagePath);
                // A video whose encrypted copy failed stays here.
                if (!ImageFileUtils.moveEncryptedFile(context, folders.get(selectedPos).images.get(i).imagePath, targetFolder)) {
                    continue;
                }
                // The path that copyFile returns is kept in a local variable and not used further.
                String decryptimagePath = ImageFileUtils.copyFile(context, folders.get(selectedPos).images.get(i).imagePath, targetFolder);
                ImageFileUtils.deleteFile(context, folders.get(selectedPos).images.get(i).imagePath);
                // coverPath ends up holding what deleteEncryptedFile returned for the last moved
                // video.
                coverPath = ImageFileUtils.deleteEncryptedFile(context, folders.get(selectedPos).images.get(i).imagePath);
            }
            // If no video was moved, or the last call returned null, no directory is deleted.
            // Otherwise both the path and the path with decryptSuffix added are deleted, and each
            // goes only if empty.
            if (coverPath != null) {
                File coverFile = new File(coverPath + AppConstants.decryptSuffix);
                coverFile.delete();

                File coverf1 = new File(coverPath);
                coverf1.delete();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                new LoadFoldersTask().execute();
                Toast.makeText(context, "Move Folder into Private", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Makes the folder at the captured position public. Each video is restored with
     * restoreDecryptedImage, and only then are its decrypted and encrypted copies deleted. A video
     * that fails to restore keeps both copies.
     */
    class MoveFolderToGalleryTask extends AsyncTask<Void, Void, Boolean> {
        int position;

        public MoveFolderToGalleryTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_public));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < folders.get(position).images.size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + folders.get(position).images.get(i).imagePath);
                if (!ImageFileUtils.restoreDecryptedImage(context, folders.get(position).images.get(i).imagePath)) {
                    continue;
                }
                ImageFileUtils.deleteFile(context, folders.get(position).images.get(i).imagePath);
                ImageFileUtils.deleteEncryptedFile(context, folders.get(position).images.get(i).imagePath);
            }
            // deleteFolderFiles removes only directories that are now empty, so a folder holding a
            // video that failed to restore stays on disk.
            deleteFolderFiles(position);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // The entry leaves the list even when some videos stayed private. The next
                // LoadFoldersTask run lists them again.
                folders.remove(position);
                refreshAdapter();
                Toast.makeText(context, "Move Folder into Gallery", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Copies the selected folder into the chosen private folder. For each video it calls
     * moveEncryptedFile and copyFile, ignores their results, and skips the deletes that
     * MoveFolderToPrivateTask performs. Afterwards it reloads from disk.
     */
    class CopyFolderTask extends AsyncTask<Void, Void, Boolean> {
        String targetFolder;

        public CopyFolderTask(String targetFolder) {

            this.targetFolder = targetFolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_copy_another));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < folders.get(selectedPos).images.size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "select_fpos====>>" + targetFolder);
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + folders.get(selectedPos).images.get(i).imagePath);
                ImageFileUtils.moveEncryptedFile(context, folders.get(selectedPos).images.get(i).imagePath, targetFolder);
                String decryptimagePath = ImageFileUtils.copyFile(context, folders.get(selectedPos).images.get(i).imagePath, targetFolder);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // The copy may have added files to another private folder, so the whole list is
                // rebuilt from disk instead of refreshing the adapter.
                new LoadFoldersTask().execute();
                Toast.makeText(context, "Copy Folder ", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
