package com.raltavio.safegallery;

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
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.Drive;
import com.raltavio.safegallery.activity.CloudFilesLoadActivity;
import com.raltavio.safegallery.activity.CloudMainActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The Drive stand-in (a local folder), DriveHelper over it, and the cloud screens listing what it
 * holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {

    private Application app;
    private File driveDir;

    /** A DriveCallback activity stand-in that records how connect() ended. */
    public static class CallbackActivity extends Activity implements DriveHelper.DriveCallback {
        int connected;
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

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        driveDir = Files.createTempDirectory("drive").toFile();
        System.setProperty(Drive.ROOT_DIR_PROPERTY, driveDir.getAbsolutePath());
        DriveHelper.disconnect();
        DriveHelper2.init(app);
        DriveHelper2.AccountHolder.setAccountName(null);
        CloudMainActivity.imageFolders.clear();
        CloudMainActivity.videoFolders.clear();
        // Settings may outlive a test: start each from the first cloud visit.
        AppPreferences prefs = new AppPreferences(app);
        prefs.setFirstDriveLoad(false);
        prefs.setCloudShow(false);
    }

    @After
    public void tearDown() {
        DriveHelper.disconnect();
        System.clearProperty(Drive.ROOT_DIR_PROPERTY);
    }

    @Test
    public void connectNeedsAnAccount() {
        CallbackActivity activity = Robolectric.buildActivity(CallbackActivity.class).setup().get();
        assertFalse(DriveHelper.isSignedIn(activity));
        DriveHelper.connect();
        AppDriver.waitFor(() -> activity.failure != null);
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, activity.failure.getErrorCode());
        assertFalse(activity.failure.hasResolution());

        DriveHelper2.AccountHolder.setAccountName("user@example.com");
        assertTrue(DriveHelper.isSignedIn(activity));
        DriveHelper.connect();
        assertTrue(AppDriver.waitFor(() -> activity.connected == 1));
    }

    @Test
    public void foldersFilesRoundTrip() throws Exception {
        CallbackActivity activity = Robolectric.buildActivity(CallbackActivity.class).setup().get();
        DriveHelper2.AccountHolder.setAccountName("user@example.com");
        assertTrue(DriveHelper.isSignedIn(activity));

        String root = DriveHelper.createFolder("root", "SafeGallery15");
        assertNotNull(root);
        assertTrue(new File(driveDir, "SafeGallery15").isDirectory());
        String images = DriveHelper.createFolder(root, "Images");
        String trip = DriveHelper.createFolder(images, "Trip");

        File source = new File(app.getCacheDir(), "a.jpg.enc");
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7};
        Files.write(source.toPath(), bytes);
        String fileId = DriveHelper.uploadFile(trip, "a.jpg.enc", "application/octet-stream", source);
        assertNotNull(fileId);
        source.delete();
        assertArrayEquals(bytes, Files.readAllBytes(new File(driveDir, "SafeGallery15/Images/Trip/a.jpg.enc").toPath()));

        ArrayList<ContentValues> found = DriveHelper.findFiles("root", "SafeGallery15", null);
        assertEquals(1, found.size());
        assertTrue(DriveHelper.isFolder(found.get(0)));
        assertEquals(root, found.get(0).getAsString("gdid"));
        assertEquals(1, DriveHelper.findFiles(images, "Trip", DriveHelper.FOLDER_MIME).size());
        assertEquals(0, DriveHelper.findFiles(images, "Trip", "application/octet-stream").size());
        ArrayList<ContentValues> files = DriveHelper.findFiles(trip, null, null);
        assertEquals(1, files.size());
        assertEquals("a.jpg.enc", files.get(0).getAsString("titl"));
        assertEquals("application/octet-stream", files.get(0).getAsString("mime"));
        assertFalse(DriveHelper.isFolder(files.get(0)));
        assertEquals(0, DriveHelper.findFiles(null, null, null).size());

        File copy = new File(app.getCacheDir(), "down/a.jpg.enc");
        assertTrue(DriveHelper.downloadFile(fileId, copy));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        assertTrue(DriveHelper.deleteFile(trip));
        assertFalse(new File(driveDir, "SafeGallery15/Images/Trip").exists());
        assertEquals(0, DriveHelper.findFiles(images, null, null).size());
        assertFalse(DriveHelper.downloadFile(fileId, copy));
        assertFalse(DriveHelper.deleteFile("root"));
        assertNull(DriveHelper.createFolder(images, "../x"));
    }

    @Test
    public void cloudScreensListTheDrive() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        DriveHelper2.AccountHolder.setAccountName("user@example.com");
        File trip = new File(driveDir, "SafeGallery15/Images/Trip");
        trip.mkdirs();
        new File(driveDir, "SafeGallery15/Video/Clips").mkdirs();
        File plain = AppDriver.writeImage(app.getCacheDir(), "red.jpg", AppDriver.sampleColor(0));
        // FileCrypto's names are swapped: decrypt runs the cipher in encrypt mode.
        FileCrypto.decrypt(ImageFileUtils.computeSha256Key(), plain, new File(trip, "red.jpg.enc"));

        Activity main = Robolectric.buildActivity(CloudMainActivity.class).setup().get();
        assertTrue(AppDriver.waitFor(() -> CloudMainActivity.imageFolders.size() == 1
                && CloudMainActivity.videoFolders.size() == 1));
        assertEquals("Trip", CloudMainActivity.imageFolders.get(0).title);
        assertEquals("Clips", CloudMainActivity.videoFolders.get(0).title);
        assertNotNull(CloudMainActivity.imageFolders.get(0).googleDriveId);

        Intent open = new Intent(main, CloudFilesLoadActivity.class);
        open.putExtra("pos", 0);
        open.putExtra("isVideo", false);
        open.putExtra("folderName", "Trip");
        Activity files = Robolectric.buildActivity(CloudFilesLoadActivity.class, open).setup().get();
        File decrypted = new File(CloudMainActivity.imageFolders.get(0).folderPath + AppConstants.decryptSuffix, "red.jpg");
        assertTrue(AppDriver.waitFor(decrypted::isFile));
        assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(decrypted.toPath()));
        AppDriver.waitFor(() -> files.findViewById(R.id.rl_data).getVisibility() == View.VISIBLE);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) files.findViewById(R.id.rv_all_photo))
                .getAdapter().getItemCount());
    }

    @Test
    public void accountPickerResultSignsIn() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        new File(driveDir, "SafeGallery15/Images/Trip").mkdirs();
        org.robolectric.android.controller.ActivityController<CloudMainActivity> controller =
                Robolectric.buildActivity(CloudMainActivity.class).setup();
        CloudMainActivity main = controller.get();
        // No account yet: the intro with the sign-in button shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_cloud_into).getVisibility());
        main.findViewById(R.id.tv_login).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.getAction());
        shadowOf(main).getNextStartedActivity();
        controller.pause().stop();

        Intent result = new Intent();
        result.putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result);
        controller.restart().resume();
        // Back from the picker is not a return from outside: no lock screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals("user@example.com", DriveHelper2.AccountHolder.getAccountName());
        assertTrue(AppDriver.waitFor(() -> CloudMainActivity.imageFolders.size() == 1));
        assertEquals("Trip", CloudMainActivity.imageFolders.get(0).title);
    }

    /** Native graphics: the capture is put into the MediaStore, which decodes it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void createFolderAndCameraUpload() throws Exception {
        AppDriver.installMediaStore();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        DriveHelper2.AccountHolder.setAccountName("user@example.com");
        new File(driveDir, "SafeGallery15/Images").mkdirs();
        CloudMainActivity main = Robolectric.buildActivity(CloudMainActivity.class).setup().get();
        AppDriver.waitFor(() -> false);

        main.findViewById(R.id.rl_add_folder).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_folder_name)).setText("Holiday");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppDriver.waitFor(() -> new File(driveDir, "SafeGallery15/Images/Holiday").isDirectory()
                && CloudMainActivity.imageFolders.size() == 1));
        assertEquals("Holiday", CloudMainActivity.imageFolders.get(0).title);

        main.findViewById(R.id.rl_camera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent data = new Intent();
        data.putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, data);
        File driveCamera = new File(driveDir, "SafeGallery15/Images/DriveCamera");
        assertTrue(AppDriver.waitFor(() -> driveCamera.list() != null && driveCamera.list().length == 1));
        assertTrue(driveCamera.list()[0].endsWith(".jpeg.enc"));
    }
}
