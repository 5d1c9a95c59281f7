package com.raltavio.safegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.fragment.VideoFolderLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

/** From the launcher the app reaches home, whose Photos and Videos tabs list the device's media folders. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesHomeWithPhotoAndVideoFolders() throws Exception {
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        File holiday = AppDriver.externalFolder("Pictures/Holiday");
        AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        AppDriver.writeImage(holiday, "b.jpg", AppDriver.sampleColor(1));
        AppDriver.writeImage(AppDriver.externalFolder("DCIM/Camera"), "c.jpg", AppDriver.sampleColor(2));
        AppDriver.writeVideo(AppDriver.externalFolder("Movies/Clips"), "v.mp4");

        Activity home = AppDriver.home();
        assertTrue(home instanceof MainActivity);

        assertTrue(AppDriver.waitFor(() -> MainActivity.selectedImages.size() == 2 && MainActivity.videoFolderList.size() == 1));
        Set<String> photoFolders = new TreeSet<>();
        MainActivity.selectedImages.forEach(album -> photoFolders.add(album.getName()));
        assertEquals(Set.of("Camera", "Holiday"), photoFolders);
        assertEquals("Clips", MainActivity.videoFolderList.get(0).getFolderName());

        assertTrue(AppDriver.waitFor(() -> shownItems(home, GalleryFolderLoad.class) >= 2));
        assertTrue(AppDriver.waitFor(() -> shownItems(home, VideoFolderLoad.class) >= 1));
    }

    /** Items in the visible list of the given tab fragment. */
    private static int shownItems(Activity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return shownItems(fragment.getView());
            }
        }
        return 0;
    }

    private static int shownItems(View view) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE && ((RecyclerView) view).getAdapter() != null) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        int most = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                most = Math.max(most, shownItems(((ViewGroup) view).getChildAt(i)));
            }
        }
        return most;
    }
}
