/*
 * Scans device images or videos, groups them into albums by bucket name in the shared list
 * ImageMoveMainActivity.selectedFolders, and shows those albums in a grid. onCreateView binds the
 * views and sets context, then reuses the shared list if it already holds albums. Otherwise it
 * runs loadImageFolders on the calling thread for media type 0, or LoadVideoFoldersTask in the
 * background for any other value. Both scans replace the shared list, fold each cursor row into
 * the album whose name matches, and finish by wrapping that same list in a FolderAdapter. Tapping
 * a cell swaps this fragment for AllPhotoLoad at that cell's index.
 */
package com.raltavio.safegallery.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import app.media.ImageAlbum;
import app.media.MediaEntry;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.ImageMoveMainActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.adapter.FolderAdapter;

import java.util.ArrayList;

public class FolderMoveLoadFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Chooses the scan in onCreateView: 0 runs loadImageFolders and any other value runs
     * LoadVideoFoldersTask. It stays 0 when the fragment has no arguments.
     */
    private int mediaType;
    /**
     * Assigned from getActivity() in onCreateView before either scan starts; both cursor queries
     * and every FolderAdapter depend on it.
     */
    Context context;
    /**
     * Result of the most recent album-name lookup in loadImageFolders. While the shared list is
     * empty it keeps the false value set at the start of the scan; once any album exists, the
     * search loop reassigns it on every row.
     */
    boolean folderFound;
    /**
     * Filled by FolderMoveLoadFragment_ViewBinding during ButterKnife.bind, so it is only usable
     * after onCreateView has bound the layout.
     */
    GridView gv_folder;
    FolderAdapter folderAdapter;

    /**
     * Stores the media type under ARG_PARAM1 so that onCreate can read it back, including after
     * the framework recreates the fragment.
     */
    public static FolderMoveLoadFragment newInstance(int param1) {
        FolderMoveLoadFragment fragment = new FolderMoveLoadFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Replaces the shared album list, reads every image row, attaches a new adapter to gv_folder,
     * and returns that same shared list instance. It touches gv_folder directly, so it must run
     * after binding and on the UI thread.
     */
    public ArrayList<ImageAlbum> loadImageFolders() {
        ImageMoveMainActivity.selectedFolders = new ArrayList<>();
        folderFound = false;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        // Newest-taken images come first, so each album's entries run from newest to oldest, and
        // albums are added in the order their newest image is met.
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cursor = context.getContentResolver().query
                (uri, projection, null, null, orderBy);
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        // Read only when folderFound is true, and in that case the search loop has just set it to
        // the matching index.
        int position = 0;
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(column_index_folder_name));
            Log.e("al_image size", "============>>>>>>"+ MainActivity.selectedImages.size());

            // Linear search by bucket name; the first equal name wins. Example: rows in Camera,
            // Screenshots, Camera give Camera at index 0 and Screenshots at index 1, and the third
            // row matches index 0, so Camera ends with two entries.
            for(int i = 0; i< ImageMoveMainActivity.selectedFolders.size(); i++)
            {
                if(ImageMoveMainActivity.selectedFolders.get(i).getName().equals(cursor.getString(column_index_folder_name)))
                {
                    folderFound = true;
                    position = i;
                    break;
                }else{
                    folderFound = false;
                }
            }
            // The existing entries are copied into a fresh list, the new entry is appended, and
            // that list replaces the album's items. The album's list object therefore changes on
            // every added row.
            if(folderFound){
                ArrayList<MediaEntry> al_path = new ArrayList<>();
                MediaEntry imageFile = new MediaEntry();
                al_path.addAll(ImageMoveMainActivity.selectedFolders.get(position).getItems());
                imageFile.setPath(absolutePathOfImage);
                imageFile.setSelected(false);
                al_path.add(imageFile);
                ImageMoveMainActivity.selectedFolders.get(position).setItems(al_path);
            }else {
                ArrayList<MediaEntry> al_path = new ArrayList<>();
                MediaEntry imageFile = new MediaEntry();
                imageFile.setPath(absolutePathOfImage);
                imageFile.setSelected(false);
                al_path.add(imageFile);
                ImageAlbum obj_model = new ImageAlbum();
                obj_model.setName(cursor.getString(column_index_folder_name));
                obj_model.setItems(al_path);
                ImageMoveMainActivity.selectedFolders.add(obj_model);
            }
        }
        cursor.close();
        // The adapter gets the shared list itself, so the grid position of a tapped cell equals
        // that album's index in selectedFolders.
        folderAdapter = new FolderAdapter(context, ImageMoveMainActivity.selectedFolders, true);
        gv_folder.setAdapter(folderAdapter);
        return ImageMoveMainActivity.selectedFolders;
    }

    /**
     * Replaces whatever is in container R.id.fragm and records the transaction on the back stack
     * under fragment.toString(). Pressing back restores this grid; onCreateView then runs again
     * and finds the shared list non-empty, so it shows that list without scanning.
     */
    public void replaceFragment(Fragment fragment){

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragm, fragment);
        fragmentTransaction.addToBackStack(fragment.toString());
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mediaType keeps its default of 0, which selects the image scan.
        if (getArguments() != null) {
            mediaType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_move_load, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // A non-empty shared list is shown as-is with no query. Only an empty list starts a fresh
        // image or video scan.
        if(ImageMoveMainActivity.selectedFolders.size() > 0){
            folderAdapter = new FolderAdapter(context, ImageMoveMainActivity.selectedFolders, true);
            gv_folder.setAdapter(folderAdapter);
        }else {
            if (mediaType == 0){
                loadImageFolders();
            }else {
                new LoadVideoFoldersTask().execute();
            }
        }
        // The tapped cell's index is passed to AllPhotoLoad.newInstance. Because the adapter wraps
        // selectedFolders in order, that index is the album's position in the shared list.
        gv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {


                new AllPhotoLoad();
                replaceFragment(AllPhotoLoad.newInstance(position));
            }
        });


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs the video scan in doInBackground and attaches the adapter in onPostExecute, which runs
     * on the UI thread. The shared list is rebuilt from the background thread.
     */
    public class LoadVideoFoldersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            ImageMoveMainActivity.selectedFolders = new ArrayList<>();
            int column_index_data, column_index_folder_name, column_index_file_name, column_extension_size, column_extension_time;
            String absolutePathOfimage = null , fileName;
            String[] projection = { MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
            };
            // Sorted by DATE_ADDED, newest first, so video albums and their entries are ordered by
            // time added, not by time taken as in the image scan.
            final String orderBy = MediaStore.Video.Media.DATE_ADDED+ " DESC";
            Cursor cursor = context.getContentResolver().query
                    (MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            column_index_file_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            column_extension_size = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            column_extension_time = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            // Any exception while reading rows is printed and ends the loop; albums built before
            // it remain in the shared list, and finally closes the cursor either way.
            try {
                boolean folderFound = false;
                int position = 0;
                cursor.moveToFirst();
                do {
                    absolutePathOfimage = cursor.getString(column_index_data);
                    fileName = cursor.getString(column_index_file_name);
                    // The same first-match name search and append-or-create step as the image
                    // scan, applied to video rows.
                    for(int i = 0; i< ImageMoveMainActivity.selectedFolders.size(); i++)
                    {
                        if(ImageMoveMainActivity.selectedFolders.get(i).getName().equals(cursor.getString(column_index_folder_name)))
                        {
                            folderFound = true;
                            position = i;
                            break;
                        }else{
                            folderFound = false;
                        }
                    }
                    if(folderFound){
                        ArrayList<MediaEntry> al_path = new ArrayList<>();
                        MediaEntry imageFile = new MediaEntry();
                        // Guards against an album whose items were never set. Albums created in
                        // this loop always start with a one-entry list.
                        if(ImageMoveMainActivity.selectedFolders.get(position).getItems() != null) {
                            al_path.addAll(ImageMoveMainActivity.selectedFolders.get(position).getItems());
                        }
                        imageFile.setPath(absolutePathOfimage);
                        imageFile.setSelected(false);
                        al_path.add(imageFile);
                        ImageMoveMainActivity.selectedFolders.get(position).setItems(al_path);
                    }else {
                        ArrayList<MediaEntry> al_path = new ArrayList<>();
                        MediaEntry imageFile = new MediaEntry();
                        imageFile.setPath(absolutePathOfimage);
                        imageFile.setSelected(false);
                        al_path.add(imageFile);
                        ImageAlbum imageAlbum = new ImageAlbum();
                        imageAlbum.setName(cursor.getString(column_index_folder_name));
                        imageAlbum.setItems(al_path);
                        ImageMoveMainActivity.selectedFolders.add(imageAlbum);
                    }

                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                cursor.close();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread once doInBackground returns, which is why gv_folder can be
            // given the adapter here.
            folderAdapter = new FolderAdapter(context, ImageMoveMainActivity.selectedFolders, true);
            gv_folder.setAdapter(folderAdapter);
        }
    }
}
