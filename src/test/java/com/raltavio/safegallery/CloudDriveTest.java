/*
 * Runs the app's cloud jobs end to end under Robolectric, with Drive content kept as plain files
 * in a temporary folder that Drive.ROOT_DIR_PROPERTY names. Each test lays out files in that
 * folder or in external storage, then drives the UI as a user would: from home through the PIN
 * screen into the cloud area, or into a gallery or vault folder. It then checks the drive folder,
 * the local files and the cloud lists. setUp resets the statics that Robolectric carries from one
 * test to the next, and the helpers chain AppDriver calls into user paths and waits. encrypt and
 * decrypt use the app's key, so uploaded bytes can be compared with the originals.
 */
package com.raltavio.safegallery;

import static com.raltavio.safegallery.AppDriver.rowWithText;
import static com.raltavio.safegallery.AppDriver.texts;
import static com.raltavio.safegallery.AppDriver.clickable;
import static com.raltavio.safegallery.AppDriver.longClickable;
import static com.raltavio.safegallery.AppDriver.visibleList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.Drive;
import com.raltavio.safegallery.activity.AddImageToPrivateActivity;
import com.raltavio.safegallery.activity.CloudFilesLoadActivity;
import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.activity.CloudPhotoViewActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.PasswordActivity;
import com.raltavio.safegallery.activity.VideoPlayActivity;
import com.raltavio.safegallery.fragment.CloudGalleryFolderLoad;
import com.raltavio.safegallery.fragment.CloudGalleryVideoLoad;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateVideoFolderLoad;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.FileCrypto;
import com.raltavio.safegallery.utils.ImageFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The cloud jobs, each driven from the launcher: home, the cloud button, the PIN screen, then the cloud
 * area, against the Drive stand-in (a local folder, set by safegallery.drive.dir); and the DriveHelper rules the
 * jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudDriveTest {

    /**
     * The account name every sign-in in this class hands over; tests compare
     * DriveHelper2.AccountHolder and AppPreferences against it.
     */
    private static final String ACCOUNT = "user@example.com";

    /**
     * Set in setUp to this test's application, so preferences and permissions are read from the
     * same instance the activities use.
     */
    private Application app;
    /**
     * A new temporary folder for each test, so one test's drive content never shows up in
     * another's sync.
     */
    private File driveDir;

    /** A DriveCallback activity stand-in that records how connect() ended. */
    public static class CallbackActivity extends Activity implements DriveHelper.DriveCallback {
        /**
         * Counts onConnected calls; connectNeedsAnAccount waits until it is exactly 1 after
         * signing in, so a second callback would fail that wait.
         */
        int connected;
        /**
         * Stays null until a connection fails; tests wait for it to become non-null and then
         * inspect the status it carries.
         */
        ConnectionResult failure;

        @Override
        public void onConnected() {
            connected++;
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            failure = connectionResult;
        }
    }

    /**
     * The order below matters: preferences are reset before the storage paths are rebased, and the
     * old storage root is read before AppConstants.externalStorage is replaced.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Statics that outlive a test: FileProvider's roots (an earlier test's storage folder) and ButterKnife's
        // debounce flag (left off when a test ends right after a tap, which would swallow this test's first tap).
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it; clearing the map makes FileProvider rebuild
        // its roots from this test's storage.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Turns the static debounce flag back on, so the first performClick of this test reaches
        // its listener.
        debounce.setBoolean(null, true);
        // AppPreferences keeps the first test's preferences, AppConstants its storage paths: point them at this test's.
        AppDriver.freshPreferences();
        // The root that the AppConstants paths were built on, whether at class load or in an
        // earlier setUp; it has to be read before externalStorage is reassigned below.
        String oldStorage = AppConstants.externalStorage.getPath();
        String storage = android.os.Environment.getExternalStorageDirectory().getPath();
        // Rebases every public String field under the old root. For example,
        // /old/ext/.Galleryvault becomes /new/ext/.Galleryvault when the old root is /old/ext and
        // the new one is /new/ext. startsWith is called on each value, so each public String field
        // must be non-null here.
        for (java.lang.reflect.Field field : AppConstants.class.getFields()) {
            if (field.getType() == String.class && ((String) field.get(null)).startsWith(oldStorage)) {
                field.set(null, storage + ((String) field.get(null)).substring(oldStorage.length()));
            }
        }
        AppConstants.externalStorage = new File(storage);
        driveDir = Files.createTempDirectory("drive").toFile();
        // Points Drive at this test's folder; every drive path checked below is resolved under
        // driveDir.
        System.setProperty(Drive.ROOT_DIR_PROPERTY, driveDir.getAbsolutePath());
        // Drops any connection left from an earlier test before DriveHelper2 is initialised for
        // this application.
        DriveHelper.disconnect();
        DriveHelper2.init(app);
        // Each test starts signed out. Tests that need an account set ACCOUNT themselves before
        // entering the cloud, which skips the sign-in intro.
        DriveHelper2.AccountHolder.setAccountName(null);
        // The cloud folder lists are static; many tests wait for an exact size such as 1, which an
        // earlier test's entries would spoil.
        CloudMainActivity.imageFolders.clear();
        CloudMainActivity.videoFolders.clear();
        AppDriver.freshVault();
        // The folder screen's selection statics are put back to nothing selected, with both tap
        // and long press enabled, as a new process would find them.
        com.raltavio.safegallery.activity.AllPhotoLoadActivity.allSelected = false;
        com.raltavio.safegallery.activity.AllPhotoLoadActivity.singleTapEnabled = true;
        com.raltavio.safegallery.activity.AllPhotoLoadActivity.longPressEnabled = true;
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        // The network permissions sit beside the storage, camera and microphone ones that
        // AppDriver grants.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Closes the connection and removes the property, so later test classes do not read this
     * test's drive folder.
     */
    @After
    public void tearDown() {
        DriveHelper.disconnect();
        System.clearProperty(Drive.ROOT_DIR_PROPERTY);
    }

    // ---------------------------------------------------------------- enter and sign in

    @Test
    public void firstCloudEntrySetsPinThenSignsInWithChosenAccount() {
        // Trip exists before entry, so the first sync after sign-in finds exactly one image
        // folder.
        new File(driveDir, "SafeGallery15/Images/Trip").mkdirs();
        // A first visit types the PIN twice with a security answer, which saves 1234 as the
        // password checked next.
        ActivityController<CloudMainActivity> controller = enterCloud(true);
        CloudMainActivity cloud = controller.get();
        assertEquals("1234", new AppPreferences(app).getSavedPassword());
        // No account yet: the intro with the sign-in button shows.
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.rl_cloud_into).getVisibility());
        // The sign-in button starts the account chooser for a result; its action is the Play
        // services chooser action.
        click(cloud.findViewById(R.id.tv_login));
        ShadowActivity.IntentForResult picker = shadowOf(cloud).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.intent.getAction());
        // Removes the same chooser intent from the plain start queue, so the null check after
        // returning only sees starts made after the result.
        shadowOf(cloud).getNextStartedActivity();
        // Pausing and stopping before the result, then restarting and resuming after it, follows a
        // device's life cycle around the chooser. This lets the screen's resume logic see a return
        // from the picker.
        controller.pause().stop();
        shadowOf(cloud).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        controller.restart().resume();
        // Back from the picker is not a return from outside: no lock screen.
        assertNull(shadowOf(cloud).getNextStartedActivity());
        assertFalse(cloud.isFinishing());
        assertEquals(ACCOUNT, DriveHelper2.AccountHolder.getAccountName());
        // The sync that the new account starts fills imageFolders in the background; waitFor keeps
        // running the looper until it has one entry.
        assertTrue(AppDriver.waitFor(() -> CloudMainActivity.imageFolders.size() == 1));
        assertEquals("Trip", CloudMainActivity.imageFolders.get(0).title);
    }

    @Test
    public void drawerSignsInWithChosenAccountAndSignOutForgetsIt() {
        MainActivity home = AppDriver.home();
        // While signed out, the drawer's logout item starts the account picker with request code
        // 401, which the next lines answer.
        click(home.findViewById(R.id.tv_logout));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(401, picker.requestCode);
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        // After the picker's result, DriveHelper sees the account and AppPreferences stores it as
        // the user's email name.
        assertTrue(DriveHelper.isSignedIn(home));
        assertEquals(ACCOUNT, new AppPreferences(app).getUserEmail().userName);

        // The same item, tapped while signed in, signs out: the account holder, DriveHelper and
        // the stored email name are all cleared.
        click(home.findViewById(R.id.tv_logout));
        assertNull(DriveHelper2.AccountHolder.getAccountName());
        assertFalse(DriveHelper.isSignedIn(home));
        assertNull(new AppPreferences(app).getUserEmail().userName);
    }

    // ---------------------------------------------------------------- list, offline, layouts

    @Test
    public void tabsListDriveFoldersInThreeLayoutsThenOfflineFromCache() {
        // Signed in before entry, so the cloud screen goes straight to syncing instead of showing
        // the intro.
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        new File(driveDir, "SafeGallery15/Images/Trip").mkdirs();
        new File(driveDir, "SafeGallery15/Video/Clips").mkdirs();
        CloudMainActivity cloud = enterCloud(true).get();
        assertTrue(AppDriver.waitFor(() -> CloudMainActivity.imageFolders.size() == 1
                && CloudMainActivity.videoFolders.size() == 1));
        assertEquals("Clips", CloudMainActivity.videoFolders.get(0).title);
        assertTrue(texts(folderList(cloud, CloudGalleryFolderLoad.class)).contains("Trip"));
        // The default folder layout is a grid.
        assertTrue(folderList(cloud, CloudGalleryFolderLoad.class).getLayoutManager() instanceof GridLayoutManager);

        // Each tap on the layout button moves both tabs to the next layout: grid, then staggered,
        // then a plain list.
        click(cloud.findViewById(R.id.iv_layout));
        assertTrue(folderList(cloud, CloudGalleryFolderLoad.class).getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertTrue(folderList(cloud, CloudGalleryVideoLoad.class).getLayoutManager() instanceof StaggeredGridLayoutManager);
        click(cloud.findViewById(R.id.iv_layout));
        RecyclerView list = folderList(cloud, CloudGalleryFolderLoad.class);
        // GridLayoutManager extends LinearLayoutManager, so the plain list is told apart by
        // excluding the grid subclass.
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager && !(list.getLayoutManager() instanceof GridLayoutManager));
        // The third layout is stored as 3 in the preferences, which the next visit reads.
        assertEquals(3, new AppPreferences(app).getDefaultLayoutView());
        // Finishing the screen makes the next enterCloud build a new cloud screen rather than
        // reuse this one.
        cloud.finish();

        // Offline, the next visit lists the local cache, not the drive (whose Trip is gone meanwhile).
        deleteTree(new File(driveDir, "SafeGallery15/Images/Trip"));
        // A null active network makes the app see no connection, so the next visit reads its local
        // cache.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The PIN is already saved, so a single typing unlocks it.
        CloudMainActivity again = enterCloud(false).get();
        // Trip is gone from the drive, so it can only come from the cache kept by the first visit.
        assertTrue(AppDriver.waitFor(() -> texts(folderList(again, CloudGalleryFolderLoad.class)).contains("Trip")));
    }

    // ---------------------------------------------------------------- create a folder

    @Test
    public void newCloudFolderIsMadeOnDriveAndListed() {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        new File(driveDir, "SafeGallery15/Images").mkdirs();
        CloudMainActivity cloud = enterCloud(true).get();
        // The condition never holds, so this runs the looper and background work for the full ten
        // seconds. The first sync settles before the add button is used, and the false result is
        // ignored.
        AppDriver.waitFor(() -> false);
        // The floating button opens the add menu, whose folder entry shows a name dialog.
        click(cloud.findViewById(R.id.fb_add));
        click(cloud.findViewById(R.id.rl_add_folder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_folder_name)).setText("Holiday");
        click(dialog.findViewById(R.id.tv_ok));
        // Both the new folder on the drive and its row in the image tab must appear within the
        // wait.
        assertTrue(AppDriver.waitFor(() -> new File(driveDir, "SafeGallery15/Images/Holiday").isDirectory()
                && texts(folderList(cloud, CloudGalleryFolderLoad.class)).contains("Holiday")));
    }

    // ---------------------------------------------------------------- camera to the cloud

    @Test
    public void cameraCaptureIsUploadedEncryptedToDriveCamera() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        new File(driveDir, "SafeGallery15/Images").mkdirs();
        CloudMainActivity cloud = enterCloud(true).get();
        // Lets the first sync settle for ten seconds before the camera is opened.
        AppDriver.waitFor(() -> false);
        click(cloud.findViewById(R.id.fb_add));
        click(cloud.findViewById(R.id.rl_camera));
        // The camera entry starts an image-capture intent for a result; the test answers it
        // directly.
        Intent camera = shadowOf(cloud).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent data = new Intent();
        // An 8 by 8 bitmap in the "data" extra, the thumbnail form of a capture result, is what
        // the app receives as the shot.
        data.putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(cloud).receiveResult(camera, Activity.RESULT_OK, data);
        // Captures go to a DriveCamera folder under Images.
        File driveCamera = new File(driveDir, "SafeGallery15/Images/DriveCamera");
        assertTrue(AppDriver.waitFor(() -> driveCamera.list() != null && driveCamera.list().length == 1));
        File uploaded = driveCamera.listFiles()[0];
        // The upload's name ends in .jpeg.enc, so the app writes the shot as JPEG and encrypts it
        // before upload.
        assertTrue(uploaded.getName().endsWith(".jpeg.enc"));
        // The app keeps the plain shot in the drive image cache, under DriveCamera plus
        // decryptSuffix, with the upload's name less .enc. Decrypting the upload must give back
        // those bytes.
        File shot = new File(AppConstants.driveImageCacheDir + "/DriveCamera" + AppConstants.decryptSuffix,
                uploaded.getName().replace(".enc", ""));
        assertArrayEquals(Files.readAllBytes(shot.toPath()), decrypt(uploaded));
        // The next sync lists DriveCamera as the only image folder.
        assertTrue(AppDriver.waitFor(() -> CloudMainActivity.imageFolders.size() == 1));
    }

    // ---------------------------------------------------------------- upload

    @Test
    public void homeFolderUploadsEncryptedAndDeleteRemovesLocalCopy() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File holiday = AppDriver.externalFolder("Pictures/Holiday");
        File a = AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        AppDriver.writeImage(holiday, "b.jpg", AppDriver.sampleColor(1));
        // Read now, because answering delete removes a.jpg from storage.
        byte[] plain = Files.readAllBytes(a.toPath());
        MainActivity home = AppDriver.home();
        // Answers the folder upload's question with delete, so each uploaded original is removed
        // locally.
        uploadHomeFolder(home, "Holiday", R.id.bt_delete);
        File onDrive = new File(driveDir, "SafeGallery15/Images/Holiday");
        // Both photos must arrive encrypted and a.jpg must be gone before the wait ends.
        assertTrue(AppDriver.waitFor(() -> onDrive.list() != null && onDrive.list().length == 2 && !a.exists()));
        assertArrayEquals(plain, decrypt(new File(onDrive, "a.jpg.enc")));
    }

    @Test
    public void selectedPhotoUploadsIntoItsAlbumAndKeepLeavesItLocal() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File holiday = AppDriver.externalFolder("Pictures/Holiday");
        AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        AppDriver.writeImage(holiday, "b.jpg", AppDriver.sampleColor(1));
        Activity folder = openHomeFolder(AppDriver.home(), "Holiday");
        RecyclerView files = filesList(folder, 2);
        View row = files.findViewHolderForAdapterPosition(0).itemView;
        // The long press selects the first row; the tap that follows is part of the press, as on a
        // device.
        AppDriver.longPress(row);
        // The adapter's order decides which photo sits in row 0, so its name is taken from the
        // app's own media list rather than assumed.
        String chosen = new File(com.raltavio.safegallery.activity.AllPhotoLoadActivity.mediaItems.get(0).getPath()).getName();
        click(folder.findViewById(R.id.iv_cloud));
        // Keep uploads without deleting, so both originals stay and the drive holds only the
        // chosen one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_keep));
        File onDrive = new File(driveDir, "SafeGallery15/Images/Holiday");
        assertTrue(AppDriver.waitFor(() -> new File(onDrive, chosen + ".enc").isFile()));
        assertArrayEquals(Files.readAllBytes(new File(holiday, chosen).toPath()), decrypt(new File(onDrive, chosen + ".enc")));
        assertEquals(1, onDrive.list().length);
        assertTrue(new File(holiday, "a.jpg").isFile() && new File(holiday, "b.jpg").isFile());
    }

    @Test
    public void selectedPhotosDeleteKeepsTheOneWhoseUploadFailed() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File holiday = AppDriver.externalFolder("Pictures/Holiday");
        File a = AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        File b = AppDriver.writeImage(holiday, "b.jpg", AppDriver.sampleColor(1));
        // A folder where a.jpg's upload should go: that one upload fails on the drive, b.jpg's succeeds.
        File onDrive = new File(driveDir, "SafeGallery15/Images/Holiday");
        // A directory sits at a.jpg.enc's upload path, so that one upload fails on the drive while
        // b.jpg's succeeds.
        new File(onDrive, "a.jpg.enc").mkdirs();
        Activity folder = openHomeFolder(AppDriver.home(), "Holiday");
        RecyclerView files = filesList(folder, 2);
        // Long press selects one row and a tap on the second row's clickable view adds it, which
        // gives two selected photos.
        AppDriver.longPress(files.findViewHolderForAdapterPosition(0).itemView);
        click(clickable(files.findViewHolderForAdapterPosition(1).itemView));
        click(folder.findViewById(R.id.iv_cloud));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete));
        // After the answer, the latest dialog is the upload's progress dialog; once it closes, the
        // job has ended.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.waitFor(() -> !progress.isShowing()));
        assertTrue(new File(onDrive, "b.jpg.enc").isFile() && !b.exists());
        // Delete removes only what reached the drive, so a.jpg, whose upload failed, is still on
        // disk.
        assertTrue(a.isFile());
    }

    @Test
    public void viewedPhotoUploadsAndDeleteRemovesIt() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File holiday = AppDriver.externalFolder("Pictures/Holiday");
        AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        Activity folder = openHomeFolder(AppDriver.home(), "Holiday");
        RecyclerView files = filesList(folder, 1);
        // Tapping the row opens the photo viewer, which AppDriver.start then builds from the
        // recorded intent.
        click(clickable(files.findViewHolderForAdapterPosition(0).itemView));
        Activity viewer = AppDriver.start(shadowOf(folder).getNextStartedActivity());
        click(viewer.findViewById(R.id.iv_cloud));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete));
        File uploaded = new File(driveDir, "SafeGallery15/Images/Holiday/a.jpg.enc");
        assertTrue(AppDriver.waitFor(() -> uploaded.isFile() && !new File(holiday, "a.jpg").exists()));
    }

    @Test
    public void privatePhotoUploadsUnderImagesAndKeepLeavesTheVaultCopy() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        // The photo is hidden first, so the vault lists Trip when AppDriver.vault reaches it.
        byte[] plain = hideInVault("Trip", "a.jpg");
        Activity vaultHome = AppDriver.vault();
        // Tapping the cover of the vault's Trip row opens that folder's screen.
        click(rowWithText(folderList(vaultHome, GalleryPrivateFolderLoad.class), "Trip").findViewById(R.id.iv_image));
        Activity folder = AppDriver.start(shadowOf(vaultHome).getNextStartedActivity());
        click(clickable(filesList(folder, 1).findViewHolderForAdapterPosition(0).itemView));
        Activity viewer = AppDriver.start(shadowOf(folder).getNextStartedActivity());
        click(viewer.findViewById(R.id.iv_cloud));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_keep));
        // Vault photos upload under Images, in a folder named as in the vault.
        File uploaded = new File(driveDir, "SafeGallery15/Images/Trip/a.jpg.enc");
        assertTrue(AppDriver.waitFor(uploaded::isFile));
        // Keeps the looper and background work running for the full ten seconds after the file
        // appears, before its bytes are read.
        AppDriver.waitFor(() -> false);
        assertArrayEquals(plain, decrypt(uploaded));
        // Keep leaves the encrypted vault copy where hideInVault put it.
        assertTrue(new File(AppDriver.externalFolder(".Galleryvault/Private/Trip"), "a.jpg.enc").isFile());
    }

    @Test
    public void privateFolderUploadKeepsOrDeletesTheVaultCopy() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        byte[] plain = hideInVault("Trip", "a.jpg", "b.jpg");
        File vault = AppDriver.externalFolder(".Galleryvault/Private/Trip");
        File onDrive = new File(driveDir, "SafeGallery15/Images/Trip");
        Activity vaultHome = AppDriver.vault();
        uploadVaultFolder(vaultHome, GalleryPrivateFolderLoad.class, "Trip", R.id.bt_keep);
        // No wait is needed here: uploadVaultFolder returns only after the progress dialog has
        // closed.
        assertEquals(2, onDrive.list().length);
        assertArrayEquals(plain, decrypt(new File(onDrive, "a.jpg.enc")));
        assertTrue(new File(vault, "a.jpg.enc").isFile() && new File(vault, "b.jpg.enc").isFile());

        // Removing one drive copy makes the second upload, answered with delete, put a.jpg back.
        new File(onDrive, "a.jpg.enc").delete();
        uploadVaultFolder(vaultHome, GalleryPrivateFolderLoad.class, "Trip", R.id.bt_delete);
        // Delete removes both encrypted vault copies, including the one whose drive copy already
        // existed.
        assertTrue(AppDriver.waitFor(() -> !new File(vault, "a.jpg.enc").exists() && !new File(vault, "b.jpg.enc").exists()));
        assertTrue(new File(onDrive, "a.jpg.enc").isFile());
    }

    @Test
    public void privateVideoFolderUploadsEncryptedUnderVideoAndDeleteRemovesIt() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File secret = AppDriver.externalFolder("Movies/Secret");
        byte[] plain = Files.readAllBytes(AppDriver.writeVideo(secret, "s1.mp4").toPath());
        // Encrypts the clip into the vault; the plain folder is then deleted so that only the
        // vault copy is left.
        ImageFileUtils.encryptImageAndGetPath(app, new File(secret, "s1.mp4").getAbsolutePath());
        deleteTree(secret);
        Activity vaultHome = AppDriver.vault();
        ((androidx.viewpager.widget.ViewPager) vaultHome.findViewById(R.id.viewPager)).setCurrentItem(1);
        uploadVaultFolder(vaultHome, GalleryPrivateVideoFolderLoad.class, "Secret", R.id.bt_delete);
        File uploaded = new File(driveDir, "SafeGallery15/Video/Secret/s1.mp4.enc");
        // The upload is already finished when uploadVaultFolder returns, so it is decrypted at
        // once.
        assertArrayEquals(plain, decrypt(uploaded));
        assertTrue(AppDriver.waitFor(() -> !new File(AppDriver.externalFolder(".Galleryvault/Private/Secret"), "s1.mp4.enc").exists()));
    }

    @Test
    public void selectedVideoUploadsEncryptedUnderVideoAndDeleteRemovesIt() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File clips = AppDriver.externalFolder("Movies/Clips");
        byte[] plain = Files.readAllBytes(AppDriver.writeVideo(clips, "v1.mp4").toPath());
        MainActivity home = AppDriver.home();
        // Opens Clips from home's video tab by tapping its cover.
        click(rowWithText(folderList(home, com.raltavio.safegallery.fragment.VideoFolderLoad.class), "Clips").findViewById(R.id.iv_image));
        Activity folder = AppDriver.start(shadowOf(home).getNextStartedActivity());
        View row = filesList(folder, 1).findViewHolderForAdapterPosition(0).itemView;
        // Selects the only video, so the cloud button acts on it alone.
        AppDriver.longPress(row);
        click(folder.findViewById(R.id.iv_cloud));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete));
        File uploaded = new File(driveDir, "SafeGallery15/Video/Clips/v1.mp4.enc");
        // Videos upload under Video, encrypted, and delete removes the local file.
        assertTrue(AppDriver.waitFor(() -> uploaded.isFile() && !new File(clips, "v1.mp4").exists()));
        assertArrayEquals(plain, decrypt(uploaded));
    }

    @Test
    public void importIntoCloudFolderUploadsPickedPhotosAndKeepsThem() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File holiday = AppDriver.externalFolder("Pictures/Holiday");
        File a = AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        File trip = new File(driveDir, "SafeGallery15/Images/Trip");
        trip.mkdirs();
        CloudMainActivity cloud = enterCloud(true).get();
        assertTrue(AppDriver.waitFor(() -> texts(folderList(cloud, CloudGalleryFolderLoad.class)).contains("Trip")));
        // The Trip row's more button shows the folder menu; its import entry starts the picker for
        // a result.
        click(rowWithText(folderList(cloud, CloudGalleryFolderLoad.class), "Trip").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_import));
        ShadowActivity.IntentForResult started = shadowOf(cloud).getNextStartedActivityForResult();
        Activity picker = AppDriver.start(started.intent);
        assertTrue(picker instanceof AddImageToPrivateActivity);
        View album = rowWithText(filesListAny(picker), "Holiday");
        // The album row is searched for its picture list in its last child first, then in the
        // whole row.
        RecyclerView pictures = visibleList(((ViewGroup) album).getChildAt(((ViewGroup) album).getChildCount() - 1));
        pictures = pictures != null ? pictures : visibleList(album);
        RecyclerView shown = pictures;
        assertTrue(AppDriver.waitFor(() -> shown.findViewHolderForAdapterPosition(0) != null));
        // Tapping a picture's image selects it in the picker.
        click(shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image));
        // The picker's cloud button uploads the selection into Trip without removing the original,
        // as the last assertion checks.
        click(picker.findViewById(R.id.iv_cloud));
        assertTrue(AppDriver.waitFor(() -> new File(trip, "a.jpg.enc").isFile()));
        assertArrayEquals(Files.readAllBytes(a.toPath()), decrypt(new File(trip, "a.jpg.enc")));
        assertTrue(a.isFile());
    }

    // ---------------------------------------------------------------- open a cloud folder

    @Test
    public void cloudFolderFilesComeDownAndOpenShareDetailImportDelete() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File trip = new File(driveDir, "SafeGallery15/Images/Trip");
        trip.mkdirs();
        // Builds a plain image in the cache, then writes an encrypted copy onto the drive in the
        // app's format.
        File plain = AppDriver.writeImage(app.getCacheDir(), "red.jpg", AppDriver.sampleColor(0));
        encrypt(plain, new File(trip, "red.jpg.enc"));
        CloudMainActivity cloud = enterCloud(true).get();
        assertTrue(AppDriver.waitFor(() -> texts(folderList(cloud, CloudGalleryFolderLoad.class)).contains("Trip")));
        click(rowWithText(folderList(cloud, CloudGalleryFolderLoad.class), "Trip").findViewById(R.id.iv_image));
        Activity files = AppDriver.start(shadowOf(cloud).getNextStartedActivity());
        assertTrue(files instanceof CloudFilesLoadActivity);
        // Opening the folder downloads and decrypts its files into the folder path plus
        // decryptSuffix, keeping the name without .enc.
        File shown = new File(CloudMainActivity.imageFolders.get(0).folderPath + AppConstants.decryptSuffix, "red.jpg");
        RecyclerView grid = files.findViewById(R.id.rv_all_photo);
        assertTrue(AppDriver.waitFor(() -> shown.isFile() && grid.getAdapter().getItemCount() == 1
                && grid.findViewHolderForAdapterPosition(0) != null));
        assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(shown.toPath()));

        // A tap opens the photo viewer with the decrypted file's path in the "imagepath" extra.
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent viewer = shadowOf(files).getNextStartedActivity();
        assertEquals(CloudPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(shown.getAbsolutePath(), viewer.getStringExtra("imagepath"));
        Activity photo = AppDriver.start(viewer);
        // Setting the cover writes Trip.png into the app's image thumbnail cache on external
        // storage; a non-empty file means it was written.
        click(photo.findViewById(R.id.iv_cover));
        File cover = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/cache/thumbnail/image/Trip.png");
        assertTrue(AppDriver.waitFor(() -> cover.length() > 0));

        // This is the long press plus release that AppDriver.longPress does, but applied to the
        // row itself.
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        row.performLongClick();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection shows the option bar that holds detail, share, import and delete.
        assertEquals(View.VISIBLE, files.findViewById(R.id.ll_option).getVisibility());
        click(files.findViewById(R.id.iv_detail));
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).contains("Name : red.jpg"));
        click(files.findViewById(R.id.iv_share));
        Intent share = shadowOf(files).getNextStartedActivity();
        // Share wraps a multi-file send intent in a chooser, so the action is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The import button starts the same picker as the cloud list's import, naming the folder
        // and flagging the target as cloud.
        click(files.findViewById(R.id.iv_add_cloud));
        Intent importer = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(AddImageToPrivateActivity.class.getName(), importer.getComponent().getClassName());
        assertEquals("Trip", importer.getStringExtra("folderName"));
        assertTrue(importer.getBooleanExtra("isCloud", false));

        // Confirming the delete dialog removes the drive file, its decrypted copy and the grid
        // row.
        click(files.findViewById(R.id.iv_delete));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitFor(() -> !new File(trip, "red.jpg.enc").exists() && !shown.exists()
                && grid.getAdapter().getItemCount() == 0));
    }

    @Test
    public void cloudVideoPlays() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File clips = new File(driveDir, "SafeGallery15/Video/Clips");
        clips.mkdirs();
        encrypt(AppDriver.writeVideo(app.getCacheDir(), "v1.mp4"), new File(clips, "v1.mp4.enc"));
        CloudMainActivity cloud = enterCloud(true).get();
        assertTrue(AppDriver.waitFor(() -> CloudMainActivity.videoFolders.size() == 1));
        ((androidx.viewpager.widget.ViewPager) cloud.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(AppDriver.waitFor(() -> texts(folderList(cloud, CloudGalleryVideoLoad.class)).contains("Clips")));
        click(rowWithText(folderList(cloud, CloudGalleryVideoLoad.class), "Clips").findViewById(R.id.iv_image));
        Activity files = AppDriver.start(shadowOf(cloud).getNextStartedActivity());
        RecyclerView grid = files.findViewById(R.id.rv_all_photo);
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 1
                && grid.findViewHolderForAdapterPosition(0) != null));
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent play = shadowOf(files).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        Activity player = AppDriver.start(play);
        com.google.android.exoplayer2.ui.PlayerView view = player.findViewById(R.id.videoView);
        shadowOf(Looper.getMainLooper()).idle();
        // The player is given the downloaded plain file, whose path ends in v1.mp4, not the .enc
        // file.
        assertTrue(view.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath().endsWith("v1.mp4"));
    }

    // ---------------------------------------------------------------- delete a folder

    @Test
    public void deletedCloudFolderLeavesDriveAndList() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File trip = new File(driveDir, "SafeGallery15/Images/Trip");
        trip.mkdirs();
        // Two arbitrary bytes give the folder a file, so the delete has to handle a non-empty
        // folder.
        Files.write(new File(trip, "red.jpg.enc").toPath(), new byte[]{1, 2});
        new File(driveDir, "SafeGallery15/Images/Other").mkdirs();
        CloudMainActivity cloud = enterCloud(true).get();
        assertTrue(AppDriver.waitFor(() -> texts(folderList(cloud, CloudGalleryFolderLoad.class)).contains("Trip")));
        click(rowWithText(folderList(cloud, CloudGalleryFolderLoad.class), "Trip").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> !trip.exists() && !texts(folderList(cloud, CloudGalleryFolderLoad.class)).contains("Trip")));
        assertTrue(new File(driveDir, "SafeGallery15/Images/Other").isDirectory());
        // After the delete, Other is the only image folder left in the list.
        assertEquals("Other", CloudMainActivity.imageFolders.get(0).title);
    }

    @Test
    public void deletedCloudVideoFolderTakesItsSubfolderAndFiles() throws Exception {
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        File clips = new File(driveDir, "SafeGallery15/Video/Clips");
        // Clips holds a subfolder and a file, so deleting Clips must take both with it.
        new File(clips, "Old").mkdirs();
        Files.write(new File(clips, "v1.mp4.enc").toPath(), new byte[]{1, 2});
        CloudMainActivity cloud = enterCloud(true).get();
        // The sync lists the subfolder as a folder of its own: Clips and Old.
        assertTrue(AppDriver.waitFor(() -> CloudMainActivity.videoFolders.size() == 2));
        ((androidx.viewpager.widget.ViewPager) cloud.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(rowWithText(folderList(cloud, CloudGalleryVideoLoad.class), "Clips").findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        // Clips disappears from the drive, together with Old and the file, and from the video
        // list.
        assertTrue(AppDriver.waitFor(() -> !clips.exists() && !texts(folderList(cloud, CloudGalleryVideoLoad.class)).contains("Clips")));
    }

    // ---------------------------------------------------------------- DriveHelper rules

    @Test
    public void connectNeedsAnAccount() {
        // A real activity that implements DriveCallback, so connect's outcome can be read from its
        // fields.
        CallbackActivity activity = Robolectric.buildActivity(CallbackActivity.class).setup().get();
        assertFalse(DriveHelper.isSignedIn(activity));
        DriveHelper.connect();
        // The wait's result is not asserted here; the next line fails if no failure arrived.
        AppDriver.waitFor(() -> activity.failure != null);
        // The trailing comma pins the whole code, so a code of 4 would not match a status of 40.
        assertTrue(activity.failure.toString().contains("statusCode=" + ConnectionResult.SIGN_IN_REQUIRED + ","));
        assertFalse(activity.failure.hasResolution());

        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        // Setting an account name alone is enough for isSignedIn and for connect to succeed.
        assertTrue(DriveHelper.isSignedIn(activity));
        DriveHelper.connect();
        assertTrue(AppDriver.waitFor(() -> activity.connected == 1));
    }

    @Test
    public void findFilesFiltersByTitleAndTypeAndIsFolderTellsThemApart() throws Exception {
        CallbackActivity activity = Robolectric.buildActivity(CallbackActivity.class).setup().get();
        DriveHelper2.AccountHolder.setAccountName(ACCOUNT);
        assertTrue(DriveHelper.isSignedIn(activity));
        // "root" is the parent id for the drive's top level; createFolder returns the new folder's
        // id, which later calls use as a parent.
        String root = DriveHelper.createFolder("root", "SafeGallery15");
        String trip = DriveHelper.createFolder(root, "Trip");
        DriveHelper.createFolder(root, "Other");
        File source = new File(app.getCacheDir(), "a.jpg.enc");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        assertNotNull(DriveHelper.uploadFile(root, "a.jpg.enc", "application/octet-stream", source));

        // Filtering by FOLDER_MIME returns only Trip and Other, not the uploaded file.
        ArrayList<ContentValues> folders = DriveHelper.findFiles(root, null, DriveHelper.FOLDER_MIME);
        assertEquals(2, folders.size());
        assertTrue(DriveHelper.isFolder(folders.get(0)) && DriveHelper.isFolder(folders.get(1)));
        // A title filter returns the one matching entry, whose "gdid" value is the id that
        // createFolder returned.
        ArrayList<ContentValues> titled = DriveHelper.findFiles(root, "Trip", null);
        assertEquals(1, titled.size());
        assertEquals(trip, titled.get(0).getAsString("gdid"));
        assertFalse(DriveHelper.isFolder(DriveHelper.findFiles(root, "a.jpg.enc", null).get(0)));
        // With no title and no type filter, all three children of root are returned.
        assertEquals(3, DriveHelper.findFiles(root, null, null).size());
        // A null parent finds nothing, and createFolder under a null parent returns null.
        assertEquals(0, DriveHelper.findFiles(null, null, null).size());
        assertNull(DriveHelper.createFolder(null, "Trip"));
    }

    // ---------------------------------------------------------------- helpers

    /** Hides photos in a vault folder as the app does (encrypted, originals gone); the first photo's bytes. */
    private static byte[] hideInVault(String folder, String... names) throws Exception {
        File source = AppDriver.externalFolder("Pictures/" + folder);
        byte[] first = null;
        // Each photo gets its own colour by index, so their bytes differ.
        for (int i = 0; i < names.length; i++) {
            File file = AppDriver.writeImage(source, names[i], AppDriver.sampleColor(i));
            if (first == null) {
                first = Files.readAllBytes(file.toPath());
            }
            // Encrypts the photo into the vault and then deletes the original, as hiding does in
            // the app.
            ImageFileUtils.encryptImageAndGetPath(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
            file.delete();
        }
        // File.delete removes only an empty folder; every photo in it has been deleted by now.
        source.delete();
        // Returns null when no names are given.
        return first;
    }

    /** The first visible list of a screen, once it has a row laid out. */
    private static RecyclerView filesListAny(Activity screen) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(AppDriver.waitFor(() -> {
            found[0] = visibleList(screen.getWindow().getDecorView());
            // Only a laid-out first row is required, with no row count, so it suits screens whose
            // list size the test does not know.
            return found[0] != null && found[0].findViewHolderForAdapterPosition(0) != null;
        }));
        return found[0];
    }

    /**
     * Opens a vault folder's menu on the given tab, taps "cloud", answers the keep-or-delete question and waits until
     * the upload's progress dialog closes.
     */
    private static void uploadVaultFolder(Activity vaultHome, Class<? extends Fragment> tab, String name, int answer) {
        click(rowWithText(folderList(vaultHome, tab), name).findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cloud));
        click(ShadowDialog.getLatestDialog().findViewById(answer));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Makes sure the wait below watches the progress dialog rather than the question dialog
        // that was just answered.
        assertTrue(progress instanceof android.app.ProgressDialog);
        // The dialog closing marks the end of the upload job, so callers can check files at once.
        assertTrue(AppDriver.waitFor(() -> !progress.isShowing()));
    }

    /** Opens a home photo folder by tapping its cover. */
    private static Activity openHomeFolder(MainActivity home, String name) {
        click(rowWithText(folderList(home, GalleryFolderLoad.class), name).findViewById(R.id.iv_image));
        // The cover tap records the folder screen's intent, which AppDriver.start builds and
        // resumes.
        return AppDriver.start(shadowOf(home).getNextStartedActivity());
    }

    /** The folder screen's file list, once it has the given rows laid out. */
    private static RecyclerView filesList(Activity folder, int rows) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(AppDriver.waitFor(() -> {
            found[0] = visibleList(folder.getWindow().getDecorView());
            // The count must equal rows exactly; a list with more rows makes the wait time out.
            return found[0] != null && found[0].getAdapter().getItemCount() == rows
                    && found[0].findViewHolderForAdapterPosition(0) != null;
        }));
        return found[0];
    }



    /**
     * From the launcher to the cloud area as a user goes: home, the cloud button, then the PIN (typed twice with a
     * security answer on the first visit). The cloud screen is built from the intent the lock screen started.
     */
    private static ActivityController<CloudMainActivity> enterCloud(boolean firstVisit) {
        MainActivity home = AppDriver.home();
        click(home.findViewById(R.id.iv_cloud));
        // With zero wait, no timer runs; the home's tap has already recorded the lock screen's
        // intent.
        Activity lock = AppDriver.next(home, Duration.ZERO);
        assertTrue(lock instanceof PasswordActivity);
        AppDriver.typePin(lock, "1234");
        // On a first visit the lock screen asks for the PIN a second time and for a security
        // answer before it submits.
        if (firstVisit) {
            AppDriver.typePin(lock, "1234");
            ((TextView) lock.findViewById(R.id.et_ans)).setText("Rex");
            click(lock.findViewById(R.id.tv_submit));
        }
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(CloudMainActivity.class.getName(), next.getComponent().getClassName());
        // Built here rather than by AppDriver.start, so the caller gets the controller and can
        // pause, stop and restart the screen.
        return Robolectric.buildActivity(CloudMainActivity.class, next).setup();
    }

    /** Opens a home photo folder's menu, taps "cloud" and answers the keep-or-delete question. */
    private static void uploadHomeFolder(MainActivity home, String name, int answer) {
        RecyclerView photos = folderList(home, GalleryFolderLoad.class);
        click(rowWithText(photos, name).findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cloud));
        click(ShadowDialog.getLatestDialog().findViewById(answer));
    }

    /** The visible folder list of a tab's fragment, once it has rows. */
    private static RecyclerView folderList(Activity host, Class<? extends Fragment> tab) {
        RecyclerView[] found = new RecyclerView[1];
        // The wait's result is not used; assertNotNull below fails when no list appeared. When
        // several fragments match, the last one visited wins.
        AppDriver.waitFor(() -> {
            for (Fragment fragment : ((AppCompatActivity) host).getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = visibleList(fragment.getView());
                }
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }




    /** Taps a view, then lets the main looper run (ButterKnife's debounce needs it between taps). */
    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Runs only tasks that are due now, without moving the clock as AppDriver.click does;
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Encrypts as the app does (FileCrypto's names are swapped: decrypt runs the cipher in encrypt mode). */
    private static void encrypt(File plain, File out) throws Exception {
        // Uses the app's SHA-256 key, so files written here read back in the app exactly like its
        // own uploads.
        FileCrypto.decrypt(ImageFileUtils.computeSha256Key(), plain, out);
    }

    private byte[] decrypt(File enc) throws Exception {
        // The plain copy goes to the cache as plain- plus the encrypted name, replaced each time
        // the same file is decrypted.
        File out = new File(app.getCacheDir(), "plain-" + enc.getName());
        FileCrypto.encrypt(ImageFileUtils.computeSha256Key(), enc, out);
        return Files.readAllBytes(out.toPath());
    }

    /**
     * Deletes depth first, because File.delete fails on a folder that still has entries. On a
     * plain file listFiles returns null, so only that file is deleted.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
