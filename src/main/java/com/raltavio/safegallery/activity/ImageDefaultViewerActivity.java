/*
 * Opens an image handed over by another app through a VIEW intent, displays it with Glide, and
 * offers share, delete, rotate and move-to-private actions. onCreate first turns the intent's URI
 * into a file path by querying the DATA column. If that throws, it rebuilds the path under
 * external storage. The resulting imageFile is the state every later action reads. Delete and
 * move-to-private both remove the file through ImageFileUtils and close the activity half a second
 * later behind a non-cancellable progress dialog.
 */
package com.raltavio.safegallery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.io.IOException;

public class ImageDefaultViewerActivity extends AppCompatActivity {

    ImageView iv_image;

    LinearLayout ll_option;

    RelativeLayout rl_header;

    Context context;
    /**
     * Set only by onCreate for a VIEW intent. The share, delete and private actions dereference
     * it, so for any other action it stays null.
     */
    File imageFile;
    AppPreferences prefs;
    /**
     * Shared by the delete and private flows. setCancelable(false) keeps it on screen until the
     * delayed runnable or a failed encryption dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = new AppPreferences(context);
        setTheme(prefs.getAppTheme());
        setContentView(R.layout.activity_image_default_viewer);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Any other action leaves the screen empty and only logs the action name.
        if (Intent.ACTION_VIEW.equals(action)) {
            try {
                String TAG = "safe_gallery1111111111";
                // A null cursor makes getFilePathFromUri return null, and new File(null) then
                // throws NullPointerException. A cursor with no rows makes getString throw. Both
                // cases fall through to the catch branch below.
                imageFile = new File(getFilePathFromUri(intent.getData()));
                // getFilesDir().getParentFile() is the app's private data directory. A file under
                // it is not shown: the activity closes and returns before anything is loaded.
                if (isInsideFolder(getFilesDir().getParentFile(), imageFile)) {
                    finish();
                    return;
                }
                Logger.logMessage(TAG, "====>>>>" + imageFile.getAbsolutePath());

                // skipMemoryCache keeps the decoded bitmap out of Glide's memory cache.
                // override(1000, 1000) limits the decoded size, so a large photo is downscaled to
                // fit within 1000 by 1000 pixels.
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(1000, 1000)
                        .placeholder(R.drawable.ic_image_placeholder);

                Glide.with(this)
                        .load("file://" + imageFile.getAbsolutePath())
                        .apply(options)
                        .into(iv_image);

            } catch (Exception e) {
                // the content uri could not be resolved, so build the path from the uri itself
                String TAG = "safe_gallery";
                // The URI path is appended to the external storage root after "/external" is
                // removed. For example, "/external/images/media/42" becomes storageDir +
                // "/images/media/42".
                String path = intent.getData().getPath();
                File storageDir = Environment.getExternalStorageDirectory();
                try {
                    imageFile = new File(storageDir + path.replace("/external", ""));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The first branch rejects only files inside the app directory, while this branch
                // accepts only files whose canonical path lies under external storage. A null
                // imageFile from a failed build also closes the activity.
                if (imageFile == null || !isInsideFolder(storageDir, imageFile)) {
                    finish();
                    return;
                }
                Logger.logMessage(TAG, "====>>>>" + imageFile.getAbsolutePath());

                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(1000, 1000)
                        .placeholder(R.drawable.ic_image_placeholder);

                Glide.with(this)
                        .load("file://" + imageFile.getAbsolutePath())
                        .apply(options)
                        .into(iv_image);
            }
        } else {
            String TAG = "default video viewer";
            String message = "intent was something else: " + action;
            Logger.logMessage(TAG, message);
        }

    }

    /**
     * Compares canonical paths, so symbolic links and ".." segments are resolved first. Appending
     * the separator stops a sibling such as /x/app2 from matching base /x/app. An IOException
     * while resolving returns false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Queries the content resolver for the DATA column of the URI. The finally block closes the
     * cursor even when getColumnIndexOrThrow or getString throws, and those exceptions reach the
     * caller.
     */
    public String getFilePathFromUri(Uri uri) {
        String path = null;
        String[] proj = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                cursor.moveToFirst();
                path = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            return path;
        }
    }

    public void onClickBack() {
        finish();
    }

    /**
     * The file is shared as a FileProvider content URI whose authority is the package name plus
     * AppConstants.providerAuthority, which has to match a provider the app declares.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open it.
     */
    public void onClickShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File imageToShare = imageFile.getAbsoluteFile();
        Uri bmpUri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + AppConstants.providerAuthority, imageToShare);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareIntent, "Share Images"));
    }

    public void onClickDelete() {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        MyTextView tv_msg = (MyTextView) dialogLayout.findViewById(R.id.tv_msg);
        tv_msg.setText("Are you sure you want to delete this file?");

        MyTextView tv_title = (MyTextView) dialogLayout.findViewById(R.id.tv_title);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogLayout);

        dialogLayout.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The file is deleted as soon as OK is tapped; the progress dialog and the 500 ms
                // delay only stage the close. If deleteFile returns false, the dialog goes away
                // but the activity stays open.
                final boolean deleted = ImageFileUtils.deleteFile(context, imageFile.getAbsolutePath());

                progressDialog.setMessage("Delete File...");
                progressDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked because the dialog may already be gone when the delayed runnable
                        // fires.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (deleted) {
                            finish();
                        }
                    }
                }, 500);
            }
        });

        dialogLayout.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void onClickImage() {
        // Each tap adds 90 degrees without wrapping, so the value grows 90, 180, 270, 360, 450 and
        // onward. The view draws each value the same as its remainder modulo 360.
        iv_image.setRotation(iv_image.getRotation() + 90);
    }

    public void onClickPrivate() {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_encrypt_decrypt_image, null);
        MyTextView tv_msg = (MyTextView) dialogLayout.findViewById(R.id.tv_msg);

        MyTextView tv_title = (MyTextView) dialogLayout.findViewById(R.id.tv_title);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogLayout);

        dialogLayout.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                progressDialog.setMessage("Encrypt File...");
                progressDialog.show();
                // finishAfterDelay deletes the source file, so it runs only once the encrypted copy is made.
                if (ImageFileUtils.encryptImageAndGetPath(context, imageFile.getAbsolutePath()) != null) {
                    finishAfterDelay();
                    Toast.makeText(context, "Move to Private", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure only the dialog closes; the original file stays and the viewer
                    // remains open.
                    progressDialog.dismiss();
                }
            }
        });

        dialogLayout.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    // deletes the original file, then closes the viewer after a short delay
    public void finishAfterDelay() {

        // onClickPrivate calls this only after encryption returned a path, so the source is
        // removed once its encrypted copy exists. If deletion fails, the dialog still closes but
        // the activity stays open.
        final boolean deleted = ImageFileUtils.deleteFile(context, imageFile.getAbsolutePath());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (deleted) {
                    finish();
                }
            }
        }, 500);
    }

    public void onImageclick() {
        // isShown is true only when ll_option and all its ancestors are visible. Both branches set
        // the header and option bar together, so the two always end in the same state.
        if (ll_option.isShown()) {
            ll_option.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
        } else {
            ll_option.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.VISIBLE);
        }
    }
}
