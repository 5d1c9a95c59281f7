/*
 * Lets the user collect images and copy them into one target folder. onSelectionChanged and
 * onPathChosen, the adapter callbacks this activity implements, add to or remove from
 * selectedImages; each then rebuilds the strip adapter and the count label. selectionListener,
 * handed to the strip adapter, unticks matching items in the static selectedFolders and refreshes
 * AllPhotoLoad's shared adapter. Move runs MoveImagesTask off the main thread and finishes with
 * RESULT_OK. Back from the first fragment deletes the target folder if it is empty and returns to
 * MainActivity.
 */
package com.raltavio.safegallery.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.callback.FolderCallback;
import app.media.ImageAlbum;
import app.media.MediaEntry;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.AllMovePhotoListAdapter;
import com.raltavio.safegallery.adapter.UserSelectImageAdapter;
import com.raltavio.safegallery.fragment.AllPhotoLoad;
import com.raltavio.safegallery.fragment.FolderMoveLoadFragment;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;

public class ImageMoveMainActivity extends AppCompatActivity implements AllMovePhotoListAdapter.SelectionListener, AllMovePhotoListAdapter.PathListener {
    Context context;
    /**
     * Static, so ticked albums outlive this activity instance; onBackPressed empties it on the way
     * out.
     */
    public static ArrayList<ImageAlbum> selectedFolders = new ArrayList<>();
    FolderCallback selectionListener;
    String folderPath;
    AppPreferences settings;
    /**
     * Replaces whatever sits in R.id.fragm and pushes the transaction on the back stack under
     * fragment.toString(). Even the first fragment becomes a stack entry, which the count check in
     * onBackPressed relies on.
     */
    public  void showFragment(Fragment fragment){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragm,fragment);
        fragmentTransaction.addToBackStack(fragment.toString());
        fragmentTransaction.commit();
    }

    @Override
    public void onSelectionChanged(ArrayList<MediaEntry> selectedImagesPaths) {
        for (int i = 0; i <selectedImagesPaths.size() ; i++) {
            Log.e("userSelect Images","=====>>>>" + selectedImagesPaths.get(i).getPath());
        }
        // Entries are appended as given with no check for paths already present, so an entry
        // passed twice appears twice and counts twice in the label.
        selectedImages.addAll(selectedImagesPaths);
        tv_select_image_count.setText("" + this.selectedImages.size());
        this.selectedImagesAdapter = new UserSelectImageAdapter(context, this.selectedImages, this.selectionListener);
        this.rv_select_images.setAdapter(this.selectedImagesAdapter);
    }

    @Override
    public void onPathChosen(String path) {
        Log.e("get image path","====>>>"+ path);
        // Removes every entry whose path equals the given one; i-- steps back so the element
        // shifted into slot i is checked too. For [a, b, b, c] and path b, i=1 removes the first
        // b. i then drops to 0 and rises back to 1, where the second b is removed, leaving [a, c].
        for (int i = 0; i <selectedImages.size() ; i++) {
            if (selectedImages.get(i).getPath().compareTo(path) == 0){
                Log.e("remove pos","=====>>>>"+ i);
                selectedImages.remove(i);
                i--;
            }
        }
        tv_select_image_count.setText("" + this.selectedImages.size());
        this.selectedImagesAdapter = new UserSelectImageAdapter(context, this.selectedImages, this.selectionListener);
        this.rv_select_images.setAdapter(this.selectedImagesAdapter);
    }

    MyTextView tv_select_image_count;
    RecyclerView rv_select_images;
    public ArrayList<MediaEntry> selectedImages = new ArrayList();
     UserSelectImageAdapter selectedImagesAdapter;
     ProgressDialog progressDialog;

     int pagePos =0;
    @Override
    public void onBackPressed() {
        // The fragment pushed in onCreate holds the count at 1, so back pops only fragments opened
        // on top of it; from the first one the screen is left.
        if(getFragmentManager().getBackStackEntryCount()>1){
            getFragmentManager().popBackStack();
        }
        else {
            // folderPath comes from the launching intent's folder_path extra. The target directory
            // is deleted only when it holds no entries.
            File file = new File(folderPath);
            if (file.listFiles().length == 0){
                ImageFileUtils.deleteFile(context,file.getAbsolutePath());
            }

            Intent i = new Intent(context, MainActivity.class);
            startActivity(i);
            selectedFolders.clear();
            finish();
        }

    }
    public void onClickBack(){
        onBackPressed();
    }

    public void onClickClear(){
        // Delegates to the strip adapter's confirmSelection, then writes 0 into the label directly
        // rather than reading selectedImages.size().
        selectedImagesAdapter.confirmSelection();
        tv_select_image_count.setText("0");
    }
    public void onClickMove(){
        if(selectedImages.size()>0) {

            MoveImagesTask task = new MoveImagesTask();
            task.execute();
        }
        else {
            Toast.makeText(context, "Please Select File.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =this;
        settings=new AppPreferences(context);
        // The stored theme is applied before setContentView so inflated views pick it up.
        // ButterKnife.bind must follow inflation because the binding looks views up in it.
        setTheme(settings.getAppTheme());
        setContentView(R.layout.activity_main_image_move);
        ButterKnife.bind(this);
        // folder_path is the copy target. page_pos, default 0, is passed to the fragment, and
        // MoveImagesTask uses it to choose plain copying (0) or copying with a scan (any other
        // value).
        folderPath = getIntent().getStringExtra("folder_path");
        pagePos= getIntent().getIntExtra("page_pos",0);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        // Clears the selected state of removed images in the loaded folders
        selectionListener = new FolderCallback() {
            @Override
            public void onFoldersLoaded(ArrayList<MediaEntry> imageAlbums) {
                for (MediaEntry mediaEntry: imageAlbums) {
                    for (int i = 0; i <selectedFolders.size() ; i++) {
                        for (int j = 0; j <selectedFolders.get(i).getItems().size() ; j++) {
                            if(selectedFolders.get(i).getItems().get(j).path.compareTo(mediaEntry.getPath()) == 0){
                                selectedFolders.get(i).getItems().get(j).setSelected(false);
                            }
                        }
                    }
                }

                AllPhotoLoad.adapter.notifyDataSetChanged();
            }

            @Override
            public void onMessage(String message) {
                for (int i = 0; i <selectedFolders.size() ; i++) {
                    for (int j = 0; j <selectedFolders.get(i).getItems().size() ; j++) {
                        if(selectedFolders.get(i).getItems().get(j).path.compareTo(message) == 0){
                            selectedFolders.get(i).getItems().get(j).setSelected(false);
                        }
                    }
                }
                // The label is parsed as a decimal integer and lowered by one per message, even if
                // several items matched; "3" becomes "2". It must still hold a number, as the
                // other methods here write it.
                int pos = Integer.parseInt(tv_select_image_count.getText().toString());
                pos = pos-1;
                tv_select_image_count.setText(""+pos);
                AllPhotoLoad.adapter.notifyDataSetChanged();
            }
        };

        FolderMoveLoadFragment folderLoadFragment=new FolderMoveLoadFragment();
        // After recreation the FragmentManager restores the back stack itself, so the first
        // fragment is added only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            showFragment(FolderMoveLoadFragment.newInstance(pagePos));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.rv_select_images.setLayoutManager(layoutManager);
        this.selectedImagesAdapter = new UserSelectImageAdapter(context, this.selectedImages, this.selectionListener);
        this.rv_select_images.setAdapter(this.selectedImagesAdapter);


    }

    class MoveImagesTask extends AsyncTask<Void, Void, Boolean>{
        boolean moved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... args) {

            // pagePos 0 uses copyFile and any other value copyFileAndScan. moved becomes true once
            // the first copy call returns, so only an empty list yields false, which onClickMove
            // already prevents.
            if(pagePos ==0) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    ImageFileUtils.copyFile(context, selectedImages.get(i).path, folderPath);
                    moved = true;
                }
            }
            else {
                for (int i = 0; i < selectedImages.size(); i++) {
                    ImageFileUtils.copyFileAndScan(context, selectedImages.get(i).path, folderPath);
                    moved = true;
                }
            }

            return moved;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if(b){
                onClickClear();
                if(pagePos ==0){

                    progressDialog.dismiss();
                    Intent intent =getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {

                    // On the scan path the dialog stays up another 1000 ms, via a Handler created
                    // on the main thread, before dismissing and finishing with the original
                    // intent.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            progressDialog.dismiss();
                            Intent intent =getIntent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, 1000);

                }
            }
        }
    }
}
