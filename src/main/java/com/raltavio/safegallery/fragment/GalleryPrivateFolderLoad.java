/*
 * Shows the vault's folders and runs every folder action on them. onResume picks one of three
 * paths from static flags: it sends the user to PasswordActivity, rebuilds the list from the
 * existing decrypted directories with ReloadFoldersTask, or decrypts each encrypted directory
 * first with DecryptFoldersTask. Both tasks publish into the static folders list and build the
 * adapter for PrivateActivtiy.RESULTCODE. Option listeners set selectedFolder, then either start a
 * task directly or open a screen whose result onActivityResult maps, by request code, to a task.
 * Cloud upload passes through permissions, the account picker and the DriveHelper callbacks before
 * uploadFolder runs.
 */
package com.raltavio.safegallery.fragment;

import android.app.Activity;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;

import app.callback.ActionCallback;
import app.callback.IndexCallback;
import app.media.ImageFolder;
import app.media.UserProfile;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AddImageToPrivateActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.PasswordActivity;
import com.raltavio.safegallery.activity.PrivateActivtiy;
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
 * Lists the private image folders and shows them in one of three RecyclerViews, chosen by
 * PrivateActivtiy.RESULTCODE: 1 is the grid, 2 is the staggered grid, and any other value is the
 * list. Folder actions run as AsyncTasks that share one progress dialog.
 */
public class GalleryPrivateFolderLoad extends Fragment implements ActionCallback, DriveHelper.DriveCallback{

    public GalleryPrivateFolderLoad() {
    }

    /**
     * The layout mode goes into the argument bundle under ARG_PARAM1. onCreate(Bundle) copies it into
     * PrivateActivtiy.RESULTCODE and uses 1 when the key is absent.
     */
    public static GalleryPrivateFolderLoad newInstance(int layoutMode) {
        GalleryPrivateFolderLoad fragment = new GalleryPrivateFolderLoad();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, layoutMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity, set by initHelpers from onCreateView. It stays null until the view has
     * been created.
     */
    Context context;
    /**
     * Static, so FolderEventHandler and the listeners read the same list. The load tasks replace
     * it as a whole, while the delete and move-to-gallery tasks remove one entry in place.
     */
    public static ArrayList<ImageFolder> folders;
    private static final String ARG_PARAM1 = "param1";
    /**
     * One view per layout mode: grid, list and staggered grid. The load tasks and onProgress make
     * exactly one of them visible.
     */
    RecyclerView gv_folder,rv_folder,rv_stargl_folder;
    LinearLayout ll_data;
    RelativeLayout rl_no_data;
    MyTextView tv_no_data;
    FolderHiddenPhotoAdapter photoAdapter;
    PrivateFolderPhotoListViewAdapter listAdapter;
    FolderHiddenStarglPhotoAdapter staggeredAdapter;
    IndexCallback folderListener;

    /**
     * Source of the default layout mode and of the folder-cover map that DecryptFoldersTask seeds
     * and RenameFolderTask re-keys.
     */
    com.raltavio.safegallery.utils.AppPreferences settings;
    /**
     * Filled only by DecryptFoldersTask, and only while the stored cover map is empty. It maps
     * each folder name to the path of that folder's first image.
     */
    HashMap<String, String> folderCovers = new HashMap<>();
    /**
     * Index into folders of the folder whose menu was opened last. Most tasks read it while they
     * run rather than capturing it, so it must not change while such a task is running.
     */
    int selectedFolder;
    /**
     * Set before actions that open another screen or dialog. The next onResume() then skips one reload
     * and the lock check, and clears the flag.
     */
    boolean skipReload = false;
    /**
     * A non-cancelable dialog created in initHelpers and shown by most tasks. RenameFolderTask
     * replaces it with a new instance, which later tasks then use.
     */
    ProgressDialog progressDialog;
    /**
     * Set by the keep and delete buttons of the cloud dialog. uploadFolder reads it only after
     * every image has been uploaded.
     */
    boolean deleteAfterUpload = false;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * With shouldRefresh true and privateMode false, the next onResume() sends the user to
     * PasswordActivity. This holds unless onCreateView, onIndex or result 110 clears shouldRefresh
     * first.
     */
    @Override
    public void onStop() {
        super.onStop();
        GalleryPrivateMainFragment.shouldRefresh = true;
        GalleryPrivateMainFragment.privateMode = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // While PrivateActivtiy.isCameraTap is set, a resume does nothing at all, and skipReload
        // is not cleared either.
        if (!PrivateActivtiy.isCameraTap) {
            Logger.logMessage("isCameraOpen", "==>>" + PrivateActivtiy.isCameraTap);
            if (!skipReload) {
                if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
                    Logger.logMessage("GalleryPrivateFolderLoad", "====>>>>>>");
                    Intent intent = new Intent(context, PasswordActivity.class);
                    // CLEAR_TOP plus calling finish() on getActivity() leaves the password screen as the
                    // only way back into this content.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // The stored default layout replaces the mode passed to newInstance on every
                    // reload.
                    PrivateActivtiy.RESULTCODE = settings.getDefaultLayoutView();

                    // DecryptFoldersTask sets isBackgroundMusic once it finds folders. From then
                    // on, resumes only rescan the decrypted copies instead of decrypting
                    // everything again.
                    if (PrivateActivtiy.isBackgroundMusic) {
                        Logger.logMessage("photo isPhotoDataLoaded", "====>>>>");
                        new ReloadFoldersTask().execute();
                    } else {
                        Logger.logMessage("photo isPhotoDataLoaded 111111", "====>>>>");
                        new DecryptFoldersTask().execute();
                    }
                }
            } else {
                // The flag is consumed by this one resume, so the next resume reloads and checks
                // the lock as usual.
                skipReload = false;
            }
        } else {
            Logger.logMessage("isCameraOpen111111", "==>>" + PrivateActivtiy.isCameraTap);
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_gallery_folder_load, viewGroup, false);
        ButterKnife.bind(this, view);
        // initHelpers must run before anything uses context, settings or progressDialog. onResume
        // comes after this and depends on all three.
        initHelpers();
        // The redirect in onResume() needs shouldRefresh true. Clearing it here lets the first onResume() after
        // the view is built load folders instead.
        GalleryPrivateMainFragment.shouldRefresh = false;
        // These managers are set once. The staggered view gets a new manager with
        // GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS each time staggered mode is shown.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager mgridLayoutManager = new GridLayoutManager(context, 2);
        gv_folder.setLayoutManager(mgridLayoutManager);
        rv_folder.setLayoutManager(linearLayoutManager);

        StaggeredGridLayoutManager mstaggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_stargl_folder.setLayoutManager(mstaggeredLayoutManager);

        // One handler is shared by all three adapters, so taps and long selections behave the same
        // in every layout.
        folderListener = new FolderEventHandler(this);

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Runs only when arguments were set. Without them, RESULTCODE keeps whatever value it
            // already had.
            PrivateActivtiy.RESULTCODE = getArguments().getInt(ARG_PARAM1, 1);
        }
    }

    private void initHelpers() {
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        settings = new AppPreferences(context);
    }

    @Override
    public void onProgress(int profile) {
        // Switches the layout without rescanning, building a new adapter over the same folders
        // list. The mode comes from profile, and PrivateActivtiy.RESULTCODE is left unchanged.
        if(profile == 1) {
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.VISIBLE);
            rv_stargl_folder.setVisibility(View.GONE);
            photoAdapter = new FolderHiddenPhotoAdapter(context, folders,folderListener);
            gv_folder.setAdapter(photoAdapter);
        }else if(profile == 2){
            rv_folder.setVisibility(View.GONE);
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager mStaggeredLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mStaggeredLayoutManager1.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            rv_stargl_folder.setLayoutManager(mStaggeredLayoutManager1);
            staggeredAdapter = new FolderHiddenStarglPhotoAdapter(context, folders,folderListener);
            rv_stargl_folder.setAdapter(staggeredAdapter);
        } else {
            gv_folder.setVisibility(View.GONE);
            rv_stargl_folder.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            listAdapter = new PrivateFolderPhotoListViewAdapter(context, folders,folderListener);
            rv_folder.setAdapter(listAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the viewer returns before any other branch. Any other result falls
        // through branches that cannot match 105 and stops at the 401 guard.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                return;
            }

        }

        // Request 107 comes from the move option. The folder chosen in the picker arrives as the
        // "select_folder" string.
        if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                (new MoveFolderToPrivateTask(data.getStringExtra("select_folder"))).execute();
            }
        }

        // Request 106 comes from the copy option, with the same "select_folder" extra as the move.
        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                (new CopyFolderTask(data.getStringExtra("select_folder"))).execute();
            }
        }

        if (requestCode == 109) {
            if (resultCode == Activity.RESULT_OK) {
                refreshAdapter();
            }
        }

        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {

                // Request 112 only notifies photoAdapter, the grid-mode adapter.
                photoAdapter.notifyDataSetChanged();
            }
        }

        // Request 110 comes from onClickAddImage. Clearing both flags stops the next onResume from
        // redirecting to PasswordActivity, and "isreload" also decrypts everything again.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                GalleryPrivateMainFragment.shouldRefresh = false;
                GalleryPrivateMainFragment.privateMode = false;
                boolean isreload = data.getBooleanExtra("isreload", false);
                if (isreload)
                    new DecryptFoldersTask().execute();
            }
        }

        // Request 402 is the resolution started in onConnectionFailed. On success, connecting
        // again leads to the DriveHelper callbacks that start uploadFolder.
        if (requestCode == 402 && resultCode == Activity.RESULT_OK) {
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
            return;
        }

        // From here on, only a RESULT_OK from the account picker started under request 401
        // continues.
        if (requestCode != 401) return;
        if (resultCode != Activity.RESULT_OK) return;

        // "authAccount" is the account name returned by the picker. It is saved to settings and
        // handed to DriveHelper2 before the sign-in check.
        if (data != null && data.getStringExtra("authAccount") != null) {
            UserProfile user = new UserProfile();
            user.userName  = data.getStringExtra("authAccount");
            settings.setUserEmail(user);
            DriveHelper2.AccountHolder.setAccountName(data.getStringExtra("authAccount"));
        }
        // If sign-in still fails, this returns before any progress dialog is shown.
        if (!DriveHelper.isSignedIn(getActivity())) return;

        progressDialog.setMessage("Uploading File...");
        progressDialog.show();
        DriveHelper.connect();
    }

    public void showDetailsDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // The details shown are those of the folder's first image, not of the directory. Folders
        // enter the list only with at least one image, so index 0 exists.
        String imagePath = folders.get(selectedFolder).images.get(0).imagePath;
        File mFile = new File(imagePath);

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(String.valueOf(mFile));

            exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);

        } catch (IOException e) {
            e.printStackTrace();
        }

        MyTextView tv_name = (MyTextView) dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = (MyTextView) dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = (MyTextView) dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = (MyTextView) dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = (MyTextView) dialog.findViewById(R.id.tv_ok);


        // The "Created on" date is the file's last-modified time, shown as day-month-year.
        Date lastModDate = new Date(mFile.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        tv_date.setText("Created on : " + sdf.format(lastModDate));
        tv_name.setText("Name : " + mFile.getName());
        tv_path.setText("Path : " + imagePath);
        DecimalFormat df = new DecimalFormat("0.00");

        long sizeInBytes = mFile.length();
        double sizeInKb = sizeInBytes / 1024.0;
        double sizeInMb = sizeInBytes / (1024.0 * 1024);

        String size;
        String unit;
        // Examples: 524288 bytes gives 512 KB, below 1024, so "512.00 KB". 3145728 bytes gives
        // 3072 KB, so the MB branch shows "3.00 MB".
        if (sizeInKb < 1024) {
            size = df.format(sizeInKb);
            unit = " KB";
        } else {
            size = df.format(sizeInMb);
            unit = " MB";
        }
        tv_size.setText("Size : " + size.concat(unit));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    void shareFolder(int position) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each image becomes a content URI through FileProvider, with the package name plus
        // AppConstants.providerAuthority as the authority. The read-grant flag lets the receiving
        // app open those URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ArrayList<Parcelable> files = new ArrayList<Parcelable>();
        for (int i = 0; i < folders.get(position).images.size(); i++) {

            File file = new File(folders.get(position).images.get(i).imagePath);
            // Index i always equals the current list size, so each URI is appended in image order.
            files.add(i, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, file));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity((Intent.createChooser(intent, "Share Photos")));
    }

    void showRenameDialog(String fold_name) {

        View mView2 = LayoutInflater.from(context).inflate(R.layout.dialog_add_folder, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final MyTextView tv_title = (MyTextView) mView2.findViewById(R.id.tv_title);
        TypedValue typedValue1 = new TypedValue();
        context.getTheme().resolveAttribute(com.raltavio.safegallery.R.attr.colorPrimary, typedValue1, true);
        int color1 = typedValue1.data;
        tv_title.setBackgroundColor(color1);
        dialog.setView(mView2);

        final MyTextView tv_header = (MyTextView) mView2.findViewById(R.id.tv_header);
        final MyEditText et_folder_name = (MyEditText) mView2.findViewById(R.id.et_folder_name);
        tv_header.setText("Rename Folder");
        String previousFolder =  "" + fold_name;
        // The field starts with the current name, which RenameClickListener takes from the folders
        // entry at selectedFolder.
        et_folder_name.setText(previousFolder);

        mView2.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked. An empty name shows a toast and leaves the dialog
                // open for another try.
                if (et_folder_name.getText().toString().length() > 0) {
                    dialog.dismiss();
                    // The list entry gets the new name before the task runs. The task receives
                    // both names, because the disk directories and the cover map are still keyed
                    // by the old one.
                    folders.get(selectedFolder).folderName = et_folder_name.getText().toString();
                    (new RenameFolderTask(et_folder_name.getText().toString(),fold_name)).execute();

                } else {
                    Toast.makeText(context, "Please Enter Folder Name!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mView2.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void startCloudUpload() {
        DriveHelper2.init(context);
        // skipReload keeps the resume after the account picker, or after the upload, from
        // reloading or running the lock check.
        skipReload = true;
        if (!DriveHelper.isSignedIn(getActivity())) {
            // The picker lists only "com.google" accounts and always prompts. Its result arrives
            // under request 401.
            Intent client = AccountPicker.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, true, null, null, null, null);
            startActivityForResult(client, 401);
        } else {
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            // Connecting leads to onConnected or onDriveConnected, which start uploadFolder. The
            // progress dialog stays up until uploadFolder finishes.
            DriveHelper.connect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Code 5 is the request made by CloudUploadClickListener for INTERNET and
        // ACCESS_NETWORK_STATE.
        if (requestCode == 5)
            for (int i = 0; i < grantResults.length; i += 1) {
                // Each entry of grantResults is checked separately. Every granted entry with a
                // connected network runs the sign-in or connect step on its own.
                boolean granted = grantResults.length > 0
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;

                if (!granted) {
                    Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }

                if (granted && ImageFileUtils.isNetworkConnected(context)) {
                    Logger.logMessage("cloud", "====>>>>");
                    DriveHelper2.init(context);
                    if (!DriveHelper.isSignedIn(getActivity())) {
                        Logger.logMessage("cloud", "====>>>>");
                        Intent client = AccountPicker.newChooseAccountIntent(null, null,
                                new String[]{"com.google"}, true, null, null, null, null);
                        startActivityForResult(client, 401);
                    } else {
                        // Only this path clears MainActivity.isNormalLogin before connecting.
                        MainActivity.isNormalLogin = false;
                        progressDialog.setMessage("Uploading File...");
                        progressDialog.show();
                        DriveHelper.connect();
                    }
                }
            }
    }

    /**
     * When hasResolution() is true, resolution starts under request 402. Otherwise the dialog is dismissed
     * with a toast, and only if getActivity() is not finishing.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), 402);
            } catch (Exception e) {
                // If starting the resolution throws, the progress dialog is closed without a
                // toast.
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            if (!getActivity().isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
                Toast.makeText(context, "Some problem occur when try to connect.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Calls notifyDataSetChanged() on the adapter for the current layoutMode. That field is only set once folders
     * were shown in that mode, so layoutMode must not change between showing and refreshing.
     */
    private void refreshAdapter() {
        int layoutMode = PrivateActivtiy.RESULTCODE;
        if (layoutMode == 1) {
            photoAdapter.notifyDataSetChanged();
        } else if (layoutMode == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    class MoveFolderToPrivateTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Target folder string taken from the picker's "select_folder" extra.
         */
        String select_fpos;
        String movedFolderPath;

        public MoveFolderToPrivateTask(String select_fpos) {
            this.select_fpos = select_fpos;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // doInBackground returns true on every path, so the reload and the toast always run.
            if (result) {
                // Reloading rescans the decrypted directories, so both the source folder and the
                // target folder reflect the move.
                new ReloadFoldersTask().execute();

                Toast.makeText(context, "Move Folder into Private", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.prog_move_another));
            progressDialog.show();
        }

        protected Boolean doInBackground(Void... urls) {
            // Reads selectedFolder on every pass, so it must stay the same while this task runs.
            for (int i = 0; i < folders.get(selectedFolder).images.size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + folders.get(selectedFolder).images.get(i).imagePath);
                // An image whose encrypted copy failed stays here.
                if (!ImageFileUtils.moveEncryptedFile(context, folders.get(selectedFolder).images.get(i).imagePath, select_fpos)) {
                    continue;
                }
                // The plain copy and both deletions run only for images whose encrypted copy
                // succeeded. Deletion comes after both copies.
                ImageFileUtils.copyFile(context, folders.get(selectedFolder).images.get(i).imagePath, select_fpos);
                ImageFileUtils.deleteFile(context, folders.get(selectedFolder).images.get(i).imagePath);
                // Holds the value from the last image that got this far. If none did, it stays
                // null and no directory is removed.
                movedFolderPath = ImageFileUtils.deleteEncryptedFile(context, folders.get(selectedFolder).images.get(i).imagePath);
            }
            // The folder and its decryptSuffix sibling are deleted. File.delete removes only empty
            // directories, so a folder that kept failed images survives.
            if (movedFolderPath != null) {
                new File(movedFolderPath + AppConstants.decryptSuffix).delete();
                new File(movedFolderPath).delete();
            }
            return true;


        }
    }

    class DeleteFolderTask extends AsyncTask<Void, Void, Void> {
        int select_pos;

        public DeleteFolderTask(int select_pos) {
            this.select_pos = select_pos;
        }


        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The entry is removed on the UI thread after the background work, so doInBackground
            // still finds the folder at select_pos.
            folders.remove(select_pos);
            refreshAdapter();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.prog_delete));
            progressDialog.show();
        }

        protected Void doInBackground(Void... urls) {

            for (int i = 0; i < folders.get(select_pos).images.size(); i++) {

                ImageFileUtils.deleteFile(context, folders.get(select_pos).images.get(i).imagePath);
                ImageFileUtils.deleteEncryptedFile(context, folders.get(select_pos).images.get(i).imagePath);


            }
            // Must run before the entry is removed, because deleteFolderFiles looks up the folder
            // name by index.
            deleteFolderFiles(select_pos);
            return null;
        }
    }

    class MoveFolderToGalleryTask extends AsyncTask<Void, Void, Boolean> {
        int select_pos;

        public MoveFolderToGalleryTask(int select_pos) {
            this.select_pos = select_pos;

        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                folders.remove(select_pos);
                refreshAdapter();
                Toast.makeText(context, "Move Folder into Gallery", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.prog_move_public));
            progressDialog.show();
        }

        protected Boolean doInBackground(Void... urls) {
            for (int i = 0; i < folders.get(select_pos).images.size(); i++) {

                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + folders.get(select_pos).images.get(i).imagePath);
                // If restoring fails, the image's plain and encrypted files stay in the vault and
                // the loop moves on.
                if (!ImageFileUtils.restoreDecryptedImage(context, folders.get(select_pos).images.get(i).imagePath)) {
                    continue;
                }
                ImageFileUtils.deleteFile(context, folders.get(select_pos).images.get(i).imagePath);
                ImageFileUtils.deleteEncryptedFile(context, folders.get(select_pos).images.get(i).imagePath);


            }

            // Both directories are removed only if empty. onPostExecute still drops the list
            // entry, since the result is always true.
            deleteFolderFiles(select_pos);
            return true;
        }
    }

    public void deleteFolderFiles(int select_pos) {
        // Paths are built from AppConstants.externalStorage plus privateDir plus the folder name,
        // once bare and once with decryptSuffix. File.delete succeeds on a directory only when it
        // is empty, and both results are ignored.
        File directory = new File(AppConstants.externalStorage + AppConstants.privateDir + folders.get(select_pos).folderName);
        directory.delete();
        File renameDirectory = new File(AppConstants.externalStorage + AppConstants.privateDir + folders.get(select_pos).folderName + AppConstants.decryptSuffix);
        renameDirectory.delete();
    }

    class CopyFolderTask extends AsyncTask<Void, Void, Boolean> {
        String select_fpos = "";

        public CopyFolderTask(String select_fpos) {
            this.select_fpos = select_fpos;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                new ReloadFoldersTask().execute();
                Toast.makeText(context, "Copy Folder ", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.prog_copy_another));
            progressDialog.show();
        }

        protected Boolean doInBackground(Void... urls) {

            for (int i = 0; i < folders.get(selectedFolder).images.size(); i++) {


                Logger.logMessage("MoveToPrivateAsyn", "select_fpos====>>" + select_fpos);
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + folders.get(selectedFolder).images.get(i).imagePath);

                // Both the encrypted and the plain copy go into the target. The source folder is
                // left as it was, and copyFile runs whatever moveEncryptedFile returns.
                ImageFileUtils.moveEncryptedFile(context, folders.get(selectedFolder).images.get(i).imagePath, select_fpos);
                ImageFileUtils.copyFile(context, folders.get(selectedFolder).images.get(i).imagePath, select_fpos);


            }
            return true;
        }
    }

    class RenameFolderTask extends AsyncTask<Void, Void, Boolean> {
        String newFoldername;
        String oldFoldername;

        public RenameFolderTask(String newFoldername,String oldFoldername) {
            this.newFoldername = newFoldername;
            this.oldFoldername = oldFoldername;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                refreshAdapter();
                Toast.makeText(context, "Rename Folder", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog with a new instance. Every task started later
            // shows this one.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.prog_rename));
            progressDialog.show();

        }

        protected Boolean doInBackground(Void... urls) {

            // The first image's path locates the decrypted directory. Folders in the list always
            // hold at least one image.
            String firstImagePath = folders.get(selectedFolder).images.get(0).imagePath;
            String[] splits = firstImagePath.split(File.separator);
            Logger.logMessage("splits", "===>>>" + splits[splits.length - 2]);

            File oldFile = new File(firstImagePath);
            // Example: a first image at ".../vault/Trips<suffix>/1.jpg" has parent
            // ".../vault/Trips<suffix>". Cutting at the last "/" gives ".../vault", and the new
            // directory becomes ".../vault/Holiday<suffix>".
            String getString = oldFile.getParent().substring(0, oldFile.getParent().lastIndexOf("/"));
            Logger.logMessage("getString", "===>>" + oldFile.getParent());
            File folderfile = new File(getString, newFoldername + AppConstants.decryptSuffix);
            Logger.logMessage("folderfile", "====>>>" + folderfile.getAbsolutePath());
            if (!folderfile.exists())
                folderfile.mkdirs();

            for (int i = 0; i < folders.get(selectedFolder).images.size(); i++) {

                String newPrivatePath = ImageFileUtils.moveFile(context, folders.get(selectedFolder).images.get(i).imagePath, folderfile.getAbsolutePath());
                // The in-memory path changes only when moveFile returns one, so an image that
                // failed to move keeps its old path.
                if (newPrivatePath != null) {
                    folders.get(selectedFolder).images.get(i).imagePath = newPrivatePath;
                }

            }

             // The encrypted side is renamed by folder name. The old decrypted directory is then
             // deleted, which succeeds only if every image left it.
             ImageFileUtils.moveFolder(context,oldFoldername, newFoldername);
            File file = new File(getString + File.separator + oldFoldername + AppConstants.decryptSuffix);
            Logger.logMessage("file1", "==>>" + file.getAbsolutePath());
            Logger.logMessage("file1 is delete", "===>>" + file.delete());

            HashMap<String, String> covers = settings.getPrivateFolderCover();
            //rename key
            String cover_path = covers.get(oldFoldername);
            Logger.logMessage("rename", "coverpath====>>>" + cover_path);
            // The cover is re-keyed: the old key's value is stored under the new name and the old
            // key is removed. A folder with no cover ends up mapped to null.
            covers.put(newFoldername, cover_path);
            covers.remove(oldFoldername);
            settings.setPrivateFolderCover(covers);
            return true;
        }
    }


    public boolean saveThumbnail(String highresPath) {
        try {
            // The thumbnail is a PNG named after the folder at selectedFolder, under the app's
            // cache path on external storage.
            File fotoDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image");

            if (!fotoDir.exists()) {
                fotoDir.mkdirs();
            }

            File thumbfile = new File(fotoDir, folders.get(selectedFolder).folderName + ".png");
            // An existing thumbnail is kept as it is, so each folder name gets its thumbnail
            // written once.
            if (thumbfile.exists()) {
                return true;
            } else {
                thumbfile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(thumbfile);
            try {
                RequestOptions options = new RequestOptions().override(500, 500);
                RequestBuilder<Bitmap> bitmap = Glide.with(context)
                        .asBitmap()
                        .apply(options);
                bitmap = bitmap.load("file://" + highresPath);
                // submit().get() blocks until Glide finishes, so this method must be called off
                // the main thread, as uploadFolder does from doInBackground.
                Bitmap resource = bitmap.submit().get();
                resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                // A failed render closes the stream and deletes the partial file, so the next call
                // tries again. The rethrow ends in the outer catch, which returns true.
                fos.close();
                thumbfile.delete();
                throw e;
            }
            fos.close();
            Logger.logMessage("folder image thubnail", "===>>>save");

        } catch (Exception e) {
            return true;
        }
        return true;
    }

    //reload folder data from the already decrypted folders
    public class ReloadFoldersTask extends AsyncTask<Void, Void, Boolean> {
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // folders is the static field. When doInBackground returned false, it still holds the
            // previous list, which is shown again.
            if (folders.size() > 0) {
                ll_data.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);

                int layoutMode = PrivateActivtiy.RESULTCODE;
                if (layoutMode == 1) {
                    gv_folder.setVisibility(View.VISIBLE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    photoAdapter = new FolderHiddenPhotoAdapter(context, folders, folderListener);
                    gv_folder.setAdapter(photoAdapter);
                } else if (layoutMode == 2) {
                    gv_folder.setVisibility(View.GONE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.VISIBLE);
                    StaggeredGridLayoutManager mStaggeredLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    mStaggeredLayoutManager1.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    rv_stargl_folder.setLayoutManager(mStaggeredLayoutManager1);
                    staggeredAdapter = new FolderHiddenStarglPhotoAdapter(context, folders, folderListener);
                    rv_stargl_folder.setAdapter(staggeredAdapter);
                } else {
                    rv_folder.setVisibility(View.VISIBLE);
                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    listAdapter = new PrivateFolderPhotoListViewAdapter(context, folders, folderListener);
                    rv_folder.setAdapter(listAdapter);
                }


            } else {
                ll_data.setVisibility(View.GONE);
                tv_no_data.setText(getString(R.string.no_private_image));
                rl_no_data.setVisibility(View.VISIBLE);

            }

        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(Void... urls) {
            // The vault root DecryptFoldersTask scans too. Its decrypted copies are written under
            // Environment.getExternalStorageDirectory() plus privateDir, the same directory.
            File rootFolder = new File(Environment.getExternalStorageDirectory() + AppConstants.privateDir);
            // listFiles returns null when the vault root is missing or unreadable. In that case
            // the task returns false and leaves folders unchanged.
            File[] listsubfile = rootFolder.listFiles();
            if (listsubfile != null) {

                Logger.logMessage("listsubfile size", "==>>>" + listsubfile.length);
                // Built in a local list and assigned to the static field only once complete.
                ArrayList<ImageFolder> folders = new ArrayList<>();
                for (int i = 0; i < listsubfile.length; i++) {
                    ImageFolder imagefolder = new ImageFolder();
                    Log.e("listsubfile name", "==>>" + listsubfile[i].getName());
                    // Only names containing decryptSuffix are taken. The match uses contains, so
                    // the suffix can sit anywhere in the name.
                    if (listsubfile[i].getName().contains(com.raltavio.safegallery.utils.AppConstants.decryptSuffix)) {
                        File subfile = listsubfile[i];
                        if (subfile.listFiles().length > 0) {
                            Log.e("listsubfile Folder", "==>>" + listsubfile[i].getName());
                            // Example: a directory "Trips<suffix>" is listed as folder "Trips".
                            imagefolder.folderName = subfile.getName().replace(com.raltavio.safegallery.utils.AppConstants.decryptSuffix, "");
                            imagefolder.images = new ArrayList<ImageFolder.SelectableImage>();
                            File index[] = subfile.listFiles();

                            for (int in = 0; in < index.length; in++) {

                                Log.e("listsubfile file name", "==>>" + index[in].getName());
                                ImageFolder.SelectableImage file = new ImageFolder().new SelectableImage();
                                // Files that isImageFile rejects are skipped. A folder left with
                                // no images is not added.
                                if (ImageFileUtils.isImageFile(index[in].getAbsolutePath())) {
                                    file.imagePath = index[in].getAbsolutePath();
                                    imagefolder.images.add(file);
                                }
                            }
                            // add subfolder to folderData if image available inside filefolder
                            if (imagefolder.images.size() > 0)
                                folders.add(imagefolder);
                        }
                    }
                }
                Logger.logMessage("hiddenImage", "===>>>" + folders.size());
                GalleryPrivateFolderLoad.folders = folders;
                return true;
            }
            return false;
        }

    }

    /**
     * Decrypts each directory without the suffix into a sibling directory "<name>_decrypt" and
     * lists the image files it produces. isUnlocked is set only when at least one folder results,
     * after which onResume() uses ReloadFoldersTask.
     */
    public class DecryptFoldersTask extends AsyncTask<Void, Void, Boolean> {
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // doInBackground assigns the static field on both paths, with an empty list when the
            // root is missing, so this check always reads a fresh result.
            if (folders.size() > 0) {
                ll_data.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                int layoutMode = PrivateActivtiy.RESULTCODE;
                if (layoutMode == 1) {
                    gv_folder.setVisibility(View.VISIBLE);
                    rv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    photoAdapter = new FolderHiddenPhotoAdapter(context, folders,folderListener);
                    gv_folder.setAdapter(photoAdapter);

                } else if(layoutMode == 2){
                    Logger.logMessage("isGridLoad", "=============>>>>>>>>mmmmmmmmmmmm" +  PrivateActivtiy.RESULTCODE);
                    rv_folder.setVisibility(View.GONE);
                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.VISIBLE);
                    StaggeredGridLayoutManager mStaggeredLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    mStaggeredLayoutManager1.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    rv_stargl_folder.setLayoutManager(mStaggeredLayoutManager1);
                    staggeredAdapter = new FolderHiddenStarglPhotoAdapter(context, folders,folderListener);
                    rv_stargl_folder.setAdapter(staggeredAdapter);
                } else {
                    rv_folder.setVisibility(View.VISIBLE);
                    gv_folder.setVisibility(View.GONE);
                    rv_stargl_folder.setVisibility(View.GONE);
                    listAdapter = new PrivateFolderPhotoListViewAdapter(context, folders,folderListener);
                    rv_folder.setAdapter(listAdapter);
                }
                // The flag actually set is PrivateActivtiy.isBackgroundMusic. It makes later
                // resumes use ReloadFoldersTask.
                PrivateActivtiy.isBackgroundMusic = true;
            } else {
                ll_data.setVisibility(View.GONE);
                tv_no_data.setText(getString(R.string.no_private_image));
                rl_no_data.setVisibility(View.VISIBLE);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // If another task already has the dialog open, its message is kept. An exception from
            // show() is swallowed, so loading still proceeds.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.loading));
                try {
                    progressDialog.show();
                } catch (Exception ex) {
                }
            }
        }

        protected Boolean doInBackground(Void... urls) {
            File rootFolder = new File(Environment.getExternalStorageDirectory() + AppConstants.privateDir);

            File[] listsubfile = rootFolder.listFiles();
            ArrayList<ImageFolder> folders = new ArrayList<>();
            if (listsubfile != null) {
                Logger.logMessage("listsubfile size", "==>>>" + listsubfile.length);

                for (int i = 0; i < listsubfile.length; i++) {
                    ImageFolder imagefolder = new ImageFolder();
                    Log.e("listsubfile name", "==>>" + listsubfile[i].getName());
                    // This is the opposite filter to ReloadFoldersTask: only names without
                    // decryptSuffix count as encrypted folders.
                    if (!listsubfile[i].getName().contains(com.raltavio.safegallery.utils.AppConstants.decryptSuffix)) {
                        File subfile = listsubfile[i];
                        // The isDirectory check also keeps stray files in the root out of the
                        // list.
                        if (subfile.isDirectory() && subfile.listFiles().length > 0) {
                            imagefolder.folderName = subfile.getName().replace(com.raltavio.safegallery.utils.AppConstants.decryptSuffix, "");
                            imagefolder.images = new ArrayList<ImageFolder.SelectableImage>();
                            File innerFiles[] = subfile.listFiles();

                            for (int j = 0; j < innerFiles.length; j++) {
                                Log.e("folderfile name", "==>>" + innerFiles[j].getName());
                                ImageFolder.SelectableImage selectableImage = new ImageFolder().new SelectableImage();
                                File encrytedfile = new File(innerFiles[j].getAbsolutePath());
                                // Example: ".../vault/Trips/a.jpg.enc" gets directory
                                // ".../vault/Trips_decrypt" and target ".../Trips_decrypt/a.jpg".
                                File folderfile = new File(Environment.getExternalStorageDirectory()
                                        + File.separator + AppConstants.privateDir, encrytedfile.getParentFile().getName() + "_decrypt");
                                // Only directories created by this run are added to
                                // PrivateActivtiy.decryptFileList; existing ones are not added
                                // again.
                                if (!folderfile.exists()) {
                                    folderfile.mkdir();
                                    //decrypt folder path store in a list
                                    PrivateActivtiy.decryptFileList.add(folderfile);
                                }
                                // file location where image will store
                                File destfile = new File(folderfile.getAbsolutePath(), encrytedfile.getName().replace(".enc", ""));
                                try {
                                    // The target is created first. An IOException is only printed,
                                    // and the crypto result then decides whether the image is
                                    // listed.
                                    destfile.createNewFile();
                                    Logger.logMessage("destfile", "====>>>>created!!!!");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Logger.logMessage("input file", "===>>>" + innerFiles[j].length());
                                //decrypt image from private and store into location where  sub folder create by app
                                boolean decrypted =
                                        FileCrypto.encrypt(ImageFileUtils.computeSha256Key(), new File(innerFiles[j].getAbsolutePath()), destfile);
                                // An image that could not be decrypted is not listed, so it is
                                // never restored or moved as an empty file.
                                if (!decrypted) {
                                    continue;
                                }

                                // An output that isImageFile rejects stays on disk but is not
                                // listed.
                                if (ImageFileUtils.isImageFile(destfile.getAbsolutePath())) {
                                    selectableImage.imagePath = destfile.getAbsolutePath();
                                    imagefolder.images.add(selectableImage);
                                }

                            }
                            if (imagefolder.images.size() > 0)
                                folders.add(imagefolder);
                        }
                    }
                }

                Logger.logMessage("hiddenImage", "===>>>" + folders.size());
                for (int k = 0; k < folders.size(); k++) {
                    Logger.logMessage("hiddenImage data", "===>>>" + folders.get(k).images);
                }

                // Default covers, the first image of each folder, are written only while the
                // stored map is empty. Once any cover exists, newly found folders get no entry
                // here.
                if (settings.getPrivateFolderCover().size() == 0) {
                    for (int i = 0; i < folders.size(); i++) {
                        folderCovers.put(folders.get(i).folderName, folders.get(i).images.get(0).imagePath);
                    }
                    settings.setPrivateFolderCover(folderCovers);
                }
                GalleryPrivateFolderLoad.folders = folders;
                return true;
            }
            // With no vault root, an empty list is published, so onPostExecute shows the no-data
            // view.
            GalleryPrivateFolderLoad.folders = folders;
            return false;
        }

    }
    public void onClickAddImage() {

        Intent intent = new Intent(context, AddImageToPrivateActivity.class);
        // The result returns under request 110, where onActivityResult clears the lock flags and
        // may decrypt again.
        intent.putExtra("isVideo", false);
        startActivityForResult(intent, 110);
    }

    private void uploadFolder() {
        // Uploads the folder at selectedFolder to Drive under root/SafeGallery15/Images/<folder
        // name>. Each image is encrypted to a temporary file, uploaded as
        // application/octet-stream, and the temporary file is then deleted.
        new AsyncTask<Void , String , Boolean>(){

            private String getOrCreateFolder(String parent, String folderName) {
                ArrayList<ContentValues> arrfolder = DriveHelper.findFiles(parent,
                        folderName, "application/vnd.google-apps.folder");
                String parenId;
                String message;
                // The first match from findFiles is reused, otherwise the folder is created. A
                // null id means failure, and the progress message only goes to the log.
                if (arrfolder.size() > 0) {
                    //a folder already exists. Will not create any more
                    parenId = arrfolder.get(0).getAsString("gdid");
                    message = "found ";
                } else {
                    //folder not found. create one
                    parenId = DriveHelper.createFolder(parent, folderName);
                    message = "created ";
                }
                if (parenId != null)
                    publishProgress(new String[]{message + folderName});
                else
                    publishProgress("failed ".concat(folderName));
                return parenId;
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // "root" is the Drive alias for the user's top-level folder.
                String parenId = "root";
                parenId = getOrCreateFolder(parenId, "SafeGallery15");
                parenId = getOrCreateFolder(parenId , "Images");
                boolean isuploaded  = false ;
                boolean uploadFailed = false;
                // A null id here skips the whole upload. Both flags stay false, so the result is
                // false.
                if (parenId != null) {
                    //folder in a Drive. all set to upload
                    parenId = getOrCreateFolder(parenId, folders.get(selectedFolder).folderName);
                    if(parenId != null) {
                        java.io.File finfo = null;
                        for (int i = 0; i < folders.get(selectedFolder).images.size(); i++) {

                            String encrypted = ImageFileUtils.encryptImageAndGetPath(context,folders.get(selectedFolder).images.get(i).imagePath);
                            // An image that cannot be encrypted counts as a failure but does not
                            // stop the others.
                            if (encrypted == null) {
                                uploadFailed = true;
                                continue;
                            }
                            finfo = new File(encrypted);
                            String filename = finfo.getName();
                            String fileId = DriveHelper.uploadFile(parenId, filename,
                                    "application/octet-stream", finfo);
                            Logger.logMessage("upload file id", "===>>>" + fileId);
                            // The temporary encrypted file is deleted whether or not the upload
                            // succeeded.
                            finfo.delete();
                            if (fileId != null) {
                                isuploaded = true;
                                publishProgress(new String[]{"created ".concat("my demo file")});
                            } else {
                                publishProgress("failed ".concat("my demo file"));
                                uploadFailed = true;
                            }
                        }
                        if(isuploaded)
                            saveThumbnail(folders.get(selectedFolder).images.get(0).imagePath);
                    }
                }
                // Example: three images with two uploaded and one failed give isuploaded and
                // uploadFailed both true, so the result is false. There is no toast and no delete,
                // but the thumbnail is still saved.
                return isuploaded && !uploadFailed;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Logger.logMessage("onProgressUpdate", "===>>>" +"DONE");
                if (!getActivity().isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if(aBoolean) {
                    Toast.makeText(context, "Upload file successfully...", Toast.LENGTH_SHORT).show();
                    // deleteAfterUpload acts only after every image has been uploaded.
                    // DeleteFolderTask takes selectedFolder as it stands at that moment.
                    if(deleteAfterUpload){
                        (new DeleteFolderTask(selectedFolder)).execute();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>" +values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * Drive hooks: onDriveConnected (from PrivateActivtiy) and onConnected both start
     * uploadFolder, and onFinish decrypts everything again.
     */
    @Override
    public void onDriveConnected() {
        // onDriveConnected and onConnected both start uploadFolder, and onFinish runs
        // DecryptFoldersTask again.
        uploadFolder();
    }

    @Override
    public void onFinish() {
        new DecryptFoldersTask().execute();
    }

    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO:", "===>>>"+ DriveHelper2.AccountHolder.getAccountName());
        uploadFolder();
    }
}
