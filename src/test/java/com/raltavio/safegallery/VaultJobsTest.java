/*
 * Drives the app's vault jobs end to end in Robolectric and checks the outcome on disk, not only
 * on screen. placeMedia resets the static state a new process would have, puts plain photos in
 * Holiday and a video in Clips, and encrypts Trip, Album and Secret straight into the vault folder
 * before deleting their plain originals. Each test then opens home or the vault home through
 * AppDriver, taps views with click, and waits for encrypted .enc files and their _decrypt working
 * copies to appear or disappear. Tests learn file names from the app's static lists, such as
 * GalleryPrivateFolderLoad.folders and AllPhotoLoadActivity.mediaItems, because the app, not the
 * file name, decides list order. The helpers at the end open folders, viewers and the folder
 * picker, and hand each picked result back to the activity that asked for it.
 */
package com.raltavio.safegallery;

import static com.raltavio.safegallery.AppDriver.rowWithText;
import static com.raltavio.safegallery.AppDriver.texts;
import static com.raltavio.safegallery.AppDriver.waitForList;
import static com.raltavio.safegallery.AppDriver.waitForVisibleList;
import static com.raltavio.safegallery.AppDriver.clickable;
import static com.raltavio.safegallery.AppDriver.holder;
import static com.raltavio.safegallery.AppDriver.longClickable;
import static com.raltavio.safegallery.AppDriver.visibleList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raltavio.safegallery.activity.AddImageToPrivateActivity;
import com.raltavio.safegallery.activity.AllHidenPhotoLoadActivity;
import com.raltavio.safegallery.activity.AllPhotoLoadActivity;
import com.raltavio.safegallery.activity.AllVideoLoadActivity;
import com.raltavio.safegallery.activity.ImageDefaultViewerActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.PasswordActivity;
import com.raltavio.safegallery.activity.PhotoViewActivity;
import com.raltavio.safegallery.activity.PrivateActivtiy;
import com.raltavio.safegallery.activity.PrivateCoverPhotoActivity;
import com.raltavio.safegallery.activity.PrivatePhotoviewActivity;
import com.raltavio.safegallery.activity.VideoPlayActivity;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateVideoFolderLoad;
import com.raltavio.safegallery.fragment.VideoFolderLoad;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The vault jobs, each driven from the launcher through the PIN screen on real files in external storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VaultJobsTest {

    /**
     * Public folder that starts with a.jpg and b.jpg; the hide tests expect it to lose files as
     * they are encrypted away.
     */
    private File holiday;
    /**
     * Public video folder that starts with v1.mp4 only, so an empty listing means that video was
     * hidden.
     */
    private File clips;
    /**
     * Root of the private store; the tests build every encrypted path as vault/<folder>/<name>.enc
     * and every working copy as vault/<folder>_decrypt/<name>.
     */
    private File vault;
    /**
     * Plain bytes of Trip/a.jpg, captured before encryption, so the unhide test can prove a
     * restored a.jpg comes back byte for byte.
     */
    private byte[] tripA;

    /**
     * Runs before every test and rebuilds the whole storage layout, so no test depends on files
     * another test moved or deleted.
     */
    @Before
    public void placeMedia() throws Exception {
        // FileProvider keeps its parsed path roots in a static map; clearing it makes the provider
        // read its roots again for this test.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A fresh process: the app's static flags as a new start finds them (Robolectric keeps statics between tests).
        AppDriver.freshVault();
        // One of the static flags the new-start reset covers; left false by an earlier test, the
        // hidden-folder screen would start in another mode.
        AllHidenPhotoLoadActivity.isNormalLoad = true;
        // The static root the app builds its paths from is pointed at the same external directory
        // the test writes into and checks.
        com.raltavio.safegallery.utils.AppConstants.externalStorage = Environment.getExternalStorageDirectory();
        AppDriver.freshPreferences();
        // The same gate click opens, opened here too so that taps made during setup or by
        // AppDriver are not dropped.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // The media store is installed and permissions granted before any file is written, so the
        // app's queries can list the seeded media.
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        holiday = AppDriver.externalFolder("Pictures/Holiday");
        AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        AppDriver.writeImage(holiday, "b.jpg", AppDriver.sampleColor(1));
        clips = AppDriver.externalFolder("Movies/Clips");
        AppDriver.writeVideo(clips, "v1.mp4");
        // Created empty before encryption runs, so the encrypted files have a parent folder to
        // land in.
        vault = AppDriver.externalFolder(".Galleryvault/Private");
        // Already hidden before the test: photos in Trip, a video in Secret, hidden by the app's own encryption.
        File trip = AppDriver.externalFolder("Pictures/Trip");
        // writeImage returns the written file, so its bytes are read straight from the path it
        // reports.
        tripA = Files.readAllBytes(AppDriver.writeImage(trip, "a.jpg", AppDriver.sampleColor(0)).toPath());
        AppDriver.writeImage(trip, "b.jpg", AppDriver.sampleColor(1));
        File album = AppDriver.externalFolder("Pictures/Album");
        AppDriver.writeImage(album, "c.jpg", AppDriver.sampleColor(2));
        File secret = AppDriver.externalFolder("Movies/Secret");
        AppDriver.writeVideo(secret, "s1.mp4");
        // Each file is encrypted into vault/<parent folder name>/<name>.enc, then the plain file
        // and its emptied folder are deleted, so only Trip, Album and Secret in the vault remain,
        // for example vault/Trip/a.jpg.enc.
        for (File folder : new File[]{trip, album, secret}) {
            for (File file : folder.listFiles()) {
                ImageFileUtils.encryptImageAndGetPath(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
                // The plain file must be gone before the folder delete on the next step, which
                // succeeds only on an empty directory.
                file.delete();
            }
            folder.delete();
        }
    }

    // ---------------------------------------------------------------- hide, vault home

    @Test
    public void hiddenListItemsAreEncryptedAndVaultListsWorkingCopiesInEachLayout() throws Exception {
        // The first half hides one photo and one video through the public lists; the second half
        // checks how the vault home shows them.
        MainActivity home = AppDriver.home();
        AllPhotoLoadActivity photos = (AllPhotoLoadActivity) openHomeFolder(home, GalleryFolderLoad.class, "Holiday");
        RecyclerView files = waitForVisibleList(photos, 2);
        // A long press enters selection mode; the name is read afterwards from mediaItems because
        // the list order is the app's own.
        AppDriver.longPress(holder(files, 0));
        String hidden = new File(AllPhotoLoadActivity.mediaItems.get(0).getPath()).getName();
        byte[] plain = Files.readAllBytes(new File(holiday, hidden).toPath());
        // The private menu action asks for confirmation, so the dialog's OK is tapped before
        // hiding starts.
        shadowOf(photos).clickMenuItem(R.id.action_private);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        File enc = new File(vault, "Holiday/" + hidden + ".enc");
        // Hiding runs off the main thread, so the test waits until the encrypted file has content
        // and the plain file has gone.
        assertTrue(AppDriver.waitFor(() -> enc.length() > 0 && !new File(holiday, hidden).exists()));
        // The encrypted bytes must differ from the plain ones; a plain copy under a new name would
        // fail here.
        assertFalse(java.util.Arrays.equals(plain, Files.readAllBytes(enc.toPath())));

        AllVideoLoadActivity videos = (AllVideoLoadActivity) openHomeFolder(AppDriver.home(), VideoFolderLoad.class, "Clips");
        AppDriver.longPress(holder(waitForVisibleList(videos, 1), 0));
        shadowOf(videos).clickMenuItem(R.id.action_private);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        // Clips held only v1.mp4, so an empty listing shows the video was moved and not merely
        // copied.
        assertTrue(AppDriver.waitFor(() -> new File(vault, "Clips/v1.mp4.enc").length() > 0 && clips.list().length == 0));

        // A torn encrypted file does not decrypt; it is not listed as a photo.
        Files.write(new File(vault, "Trip/torn.jpg.enc").toPath(), new byte[]{1, 2, 3});
        // Opening the vault home lists the private folders and writes decrypted working copies of
        // their photos.
        PrivateActivtiy vaultHome = AppDriver.vault();
        RecyclerView privatePhotos = waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2);
        assertTrue(texts(privatePhotos).contains("Holiday") && texts(privatePhotos).contains("Trip"));
        // Trip still counts two images although torn.jpg.enc sits in it, which is how the
        // unreadable file's exclusion is checked.
        assertTrue(GalleryPrivateFolderLoad.folders.stream().anyMatch(f -> f.folderName.equals("Trip") && f.images.size() == 2));
        // The working copy lives beside the vault folder under <folder>_decrypt and must match the
        // original bytes.
        File copy = new File(vault, "Holiday_decrypt/" + hidden);
        assertArrayEquals(plain, Files.readAllBytes(copy.toPath()));
        RecyclerView privateVideos = waitForList(vaultHome, GalleryPrivateVideoFolderLoad.class, 2);
        assertTrue(texts(privateVideos).contains("Clips") && texts(privateVideos).contains("Secret"));

        // Grid is the layout the vault starts in when no layout preference was set.
        assertTrue(privatePhotos.getLayoutManager() instanceof GridLayoutManager);
        // Turned on the Videos tab, as a rotation does: the restored tabs still take the layout button.
        ((androidx.viewpager.widget.ViewPager) vaultHome.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Recreating the activity on the Videos tab is what a rotation does; the layout button
        // must still reach the restored photo tab.
        vaultHome = (PrivateActivtiy) AppDriver.lastStarted.recreate().get();
        // Each tap moves the photo list to its next layout: grid, then staggered grid, then one
        // that is neither.
        click(vaultHome.findViewById(R.id.iv_layout));
        assertTrue(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2).getLayoutManager() instanceof StaggeredGridLayoutManager);
        click(vaultHome.findViewById(R.id.iv_layout));
        RecyclerView list = waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager || list.getLayoutManager() instanceof StaggeredGridLayoutManager);

        // Leaving the vault through the public button finishes it and removes every _decrypt
        // working copy, while the encrypted files stay.
        click(vaultHome.findViewById(R.id.iv_public));
        assertTrue(vaultHome.isFinishing());
        assertFalse(copy.exists());
        assertFalse(new File(vault, "Trip_decrypt").exists());
        assertTrue(enc.exists());
    }

    @Test
    public void viewerHomeFolderAndOtherAppsImageAreHidden() throws Exception {
        MainActivity home = AppDriver.home();
        AllPhotoLoadActivity photos = (AllPhotoLoadActivity) openHomeFolder(home, GalleryFolderLoad.class, "Holiday");
        // Tapping a thumbnail starts the viewer for a result; the test starts that recorded intent
        // itself.
        click(clickable(holder(waitForVisibleList(photos, 2), 0)));
        PhotoViewActivity viewer = (PhotoViewActivity) AppDriver.start(shadowOf(photos).getNextStartedActivityForResult().intent);
        // The viewer opens on item 0 of mediaItems, so that entry names the photo it shows.
        String shown = new File(AllPhotoLoadActivity.mediaItems.get(0).getPath()).getName();
        click(viewer.findViewById(R.id.iv_private));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> new File(vault, "Holiday/" + shown + ".enc").length() > 0
                && !new File(holiday, shown).exists()));

        // A fresh public folder with two images, hidden as a whole from its row's more menu.
        File camera = AppDriver.externalFolder("DCIM/Camera");
        AppDriver.writeImage(camera, "c.jpg", AppDriver.sampleColor(2));
        AppDriver.writeImage(camera, "d.jpg", AppDriver.sampleColor(3));
        MainActivity again = AppDriver.home();
        RecyclerView folders = waitForList(again, GalleryFolderLoad.class, 2);
        // In the row menu, tv_private hides the folder; the confirm dialog then needs OK.
        click(rowWithText(folders, "Camera").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_private));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> new File(vault, "Camera/c.jpg.enc").length() > 0
                && new File(vault, "Camera/d.jpg.enc").length() > 0 && camera.list().length == 0));

        // The first test step hid whichever photo mediaItems listed first, so the file still in
        // Holiday is chosen here.
        File sent = new File(holiday, "b.jpg");
        if (!sent.exists()) {
            sent = new File(holiday, "a.jpg");
        }
        String sentName = sent.getName();
        // The image is opened as another app would send it: ACTION_VIEW with a uri for the file,
        // aimed at the default viewer.
        Activity other = AppDriver.start(new Intent(Intent.ACTION_VIEW, AppDriver.imageUri(sent))
                .setClass(RuntimeEnvironment.getApplication(), ImageDefaultViewerActivity.class));
        // While the image is gone from the disk it can't be encrypted, and no success is shown.
        File away = new File(holiday.getParentFile(), "away.jpg");
        // The file is moved away under the same parent, so the viewer's stored path points at
        // nothing when hiding runs.
        assertTrue(sent.renameTo(away));
        // Toasts are cleared first, so only a toast from this attempt can make the next check
        // fail.
        org.robolectric.shadows.ShadowToast.reset();
        click(other.findViewById(R.id.iv_private));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("Move to Private"));
        // With the file back in place the same two taps hide it.
        assertTrue(away.renameTo(sent));
        click(other.findViewById(R.id.iv_private));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> new File(vault, "Holiday/" + sentName + ".enc").length() > 0
                && !new File(holiday, sentName).exists()));
    }

    // ---------------------------------------------------------------- add device media

    @Test
    public void deviceMediaAddedFromInsideTheVaultIsHiddenAndTheTabReloads() {
        // Adds device photos from inside the vault through the picker it starts for a result.
        PrivateActivtiy vaultHome = AppDriver.vault();
        waitForList(vaultHome, GalleryPrivateFolderLoad.class, 1);
        // The add button lives in the photo tab fragment's own view, not in the activity layout.
        click(tab(vaultHome, GalleryPrivateFolderLoad.class).getView().findViewById(R.id.iv_add_image));
        ShadowActivity.IntentForResult started = shadowOf(vaultHome).getNextStartedActivityForResult();
        AddImageToPrivateActivity picker = (AddImageToPrivateActivity) AppDriver.start(started.intent);
        View album = rowWithText(waitForVisibleList(picker, 1), "Holiday");
        // An album row's nested picture list is looked for in its last child, then in the whole
        // row if none is found there.
        RecyclerView pictures = visibleList(((ViewGroup) album).getChildAt(((ViewGroup) album).getChildCount() - 1));
        pictures = pictures != null ? pictures : visibleList(album);
        // Both Holiday pictures are selected by tapping their image views before the private
        // action.
        click(holder(pictures, 0).findViewById(R.id.iv_image));
        click(holder(pictures, 1).findViewById(R.id.iv_image));
        click(picker.findViewById(R.id.iv_private));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        // Hiding both pictures ends the picker and leaves Holiday empty.
        assertTrue(AppDriver.waitFor(() -> picker.isFinishing() && holiday.list().length == 0));
        assertTrue(new File(vault, "Holiday/a.jpg.enc").length() > 0);
        // The picker's result is delivered to the vault home as the system would, which makes the
        // photo tab reload and list Holiday.
        shadowOf(vaultHome).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> texts(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 3)).contains("Holiday")));
    }

    // ---------------------------------------------------------------- camera into the vault

    @Test
    public void cameraPhotoAndVideoAreStoredEncryptedInTheChosenPrivateFolders() throws Exception {
        // Camera shots taken from the vault are stored encrypted in the folder the user picks
        // after the shot.
        PrivateActivtiy vaultHome = AppDriver.vault();
        waitForList(vaultHome, GalleryPrivateFolderLoad.class, 1);
        // On the photo tab the camera button asks for a still image.
        click(vaultHome.findViewById(R.id.fb_camera));
        ShadowActivity.IntentForResult capture = shadowOf(vaultHome).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries only a thumbnail bitmap in the "data" extra; that bitmap is
        // what gets stored.
        shadowOf(vaultHome).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        pickPrivateFolder(vaultHome, "Trip");
        // Shots are saved under a SafeGallery_ prefix, and exactly one new file is expected in
        // Trip.
        assertTrue(AppDriver.waitFor(() -> AppDriver.named(new File(vault, "Trip"), "SafeGallery_").length == 1));
        File stored = AppDriver.named(new File(vault, "Trip"), "SafeGallery_")[0];
        assertTrue(stored.getName().endsWith(".enc") && stored.length() > 0);

        ((androidx.viewpager.widget.ViewPager) vaultHome.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitForList(vaultHome, GalleryPrivateVideoFolderLoad.class, 1);
        // On the Videos tab the same button asks for video capture instead.
        click(vaultHome.findViewById(R.id.fb_camera));
        ShadowActivity.IntentForResult record = shadowOf(vaultHome).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        File recorded = AppDriver.writeVideo(AppDriver.externalFolder("DCIM/Rec"), "rec.mp4");
        // A recorded video comes back as a uri to the file, not as extra data.
        shadowOf(vaultHome).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        pickPrivateFolder(vaultHome, "Secret");
        assertTrue(AppDriver.waitFor(() -> AppDriver.named(new File(vault, "Secret"), "SafeGallery_").length == 1));
        File video = AppDriver.named(new File(vault, "Secret"), "SafeGallery_")[0];
        // The stored file keeps the .mp4 extension before .enc and is at least as long as the
        // recording.
        assertTrue(video.getName().endsWith(".mp4.enc") && video.length() >= recorded.length());
    }

    @Test
    public void aShotIntoAnEmptyVaultLeavesNoPlainCopyOnLeaving() {
        // Every vault folder is emptied and removed, so the shot below finds no folder to choose
        // from.
        for (File folder : vault.listFiles()) {
            for (File file : folder.listFiles()) {
                file.delete();
            }
            folder.delete();
        }
        PrivateActivtiy vaultHome = AppDriver.vault();
        click(vaultHome.findViewById(R.id.fb_camera));
        ShadowActivity.IntentForResult capture = shadowOf(vaultHome).getNextStartedActivityForResult();
        shadowOf(vaultHome).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // With no folders a shot goes straight into PrivateCamera, without the folder picker.
        assertTrue(AppDriver.waitFor(() -> AppDriver.named(new File(vault, "PrivateCamera"), "SafeGallery_").length == 1));
        // Leaving the vault must not leave a decrypted copy of that new folder behind.
        vaultHome.onBackPressed();
        assertFalse(new File(vault, "PrivateCamera_decrypt").exists());
    }

    // ---------------------------------------------------------------- a private folder's files

    @Test
    public void privateFolderFilesOpenSelectShareAndDelete() {
        // The layout preference is stored before the vault opens, so the folder screens start in
        // that layout.
        new AppPreferences(RuntimeEnvironment.getApplication()).setDefaultLayoutView(2);
        PrivateActivtiy vaultHome = AppDriver.vault();
        AllHidenPhotoLoadActivity folder = openPrivateFolder(vaultHome, "Trip");
        RecyclerView files = waitForVisibleList(folder, 2);
        // A plain tap on a file opens the private photo viewer; only the started intent is checked
        // here.
        click(clickable(holder(files, 0)));
        Intent opened = shadowOf(folder).getNextStartedActivity();
        assertEquals(PrivatePhotoviewActivity.class.getName(), opened.getComponent().getClassName());

        // Long press selects the first file; its name is read from the activity's own photo list.
        AppDriver.longPress(holder(files, 0));
        String first = new File(photoList(folder).get(0).imagePath).getName();
        click(folder.findViewById(R.id.iv_share));
        // Sharing starts a chooser; the send intent it wraps is carried in EXTRA_INTENT.
        Intent send = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        click(folder.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        // After delete both the data list and the shown rows drop to one.
        assertTrue(AppDriver.waitFor(() -> photoList(folder).size() == 1 && files.getChildCount() == 1));
        assertFalse(new File(vault, "Trip/" + first + ".enc").exists());
        // Deleting removes the working copy as well as the encrypted file.
        assertFalse(new File(vault, "Trip_decrypt/" + first).exists());
    }

    // ---------------------------------------------------------------- private viewer

    @Test
    public void privateViewerUnhidesCopiesSetsCoverAndDeletes() throws Exception {
        // Covers the private viewer's unhide, cover, copy and delete actions on Trip's two photos.
        PrivateActivtiy vaultHome = AppDriver.vault();
        AllHidenPhotoLoadActivity folder = openPrivateFolder(vaultHome, "Trip");
        RecyclerView files = waitForVisibleList(folder, 2);
        PrivatePhotoviewActivity viewer = openViewer(folder, files, 0);
        String name = currentName(viewer);
        // In the private viewer this button makes the shown photo public again.
        click(viewer.findViewById(R.id.iv_private));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        // Its public folder is gone since it was hidden: the file comes back into a new one, unchanged.
        File restored = new File(Environment.getExternalStorageDirectory(), "Trip/" + name);
        // The encrypted file going away marks the end of the unhide.
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "Trip/" + name + ".enc").exists()));
        // Only a.jpg was captured in tripA, so the bytes must match when the restored photo is
        // a.jpg and must differ when it is b.jpg.
        assertEquals(name.equals("a.jpg"), java.util.Arrays.equals(tripA, Files.readAllBytes(restored.toPath())));
        assertTrue(restored.length() > 0);

        // After the unhide the pager shows the one photo left, and that name is used for the later
        // steps.
        String left = currentName(viewer);
        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_cover);
        // The cover preference maps a folder name to a photo path, which must end with the shown
        // photo's name.
        assertTrue(new AppPreferences(viewer).getPrivateFolderCover().get("Trip").endsWith(left));
        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_copy);
        // Copy goes through the folder picker; the copy appears in Album while the Trip file
        // stays.
        pickPrivateFolder(viewer, "Album");
        assertTrue(AppDriver.waitFor(() -> new File(vault, "Album/" + left + ".enc").length() > 0));
        assertTrue(new File(vault, "Trip/" + left + ".enc").exists());

        click(viewer.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "Trip/" + left + ".enc").exists()));
    }

    @Test
    public void privateViewerSlideshowReachesTheLastPhotoThenDetailsAndMove() {
        PrivateActivtiy vaultHome = AppDriver.vault();
        AllHidenPhotoLoadActivity folder = openPrivateFolder(vaultHome, "Trip");
        PrivatePhotoviewActivity viewer = openViewer(folder, waitForVisibleList(folder, 2), 0);
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.vp_images);
        click(viewer.findViewById(R.id.iv_slideshow));
        // With two photos the slideshow reaches page 1, the last one, and then comes back to page
        // 0.
        assertTrue(AppDriver.waitFor(() -> pager.getCurrentItem() == 1));
        assertTrue(AppDriver.waitFor(() -> pager.getCurrentItem() == 0));
        click(viewer.findViewById(R.id.iv_cancel_show));
        // After the slideshow is cancelled, a tap on the image brings the option bar back.
        click(viewer.findViewById(R.id.iv_image));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_option).getVisibility());
        String name = currentName(viewer);

        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_info);
        // The info dialog's text includes the file name after "Name : ".
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Name : " + name));
        // With the target folder gone from the disk no encrypted copy is made, and the photo stays.
        File album = new File(vault, "Album");
        File away = new File(vault, "Away");
        // The target folder is renamed away, so the move below finds no folder to write into.
        assertTrue(album.renameTo(away));
        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_move);
        pickPrivateFolder(viewer, "Album");
        // Background work is run to its end before checking that the photo is still in Trip.
        AppDriver.finishTasks();
        assertTrue(new File(vault, "Trip/" + name + ".enc").exists());
        assertTrue(away.renameTo(album));

        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_move);
        pickPrivateFolder(viewer, "Album");
        // With Album back in place the move succeeds: the Trip file goes and Album gains it.
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "Trip/" + name + ".enc").exists()));
        assertTrue(new File(vault, "Album/" + name + ".enc").length() > 0);
        // The static folder entry the viewer was opened with is updated in place and now holds one
        // image.
        assertEquals(1, GalleryPrivateFolderLoad.folders.get(viewer.getIntent().getIntExtra("folder_select_pos", 0)).images.size());
    }

    @Test
    public void aSlideshowStopsWhenItsViewerCloses() {
        PrivateActivtiy vaultHome = AppDriver.vault();
        AllHidenPhotoLoadActivity folder = openPrivateFolder(vaultHome, "Trip");
        click(clickable(holder(waitForVisibleList(folder, 2), 0)));
        org.robolectric.android.controller.ActivityController<PrivatePhotoviewActivity> viewer =
                org.robolectric.Robolectric.buildActivity(PrivatePhotoviewActivity.class, shadowOf(folder).getNextStartedActivity()).setup();
        click(viewer.get().findViewById(R.id.iv_slideshow));
        viewer.pause().stop().destroy();
        // With the viewer destroyed, deleting Trip from its row menu removes the folder the
        // slideshow was paging.
        click(rowWithText(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2), "Trip").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "Trip").exists()));
        // A tick of a slideshow still running would page through the deleted folder and throw.
        AppDriver.waitFor(() -> false, java.time.Duration.ofMillis(3600));
    }

    // ---------------------------------------------------------------- private folder menu

    @Test
    public void privateFolderMenuSetsPublic() {
        // Making a private folder public from its row menu.
        PrivateActivtiy vaultHome = AppDriver.vault();
        RecyclerView folders = waitForList(vaultHome, GalleryPrivateFolderLoad.class, 1);
        click(rowWithText(folders, "Trip").findViewById(R.id.iv_more));
        // In the private folder menu tv_private sends the folder back to public storage.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_private));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "Trip").exists() && !new File(vault, "Trip_decrypt").exists()));
        // The folder comes back at the top of external storage under its own name, not under
        // Pictures.
        File back = new File(Environment.getExternalStorageDirectory(), "Trip");
        assertTrue(new File(back, "a.jpg").length() > 0 && new File(back, "b.jpg").length() > 0);
        // The folder list is swapped in whole once the reload has listed the vault again.
        assertTrue(AppDriver.waitFor(() -> !texts(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 1)).contains("Trip")));
    }

    @Test
    public void privateFolderMenuRenamesAndDeletes() {
        // Renames Trip, then deletes Album, through the folder row menu.
        PrivateActivtiy vaultHome = AppDriver.vault();
        RecyclerView folders = waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2);
        click(rowWithText(folders, "Trip").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_folder_name)).setText("Journey");
        click(rename.findViewById(R.id.tv_ok));
        // The rename keeps the file names inside, so Journey/a.jpg.enc appears and Trip is gone.
        assertTrue(AppDriver.waitFor(() -> new File(vault, "Journey/a.jpg.enc").length() > 0 && !new File(vault, "Trip").exists()));

        click(rowWithText(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2), "Album").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "Album/c.jpg.enc").exists()));
        // Deleting a private folder does not restore its photo to the public folder it came from.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/Album/c.jpg").exists());
    }

    @Test
    public void privateFolderMenuSetsCoverCopiesAndMoves() {
        // Sets a folder cover, copies Album into Trip, then moves all of Trip into Album.
        PrivateActivtiy vaultHome = AppDriver.vault();
        RecyclerView folders = waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2);
        click(rowWithText(folders, "Trip").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cover));
        // The cover screen is started for a result and carries the folder's index in
        // folder_select_pos.
        ShadowActivity.IntentForResult opened = shadowOf(vaultHome).getNextStartedActivityForResult();
        Activity cover = AppDriver.start(opened.intent);
        assertTrue(cover instanceof PrivateCoverPhotoActivity);
        // The switch is tapped before the grid is used, so the pick below counts.
        click(cover.findViewById(R.id.sw_first_image));
        AbsListView grid = cover.findViewById(R.id.gv_all_photo);
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 2));
        click(clickable(grid.getChildAt(1)));
        click(cover.findViewById(R.id.bt_save));
        // The expected cover is Trip's second image path in the static list, found through the
        // index the row sent.
        String second = GalleryPrivateFolderLoad.folders.get(opened.intent.getIntExtra("folder_select_pos", -1)).images.get(1).imagePath;
        assertEquals(second, new AppPreferences(cover).getPrivateFolderCover().get("Trip"));
        // The cover screen's result is handed back, so the vault home can reload before the next
        // menu.
        shadowOf(vaultHome).receiveResult(opened.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());

        click(rowWithText(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2), "Album").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy));
        pickPrivateFolder(vaultHome, "Trip");
        assertTrue(AppDriver.waitFor(() -> new File(vault, "Trip/c.jpg.enc").length() > 0));
        assertTrue(new File(vault, "Album/c.jpg.enc").exists());

        // The test waits for the reload to count three images in Trip, so the move acts on all of
        // them.
        assertTrue(AppDriver.waitFor(() -> GalleryPrivateFolderLoad.folders.stream().anyMatch(f -> f.folderName.equals("Trip") && f.images.size() == 3)));
        click(rowWithText(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 2), "Trip").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_move));
        pickPrivateFolder(vaultHome, "Album");
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "Trip").exists()));
        // Album already held c.jpg, so a.jpg and b.jpg arriving shows Trip's own files moved.
        assertTrue(new File(vault, "Album/a.jpg.enc").length() > 0 && new File(vault, "Album/b.jpg.enc").length() > 0);
        // The folder list is swapped in whole once the reload has listed the vault again.
        assertTrue(AppDriver.waitFor(() -> !texts(waitForList(vaultHome, GalleryPrivateFolderLoad.class, 1)).contains("Trip")));
    }

    // ---------------------------------------------------------------- private video

    @Test
    public void privateVideoPlays() {
        // Plays a private video from its decrypted working copy.
        PrivateActivtiy vaultHome = AppDriver.vault();
        ((androidx.viewpager.widget.ViewPager) vaultHome.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView folders = waitForList(vaultHome, GalleryPrivateVideoFolderLoad.class, 1);
        // Tapping a video folder's image opens the same hidden-folder activity the photo folders
        // use.
        click(rowWithText(folders, "Secret").findViewById(R.id.iv_image));
        AllHidenPhotoLoadActivity folder = (AllHidenPhotoLoadActivity) AppDriver.start(shadowOf(vaultHome).getNextStartedActivity());
        RecyclerView files = waitForVisibleList(folder, 1);
        click(clickable(holder(files, 0)));
        Activity player = AppDriver.start(shadowOf(folder).getNextStartedActivity());
        assertTrue(player instanceof VideoPlayActivity);
        com.google.android.exoplayer2.ui.PlayerView view = player.findViewById(R.id.videoView);
        // The main looper is idled so the player has its media item set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The player is fed the working copy in Secret_decrypt, not the encrypted file.
        assertEquals(new File(vault, "Secret_decrypt/s1.mp4").getAbsolutePath(),
                view.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath());
    }

    // ---------------------------------------------------------------- helpers

    private static AllHidenPhotoLoadActivity openPrivateFolder(PrivateActivtiy vaultHome, String name) {
        // Opens a private folder by tapping its row image on the photo tab and starts the activity
        // that tap asked for.
        RecyclerView folders = waitForList(vaultHome, GalleryPrivateFolderLoad.class, 1);
        click(rowWithText(folders, name).findViewById(R.id.iv_image));
        return (AllHidenPhotoLoadActivity) AppDriver.start(shadowOf(vaultHome).getNextStartedActivity());
    }

    /**
     * Taps the file at the given position and starts the private viewer it launched.
     */
    private static PrivatePhotoviewActivity openViewer(AllHidenPhotoLoadActivity folder, RecyclerView files, int position) {
        click(clickable(holder(files, position)));
        return (PrivatePhotoviewActivity) AppDriver.start(shadowOf(folder).getNextStartedActivity());
    }

    /**
     * Reads the shown photo's name: folder_select_pos picks the entry in the static folder list,
     * defaulting to 0, and the pager's page picks the image in it.
     */
    private static String currentName(PrivatePhotoviewActivity viewer) {
        return new File(GalleryPrivateFolderLoad.folders.get(viewer.getIntent().getIntExtra("folder_select_pos", 0))
                .images.get(((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.vp_images)).getCurrentItem()).imagePath).getName();
    }

    /**
     * The activity keeps its photo list private, so it is read by reflection, and any failure
     * becomes an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<app.media.ImageFolder.SelectableImage> photoList(AllHidenPhotoLoadActivity folder) {
        try {
            java.lang.reflect.Field field = AllHidenPhotoLoadActivity.class.getDeclaredField("photoList");
            field.setAccessible(true);
            return (ArrayList<app.media.ImageFolder.SelectableImage>) field.get(folder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first fragment of the given type, or fails naming the type when there is none.
     */
    private static Fragment tab(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Opens a public folder from a home tab by its row name and starts the activity that tap asked
     * for.
     */
    private static Activity openHomeFolder(Activity home, Class<? extends Fragment> tab, String name) {
        RecyclerView list = waitForList(home, tab, 1);
        click(rowWithText(list, name).findViewById(R.id.iv_image));
        return AppDriver.start(shadowOf(home).getNextStartedActivity());
    }









    /** Taps a view. ButterKnife's one-tap-at-a-time gate is opened first: its re-opening is posted to a looper of an earlier test. */
    private static void click(View view) {
        assertNotNull(view);
        // The static enabled flag is set to true, so this tap is not dropped as a second tap.
        try {
            java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling the main looper runs what the tap posted, so dialogs and started intents are
        // there for the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Taps the named folder in the private folder picker and hands its answer back to the caller. */
    private static void pickPrivateFolder(Activity caller, String name) {
        // Takes the folder picker the caller just started for a result and starts it.
        ShadowActivity.IntentForResult choose = shadowOf(caller).getNextStartedActivityForResult();
        Activity picker = AppDriver.start(choose.intent);
        AbsListView grid = picker.findViewById(R.id.gv_folder);
        // Folder rows fill in after start, so the test waits for at least one before looking up
        // the name.
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() > 0));
        click(clickable(grid.getChildAt(AppDriver.rowNamed(grid, name))));
        // The picker's result code and data are handed back to the caller as the system would
        // after the picker finishes.
        shadowOf(caller).receiveResult(choose.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }


}
