/*
 * Robolectric tests drive the gallery app's home screen, folder screens, viewers, pickers and
 * cover choosers against real image and video files written to emulated external storage. Before
 * each test, placeMedia resets stored preferences, the shared static entry list, the FileProvider
 * root cache, the media store and permissions. It then writes two photo folders (Holiday with
 * three images, Camera with one) and two video folders (Clips with two, Trips with one), and the
 * assertions count on these numbers. Activities are started through AppDriver and driven by
 * clicks. Any result an activity returns is handed back by hand through the Robolectric shadow,
 * since no real activity stack delivers it. The helpers at the end find rows by their text, count
 * selection marks, compare pixels, and run the folder-picker round trip; pickFolderUnder also
 * steps the caller's life cycle.
 */
package com.raltavio.safegallery;

import static com.raltavio.safegallery.AppDriver.texts;
import static com.raltavio.safegallery.AppDriver.waitForList;
import static com.raltavio.safegallery.AppDriver.waitForVisibleList;
import static com.raltavio.safegallery.AppDriver.click;
import static com.raltavio.safegallery.AppDriver.clickable;
import static com.raltavio.safegallery.AppDriver.holder;
import static com.raltavio.safegallery.AppDriver.longClickable;
import static com.raltavio.safegallery.AppDriver.visibleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raltavio.safegallery.activity.AllPhotoLoadActivity;
import com.raltavio.safegallery.activity.AllVideoLoadActivity;
import com.raltavio.safegallery.activity.CoverPhotoActivity;
import com.raltavio.safegallery.activity.CoverVideoPhotoActivity;
import com.raltavio.safegallery.activity.ImageDefaultViewerActivity;
import com.raltavio.safegallery.activity.ImageMoveMainActivity;
import com.raltavio.safegallery.activity.IntroActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.MoveToFolderListActivity;
import com.raltavio.safegallery.activity.MoveToVidoeFolderListActivity;
import com.raltavio.safegallery.activity.PhotoViewActivity;
import com.raltavio.safegallery.activity.ThemeSelectActivity;
import com.raltavio.safegallery.activity.VideoDefaultViewerActivity;
import com.raltavio.safegallery.activity.VideoPlayActivity;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.fragment.VideoFolderLoad;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.SettingsDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The home and public-gallery jobs, each driven from the launcher on real files in external storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryJobsTest {

    /**
     * Rebuilt in placeMedia for every test, so each test starts with the same counts. Several
     * tests rename one of these folders on disk, so the field then points at a path that does not
     * exist until it is renamed back.
     */
    private File holiday;
    private File camera;
    private File clips;
    private File trips;

    /**
     * The static state goes first because statics outlive a single test in the shared sandbox: the
     * preference reset and the entry list. Only then come the media store, permissions and files.
     */
    @Before
    public void placeMedia() throws Exception {
        AppDriver.freshPreferences();
        // The intro test asserts this list's size, so it must start empty for every test.
        ImageFileUtils.entries = new ArrayList<>();
        // FileProvider keeps its roots in a static cache, which would still hold an earlier test's storage folder.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it needs setAccessible, and get(null) reads the
        // static value without an instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The media store and runtime permissions are in place before any screen loads folders.
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        // Holiday's three images and Camera's single one give the "( 3 )" and "( 1 )" counts that
        // the home test looks for. The sample colours follow file order: index 0 for a.jpg up to 3
        // for d.jpg.
        holiday = AppDriver.externalFolder("Pictures/Holiday");
        AppDriver.writeImage(holiday, "a.jpg", AppDriver.sampleColor(0));
        AppDriver.writeImage(holiday, "b.jpg", AppDriver.sampleColor(1));
        AppDriver.writeImage(holiday, "c.jpg", AppDriver.sampleColor(2));
        camera = AppDriver.externalFolder("DCIM/Camera");
        AppDriver.writeImage(camera, "d.jpg", AppDriver.sampleColor(3));
        // Clips holds two videos and Trips one; Clips ends with three after a later test moves
        // Trips into it.
        clips = AppDriver.externalFolder("Movies/Clips");
        AppDriver.writeVideo(clips, "v1.mp4");
        AppDriver.writeVideo(clips, "v2.mp4");
        trips = AppDriver.externalFolder("Movies/Trips");
        AppDriver.writeVideo(trips, "t1.mp4");
    }

    // ---------------------------------------------------------------- launch

    @Test
    public void firstLaunchShowsIntroOnceThenHome() {
        // The stored third argument is a JSON array of two empty objects. After the intro screen
        // loads, ImageFileUtils.entries is expected to hold exactly two entries, one per object.
        new SettingsDatabase(RuntimeEnvironment.getApplication()).saveSetting(false, "5", "[{},{}]");
        // The launcher gets up to four seconds of waiting before the activity it started is taken;
        // on a fresh install that is the intro screen.
        Activity intro = AppDriver.next(AppDriver.launch(), Duration.ofSeconds(4));
        assertTrue(intro instanceof IntroActivity);
        assertEquals(2, ImageFileUtils.entries.size());
        // Tapping start on the intro goes straight to home, with no further wait.
        intro.findViewById(R.id.tv_start).performClick();
        assertTrue(AppDriver.next(intro, Duration.ZERO) instanceof MainActivity);

        // On a second launch the launcher finishes itself and opens home, so the intro shows only
        // once.
        Activity again = AppDriver.next(AppDriver.launch(), Duration.ofSeconds(4));
        assertTrue(again.isFinishing());
        assertTrue(AppDriver.next(again, Duration.ZERO) instanceof MainActivity);
    }

    // ---------------------------------------------------------------- home tabs and layouts

    @Test
    public void homeListsFoldersWithCountsAndLayoutCycleIsRemembered() {
        MainActivity home = AppDriver.home();
        // Both tabs must show at least two folder rows before anything is checked. texts collects
        // each shown string separately, so a folder name and its count are separate entries.
        RecyclerView photos = waitForList(home, GalleryFolderLoad.class, 2);
        RecyclerView videos = waitForList(home, VideoFolderLoad.class, 2);
        assertTrue(texts(photos).containsAll(Arrays.asList("Holiday", "( 3 )", "Camera", "( 1 )")));
        assertTrue(texts(videos).contains("Clips"));
        // Grid is the layout a fresh install starts with.
        assertTrue(photos.getLayoutManager() instanceof GridLayoutManager);
        // Turned, as a rotation does: the restored tabs still take the layout button.
        home = (MainActivity) AppDriver.lastStarted.recreate().get();

        // Each tap moves the layout one step: grid, then staggered (stored as 2), then linear
        // (stored as 3). Both tabs follow the same setting.
        View layoutButton = home.findViewById(R.id.iv_layout);
        click(layoutButton);
        assertEquals(2, new AppPreferences(home).getDefaultLayoutView());
        assertTrue(waitForList(home, GalleryFolderLoad.class, 2).getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertTrue(waitForList(home, VideoFolderLoad.class, 2).getLayoutManager() instanceof StaggeredGridLayoutManager);
        click(layoutButton);
        RecyclerView list = waitForList(home, GalleryFolderLoad.class, 2);
        // GridLayoutManager extends LinearLayoutManager, so the plain linear layout is only proved
        // by also ruling out the grid.
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager && !(list.getLayoutManager() instanceof GridLayoutManager));

        // A new home screen reads the stored value 3 and starts in the linear layout, in neither
        // grid form.
        MainActivity later = AppDriver.home();
        RecyclerView remembered = waitForList(later, GalleryFolderLoad.class, 2);
        assertEquals(3, new AppPreferences(later).getDefaultLayoutView());
        assertFalse(remembered.getLayoutManager() instanceof GridLayoutManager);
        assertFalse(remembered.getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    // ---------------------------------------------------------------- camera

    @Test
    public void cameraPhotoLandsInPickedFolder() {
        MainActivity home = AppDriver.home();
        waitForList(home, GalleryFolderLoad.class, 2);
        // The camera button starts ACTION_IMAGE_CAPTURE for a result. The test plays the camera by
        // returning a 40x30 bitmap in the "data" extra, the thumbnail form of that action's
        // result.
        click(home.findViewById(R.id.rl_camera));
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        // Handling the capture result opens the photo folder picker for a result. Picking Camera
        // must leave exactly one file with the SafeGallery_ prefix in that folder.
        Activity picker = follow(home);
        assertTrue(picker instanceof MoveToFolderListActivity);
        pickFolder(home, picker, "Camera");
        // The save may finish after the result is handled, so the count is polled rather than read
        // once.
        assertTrue(AppDriver.waitFor(() -> AppDriver.named(camera, "SafeGallery_").length == 1));
        // The watcher on the camera folder tells of the new file.
        assertTrue(AppDriver.waitFor(() -> "ohhhhhhhhhhhhhhhhh".equals(ShadowToast.getTextOfLatestToast())));

        // A picked folder gone from the disk takes no photo, and the user is told.
        assertTrue(camera.renameTo(new File(camera.getParentFile(), "Away")));
        // The same capture and pick run again. Camera was just renamed, so its stored path no
        // longer exists and the failure toast is expected.
        click(home.findViewById(R.id.rl_camera));
        capture = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        pickFolder(home, follow(home), "Camera");
        assertEquals("Photo not save into particular Folder.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraVideoLandsInPickedVideoFolder() throws Exception {
        MainActivity home = AppDriver.home();
        waitForList(home, VideoFolderLoad.class, 2);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(home.findViewById(R.id.rl_camera));
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The recording is a real file under DCIM/Rec. It comes back as a file Uri in the result
        // data, as a camera app returns a video.
        File recorded = AppDriver.writeVideo(AppDriver.externalFolder("DCIM/Rec"), "rec.mp4");
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));

        Activity picker = follow(home);
        assertTrue(picker instanceof MoveToVidoeFolderListActivity);
        pickFolder(home, picker, "Trips");
        // The copy in Trips carries the SafeGallery_VID_ prefix, and its byte length must equal
        // the recording's, so the whole file was written.
        File[] saved = AppDriver.named(trips, "SafeGallery_VID_");
        assertEquals(1, saved.length);
        assertEquals(recorded.length(), saved[0].length());

        // A picked folder gone from the disk takes no video, and the user is told.
        assertTrue(trips.renameTo(new File(trips.getParentFile(), "Away")));
        click(home.findViewById(R.id.rl_camera));
        capture = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        pickFolder(home, follow(home), "Trips");
        assertEquals("video not save into particular Folder.", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- new folder

    @Test
    public void newFolderIsFilledWithPickedImagesAndEmptyNameRefused() {
        MainActivity home = AppDriver.home();
        waitForList(home, GalleryFolderLoad.class, 2);
        // The first OK is pressed with the name field still empty. The dialog must stay open, and
        // no activity may start.
        click(home.findViewById(R.id.rl_add_folder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_ok));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        ((TextView) dialog.findViewById(R.id.et_folder_name)).setText("Best");
        click(dialog.findViewById(R.id.tv_ok));
        // The new folder sits at the storage root, the parent of the Pictures folder that holds
        // Holiday.
        File best = new File(holiday.getParentFile().getParentFile(), "Best");
        assertTrue(best.isDirectory());
        // A valid name creates the folder and starts the image-move screen for a result, which the
        // test then runs as its own activity.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        Activity mover = AppDriver.start(started.intent);
        assertTrue(mover instanceof ImageMoveMainActivity);

        AbsListView folders = mover.findViewById(R.id.gv_folder);
        // The source folder list fills in the background. At least two rows (Holiday and Camera)
        // must be there before Holiday's row is looked up and clicked, with its index as both
        // position and id.
        assertTrue(AppDriver.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() >= 2));
        int holidayRow = AppDriver.rowNamed(folders, "Holiday");
        folders.performItemClick(folders.getChildAt(holidayRow), holidayRow, holidayRow);
        RecyclerView pictures = waitForVisibleList(mover, 3);
        // Picking the first and third photos and then tapping move finishes the mover with a
        // result.
        click(clickable(holder(pictures, 0)));
        click(clickable(holder(pictures, 2)));
        click(mover.findViewById(R.id.tv_move));
        assertTrue(AppDriver.waitFor(mover::isFinishing));
        // Handing the result back to home is what lets home refresh its album list. The two picked
        // files are in Best, and an album named Best appears in the shared static list.
        shadowOf(home).receiveResult(started.intent, shadowOf(mover).getResultCode(), shadowOf(mover).getResultIntent());
        assertEquals(2, best.list().length);
        assertTrue(AppDriver.waitFor(() -> MainActivity.selectedImages.stream().anyMatch(a -> a.getName().equals("Best"))));
    }

    // ---------------------------------------------------------------- theme

    @Test
    public void chosenThemeIsStoredAndUsed() {
        MainActivity home = AppDriver.home();
        click(home.findViewById(R.id.ll_theme));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        Activity themes = AppDriver.start(started.intent);
        assertTrue(themes instanceof ThemeSelectActivity);
        // Choosing the third theme stores AppTheme3 and finishes the theme screen right away.
        click(themes.findViewById(R.id.theme3));
        assertTrue(themes.isFinishing());
        assertEquals(R.style.AppTheme3, new AppPreferences(themes).getAppTheme());
        // The returned result makes home start a fresh MainActivity; the theme resource of the new
        // activity proves the stored choice is applied.
        shadowOf(home).receiveResult(started.intent, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
        Activity restarted = AppDriver.next(home, Duration.ZERO);
        assertTrue(restarted instanceof MainActivity);
        assertEquals(R.style.AppTheme3, (int) shadowOf(restarted).callGetThemeResId());
    }

    // ---------------------------------------------------------------- share, rate, feedback, exit

    @Test
    public void drawerIntentsAndExitScreen() {
        MainActivity home = AppDriver.home();
        // Share, feedback and the chooser all send their real intent wrapped in EXTRA_INTENT, so
        // the inner intent is read. The share text carries the app's own store id.
        click(home.findViewById(R.id.ll_share));
        Intent share = shadowOf(home).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));
        click(home.findViewById(R.id.ll_rate));
        // Rate opens the store page for this package through a market Uri.
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), shadowOf(home).getNextStartedActivity().getData());
        click(home.findViewById(R.id.ll_feedback));
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // Feedback builds a mail intent of type message/rfc822 with at least one address in
        // EXTRA_EMAIL.
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].contains("@"));

        // Back on home shows the exit layout rather than closing. Three seconds of main-looper
        // time later, home finishes by itself.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_exit).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home.isFinishing());
    }

    // ---------------------------------------------------------------- photo folder and selection

    @Test
    public void photoFolderSelectAllNoneThenMoveAndCopy() {
        // Layout value 2, the staggered layout in the layout test, is stored before home opens, so
        // the folder screen starts in that layout.
        new AppPreferences(RuntimeEnvironment.getApplication()).setDefaultLayoutView(2);
        MainActivity home = AppDriver.home();
        AllPhotoLoadActivity folder = (AllPhotoLoadActivity) openHomeFolder(home, GalleryFolderLoad.class, "Holiday");
        RecyclerView files = waitForVisibleList(folder, 3);
        assertEquals(3, files.getAdapter().getItemCount());

        // Select-all marks all three rows and shows the option bar; select-none clears every mark
        // and hides the bar again.
        shadowOf(folder).clickMenuItem(R.id.action_all);
        assertEquals(View.VISIBLE, folder.findViewById(R.id.ll_option).getVisibility());
        assertEquals(3, selectedMarks(files));
        shadowOf(folder).clickMenuItem(R.id.action_un_all);
        assertEquals(0, selectedMarks(files));
        assertEquals(View.GONE, folder.findViewById(R.id.ll_option).getVisibility());

        // A long press selects one photo, which turns on the overflow menu's actions for that
        // selection.
        AppDriver.longPress(holder(files, 0));
        assertEquals(1, selectedMarks(files));
        click(folder.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_info);
        Dialog details = ShadowDialog.getLatestDialog();
        // The names come from the folder's static item list, so they follow the app's order, not
        // the order the files were written in.
        String first = name(0);
        String second = name(1);
        // The info dialog's texts are joined so that a path split across views is still found. The
        // size line must match sizeLine exactly.
        assertTrue(String.join("|", texts(details.getWindow().getDecorView())).contains(new File(holiday, first).getAbsolutePath()));
        assertTrue(texts(details.getWindow().getDecorView()).contains(sizeLine(new File(holiday, first))));
        click(details.findViewById(R.id.tv_ok));

        // Copy leaves the photo in Holiday and adds one with the same name in Camera.
        click(folder.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_copy);
        pickFolder(folder, follow(folder), "Camera");
        assertTrue(AppDriver.waitFor(() -> new File(camera, first).exists()));
        assertTrue(new File(holiday, first).exists());

        // Move takes the second photo out of Holiday. Both the adapter count and the shown rows
        // must drop to two, so the screen refreshes after the move.
        AppDriver.longPress(holder(files, 1));
        click(folder.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_move);
        pickFolder(folder, follow(folder), "Camera");
        assertTrue(AppDriver.waitFor(() -> new File(camera, second).exists() && !new File(holiday, second).exists()));
        assertTrue(AppDriver.waitFor(() -> files.getAdapter().getItemCount() == 2 && files.getChildCount() == 2));
    }

    // ---------------------------------------------------------------- video folder, player

    @Test
    public void videoFolderPlaysNextAndPreviousSharesAndDeletes() {
        new AppPreferences(RuntimeEnvironment.getApplication()).setDefaultLayoutView(2);
        MainActivity home = AppDriver.home();
        Activity folder = openHomeFolder(home, VideoFolderLoad.class, "Clips");
        assertTrue(folder instanceof AllVideoLoadActivity);
        RecyclerView files = waitForVisibleList(folder, 2);
        assertEquals(2, files.getAdapter().getItemCount());

        // Tapping the first clip starts the player as a plain activity, not for a result.
        click(clickable(holder(files, 0)));
        Activity player = AppDriver.start(shadowOf(folder).getNextStartedActivity());
        assertTrue(player instanceof VideoPlayActivity);
        String first = playing(player);
        // Next must switch to a different .mp4 from the same Clips folder, and previous must
        // return to the first clip, so the player holds the folder's clips as a playlist.
        click(player.findViewById(R.id.exo_next));
        String second = playing(player);
        assertFalse(first.equals(second));
        assertTrue(second.endsWith(".mp4") && new File(second).getParentFile().equals(clips));
        click(player.findViewById(R.id.exo_prev));
        assertEquals(first, playing(player));

        // Select-all followed by share sends both clips through ACTION_SEND_MULTIPLE as content
        // Uris, not file Uris.
        shadowOf(folder).clickMenuItem(R.id.action_all);
        click(folder.findViewById(R.id.iv_share));
        Intent send = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertEquals("content", streams.get(0).getScheme());

        // Selection is cleared first so that the delete acts on only the one long-pressed clip.
        // The confirm dialog's OK is needed before the file goes.
        shadowOf(folder).clickMenuItem(R.id.action_un_all);
        AppDriver.longPress(holder(files, 0));
        click(folder.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppDriver.waitFor(() -> clips.list().length == 1 && files.getChildCount() == 1));
    }

    // ---------------------------------------------------------------- photo viewer

    @Test
    public void photoViewerSwipesRotatesSlidesSharesMovesAndDeletes() {
        MainActivity home = AppDriver.home();
        Activity folder = openHomeFolder(home, GalleryFolderLoad.class, "Holiday");
        RecyclerView files = waitForVisibleList(folder, 3);
        // Tapping the second photo opens the viewer for a result, and the pager starts at that
        // same index, 1.
        click(clickable(holder(files, 1)));
        ShadowActivity.IntentForResult opened = shadowOf(folder).getNextStartedActivityForResult();
        PhotoViewActivity viewer = (PhotoViewActivity) AppDriver.start(opened.intent);
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.vp_images);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Idling lets the pager attach page 2 before rotate acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        click(viewer.findViewById(R.id.iv_rotate));
        // The pager keeps neighbouring pages attached too, so the rotated page is found as the
        // largest rotation among all attached pages, which must be 90 degrees.
        assertEquals(90f, viewer.getSupportFragmentManager().getFragments().stream()
                .map(page -> page.getView().findViewById(R.id.iv_image).getRotation()).max(Float::compare).get(), 0f);

        click(viewer.findViewById(R.id.iv_share));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share sends the photo on the current page, index 2, as a single stream.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(name(2)));

        click(viewer.findViewById(R.id.iv_slideshow));
        // The slideshow moves the pager by itself, and the test waits until page 0 is shown.
        assertTrue(AppDriver.waitFor(() -> pager.getCurrentItem() == 0));
        // A tap on the image shows the option bar again. The photo on the current page is the one
        // the later move and delete act on.
        click(viewer.findViewById(R.id.iv_image));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_option).getVisibility());
        String moved = name(pager.getCurrentItem());

        // A listed folder gone from the disk takes no copy, so the photo stays where it is.
        File away = new File(camera.getParentFile(), "Away");
        assertTrue(camera.renameTo(away));
        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_move);
        pickFolder(viewer, follow(viewer), "Camera");
        // finishTasks runs the pending background work to its end. The photo's still being in
        // Holiday then means the move was refused, not just not yet done.
        AppDriver.finishTasks();
        assertTrue(new File(holiday, moved).exists());
        // Camera is renamed back, so the second move has a real target and must take the photo out
        // of Holiday.
        assertTrue(away.renameTo(camera));

        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_move);
        pickFolder(viewer, follow(viewer), "Camera");
        assertTrue(AppDriver.waitFor(() -> new File(camera, moved).exists() && !new File(holiday, moved).exists()));

        click(viewer.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        // Of Holiday's three photos one was moved and one deleted, leaving one.
        assertTrue(AppDriver.waitFor(() -> holiday.list().length == 1));
    }

    @Test
    public void viewerActsOnThePhotoLeftAfterDeletingTheLastOfTwo() throws Exception {
        // Pair is added after placeMedia, but opening home lists it with the others.
        File pair = AppDriver.externalFolder("Pictures/Pair");
        AppDriver.writeImage(pair, "a.jpg", AppDriver.sampleColor(0));
        AppDriver.writeImage(pair, "b.jpg", AppDriver.sampleColor(1));
        Activity folder = openHomeFolder(AppDriver.home(), GalleryFolderLoad.class, "Pair");
        click(clickable(holder(waitForVisibleList(folder, 2), 1)));
        PhotoViewActivity viewer = (PhotoViewActivity) AppDriver.start(shadowOf(folder).getNextStartedActivityForResult().intent);
        // Photo 2 deleted: the pager falls back to photo 1, which the next action then works on.
        String left = AllPhotoLoadActivity.mediaItems.get(0).getPath();
        click(viewer.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertEquals(1, pair.list().length);
        click(viewer.findViewById(R.id.iv_more));
        AppDriver.clickPopupItem(R.id.opt_cover);
        // The cover action after the delete stores the remaining first photo as Pair's cover, so
        // the viewer acts on the page it fell back to.
        assertEquals(left, new AppPreferences(viewer).getFolderCover().get("Pair"));
    }

    // ---------------------------------------------------------------- covers

    @Test
    public void chosenFolderCoverIsStoredAndShownOnHome() {
        MainActivity home = AppDriver.home();
        RecyclerView photos = waitForList(home, GalleryFolderLoad.class, 2);
        // Each home row's overflow button opens a dialog. Its cover entry starts
        // CoverPhotoActivity as a plain activity.
        click(moreButton(photos, "Holiday"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cover));
        Activity cover = AppDriver.start(shadowOf(home).getNextStartedActivity());
        assertTrue(cover instanceof CoverPhotoActivity);
        // Tapping the first-image switch brings the grid to all three of Holiday's photos, so one
        // can be picked.
        click(cover.findViewById(R.id.sw_first_image));
        AbsListView grid = cover.findViewById(R.id.gv_all_photo);
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 3));
        // The expected cover is the third photo of the Holiday album in the shared album list, the
        // same position as the third grid cell that is clicked.
        File chosen = new File(MainActivity.selectedImages.get(rowNamedIn(MainActivity.selectedImages, "Holiday")).getItems().get(2).getPath());
        click(clickable(grid.getChildAt(2)));
        click(cover.findViewById(R.id.bt_save));
        assertEquals(chosen.getAbsolutePath(), new AppPreferences(cover).getFolderCover().get("Holiday"));

        RecyclerView videos = waitForList(home, VideoFolderLoad.class, 2);
        click(moreButton(videos, "Clips"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cover));
        Activity videoCover = AppDriver.start(shadowOf(home).getNextStartedActivity());
        assertTrue(videoCover instanceof CoverVideoPhotoActivity);
        android.widget.CompoundButton firstSwitch = videoCover.findViewById(R.id.sw_first_image);
        // The switch is clicked only when it is on, so it ends off whatever state the screen opens
        // in, as the next assertions check.
        if (firstSwitch.isChecked()) {
            click(firstSwitch);
        }
        AbsListView videoGrid = videoCover.findViewById(R.id.gv_all_photo);
        assertTrue(AppDriver.waitFor(() -> videoGrid.getChildCount() == 2));
        assertFalse(firstSwitch.isChecked());
        View picked = clickable(videoGrid.getChildAt(1));
        // The clickable view found in the cell must be its image; the failure message prints what
        // was found instead.
        assertTrue(String.valueOf(picked), picked instanceof android.widget.ImageView);
        click(picked);
        // The cell's select mark shows, so the tap picked that clip before save.
        assertEquals(View.VISIBLE, videoGrid.getChildAt(1).findViewById(R.id.rl_select).getVisibility());
        click(videoCover.findViewById(R.id.bt_save));
        String videoChosen = new AppPreferences(videoCover).getFolderVideoCover().get("Clips");
        // The stored video cover must be the second clip of Clips in the shared video folder list,
        // matching the second cell picked.
        assertEquals(MainActivity.videoFolderList.stream().filter(f -> f.getFolderName().equals("Clips")).findFirst().get().getVideos().get(1).videoPath, videoChosen);

        click(moreButton(photos, "Holiday"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cover));
        // Opening the photo cover screen again and saving with no change must keep the cover
        // chosen earlier.
        click(AppDriver.start(shadowOf(home).getNextStartedActivity()).findViewById(R.id.bt_save));
        assertEquals(chosen.getAbsolutePath(), new AppPreferences(cover).getFolderCover().get("Holiday"));

        MainActivity again = AppDriver.home();
        RecyclerView shown = waitForList(again, GalleryFolderLoad.class, 2);
        // The album's index in the shared list is used as the adapter position, so the list and
        // the adapter must share their order.
        android.widget.ImageView coverView = holder(shown, rowNamedIn(MainActivity.selectedImages, "Holiday")).findViewById(R.id.iv_image);
        // The cover loads in the background, so the row's image is polled until it shows the
        // colour of the chosen photo.
        assertTrue(AppDriver.waitFor(() -> shows(coverView, chosen)));
    }

    // ---------------------------------------------------------------- folder menu

    @Test
    public void homeFolderMenuRenamesCopiesMovesSharesAndDeletes() {
        MainActivity home = AppDriver.home();
        // The controller of home is kept so that the picker round trips can pause, stop, restart
        // and resume home as a device would.
        ActivityController<? extends Activity> homeScreen = AppDriver.lastStarted;
        RecyclerView photos = waitForList(home, GalleryFolderLoad.class, 2);
        click(moreButton(photos, "Camera"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing Camera sends its single photo as a list of one stream.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        click(moreButton(photos, "Camera"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail));
        java.util.List<String> details = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(String.join("|", details).contains(camera.getAbsolutePath()));
        // The details dialog shows the folder path, and a size line in the same form as the photo
        // info dialog.
        assertTrue(details.contains(sizeLine(new File(camera, "d.jpg"))));

        click(moreButton(photos, "Camera"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy));
        // Copy sends Camera's photo to Holiday and keeps it in Camera.
        pickFolderUnder(homeScreen, "Holiday");
        assertTrue(AppDriver.waitFor(() -> new File(holiday, "d.jpg").exists() && new File(camera, "d.jpg").exists()));

        click(moreButton(photos, "Camera"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_folder_name)).setText("Snaps");
        // Renaming Camera to Snaps moves the folder on disk, so d.jpg is found only under the new
        // name.
        click(rename.findViewById(R.id.tv_ok));
        File snaps = new File(camera.getParentFile(), "Snaps");
        assertTrue(AppDriver.waitFor(() -> new File(snaps, "d.jpg").exists() && !new File(camera, "d.jpg").exists()));

        RecyclerView renamed = waitForList(home, GalleryFolderLoad.class, 2);
        assertTrue(AppDriver.waitFor(() -> texts(renamed).contains("Snaps")));
        click(moreButton(renamed, "Snaps"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_move));
        pickFolderUnder(homeScreen, "Holiday");
        assertTrue(AppDriver.waitFor(() -> !new File(snaps, "d.jpg").exists()));

        // After the move, Snaps is empty and drops from the list. Holiday shows five: its three
        // photos, the copy and the moved photo.
        RecyclerView left = waitForList(home, GalleryFolderLoad.class, 1);
        assertTrue(texts(left).containsAll(Arrays.asList("Holiday", "( 5 )")));
        click(moreButton(left, "Holiday"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // The delete is confirmed with OK in a second dialog, after which Holiday must have no
        // files left.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(Arrays.toString(holiday.list()), AppDriver.waitFor(() -> holiday.list().length == 0));

        RecyclerView videos = waitForList(home, VideoFolderLoad.class, 2);
        click(moreButton(videos, "Trips"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_move));
        // Moving Trips into Clips gives Clips three clips and takes Trips off the video tab.
        pickFolderUnder(homeScreen, "Clips");
        // The move's end shows 400 ms after its work, with a toast.
        assertTrue(AppDriver.waitFor(() -> {
            // Each poll advances the main looper 100 ms, so the 400 ms delay before the toast
            // passes within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Move Folder".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }));
        assertTrue(texts(videos).containsAll(Arrays.asList("Clips", "( 3 )")) && !texts(videos).contains("Trips"));
        assertEquals(3, clips.list().length);
    }

    // ---------------------------------------------------------------- opened by another app

    @Test
    public void imageAndVideoFromAnotherAppAreShown() {
        File picture = new File(holiday, "b.jpg");
        // The image comes as a media store content Uri, the form another app would pass to
        // ACTION_VIEW.
        Uri item = AppDriver.imageUri(picture);
        Activity image = AppDriver.start(new Intent(Intent.ACTION_VIEW, item)
                .setClass(RuntimeEnvironment.getApplication(), ImageDefaultViewerActivity.class));
        android.widget.ImageView shown = image.findViewById(R.id.iv_images);
        assertTrue(AppDriver.waitFor(() -> shows(shown, picture)));

        File clip = new File(trips, "t1.mp4");
        // The video comes as a plain file Uri, and the player must play that exact path.
        Activity video = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(clip))
                .setClass(RuntimeEnvironment.getApplication(), VideoDefaultViewerActivity.class));
        assertEquals(clip.getAbsolutePath(), playing(video));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the named folder of a home tab by tapping its cover, and starts the folder screen. */
    private static Activity openHomeFolder(Activity home, Class<? extends Fragment> tab, String name) {
        // One row is enough here; the tab may have more.
        RecyclerView list = waitForList(home, tab, 1);
        View row = AppDriver.rowWithText(list, name);
        click(row.findViewById(R.id.iv_image));
        // Tapping the cover starts the folder screen as a plain activity, so the next plain
        // started intent is taken.
        return AppDriver.start(shadowOf(home).getNextStartedActivity());
    }

    private static View moreButton(RecyclerView list, String name) {
        // Each row's overflow button opens that folder's dialog menu.
        return AppDriver.rowWithText(list, name).findViewById(R.id.iv_more);
    }

    /**
     * A missing folder fails with an AssertionError that carries its name, rather than an index of
     * -1.
     */
    private static int rowNamedIn(ArrayList<app.media.ImageAlbum> albums, String name) {
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /** The file name of the open folder's item at the position. */
    private static String name(int position) {
        // The index reads the photo folder's static list, so it is valid only after a folder
        // screen has loaded it. After a move or delete, the positions shift.
        return new File(AllPhotoLoadActivity.mediaItems.get(position).getPath()).getName();
    }


    /** A details dialog's size line for a file under 1 MB, with its two decimals. */
    private static String sizeLine(File file) {
        // Sizes are shown in KB with two decimals: for example, 2048 bytes gives 2048 / 1024.0 =
        // 2.0, which formats as "Size : 2.00 KB". DecimalFormat takes its decimal sign from the
        // default locale.
        return "Size : " + new java.text.DecimalFormat("0.00").format(file.length() / 1024.0) + " KB";
    }

    /** Rows of the list that show the selected mark. */
    private static int selectedMarks(RecyclerView list) {
        // Idling first applies pending bind work, so the marks read are current.
        shadowOf(Looper.getMainLooper()).idle();
        int marked = 0;
        // Only attached child views are counted, so rows scrolled out of view are not counted. A
        // row without a select view counts as unmarked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View mark = list.getChildAt(i).findViewById(R.id.rl_select);
            if (mark != null && mark.getVisibility() == View.VISIBLE) {
                marked++;
            }
        }
        return marked;
    }

    /** Whether an image view shows the solid colour of the given sample image (a.jpg red, b.jpg blue, c.jpg green). */
    private static boolean shows(android.widget.ImageView view, File sample) {
        android.graphics.drawable.Drawable drawable = view.getDrawable();
        // Until the image is loaded the drawable may be null or not a bitmap, so this returns
        // false and lets waitFor keep polling.
        if (!(drawable instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The sample index comes from the file's first letter: "b.jpg" gives 'b' - 'a' = 1, so
        // sampleColor(1) is expected.
        int expected = AppDriver.sampleColor(sample.getName().charAt(0) - 'a');
        // A margin of under 24 per channel lets a pixel pass after JPEG encoding and scaling shift
        // its colour slightly.
        return Math.abs(android.graphics.Color.red(pixel) - android.graphics.Color.red(expected)) < 24
                && Math.abs(android.graphics.Color.green(pixel) - android.graphics.Color.green(expected)) < 24
                && Math.abs(android.graphics.Color.blue(pixel) - android.graphics.Color.blue(expected)) < 24;
    }

    /** The file the activity's ExoPlayer is playing. */
    private static String playing(Activity player) {
        com.google.android.exoplayer2.ui.PlayerView view = player.findViewById(R.id.videoView);
        // Idling lets the player take its media item before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return view.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath();
    }










    /** Starts the activity the caller started for a result. */
    private static Activity follow(Activity caller) {
        // peek leaves the record in place, so pickFolder can still take it with getNext and route
        // the picker's result back to the caller.
        ShadowActivity.IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
        assertNotNull(started);
        return AppDriver.start(started.intent);
    }

    /** Taps the named folder in a folder picker and hands its answer back to the caller. */
    private static void pickFolder(Activity caller, Activity picker, String name) {
        // Without a controller the caller's life cycle is not stepped; only the result is handed
        // back.
        pickFolder(caller, picker, name, null);
    }

    /**
     * As pickFolder, with the caller's life cycle as on a device: paused as the picker opens, stopped while it shows,
     * restarted, given the answer, then resumed.
     */
    private static void pickFolderUnder(ActivityController<? extends Activity> caller, String name) {
        // The caller is paused before the picker starts, as on a device when a new screen comes to
        // the front.
        pickFolder(caller.get(), follow(caller.pause().get()), name, caller);
    }

    private static void pickFolder(Activity caller, Activity picker, String name, ActivityController<? extends Activity> underPicker) {
        // The caller's pending request is taken here, so the next request-for-result starts from a
        // clear queue.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (underPicker != null) {
            // The caller is stopped while the picker shows, so it is not running when the picker
            // returns its answer.
            underPicker.stop();
        }
        AbsListView grid = picker.findViewById(R.id.gv_folder);
        // The picker loads folders in the background, so rows must exist before the named row is
        // looked up.
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() > 0));
        click(clickable(grid.getChildAt(AppDriver.rowNamed(grid, name))));
        // Tapping a folder makes the picker set its result and finish by itself.
        assertTrue(picker.isFinishing());
        if (underPicker != null) {
            // The caller is restarted before it gets the result, then resumed after it, the order
            // in which a device delivers a result to a stopped activity.
            underPicker.restart();
        }
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        if (underPicker != null) {
            underPicker.resume();
        }
        // A final idle runs whatever work the result posted to the main thread before the test
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }


}
