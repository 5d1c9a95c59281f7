package com.raltavio.safegallery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.raltavio.safegallery.activity.splashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user would under Robolectric: the MediaStore stand-in over external storage, media files placed
 * there, the launcher activity started and each started activity followed.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Registers the MediaStore stand-in, so the app's media queries list the files in external storage. */
    public static void installMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** The answer a user gives to the app's permission prompts: storage, camera and microphone allowed. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The content URI under which the MediaStore stand-in lists an image, as another app sends it. */
    public static android.net.Uri imageUri(File image) {
        return android.net.Uri.parse("content://media/external/images/media/" + (image.getAbsolutePath().hashCode() & 0x7fffffff));
    }

    public static File externalFolder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        folder.mkdirs();
        return folder;
    }

    /** Writes a small JPEG of one colour. */
    public static File writeImage(File folder, String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Copies the sample clip (src/test/resources/sample/clip.mp4). */
    public static File writeVideo(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (InputStream in = AppDriver.class.getResourceAsStream("/sample/clip.mp4");
             OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    /** Runs the main looper, with background work, until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, Duration.ofSeconds(10));
    }

    /** Runs the main looper, with background work, until the condition holds or the time passes. */
    public static boolean waitFor(BooleanSupplier condition, Duration limit) {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits until the AsyncTasks queued so far on the serial executor have run, and delivers their results. */
    public static void finishTasks() {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        assertTrue(waitFor(done::get));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fresh install's preferences: AppPreferences keeps its SharedPreferences, its singleton and the purchase
     * cache in statics, which would outlive an earlier test's application.
     */
    public static void freshPreferences() throws ReflectiveOperationException {
        for (String name : new String[]{"prefs", "instance", "purchaseState"}) {
            java.lang.reflect.Field field = com.raltavio.safegallery.utils.AppPreferences.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("purchaseState") ? "" : null);
        }
    }

    /**
     * The vault's statics as a new process finds them. Robolectric keeps statics between tests; a flag such as
     * isBackgroundMusic ("folders decrypted"), left set by an earlier vault visit and cleared only by leaving the vault
     * with back, would make the vault rescan only decrypted copies that this test's storage lacks.
     */
    public static void freshVault() {
        com.raltavio.safegallery.activity.PrivateActivtiy.decryptFileList.clear();
        com.raltavio.safegallery.activity.PrivateActivtiy.isBackgroundMusic = false;
        com.raltavio.safegallery.activity.PrivateActivtiy.isCameraTap = false;
        com.raltavio.safegallery.activity.PrivateActivtiy.RESULTCODE = 1;
        com.raltavio.safegallery.fragment.GalleryPrivateMainFragment.shouldRefresh = false;
        com.raltavio.safegallery.fragment.GalleryPrivateMainFragment.privateMode = false;
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        // The device's camera folder, which home watches: Robolectric's FileObserver fails on a missing one.
        externalFolder("DCIM/Camera");
        return Robolectric.buildActivity(splashActivity.class).setup().get();
    }

    /**
     * Launches the app and follows it to home as a user does: past the splash, tapping "start" on the first-run intro.
     */
    public static com.raltavio.safegallery.activity.MainActivity home() {
        Activity screen = next(launch(), Duration.ofSeconds(4));
        if (screen instanceof com.raltavio.safegallery.activity.IntroActivity && !screen.isFinishing()) {
            screen.findViewById(R.id.tv_start).performClick();
        }
        return (com.raltavio.safegallery.activity.MainActivity) next(screen, Duration.ZERO);
    }

    /**
     * Lets the given activity's timers run for the given time and starts the activity it started next, or returns
     * null when it started none.
     */
    public static Activity next(Activity from, Duration wait) {
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return start(intent);
    }

    /** Types the digits on a PIN screen's keypad. */
    public static void typePin(Activity lock, String digits) {
        int[] keys = {R.id.tv_pass0_1, R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4,
                R.id.tv_pass5, R.id.tv_pass6, R.id.tv_pass7, R.id.tv_pass8, R.id.tv_pass9};
        for (char digit : digits.toCharArray()) {
            click(lock.findViewById(keys[digit - '0']));
        }
    }

    /** From the launcher to the vault home: the home's private button, then a first PIN 1234 set twice with its question. */
    public static com.raltavio.safegallery.activity.PrivateActivtiy vault() {
        Activity home = home();
        click(home.findViewById(R.id.iv_private));
        Activity lock = next(home, Duration.ZERO);
        typePin(lock, "1234");
        typePin(lock, "1234");
        ((TextView) lock.findViewById(R.id.et_ans)).setText("Rex");
        click(lock.findViewById(R.id.tv_submit));
        return (com.raltavio.safegallery.activity.PrivateActivtiy) next(lock, Duration.ZERO);
    }

    /** Taps an item of the latest popup menu; the menu closes, as a tap on a device closes it. */
    public static void clickPopupItem(int id) {
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press on a row; the press's release then fires the row's click, as on a device. */
    public static void longPress(View row) {
        View target = longClickable(row);
        target.performLongClick();
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The index of the row of a grid or list view that shows the given text. */
    public static int rowNamed(AbsListView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(grid));
    }

    /** The files in a folder whose names start with the prefix (none when the folder is missing). */
    public static File[] named(File folder, String prefix) {
        File[] files = folder.listFiles((dir, name) -> name.startsWith(prefix));
        return files == null ? new File[0] : files;
    }

    /** The controller of the activity that start built last, to drive its life cycle on. */
    public static ActivityController<? extends Activity> lastStarted;

    /** Builds, creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            lastStarted = Robolectric.buildActivity(type, intent);
            return lastStarted.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid colour per index, to tell sample images apart. */
    public static int sampleColor(int index) {
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.YELLOW};
        return colors[index % colors.length];
    }

    /** The view itself or its first descendant that has a click listener. */
    public static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** The view itself or its first descendant that has a long-click listener. */
    public static View longClickable(View view) {
        if (shadowOf(view).getOnLongClickListener() != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** Taps a view, then lets the main looper run (ButterKnife's debounce needs it between taps). */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    public static RecyclerView visibleList(View view) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = visibleList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
    /** The row view at the adapter position, once laid out. */
    public static View holder(RecyclerView list, int position) {
        assertTrue(AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible list of a home tab, once it shows at least the given number of rows. */
    public static RecyclerView waitForList(Activity home, Class<? extends Fragment> tab, int rows) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(AppDriver.waitFor(() -> {
            for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = visibleList(fragment.getView());
                }
            }
            return found[0] != null && found[0].getAdapter().getItemCount() >= rows;
        }));
        return found[0];
    }
    public static RecyclerView waitForVisibleList(Activity activity, int rows) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(AppDriver.waitFor(() -> {
            found[0] = visibleList(activity.getWindow().getDecorView());
            return found[0] != null && found[0].getAdapter().getItemCount() >= rows;
        }));
        return found[0];
    }
    public static View rowWithText(RecyclerView list, String name) {
        View[] found = new View[1];
        assertTrue(AppDriver.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(name)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }
    public static ArrayList<String> texts(View view) {
        ArrayList<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
