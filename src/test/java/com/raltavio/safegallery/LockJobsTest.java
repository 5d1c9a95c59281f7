/*
 * Robolectric tests that drive the app's lock features from the home screen: setting the first
 * PIN, unlocking, fingerprint reads, re-locking after a trip to the background, changing and
 * recovering the PIN, locking folders, and intruder photos. setUp runs before each test and gives
 * it reset preferences, a media store with one photo folder and one video folder, and granted
 * permissions. Each test taps views through click, which idles the main looper so posted work has
 * run before the next assertion. Each test then checks screen labels, the stored values read
 * through a new AppPreferences, and the activity the screen started next. Shadows supply the
 * fingerprint sensor, the cameras, the dialogs and the permissions.
 */
package com.raltavio.safegallery;

import static com.raltavio.safegallery.AppDriver.rowWithText;
import static com.raltavio.safegallery.AppDriver.texts;
import static com.raltavio.safegallery.AppDriver.visibleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.safegallery.activity.AllPhotoLoadActivity;
import com.raltavio.safegallery.activity.AllVideoLoadActivity;
import com.raltavio.safegallery.activity.ChangePasswordActivity;
import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.activity.FolderPasswordActivity;
import com.raltavio.safegallery.activity.ForgotPasswordActivity;
import com.raltavio.safegallery.activity.InvaildUserDetailAcivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.PasswordActivity;
import com.raltavio.safegallery.activity.PrivateActivtiy;
import com.raltavio.safegallery.activity.UserPhotoActivity;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.fragment.VideoFolderLoad;
import com.raltavio.safegallery.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** The lock jobs (PIN, fingerprint, re-lock, change and recover the PIN, folder locks, intruder photos), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

    /**
     * The question text is the key of the answers map, and the recovery screen shows this text in
     * tv_que.
     */
    private static final String QUESTION = "What is your favourite colour?";

    @Before
    public void setUp() throws Exception {
        AppDriver.freshPreferences();
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        AppDriver.writeImage(AppDriver.externalFolder("Pictures/Holiday"), "a.jpg", AppDriver.sampleColor(0));
        AppDriver.writeVideo(AppDriver.externalFolder("Movies/Clips"), "v.mp4");
    }

    // ---------------------------------------------------------------- first vault entry

    @Test
    public void firstVaultEntrySetsPinAndSecurityQuestion() {
        // With no PIN saved, the PIN screen opened from iv_private asks for a new one.
        PasswordActivity lock = openLock(AppDriver.home(), R.id.iv_private);
        TextView label = lock.findViewById(R.id.tv_label);
        assertEquals("Enter New password", label.getText().toString());
        AppDriver.typePin(lock, "1234");
        assertEquals("Enter Confirm password", label.getText().toString());
        // A confirmation that differs (1299 against 1234) is refused. The first PIN is kept, so
        // typing 1234 again completes the pair.
        AppDriver.typePin(lock, "1299");
        assertEquals("please Re-enter password", label.getText().toString());
        AppDriver.typePin(lock, "1234");
        // A matching pair only shows the security-question panel. Nothing is saved yet, as the
        // blank-answer check below shows.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rl_qus).getVisibility());

        click(lock.findViewById(R.id.tv_ques));
        // Tapping tv_ques opens an AlertDialog list of questions. Item 1 is picked, and idling
        // lets the click listener copy it into tv_ques.
        ListView questions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(questions).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        String question = ((TextView) lock.findViewById(R.id.tv_ques)).getText().toString();
        assertEquals(questions.getAdapter().getItem(1), question);

        ((TextView) lock.findViewById(R.id.et_ans)).setText("  ");
        // An answer of only spaces is refused: the screen stays open and the saved password is
        // still empty.
        click(lock.findViewById(R.id.tv_submit));
        assertFalse(lock.isFinishing());
        assertEquals("", prefs().getSavedPassword());

        // The answer is kept as typed, so the recovery screen matches the same typing.
        ((TextView) lock.findViewById(R.id.et_ans)).setText("Rex ");
        click(lock.findViewById(R.id.tv_submit));
        // The PIN and the answer are stored together only when a valid answer is submitted. The
        // answer is stored under the chosen question's text.
        assertEquals("1234", prefs().getSavedPassword());
        assertEquals("Rex ", prefs().getUserAnswers().get(question));
        assertTrue(AppDriver.next(lock, java.time.Duration.ZERO) instanceof PrivateActivtiy);
    }

    // ---------------------------------------------------------------- unlock

    @Test
    public void rightPinOpensVaultOrCloudAndWrongPinIsRefused() {
        prefs().setSavedPassword("4321");
        MainActivity home = AppDriver.home();
        PasswordActivity lock = openLock(home, R.id.iv_private);
        AppDriver.typePin(lock, "1111");
        // A wrong PIN shows the re-enter prompt, clears et_pass1 and starts no screen.
        assertEquals("please Re-enter password", ((TextView) lock.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("", ((TextView) lock.findViewById(R.id.et_pass1)).getText().toString());
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
        AppDriver.typePin(lock, "4321");
        assertTrue(AppDriver.next(lock, java.time.Duration.ZERO) instanceof PrivateActivtiy);

        // The same PIN through the cloud button reaches CloudMainActivity instead, so the screen
        // that follows depends on which home button opened the lock.
        PasswordActivity cloudLock = openLock(home, R.id.iv_cloud);
        AppDriver.typePin(cloudLock, "4321");
        assertEquals(CloudMainActivity.class.getName(), shadowOf(cloudLock).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- fingerprint

    @Test
    public void enrolledFingerUnlocksAndFailedReadsReachTheTryLimit() {
        prefs().setSavedPassword("4321");
        // The sensor shadow reports hardware and one enrolled fingerprint. With both in place, the
        // lock shows iv_fingerprint.
        ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        PasswordActivity lock = openLock(AppDriver.home(), R.id.iv_private);
        View panel = lock.findViewById(R.id.rl_fing_print);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.iv_fingerprint).getVisibility());

        click(lock.findViewById(R.id.iv_fingerprint));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The loop runs for i = 1 to 4, so four reads fail here. The label reports the failure,
        // but the fingerprint panel stays up.
        for (int i = 1; i < 5; i++) {
            sensor.authenticationFails();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Fingerprint not recognised", ((TextView) lock.findViewById(R.id.tv_label)).getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        // The fifth failure reaches FingerprintCallback, which gives the keypad back.
        assertEquals(View.GONE, panel.getVisibility());
        // Reaching the try limit only hides the panel; the lock screen stays open for a PIN.
        assertFalse(lock.isFinishing());

        // A new tap starts a fresh read, and a recognised finger opens the vault the way the right
        // PIN does.
        click(lock.findViewById(R.id.iv_fingerprint));
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.next(lock, java.time.Duration.ZERO) instanceof PrivateActivtiy);

        // The same view made in code resets like the layout's; stretched to its parent's width it keeps a size.
        new com.raltavio.safegallery.fingerprint.view.Fingerprint(lock).cancelAndReset();
        View wide = new com.raltavio.safegallery.fingerprint.view.Fingerprint(lock, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent").addAttribute(android.R.attr.layout_height, "96dp").build());
        // The inner child gets a positive width from the match_parent, 96dp attribute set.
        assertTrue(((ViewGroup) wide).getChildAt(0).getLayoutParams().width > 0);
    }

    // ---------------------------------------------------------------- re-lock

    @Test
    public void vaultBackFromBackgroundAsksForThePinAgain() {
        prefs().setSavedPassword("4321");
        PasswordActivity lock = openLock(AppDriver.home(), R.id.iv_private);
        AppDriver.typePin(lock, "4321");
        Intent vault = shadowOf(lock).getNextStartedActivity();
        // The vault is built from the very intent the lock started, so it carries the lock's
        // extras.
        ActivityController<PrivateActivtiy> controller = Robolectric.buildActivity(PrivateActivtiy.class, vault).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first start of the vault does not ask for the PIN again.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // A camera shot cancelled in the vault leaves the lock in force.
        click(controller.get().findViewById(R.id.fb_camera));
        // The camera button starts an activity for a result. Handing back RESULT_CANCELED models a
        // shot the user dropped.
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_CANCELED, null);

        // Pausing and stopping, then restarting and resuming, models leaving the app and coming
        // back. On return the vault starts PasswordActivity and finishes itself.
        controller.pause().stop();
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(PasswordActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    // ---------------------------------------------------------------- change the PIN

    @Test
    public void drawerChangesThePinAfterTheRightCurrentOne() {
        prefs().setSavedPassword("4321");
        MainActivity home = AppDriver.home();
        // The drawer item ll_change_pass opens ChangePasswordActivity, which first asks for the
        // current PIN.
        click(home.findViewById(R.id.ll_change_pass));
        Activity change = AppDriver.next(home, java.time.Duration.ZERO);
        assertTrue(change instanceof ChangePasswordActivity);
        TextView label = change.findViewById(R.id.tv_label);
        // A wrong current PIN gets the re-enter prompt; the right one moves on to the new-PIN
        // step.
        AppDriver.typePin(change, "1111");
        assertEquals("please Re-enter password", label.getText().toString());
        AppDriver.typePin(change, "4321");
        assertEquals("Enter New password", label.getText().toString());
        // The new PIN and a matching confirmation close the screen and replace the saved PIN.
        AppDriver.typePin(change, "5555");
        AppDriver.typePin(change, "5555");
        assertTrue(change.isFinishing());
        assertEquals("5555", prefs().getSavedPassword());

        // The same home screen is reused to show that the vault now takes the new PIN.
        PasswordActivity lock = openLock(home, R.id.iv_private);
        AppDriver.typePin(lock, "5555");
        assertTrue(AppDriver.next(lock, java.time.Duration.ZERO) instanceof PrivateActivtiy);
    }

    // ---------------------------------------------------------------- recover the PIN

    @Test
    public void rightAnswerLetsANewPinBeSetWithoutTheOldOne() {
        prefs().setSavedPassword("4321");
        // One stored answer, keyed by its question text, is what the recovery screens check
        // against.
        HashMap<String, String> answers = new HashMap<>();
        answers.put(QUESTION, "Blue");
        prefs().setUserAnswers(answers);
        MainActivity home = AppDriver.home();

        // The drawer's forgot item leads to a screen that shows the stored question in tv_que.
        click(home.findViewById(R.id.ll_forgot_pass));
        Activity fromDrawer = AppDriver.next(home, java.time.Duration.ZERO);
        assertEquals(QUESTION, ((TextView) fromDrawer.findViewById(R.id.tv_que)).getText().toString());

        PasswordActivity lock = openLock(home, R.id.iv_private);
        click(lock.findViewById(R.id.tv_forgot_pass));
        Activity forgot = AppDriver.next(lock, java.time.Duration.ZERO);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        ((TextView) forgot.findViewById(R.id.et_ans)).setText("Red");
        // A wrong answer starts nothing and keeps the recovery screen open.
        click(forgot.findViewById(R.id.tv_reset));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertFalse(forgot.isFinishing());

        ((TextView) forgot.findViewById(R.id.et_ans)).setText("Blue");
        // The right answer opens ChangePasswordActivity, which asks only for the new PIN and its
        // confirmation, with no current PIN.
        click(forgot.findViewById(R.id.tv_reset));
        Activity change = AppDriver.next(forgot, java.time.Duration.ZERO);
        assertTrue(change instanceof ChangePasswordActivity);
        AppDriver.typePin(change, "7777");
        AppDriver.typePin(change, "7777");
        assertTrue(change.isFinishing());
        assertEquals("7777", prefs().getSavedPassword());

        // The PIN screen the recovery started from is gone; the vault opens with the new PIN.
        assertTrue(lock.isFinishing());
        PasswordActivity again = openLock(home, R.id.iv_private);
        AppDriver.typePin(again, "7777");
        assertTrue(AppDriver.next(again, java.time.Duration.ZERO) instanceof PrivateActivtiy);
    }

    // ---------------------------------------------------------------- folder lock

    @Test
    public void lockedPhotoFolderAsksItsPinBeforeOpening() {
        MainActivity home = AppDriver.home();
        RecyclerView photos = waitForList(home, GalleryFolderLoad.class);
        lockAndOpen(home, photos, "Holiday", AllPhotoLoadActivity.class);
        // A photo folder's PIN goes into the photo lock map, keyed by folder name, and not into
        // the video map.
        assertEquals("5678", prefs().getFolderLock().get("Holiday"));
        assertNull(prefs().getVideoFolderLock().get("Holiday"));
        // Renaming then checks that the lock follows the folder to its new name.
        renameAndOpen(home, GalleryFolderLoad.class, "Holiday", "Summer");
    }

    @Test
    public void lockedVideoFolderAsksItsPinBeforeOpening() {
        MainActivity home = AppDriver.home();
        RecyclerView videos = waitForList(home, VideoFolderLoad.class);
        lockAndOpen(home, videos, "Clips", AllVideoLoadActivity.class);
        // A video folder's PIN goes only into the video lock map; the photo map has no entry for
        // it.
        assertEquals("5678", prefs().getVideoFolderLock().get("Clips"));
        assertNull(prefs().getFolderLock().get("Clips"));
        renameAndOpen(home, VideoFolderLoad.class, "Clips", "Films");
    }

    // ---------------------------------------------------------------- intruder photos

    @Test
    public void wrongPinsTakeIntruderPhotosShownAfterUnlockAndDiscardedOnBack() throws Exception {
        prefs().setSavedPassword("4321");
        // A front camera is listed, so a wrong PIN can take a photo.
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Intruder photos are written to a "users" folder in the external cache, which the test
        // counts.
        File users = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "users");

        PasswordActivity lock = openLock(AppDriver.home(), R.id.iv_private);
        AppDriver.typePin(lock, "1111");
        // Each wrong PIN leaves one file. Two wrong PINs, a few milliseconds apart, give two
        // files.
        Thread.sleep(2);
        AppDriver.typePin(lock, "2222");
        assertEquals(2, users.list().length);
        AppDriver.typePin(lock, "4321");
        // With intruder photos waiting, the right PIN leads to InvaildUserDetailAcivity rather
        // than straight to the vault.
        Intent shown = shadowOf(lock).getNextStartedActivity();
        assertEquals(InvaildUserDetailAcivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<InvaildUserDetailAcivity> controller = Robolectric.buildActivity(InvaildUserDetailAcivity.class, shown).setup();
        Activity viewer = controller.get();
        RecyclerView grid = viewer.findViewById(R.id.rv_user);
        // The grid may fill later, so this polls until the adapter holds two items and both rows
        // are laid out.
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2));

        // Tapping the row at position 1 opens UserPhotoActivity, and its pager starts on item 1.
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(UserPhotoActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer is paused before the photo screen starts, as it would be when a child screen
        // opens.
        controller.pause();
        ActivityController<UserPhotoActivity> photoScreen = Robolectric.buildActivity(UserPhotoActivity.class, opened).setup();
        Activity photo = photoScreen.get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) photo.findViewById(R.id.vp_images)).getCurrentItem());
        photo.onBackPressed();
        assertTrue(photo.isFinishing());
        photoScreen.pause().stop().destroy();
        // The photo screen's result is handed back by hand, because the two controllers are
        // separate. The viewer then sees an ordinary return from a child screen.
        shadowOf(viewer).receiveResult(opened, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        controller.resume();
        // Back from the photo is no trip to the background: no PIN again.
        assertFalse(viewer.isFinishing());
        // A trip to the background asks the PIN again; the screen shown after it lists each photo once.
        controller.pause().stop().restart().start().resume();
        // AppDriver.start launches the intent the viewer started, which must be the PIN screen.
        Activity relock = AppDriver.start(shadowOf(viewer).getNextStartedActivity());
        assertTrue(relock instanceof PasswordActivity);
        AppDriver.typePin(relock, "4321");
        // After the PIN is entered again, the viewer is rebuilt from the intent the lock starts,
        // and it must still list two photos, not four.
        controller = Robolectric.buildActivity(InvaildUserDetailAcivity.class, shadowOf(relock).getNextStartedActivity()).setup();
        viewer = controller.get();
        RecyclerView reloaded = viewer.findViewById(R.id.rv_user);
        assertTrue(AppDriver.waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 2));

        // Back from the viewer deletes every intruder photo and starts the vault.
        click(viewer.findViewById(R.id.iv_back));
        assertTrue(AppDriver.waitFor(() -> users.list().length == 0));
        assertEquals(PrivateActivtiy.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noIntruderPhotoWithoutAFrontCameraOrTheCameraPermission() {
        prefs().setSavedPassword("4321");
        File users = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "users");
        // Only a back camera is listed, so the first wrong PIN takes no photo.
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        PasswordActivity lock = openLock(AppDriver.home(), R.id.iv_private);
        AppDriver.typePin(lock, "1111");
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // A front camera is now listed but the CAMERA permission is denied, so the second wrong
        // PIN takes no photo either.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        AppDriver.typePin(lock, "2222");
        // The check passes whether the folder was never made or was made empty.
        assertFalse(users.exists() && users.list().length > 0);
    }

    // ---------------------------------------------------------------- helpers

    /** A camera on the device, as the camera shadow lists it, after those already added. */
    private static void addCamera(int facing) {
        // The new camera's index is the current camera count, so each call appends after those
        // already added.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(Camera.getNumberOfCameras(), info);
    }

    private static AppPreferences prefs() {
        // A new AppPreferences on each call reads whatever the app has stored by that point in the
        // test.
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** Taps a home button that leads to the PIN screen, and starts it. */
    private static PasswordActivity openLock(MainActivity home, int button) {
        click(home.findViewById(button));
        Activity lock = AppDriver.next(home, java.time.Duration.ZERO);
        // The message prints the screen that actually opened, so a failure shows where the tap
        // led.
        assertTrue(String.valueOf(lock), lock instanceof PasswordActivity);
        return (PasswordActivity) lock;
    }

    /**
     * Locks the named home folder from its menu with PIN 5678 (a mismatched confirmation is refused), then opens it:
     * a wrong PIN keeps it shut, the right one opens the folder screen.
     */
    private static void lockAndOpen(MainActivity home, RecyclerView list, String name, Class<? extends Activity> folderScreen) {
        // The row's menu button opens a dialog, and its tv_lock item starts FolderPasswordActivity
        // from the home screen.
        click(rowWithText(list, name).findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lock));
        Intent locking = shadowOf(home).getNextStartedActivity();
        Activity setLock = AppDriver.start(locking);
        assertTrue(setLock instanceof FolderPasswordActivity);
        AppDriver.typePin(setLock, "5678");
        // The second PIN, 1111, does not match 5678, so the screen stays open. Typing 5678 again
        // confirms the lock and finishes it.
        AppDriver.typePin(setLock, "1111");
        assertFalse(setLock.isFinishing());
        AppDriver.typePin(setLock, "5678");
        assertTrue(setLock.isFinishing());
        // The lock screen's result is handed back to home by hand. Idling lets home handle it, and
        // home must start no screen in reply.
        shadowOf(home).receiveResult(locking, shadowOf(setLock).getResultCode(), shadowOf(setLock).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Tapping a locked folder's image asks for its PIN instead of opening the folder.
        click(rowWithText(list, name).findViewById(R.id.iv_image));
        Intent asking = shadowOf(home).getNextStartedActivity();
        assertEquals(FolderPasswordActivity.class.getName(), asking.getComponent().getClassName());
        Activity unlock = AppDriver.start(asking);
        // A wrong PIN, 0000, keeps the unlock screen open; 5678 closes it.
        AppDriver.typePin(unlock, "0000");
        assertFalse(unlock.isFinishing());
        AppDriver.typePin(unlock, "5678");
        assertTrue(unlock.isFinishing());
        shadowOf(home).receiveResult(asking, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(folderScreen.getName(), opened.getComponent().getClassName());
        // The folder screen receives the folder's name in the "folder_name" extra.
        assertEquals(name, opened.getStringExtra("folder_name"));
    }

    /** Renames a locked home folder from its menu, which asks no PIN; the renamed folder still asks for one. */
    private static void renameAndOpen(MainActivity home, Class<? extends Fragment> tab, String name, String newName) {
        // The list is looked up again, because the tab may have rebuilt its views since the lock.
        click(rowWithText(waitForList(home, tab), name).findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename));
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_folder_name)).setText(newName);
        click(rename.findViewById(R.id.tv_ok));
        // Polls until the latest toast reads "Rename Folder", which marks the rename as done.
        assertTrue(AppDriver.waitFor(() -> "Rename Folder".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        click(rowWithText(waitForList(home, tab), newName).findViewById(R.id.iv_image));
        // Tapping the renamed folder still starts FolderPasswordActivity, so the lock moved with
        // the name.
        assertEquals(FolderPasswordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(View view) {
        // A missing view fails here with a clear assertion and not inside performClick.
        assertNotNull(view);
        view.performClick();
        // Idling runs the work the click posted, such as dialogs, listeners and started screens,
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible list of a home tab, once it shows a row. */
    private static RecyclerView waitForList(Activity home, Class<? extends Fragment> tab) {
        // The one-slot array lets the lambda store its result, since a lambda can only read
        // effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(AppDriver.waitFor(() -> {
            // Each poll scans all the fragments again. If more than one fragment of the tab has a
            // view, the last one scanned wins.
            for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = visibleList(fragment.getView());
                }
            }
            // The wait ends once a fragment of the tab has a view and visibleList found a list in
            // it. The assertTrue around the wait means a null is never returned.
            return found[0] != null;
        }));
        return found[0];
    }



}
