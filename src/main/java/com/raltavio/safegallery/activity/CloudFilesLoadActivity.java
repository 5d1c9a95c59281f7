package com.raltavio.safegallery.activity;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import app.media.DriveFileInfo;
import app.media.MediaEntry;
import app.media.UserProfile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.AllCloudPhotoListAdapter;
import com.raltavio.safegallery.adapter.AllCloudPhotoListStragViewAdaper;
import com.raltavio.safegallery.adapter.AllCloudPhotoListViewAdapter;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.FileCrypto;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * The files of one cloud folder (extras "pos" into CloudMainActivity.imageFolders or videoFolders,
 * "isVideo"). The folder's Drive files ("&lt;name&gt;.enc") are downloaded into its folderPath and
 * decrypted into folderPath + "_decrypt", whose files are listed in the layout the saved layout
 * mode picks (1 grid, 2 staggered, 3 list). A long press starts selection, for delete (from Drive
 * and locally), share, details and cover. Import adds more files through AddImageToPrivateActivity.
 * Without a chosen account the sign-in panel shows.
 */
public class CloudFilesLoadActivity extends AppCompatActivity implements AllCloudPhotoListAdapter.ItemListener,
        AllCloudPhotoListStragViewAdaper.ItemListener, AllCloudPhotoListViewAdapter.ItemListener,
        DriveHelper.DriveCallback {

    /** True while no selection is on: rows hide their selection overlay. Set by the adapters. */
    public static boolean isNormalView = true;
    /** True in selection mode, started by a long press. */
    public static boolean isSelecting = false;
    /** True while select-all is on; taps then do not toggle single rows. */
    public static boolean isSelectAllEnabled = false;

    RecyclerView rv_all_photo;
    RelativeLayout rl_signin;
    RelativeLayout rl_data;
    RelativeLayout rl_no_data;
    LinearLayout ll_option;
    ImageView iv_back_image;
    ImageView iv_back;
    CollapsingToolbarLayout collapsing_toolbar;
    AppBarLayout appbar;
    Toolbar toolbar;
    FrameLayout fl_adplaceholder;
    VideoView iv_back_video;

    Context context;
    AppPreferences prefs;
    ProgressDialog progressDialog;
    boolean isVideo;
    int pos;
    String folderName;
    DriveFileInfo folder;
    ArrayList<MediaEntry> items = new ArrayList<>();
    ArrayList<String> selectedPaths = new ArrayList<>();
    RecyclerView.Adapter<?> adapter;
    /** Set by the import button, so the folder is synced with Drive when the import returns. */
    boolean syncOnReturn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = new AppPreferences(context);
        setTheme(prefs.getAppTheme());
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // Entering counts as coming from inside the cloud area, so the first onResume does not lock.
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = false;
        isNormalView = true;
        isSelecting = false;
        isSelectAllEnabled = false;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        pos = getIntent().getIntExtra("pos", 0);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        folder = (isVideo ? CloudMainActivity.videoFolders : CloudMainActivity.imageFolders).get(pos);
        folderName = getIntent().getStringExtra("folderName");
        if (folderName == null) {
            folderName = folder.title;
        }
        collapsing_toolbar.setTitle(folderName);
        ll_option.setVisibility(View.GONE);
        rl_signin.setVisibility(View.GONE);
        fl_adplaceholder.setVisibility(View.GONE);

        adapter = createAdapter(prefs.getDefaultLayoutView());
        rv_all_photo.setAdapter(adapter);
        loadLocalFiles();

        // The local copies show at once; the Drive sync refreshes them when it is reachable.
        if (ImageFileUtils.isNetworkConnected(context)) {
            DriveHelper2.init(context);
            if (DriveHelper.isSignedIn(this)) {
                progressDialog.setMessage("Downloading...");
                progressDialog.show();
                DriveHelper.connect();
            } else {
                rl_signin.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The layout; every view the binding looks up must be in it. */
    int getLayoutId() {
        return R.layout.activity_cloud_files_load;
    }

    /** The adapter for the layout mode (1 grid, 2 staggered, else list), with its layout manager set. */
    RecyclerView.Adapter<?> createAdapter(int viewMode) {
        if (viewMode == 1) {
            rv_all_photo.setLayoutManager(new GridLayoutManager(context, 3));
            return new AllCloudPhotoListAdapter(this, items);
        } else if (viewMode == 2) {
            rv_all_photo.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            return new AllCloudPhotoListStragViewAdaper(this, items);
        }
        rv_all_photo.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        return new AllCloudPhotoListViewAdapter(this, items);
    }

    /** The folder's local Drive copies ("&lt;name&gt;.enc"). */
    File getEncryptedDir() {
        return new File(folder.folderPath);
    }

    /** The decrypted working copies that the list shows. */
    File getDecryptedDir() {
        return new File(folder.folderPath + AppConstants.decryptSuffix);
    }

    /**
     * Lists the decrypted copies, newest first, and shows the first one in the header.
     */
    void loadLocalFiles() {
        items.clear();
        File[] files = getDecryptedDir().listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile()) {
                    MediaEntry entry = new MediaEntry();
                    entry.setPath(file.getAbsolutePath());
                    // Flagged rows show the play mark.
                    entry.setFlagged(isVideo);
                    items.add(entry);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // A layout without the no-data panel (PrivateCloudFileLoadActivity) keeps the empty list.
        if (rl_no_data != null) {
            rl_no_data.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        rl_data.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        showHeader();
    }

    /**
     * The header shows the first file: an image, or a frame of the first video (when the layout
     * has the video header).
     */
    void showHeader() {
        if (isVideo && iv_back_video != null) {
            iv_back_image.setVisibility(View.GONE);
            iv_back_video.setVisibility(View.VISIBLE);
            if (!items.isEmpty()) {
                iv_back_video.setVideoPath(items.get(0).getPath());
                iv_back_video.seekTo(1);
            }
        } else {
            if (iv_back_video != null) {
                iv_back_video.setVisibility(View.GONE);
            }
            iv_back_image.setVisibility(View.VISIBLE);
            if (!items.isEmpty()) {
                Glide.with(context).load("file://" + items.get(0).getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_image_placeholder))
                        .into(iv_back_image);
            } else {
                iv_back_image.setImageResource(R.drawable.ic_image_placeholder);
            }
        }
    }

    /**
     * The Drive id of a cloud folder: the one the sync stored, else found by its path
     * SafeGallery15/(Images|Video)/title. Blocking; null when it is not on Drive.
     */
    String resolveFolderId(DriveFileInfo info) {
        if (info.googleDriveId != null) {
            return info.googleDriveId;
        }
        ArrayList<ContentValues> root = DriveHelper.findFiles("root", "SafeGallery15", DriveHelper.FOLDER_MIME);
        if (root.isEmpty()) {
            return null;
        }
        ArrayList<ContentValues> kind = DriveHelper.findFiles(root.get(0).getAsString("gdid"),
                isVideo ? "Video" : "Images", DriveHelper.FOLDER_MIME);
        if (kind.isEmpty()) {
            return null;
        }
        ArrayList<ContentValues> found = DriveHelper.findFiles(kind.get(0).getAsString("gdid"),
                info.title, DriveHelper.FOLDER_MIME);
        return found.isEmpty() ? null : found.get(0).getAsString("gdid");
    }

    /**
     * Downloads the folder's Drive files that have no local copy yet and decrypts every copy that
     * has no working copy, then lists them again.
     */
    class SyncTask extends AsyncTask<Void, String, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.setMessage("Downloading...");
                progressDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            String folderId = resolveFolderId(folder);
            if (folderId == null) {
                return -1;
            }
            folder.googleDriveId = folderId;
            File encDir = getEncryptedDir();
            File decDir = getDecryptedDir();
            encDir.mkdirs();
            decDir.mkdirs();
            int downloaded = 0;
            for (ContentValues file : DriveHelper.findFiles(folderId, null, null)) {
                if (DriveHelper.isFolder(file)) {
                    continue;
                }
                String title = file.getAsString("titl");
                File encFile = new File(encDir, title);
                if (!encFile.exists() || encFile.length() == 0) {
                    if (!DriveHelper.downloadFile(file.getAsString("gdid"), encFile)) {
                        publishProgress("failed " + title);
                        continue;
                    }
                    downloaded++;
                }
                String name = title.endsWith(".enc") ? title.substring(0, title.length() - 4) : title;
                File decFile = new File(decDir, name);
                if (!decFile.exists()) {
                    // FileCrypto's names are swapped: encrypt runs the cipher in decrypt mode.
                    FileCrypto.encrypt(ImageFileUtils.computeSha256Key(), encFile, decFile);
                }
            }
            return downloaded;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            Logger.logMessage("cloud_sync", "===>>>" + values[0]);
        }

        @Override
        protected void onPostExecute(Integer downloaded) {
            super.onPostExecute(downloaded);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (downloaded < 0) {
                Toast.makeText(context, "Folder not found on Drive", Toast.LENGTH_SHORT).show();
            }
            loadLocalFiles();
        }
    }

    @Override
    public void onConnected() {
        rl_signin.setVisibility(View.GONE);
        new SyncTask().execute();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                GalleryPrivateMainFragment.privateMode = true;
                connectionResult.startResolutionForResult(this, 402);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Could not connect to Drive", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 401 is the account picker, 402 the connection resolution, 502 the import of more files.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 401 && resultCode == RESULT_OK && data != null
                && data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) != null) {
            UserProfile profile = new UserProfile();
            profile.userName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            prefs.setUserEmail(profile);
            DriveHelper2.AccountHolder.setAccountName(profile.userName);
            if (DriveHelper.isSignedIn(this)) {
                rl_signin.setVisibility(View.GONE);
                progressDialog.setMessage("Downloading...");
                progressDialog.show();
                DriveHelper.connect();
            }
        } else if (requestCode == 402 && resultCode == RESULT_OK) {
            DriveHelper.connect();
        } else if (requestCode == 502 && syncOnReturn) {
            syncOnReturn = false;
            if (DriveHelper.isSignedIn(this)) {
                DriveHelper.connect();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the app from here locks the cloud area, unless a screen of ours was opened.
        GalleryPrivateMainFragment.shouldRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
            Intent intent = new Intent(context, PasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isCloud", true);
            startActivity(intent);
            finish();
            return;
        }
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = false;
    }

    /**
     * Starts a screen of ours (or the account picker) whose return must not lock the cloud area.
     */
    void startInside(Intent intent, int requestCode) {
        GalleryPrivateMainFragment.privateMode = true;
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        if (isSelecting) {
            endSelection();
        } else {
            onClickBack();
        }
    }

    /** Leaves with privateMode set, so CloudMainActivity does not lock on return. */
    public void onClickBack() {
        GalleryPrivateMainFragment.privateMode = true;
        finish();
    }

    /** Leaves selection mode and clears the selection. */
    void endSelection() {
        isSelecting = false;
        isSelectAllEnabled = false;
        isNormalView = true;
        selectedPaths.clear();
        ll_option.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** The selected files, or the header's file when nothing is selected. */
    ArrayList<String> getTargetPaths() {
        ArrayList<String> paths = new ArrayList<>(selectedPaths);
        if (paths.isEmpty() && !items.isEmpty()) {
            paths.add(items.get(0).getPath());
        }
        return paths;
    }

    /** Makes the first selected file (or the first file) the folder's cover. */
    public void onClickCover() {
        final ArrayList<String> paths = getTargetPaths();
        if (paths.isEmpty()) {
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    File dir = new File(Environment.getExternalStorageDirectory(), "/Android/data/"
                            + context.getPackageName() + "/cache/thumbnail/" + (isVideo ? "video" : "image"));
                    dir.mkdirs();
                    Bitmap bitmap = Glide.with(context).asBitmap()
                            .apply(new RequestOptions().override(500, 500))
                            .load("file://" + paths.get(0)).submit().get();
                    FileOutputStream out = new FileOutputStream(new File(dir, folder.title + ".png"));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                super.onPostExecute(saved);
                Toast.makeText(context, saved ? "Set Cover Photo" : "Cover not saved", Toast.LENGTH_SHORT).show();
                if (isSelecting) {
                    endSelection();
                }
            }
        }.execute();
    }

    /** Opens the importer that uploads more files into this Drive folder. */
    public void onClickImport() {
        Intent intent = new Intent(context, AddImageToPrivateActivity.class);
        intent.putExtra("folderName", folder.title);
        intent.putExtra("isCloud", true);
        intent.putExtra("isVideo", isVideo);
        startInside(intent, 502);
    }

    /** Runs with onClickImport: the folder is synced from Drive when the import returns. */
    public void onClickAddCloud() {
        syncOnReturn = true;
    }

    public void onClickSignIn() {
        DriveHelper2.init(context);
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
        startInside(intent, 401);
    }

    /** Asks, then deletes the selected files from Drive and their local copies. */
    public void onClickDelete() {
        if (selectedPaths.isEmpty()) {
            Toast.makeText(context, "Select files first", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("Delete " + selectedPaths.size() + " file(s) from Drive?")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        new DeleteTask(new ArrayList<>(selectedPaths)).execute();
                    }
                })
                .show();
    }

    /**
     * Deletes each file ("&lt;name&gt;.enc" in the Drive folder), then its local copies. A file whose
     * Drive copy could not be deleted keeps its local copies.
     */
    class DeleteTask extends AsyncTask<Void, Void, Integer> {
        final ArrayList<String> paths;

        DeleteTask(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("File Delete From Drive");
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int failed = 0;
            String folderId = folder.googleDriveId;
            for (String path : paths) {
                String encName = new File(path).getName() + ".enc";
                boolean deleted = folderId != null;
                if (folderId != null) {
                    for (ContentValues file : DriveHelper.findFiles(folderId, encName, null)) {
                        deleted &= DriveHelper.deleteFile(file.getAsString("gdid"));
                    }
                }
                if (deleted) {
                    new File(getEncryptedDir(), encName).delete();
                    new File(path).delete();
                } else {
                    failed++;
                }
            }
            return failed;
        }

        @Override
        protected void onPostExecute(Integer failed) {
            super.onPostExecute(failed);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (failed > 0) {
                Toast.makeText(context, failed + " file(s) not deleted from Drive", Toast.LENGTH_SHORT).show();
            }
            endSelection();
            loadLocalFiles();
        }
    }

    /** Shares the selected files (or the first file). */
    public void onClickShare() {
        ArrayList<String> paths = getTargetPaths();
        if (paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, isVideo ? "Here are some Videos." : "Here are some Photos.");
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, new File(path)));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startInside(Intent.createChooser(intent, isVideo ? "Share Videos" : "Share Photos"), -1);
    }

    /** Name, path, size and date of the first selected file (or the first file). */
    public void onClickDetail() {
        ArrayList<String> paths = getTargetPaths();
        if (paths.isEmpty()) {
            return;
        }
        File file = new File(paths.get(0));
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        MyTextView tv_name = (MyTextView) dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = (MyTextView) dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = (MyTextView) dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = (MyTextView) dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = (MyTextView) dialog.findViewById(R.id.tv_ok);
        tv_name.setText("Name : " + file.getName());
        tv_path.setText("Path : " + file.getAbsolutePath());
        double kb = file.length() / 1024.0;
        DecimalFormat format = new DecimalFormat("0.00");
        tv_size.setText("Size : " + (kb < 1024 ? format.format(kb) + " KB" : format.format(kb / 1024.0) + " MB"));
        tv_date.setText("Created on : " + new SimpleDateFormat("dd-MM-yyyy").format(new Date(file.lastModified())));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onItemSelected(int position) {
        String path = items.get(position).getPath();
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
    }

    @Override
    public void onPathDeselected(String path) {
        selectedPaths.remove(path);
    }

    @Override
    public void onLongPressed() {
        ll_option.setVisibility(View.VISIBLE);
    }

    /** Opens the photo viewer or the video player on the file. */
    @Override
    public void onItemClicked(int position) {
        String path = items.get(position).getPath();
        Intent intent;
        if (isVideo) {
            intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("isCloud", true);
            intent.putExtra("isPrivate", true);
            intent.putExtra("video_path", path);
        } else {
            intent = new Intent(context, CloudPhotoViewActivity.class);
            intent.putExtra("imagepath", path);
            intent.putExtra("folderName", folder.title);
            intent.putExtra("isPrivate", true);
        }
        startInside(intent, -1);
    }
}
