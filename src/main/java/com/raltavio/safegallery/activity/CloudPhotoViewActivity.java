/*
 * Shows one photo full screen from the local file path passed in the intent. A toggleable toolbar
 * lets the user set the photo as a folder cover, share it, open the editor, see file details or go
 * back. onCreate reads the extras and loads the image through Glide, and
 * CloudPhotoViewActivity_ViewBinding connects the toolbar buttons to the handlers. Static flags on
 * GalleryPrivateMainFragment are shared with the rest of the app: onPause sets shouldRefresh,
 * onClickBack sets privateMode, and onResume reads both to send a private photo back to the
 * password screen. When the Drive client connects, DriveFolderTask runs and, if it yields a
 * DriveId, DriveDeleteTask removes the file with this photo's name; a folder picker result (502)
 * copies the photo instead.
 */
package com.raltavio.safegallery.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import app.media.DriveFileInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveDeleteTask;
import com.raltavio.safegallery.utils.DriveFolderTask;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;
import com.raltavio.safegallery.widget.TouchImageView1;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CloudPhotoViewActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks {

    /**
     * Filled by CloudPhotoViewActivity_ViewBinding; tapping it calls onImageclick, which shows or
     * hides ll_option and rl_header together.
     */
    TouchImageView1 iv_image;

    LinearLayout ll_option;

    RelativeLayout rl_header;

    Context context;

    /**
     * Folder name from the intent; saveThumbnail names the cover file after it, so a later cover
     * for the same folder replaces the earlier one.
     */
    String folderName;

    /**
     * Path of the shown file from the intent, used for loading, cover, share, edit, details, copy
     * and, by file name only, the Drive delete.
     */
    String imagePath;

    /**
     * One non-cancelable dialog shared by the Drive delete and CopyToFolderTask, each setting its
     * own message before showing it.
     */
    ProgressDialog progressDialog;
    DriveId driveId;

    /**
     * Drive client handed to the folder and delete tasks in onConnected; onActivityResult connects
     * it for request 402 only when it is non-null.
     */
    public GoogleApiClient apiClient;

    /**
     * From the intent's isPrivate extra; decides whether onResume asks for the password and is
     * passed on to the editor and the Drive delete.
     */
    boolean isPrivate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        new AppPreferences(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        setContentView(R.layout.activity_cloud_photo_view);
        // Fills iv_image, ll_option and rl_header and wires the click handlers; these fields are
        // null before this call.
        ButterKnife.bind(this);

        // Both flags start false so a first onResume does not bounce to the password screen;
        // onPause later sets shouldRefresh and onClickBack sets privateMode.
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = false;

        imagePath = getIntent().getStringExtra("imagepath");
        folderName = getIntent().getStringExtra("folderName");
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);

        // Skips the memory cache, so each load goes through the disk cache or the file; the
        // placeholder shows until decoding finishes.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable> thumbnail = Glide.with(context).load("file://" + imagePath).apply(options);
        thumbnail.thumbnail(0.3f);
        thumbnail.into(iv_image);
        // Limits pinch zoom to 4.5 times the fitted size.
        iv_image.setMaxZoom(4.5f);
    }

    public void onImageclick() {
        // Both bars follow ll_option's current state, so they always toggle together; isShown is
        // false whenever the view or any ancestor is hidden.
        int visibility = ll_option.isShown() ? View.GONE : View.VISIBLE;
        ll_option.setVisibility(visibility);
        rl_header.setVisibility(visibility);
    }

    public void onClickBack() {
        // Hands the launching intent back unchanged as an OK result; setting privateMode keeps
        // onResume's password check from firing.
        setResult(RESULT_OK, getIntent());
        GalleryPrivateMainFragment.privateMode = true;
        finish();
    }

    public void onClickCover() {
        // saveThumbnail blocks on Glide's submit().get(), which refuses the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveThumbnail(imagePath);
            }
        }).start();
    }


    public void onClickShare() {
        shareImages();
    }

    public void onClickFilter() {
        // Passes the same path, the privacy flag and an isCloud marker to ImageEditActivity.
        Intent i = new Intent(context, ImageEditActivity.class);
        i.putExtra("imagePath", imagePath);
        i.putExtra("isPrivate", isPrivate);
        i.putExtra("isCloud", true);
        startActivity(i);
    }


    public void onClickDetail() {
        showDetails();
    }


    /**
     * Runs on a worker thread (see onClickCover). Decodes the photo sized for 500 by 500 pixels,
     * writes it as folderName.png under the app's external cache thumbnail folder, has the media
     * scanner index it and then shows a toast. Any exception ends the method without the toast.
     */
    private void saveThumbnail(String selectedPath) {
        try {
            File sd = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image");
            File file1 = new File(selectedPath);
            File outputFile = new File(sd, folderName + ".png");
            // mkdirs also creates any missing parent folders.
            if (!sd.exists()) {
                sd.mkdirs();
            }
            RequestOptions options = new RequestOptions()
                    .override(500, 500);

            RequestBuilder<Bitmap> thumbnail = Glide.with(context).asBitmap().apply(options);
            thumbnail.load("file://" + selectedPath);
            // get() blocks until the bitmap is ready and throws if loading fails.
            Bitmap bitmap = thumbnail.submit().get();
            // createNewFile returns false when the file already exists; the stream below truncates
            // it, so an older cover is overwritten.
            outputFile.createNewFile();
            FileOutputStream fOutputStream = new FileOutputStream(outputFile);

            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
            fOutputStream.close();

            Logger.logMessage("folder_image_thubnail", "===>>>save");
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{outputFile.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // Toasts must be shown on the main thread, and this method runs on a worker.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Set Covert Photo", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Sends the single file as a one-item list through ACTION_SEND_MULTIPLE; the FileProvider
     * content URI plus the read-grant flag let the receiving app open it.
     */
    private void shareImages() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> files = new ArrayList<>();
        File videoFile = new File(imagePath);
        // The authority is the package name plus the AppConstants.providerAuthority suffix;
        // getUriForFile throws IllegalArgumentException unless it matches a declared provider that
        // covers this path.
        Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, videoFile);
        files.add(fileUri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(intent, "Share Photos"));
    }

    public void showDetails() {
        final String photoPath = imagePath;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        File f = new File(photoPath);
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(f + "");
            String datetime =
                    exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            String imageLength =
                    exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String imageWidth =
                    exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String fileSource = exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            String DateTime = exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            String DateTimeOriginal = exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        MyTextView tv_name = (MyTextView) dialog
                .findViewById(R.id.tv_name);
        MyTextView tv_path = (MyTextView) dialog
                .findViewById(R.id.tv_path);
        MyTextView tv_size = (MyTextView) dialog
                .findViewById(R.id.tv_size);
        MyTextView tv_date = (MyTextView) dialog
                .findViewById(R.id.tv_date);
        MyTextView tv_ok = (MyTextView) dialog
                .findViewById(R.id.tv_ok);


        // Uses the file's modification time, not a capture date; a missing file gives 0, the
        // epoch.
        Date lastModDate = new Date(f.lastModified());
        SimpleDateFormat sdFormat = new SimpleDateFormat("dd-MM-yyyy");

        tv_date.setText("Created on : " + sdFormat.format(lastModDate));
        tv_name.setText("Name : " + f.getName());
        tv_path.setText("Path : " + photoPath);

        // Under 1024 KB the size is shown in KB, otherwise in MB, with two decimals: 204,800 bytes
        // is 200 KB and shows "200.00 KB"; 1,572,864 bytes is 1536 KB, so it shows "1.50 MB".
        String weightSizeStr = "0.00";
        DecimalFormat numberFormat = new DecimalFormat("0.00");
        long weightSize = f.length();
        double DSTKB = weightSize / 1024.0;
        double DSTMB = weightSize / 1024.0 / 1024;
        if (DSTKB < 1024) {
            weightSizeStr = numberFormat.format(DSTKB);
            weightSizeStr += " KB";
        } else {
            weightSizeStr = numberFormat.format(DSTMB);
            weightSizeStr += " MB";
        }
        tv_size.setText("Size : " + weightSizeStr);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    protected void onPause() {
        // Disconnects the Drive helper and sets shouldRefresh so the next onResume can ask for the
        // password.
        super.onPause();
        DriveHelper.disconnect();
        GalleryPrivateMainFragment.shouldRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A private photo asks for the password again after the app was left.
        if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode && isPrivate) {
            Intent intent = new Intent(context, PasswordActivity.class);
            // CLEAR_TOP reuses a PasswordActivity already in the back stack and finishes the
            // activities above it; finish() closes this viewer in either case.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        new DriveFolderTask(apiClient, new DriveFolderTask.ResultListener() {
            @Override
            public void onResult(DriveFileInfo result) {

                if (result.driveId != null) {

                    driveId = result.driveId;
                    DriveDeleteTask deleteTask = new DriveDeleteTask(context, apiClient, driveId, new File(imagePath).getName(), isPrivate, new DriveDeleteTask.DeleteCallback() {
                        @Override
                        public void onResult(boolean result) {
                            progressDialog.dismiss();
                            onClickBack();
                        }

                        @Override
                        public void onStart() {
                            progressDialog.setMessage("File Delete From Drive");
                            progressDialog.show();
                        }
                    });
                    deleteTask.execute();
                }
            }
        }).execute();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 502 && resultCode == RESULT_OK) {
            String uploadFolder = data.getStringExtra("select_folder");
            new CopyToFolderTask(uploadFolder).execute();
        } else if (requestCode == 402 && resultCode == RESULT_OK) {
            if (apiClient != null)
                apiClient.connect();
        }
    }


    /**
     * Copies imagePath into folderPath on a background thread, with the shared progress dialog
     * shown from onPreExecute until onPostExecute. doInBackground returns true whenever copyFile
     * returns, so the toast appears each time the task completes.
     */
    class CopyToFolderTask extends AsyncTask<Void, Void, Boolean> {

        String folderPath;

        public CopyToFolderTask(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            ImageFileUtils.copyFile(context, imagePath, folderPath);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(context, "Copy to Folder", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_copy_another));
            progressDialog.show();
        }
    }
}
