/*
 * Lets the user pick photos or videos from the media store, grouped by bucket, and then either
 * encrypt them into private storage or encrypt them and upload them to a Drive folder. onCreate
 * reads the isVideo, isCloud and isPrivate extras, shows the matching action icon and starts
 * LoadImagesTask or LoadVideosTask; these fill folderList for AddImageToPrivateAdapter. The
 * selection callbacks keep selectedPaths, which both MoveToPrivateTask and the upload chain read.
 * The cloud path runs onClickCloud, an optional account pick, PrepareUploadTask,
 * DriveHelper.connect, onConnected and then uploadToDrive, in that order. finishAfterMove, the
 * upload task and onBackPressed each set static flags on GalleryPrivateMainFragment and return
 * RESULT_OK with the launching intent.
 */
package com.raltavio.safegallery.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.AddImageToPrivateAdapter;
import com.raltavio.safegallery.adapter.FolderAllPhotoAdapter;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;

import app.media.ImageAlbum;
import app.media.MediaEntry;
import app.media.UserProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class AddImageToPrivateActivity extends AppCompatActivity implements FolderAllPhotoAdapter.OnPhotoSelectListener, DriveHelper.DriveCallback {
    Context context;
    /**
     * Only shown code reads this flag once: onCreate uses it to choose which action icon is
     * visible.
     */
    public boolean isCloud = false;
    /**
     * Shared scan state for LoadImagesTask; LoadVideosTask declares its own local of the same name
     * instead.
     */
    boolean folderFound = true;
    boolean isPrivate = false;
    AddImageToPrivateAdapter adapter;
    AppPreferences themeManager;
    ProgressDialog progressDialog;
    /**
     * Rebuilt from scratch by each load task, then passed to the adapter and also pruned by
     * finishAfterMove.
     */
    ArrayList<ImageAlbum> folderList;
    /**
     * Paths as given to onPhotoSelected; the encrypt tasks read them by index on a background
     * thread.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Stays "SafeGallery" unless isCloud supplies a folderName extra; it names both the Drive
     * subfolder and the thumbnail file.
     */
    String folderName = "SafeGallery";

    /**
     * Static, so it is shared by every instance; onCreate overwrites it from the intent each time.
     */
    public static boolean isVideo;
    RecyclerView rv_all_photo;
    ImageView iv_cloud;
    ImageView iv_private;
    /**
     * Holds whatever the encrypt helpers return, including null for a failed file, which
     * uploadToDrive then skips.
     */
    public ArrayList<String> uploadPaths = new ArrayList<>();

    public class LoadVideosTask extends AsyncTask<Void, Void, ArrayList<ImageAlbum>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected ArrayList<ImageAlbum> doInBackground(Void... params) {
            ArrayList<String> filePathColumn = new ArrayList<>();
            // Rows are ordered newest-added first, so items inside each album keep that order.
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            folderList = new ArrayList<>();
            boolean folderFound = false;
            int thisfolder = 0;
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int column_index_display_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            try {
                cursor.moveToFirst();
                while (true) {
                    String absolutePahImage = cursor.getString(column_index_data);
                    cursor.getString(column_index_display_name);
                    filePathColumn.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

                    // Linear search by bucket name for each row; the flag stays false after a full
                    // miss and becomes true on a break. Example rows A/v1, B/v2, A/v3 give
                    // folderList [A: v1, v3] and [B: v2].
                    for (int j = 0; j < folderList.size(); j++) {
                        if (folderList.get(j).getName().equals(cursor.getString(column_index_folder_name))) {
                            folderFound = true;
                            thisfolder = j;
                            break; //break inside loop when checking for folder;
                        } else {
                            folderFound = false;
                        }
                    }
                    if (folderFound) {
                        ArrayList<MediaEntry> imageList = new ArrayList<>();
                        MediaEntry noneData = new MediaEntry();
                        // Each append copies the album's current items into a fresh list and sets
                        // that list back on the album.
                        if (folderList.get(thisfolder).getItems() != null) {
                            imageList.addAll(folderList.get(thisfolder).getItems());
                        }
                        noneData.setPath(absolutePahImage);
                        noneData.setSelected(false);
                        imageList.add(noneData);
                        folderList.get(thisfolder).setItems(imageList);
                    } else {
                        ArrayList<MediaEntry> imageList = new ArrayList<>();
                        MediaEntry noneData = new MediaEntry();
                        noneData.setPath(absolutePahImage);
                        noneData.setSelected(false);
                        imageList.add(noneData);
                        ImageAlbum imageFolder = new ImageAlbum();
                        imageFolder.setName(cursor.getString(column_index_folder_name));
                        imageFolder.setItems(imageList);
                        folderList.add(imageFolder);
                    }
                    if (!cursor.moveToNext()) {
                        cursor.close();
                        break; //break the first while loop
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after the loop whether it ends by moveToNext returning false or by an
                // exception, which is only printed.
                cursor.close();
            }
            return folderList;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageAlbum> imageFolders) {
            super.onPostExecute(imageFolders);
            // Uses the folderList field rather than the task result; both refer to the same list
            // here.
            adapter = new AddImageToPrivateAdapter(context, folderList);
            rv_all_photo.setAdapter(adapter);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Each file is encrypted before its original is deleted, so the source still exists while it
     * is read. An original is deleted only when its encrypted copy exists, and the task always
     * reports true.
     */
    class MoveToPrivateTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_private));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (isVideo) {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String encrypted = ImageFileUtils.encryptVideo(context, selectedPaths.get(i));
                    if (encrypted != null) {
                        ImageFileUtils.deleteFile(context, selectedPaths.get(i));
                    }
                }
            } else {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String encrypted = ImageFileUtils.encryptImageAndGetPath(context, selectedPaths.get(i));
                    if (encrypted != null) {
                        ImageFileUtils.deleteFile(context, selectedPaths.get(i));
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            finishAfterMove();
            // finishAfterMove has already called finish, but the dialog still has to be dismissed,
            // or it would stay attached to the closing window.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void finishAfterMove() {
        try {
            // Drops every album that holds any selected path, comparing case-insensitively; an
            // exception stops the scan silently and the finish steps below still run.
            for (int k = 0; k < folderList.size(); k++) {
                for (int i = 0; i < folderList.get(k).getItems().size(); i++) {
                    for (int j = 0; j < selectedPaths.size(); j++) {
                        Logger.logMessage("al_imageFolderList", "===>>>" + (folderList.get(k)).getName());
                        Logger.logMessage("al_imageFolderList.getImage_path()", "===>>>" + folderList.get(k).getItems().get(i).getPath());
                        Logger.logMessage("userSelectList", "===>>>" + (selectedPaths.get(j)));
                        if (folderList.get(k).getItems().get(i).getPath().equalsIgnoreCase(selectedPaths.get(j))) {
                            folderList.remove(k);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        selectedPaths.clear();
        // Both flags are cleared so that this return is not treated as a resume that needs the
        // password screen.
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = false;
        Intent intent = getIntent();
        // Intent extra keys are case-sensitive, and this one is spelled "isreload", not "isReload"
        // as in the upload path.
        intent.putExtra("isreload", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPhotoDeselected(String path) {
        // Compares case-insensitively and removes each match it meets.
        for (int j = 0; j < selectedPaths.size(); j++) {
            if (path.equalsIgnoreCase(selectedPaths.get(j))) {
                selectedPaths.remove(j);
            }
        }
    }

    @Override
    public void onPhotoSelected(String path) {
        // There is no duplicate check, so selecting the same path twice stores it twice.
        selectedPaths.add(path);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only the dialog is closed; the activity stays open and uploadPaths keeps its encrypted
        // paths.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConnected() {
        // DriveCallback hook; it sends the paths prepared by PrepareUploadTask to Drive.
        uploadToDrive();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 401 is the request code that onClickCloud passes to the account picker. A cancelled
        // result matches neither branch and does nothing.
        if (requestCode == 402 && resultCode == Activity.RESULT_OK) {
            DriveHelper.connect();
        } else if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) != null) {
                UserProfile userProfile = new UserProfile();
                userProfile.userName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                // The chosen account name is stored both in preferences and in DriveHelper2's
                // holder before the sign-in check.
                themeManager.setUserEmail(userProfile);
                DriveHelper2.AccountHolder.setAccountName(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
            }
            if (DriveHelper.isSignedIn(this))
                new PrepareUploadTask().execute();
        }
    }

    /**
     * Taps while offline are ignored without a message. DriveHelper2 is initialised before
     * DriveHelper.isSignedIn. The picker offers only "com.google" accounts and always prompts.
     */
    public void onClickCloud() {
        if (ImageFileUtils.isNetworkConnected(context)) {
            DriveHelper2.init(context);
            if (!DriveHelper.isSignedIn(this)) {
                startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true,
                        null, null, null, null), 401);
            } else {
                new PrepareUploadTask().execute();
            }
        }
    }

    public void onClickPrivate() {
        if (selectedPaths.size() > 0) {
            View view;
            AlertDialog dialog;
            LayoutInflater inflater = LayoutInflater.from(this);
            view = inflater.inflate(R.layout.dialog_encrypt_decrypt_image, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog is created before the view is set; setView below attaches the inflated
            // layout before show.
            dialog = builder.create();

            MyTextView mTv_l_one = view.findViewById(R.id.tv_title);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, typedValue.data holds the resolved theme primary colour,
            // which is used as the title background.
            context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;
            mTv_l_one.setBackgroundColor(color);
            dialog.setView(view);
            view.findViewById(R.id.bt_ok).setOnClickListener(v -> {
                dialog.dismiss();
                // The confirm button is the only way this dialog starts the encrypt-and-delete
                // task.
                new MoveToPrivateTask().execute();
            });
            view.findViewById(R.id.bt_cancle).setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
            Logger.logMessage("onClickPrivate", "===>>>>");
        } else {
            Toast.makeText(context, "Please Select photo", Toast.LENGTH_SHORT).show();
        }
    }

    public void onclickBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        themeManager = new AppPreferences(context);
        // The theme has to be set before setContentView, so the layout inflates with the saved
        // theme.
        setTheme(themeManager.getAppTheme());
        setContentView(R.layout.activity_add_image_to_private);
        // The binding fills rv_all_photo, iv_cloud and iv_private, which the lines below use at
        // once.
        ButterKnife.bind(this);
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = false;
        // Created before either load task starts, because their onPreExecute uses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isCloud = getIntent().getBooleanExtra("isCloud", false);
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);
        if (isCloud) {
            folderName = getIntent().getStringExtra("folderName");
            iv_cloud.setVisibility(View.VISIBLE);
            iv_private.setVisibility(View.INVISIBLE);
        } else {
            iv_cloud.setVisibility(View.INVISIBLE);
            iv_private.setVisibility(View.VISIBLE);
        }
        if (isVideo) {
            new LoadVideosTask().execute();
        } else {
            new LoadImagesTask().execute();
        }
        // Setting the layout manager after execute still works: onPostExecute runs later on the
        // main thread and attaches the adapter then.
        rv_all_photo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen left the foreground, so onResume can ask for the password again.
        GalleryPrivateMainFragment.shouldRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate clears shouldRefresh, so the first resume passes this check. A later resume
        // after any pause opens PasswordActivity and closes this screen when privateMode is still
        // false and isPrivate was set.
        if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode && isPrivate) {
            Logger.logMessage("GalleryPrivateFolderLoad", "====>>>>>>");
            Intent intent = new Intent(context, PasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<String> filePathColumn = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            folderList = new ArrayList<>();
            folderFound = false;
            //For latest images
            int thisfolder = 0;
            // Only the path and bucket name are queried; rows are ordered by DATE_TAKEN, newest
            // first.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN;
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, orderBy + " DESC");
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            // Starting before the first row, moveToNext leaves folderList empty when the query
            // returns no rows.
            while (cursor.moveToNext()) {
                String path = cursor.getString(column_index_data);
                for (int j = 0; j < folderList.size(); j++) {
                    if (folderList.get(j).getName().equals(cursor.getString(column_index_folder_name))) {
                        folderFound = true;
                        thisfolder = j;
                        break; //break inside loop when checking for folder;
                    } else {
                        folderFound = false;
                    }
                }
                if (folderFound) {
                    ArrayList<MediaEntry> imageList = new ArrayList<>();
                    MediaEntry noneData = new MediaEntry();
                    // Same copy-and-replace grouping as the video scan, keyed by bucket display
                    // name.
                    imageList.addAll(folderList.get(thisfolder).getItems());
                    noneData.setPath(path);
                    noneData.setSelected(false);
                    imageList.add(noneData);
                    folderList.get(thisfolder).setItems(imageList);
                } else {
                    ArrayList<MediaEntry> imageList = new ArrayList<>();
                    MediaEntry noneData = new MediaEntry();
                    noneData.setPath(path);
                    noneData.setSelected(false);
                    imageList.add(noneData);
                    ImageAlbum imageFolder = new ImageAlbum();
                    imageFolder.setName(cursor.getString(column_index_folder_name));
                    imageFolder.setItems(imageList);
                    folderList.add(imageFolder);
                }
            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new AddImageToPrivateAdapter(context, folderList);
            rv_all_photo.setAdapter(adapter);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    class PrepareUploadTask extends AsyncTask<Void, Void, Boolean> {

        public PrepareUploadTask() {
            // Runs on the main thread when the task is created, so stale paths from an earlier
            // attempt are gone before encryption starts.
            uploadPaths.clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Uploading...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Unlike MoveToPrivateTask, the originals are encrypted here but not deleted.
            if (isVideo) {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    uploadPaths.add(ImageFileUtils.encryptVideo(context, selectedPaths.get(i)));
                }
            } else {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    uploadPaths.add(ImageFileUtils.encryptImageAndGetPath(context, selectedPaths.get(i)));
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The progress dialog stays open; the upload task takes over its message once the
            // connection reports back through onConnected.
            DriveHelper.connect();
        }
    }

    private void uploadToDrive() {
        new AsyncTask<Void, String, Boolean>() {

            private String findOrCreateFolder(String rootFolder, String dirName) {
                // Looks up children of rootFolder by name with the Drive folder MIME type and
                // takes the first match's gdid. With no match it creates the folder. Null means
                // both the lookup and the creation gave no id.
                ArrayList<ContentValues> folders = DriveHelper.findFiles(rootFolder, dirName, "application/vnd.google-apps.folder");
                String parentID = null;
                if (folders.size() > 0) {
                    parentID = folders.get(0).getAsString("gdid");
                    publishProgress((parentID != null ? ("found ") : "failed ") + dirName);
                } else {
                    parentID = DriveHelper.createFolder(rootFolder, dirName);
                    publishProgress((parentID != null ? ("created ") : "failed ") + dirName);
                }
                return parentID;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Uploading File...");
                progressDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                String parentFolderID = "root";
                // Builds root/SafeGallery15/Images-or-Video/folderName; for folderName "Trip" and
                // images, the files land in root/SafeGallery15/Images/Trip.
                parentFolderID = findOrCreateFolder(parentFolderID, "SafeGallery15");
                String secondFolderID = findOrCreateFolder(parentFolderID, isVideo ? "Video" : "Images");
                boolean uploadDone = false;
                if (secondFolderID != null) {
                    secondFolderID = findOrCreateFolder(secondFolderID, folderName);
                    if (secondFolderID != null) {
                        for (int i = 0; i < uploadPaths.size(); i++) {
                            if (uploadPaths.get(i) == null) {
                                continue;
                            }
                            File file = new File(uploadPaths.get(i));
                            // Each encrypted file keeps its local file name and is sent as
                            // application/octet-stream.
                            String fileId = DriveHelper.uploadFile(secondFolderID, file.getName(), "application/octet-stream", file);
                            Logger.logMessage("upload file id", "===>>>" + fileId);
                            // The local encrypted copy is deleted after each attempt, whether or
                            // not the upload returned an id.
                            file.delete();
                            if (fileId != null) {
                                publishProgress("created my demo file");
                                // At least one file reached Drive.
                                uploadDone = true;
                            } else {
                                publishProgress("failed my demo file");
                            }
                        }
                        if (uploadDone) {
                            // One thumbnail per upload batch, taken from the first selected
                            // original rather than from an encrypted copy.
                            saveThumbnail(selectedPaths.get(0));
                        }
                    }
                }
                return uploadDone;
            }

            @Override
            protected void onPostExecute(Boolean isDone) {
                super.onPostExecute(isDone);
                Logger.logMessage("onProgressUpdate", "===>>>DONE");
                progressDialog.dismiss();
                if (isDone) {
                    Toast.makeText(context, "Upload file successfully...", Toast.LENGTH_SHORT).show();
                }
                Intent intent = getIntent();
                // Sets privateMode so that the resume logic in the caller does not demand the
                // password for this return.
                intent.putExtra("isReload", true);
                setResult(Activity.RESULT_OK, intent);
                GalleryPrivateMainFragment.privateMode = true;
                finish();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        GalleryPrivateMainFragment.shouldRefresh = false;
        // Backing out reports "isreload" false, and privateMode true keeps the password check from
        // firing.
        GalleryPrivateMainFragment.privateMode = true;
        Intent intent = getIntent();
        intent.putExtra("isreload", false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean saveThumbnail(String path) {
        try {
            File folder;
            if (isVideo) {
                // The thumbnail folder is split by media type under the app's external
                // Android/data cache path and is created on first use.
                folder = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video");
            } else {
                folder = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image");
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File thumbnail = new File(folder, folderName + ".png");
            // An existing PNG for this folderName is kept, so each folder name gets one thumbnail.
            if (thumbnail.exists()) {
                return true;
            }

            RequestOptions requestOptions = new RequestOptions().override(500, 500);
            RequestBuilder requestBuilder = Glide.with(context).asBitmap().apply(requestOptions);
            requestBuilder.load("file://" + path);
            // submit().get() blocks until Glide decodes a bitmap at the requested 500 by 500 size;
            // this works only because the caller runs on a background thread.
            Bitmap bitmap = (Bitmap) requestBuilder.submit().get();
            thumbnail.createNewFile();
            FileOutputStream fo = new FileOutputStream(thumbnail);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
            fo.close();
            Logger.logMessage("folder image thubnail", "===>>>save");
        } catch (Exception ignored) {
        }
        // Returns true on every path, including when an exception is swallowed, so callers cannot
        // tell whether a thumbnail was written.
        return true;
    }
}
