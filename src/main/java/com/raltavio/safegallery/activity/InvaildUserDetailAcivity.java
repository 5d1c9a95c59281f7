/*
 * Lists the entries of the users folder in the app's external cache as a two-column grid and lets
 * the user open one in UserPhotoActivity. LoadUserFilesTask fills the static userFolderPaths off
 * the main thread, then sets the adapter. Back empties the list, deletes the entries in the
 * background and returns to PrivateActivtiy. The unlocked flag is cleared in onPause and set again
 * by a successful return; it decides whether onResume sends the user to PasswordActivity.
 */
package com.raltavio.safegallery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.InvaildUserAdapter;
import com.raltavio.safegallery.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;

public class InvaildUserDetailAcivity extends AppCompatActivity {
    Context context;
    InvaildUserAdapter adapter;
    AppPreferences settings;
    RecyclerView rv_user;
    /**
     * The list is static, so it is cleared before each load fills it again.
     */
    public static ArrayList<String> userFolderPaths = new ArrayList<>();
    /**
     * Starts true so the onResume right after onCreate does not ask for the password.
     */
    boolean unlocked=true;
    public void onClickBack(){
        onBackPressed();
    }

    /**
     * pos, the grid index, travels as the pos extra, and request code 201 must match the check in
     * onActivityResult. Opening the photo pauses this screen and clears unlocked. onActivityResult
     * runs before onResume, so only a RESULT_OK return restores it and skips the password screen.
     */
    public void openUserPhoto(int pos){
        unlocked=true;
        Intent i = new Intent(context, UserPhotoActivity.class);
        i.putExtra("pos", pos);
        this.startActivityForResult(i, 201);
    }

    @Override
    public void onBackPressed() {
        // The lock is the same one LoadUserFilesTask holds while adding paths.
        synchronized (userFolderPaths) {
            userFolderPaths.clear();
        }
        // Deletion runs in the background while PrivateActivtiy is brought forward with
        // FLAG_ACTIVITY_CLEAR_TOP and this screen finishes.
        DeleteUserFilesTask task = new DeleteUserFilesTask();
        task.execute();
        Intent intent = new Intent(context, PrivateActivtiy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        settings=new AppPreferences(context);
        setTheme(settings.getAppTheme());
        setContentView(R.layout.activity_invaild_user_detail_acivity);
        ButterKnife.bind(this);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        rv_user.setLayoutManager(layoutManager);
        userFolderPaths.clear();
        LoadUserFilesTask task = new LoadUserFilesTask();
        task.execute();
    }
    public class LoadUserFilesTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            File file = new File(getExternalCacheDir(), "users");
            // listFiles returns null when the folder is missing or not a directory, leaving the
            // list empty. Otherwise paths are added in the order listFiles gives.
            File[] files = file.listFiles();
            if (files!=null) {
                synchronized (userFolderPaths) {
                    for (int i = 0; i < files.length; i++) {
                        userFolderPaths.add(files[i].getAbsolutePath());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new InvaildUserAdapter(context,userFolderPaths);
            rv_user.setAdapter(adapter);
        }
    }

    public class DeleteUserFilesTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            File file = new File(getExternalCacheDir(), "users");
            File[] files = file.listFiles();
            if (files!=null) {
                for (int i = 0; i < files.length; i++) {
                    // Only direct entries are deleted and each result is ignored; File.delete
                    // cannot remove a non-empty subfolder, and the users folder itself is kept.
                    files[i].delete();
                }
            }
            return null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201  && resultCode  == Activity.RESULT_OK){
            unlocked=true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unlocked=false;
    }

    // Returning from the background without an unlock in between asks for the password again
    @Override
    protected void onResume() {
        super.onResume();
        if (!unlocked){
            Intent i = new Intent(context, PasswordActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
}
