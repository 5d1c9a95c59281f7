/*
 * Runs Robolectric tests that drive the image editor through the app's own screens and check what
 * it draws and saves. Each test writes a two-tone JPEG into a Holiday folder, repoints the app's
 * storage paths at this test's root, and resets the vault and preferences. It then walks home (or
 * vault) → folder → viewer → editor with AppDriver and the helpers below. Assertions read pixels
 * from the bitmap in iv_image, or from the PNG written when Done is tapped. The click, drag and
 * selectTab helpers idle the main looper after each touch, so views are laid out before the next
 * read. NATIVE graphics mode makes bitmap operations produce real pixel values to test against.
 */
package com.raltavio.safegallery;

import static com.raltavio.safegallery.AppDriver.clickable;
import static com.raltavio.safegallery.AppDriver.visibleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.safegallery.activity.ImageEditActivity;
import com.raltavio.safegallery.activity.PhotoViewActivity;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.FileCrypto;
import com.raltavio.safegallery.utils.ImageFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The editor, opened from the photo viewers' edit button on a real image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    /** The sample photo's halves: mid tones, so that every slider moves them. */
    private static final int LEFT = Color.rgb(170, 100, 60);
    /**
     * Both halves share green 100 and swap red and blue, so red minus blue is +110 on the left and
     * −110 on the right. That wide gap survives JPEG loss, which lets the tests tell the halves
     * apart after flips and detect greying by red ≈ blue.
     */
    private static final int RIGHT = Color.rgb(60, 100, 170);

    /**
     * Set fresh by each test's setup; the private-edit test deletes it once its photo is
     * encrypted.
     */
    private File holiday;

    @Before
    public void placeMedia() throws Exception {
        // The media store and permissions are installed before any file is written, so the photo
        // is written into a prepared environment.
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        // Offline: the house-ad sync stays off, so no ad-server wait holds up the AsyncTask queue.
        shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        holiday = AppDriver.externalFolder("Pictures/Holiday");
        // beach.jpg is the folder's only file, so openEditor can take row 0 of the folder list as
        // this photo.
        writeHalves(new File(holiday, "beach.jpg"));
        // The app fixes its folders from the storage root once per process; each test has its own root.
        AppConstants.externalStorage = android.os.Environment.getExternalStorageDirectory();
        // Non-private edits are checked as beach_edit.png in this directory.
        AppConstants.safeGalleryDir = AppConstants.externalStorage + "/" + AppConstants.appFolderName;
        // The parts are joined with no separator added here, so any slashes must come from
        // privateDir itself; the vault path in the private test is built from the same prefix.
        AppConstants.safeGalleryDecryptDir = AppConstants.externalStorage + AppConstants.privateDir
                + AppConstants.appFolderName + AppConstants.decryptSuffix;
        AppDriver.freshVault();
        AppDriver.freshPreferences();
    }

    @Test
    public void filterStripShowsEachFilterAndAppliesIt() {
        ImageEditActivity editor = openEditor();
        // Tab 3 holds the filter strip, whose adapter is expected to have eight entries.
        selectTab(editor.findViewById(R.id.tabs), 3);
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 8));
        assertTrue(AppDriver.waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null));
        // The thumbnail at position 1 is checked to be grey (red within 8 of blue) before it is
        // tapped.
        ImageView monoThumb = strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail);
        int thumbPixel = ((BitmapDrawable) monoThumb.getDrawable()).getBitmap().getPixel(20, 50);
        assertEquals(Color.red(thumbPixel), Color.blue(thumbPixel), 8);
        // A quarter of the width lies in the left half, where red exceeds blue by about 110, so
        // the check for a gap above 60 holds before the filter.
        int before = shownPixel(editor, 0.25f);
        click(monoThumb);
        int after = shownPixel(editor, 0.25f);
        assertTrue(Color.red(before) - Color.blue(before) > 60);
        assertEquals(Color.red(after), Color.blue(after), 8);

        // A slider moved after the filter adjusts the filtered image, on screen and in the saved edit.
        selectTab(editor.findViewById(R.id.tabs_filter), 1);
        // Sub-tab 1 of tabs_filter shows the brightness, contrast and saturation sliders.
        drag(editor.findViewById(R.id.seekbar_brightness), 0.6f);
        int brighter = shownPixel(editor, 0.25f);
        assertEquals(Color.red(brighter), Color.blue(brighter), 8);
        // Green rising by more than 15 while red still matches blue shows the slider was applied
        // on top of the grey filter rather than replacing it.
        assertTrue(Color.green(brighter) > Color.green(after) + 15);
        click(editor.findViewById(R.id.tv_done));
        // Done writes the edit as a PNG; decoding it checks that the filter reached the saved
        // file, not just the screen.
        Bitmap saved = BitmapFactory.decodeFile(new File(AppConstants.safeGalleryDir, "beach_edit.png").getPath());
        int left = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        // The hex form of the pixel is the failure message, so a failing run shows the actual
        // colour.
        assertEquals(Integer.toHexString(left), Color.red(left), Color.blue(left), 8);
    }

    @Test
    public void brightnessContrastAndSaturationSlidersChangeTheImage() {
        ImageEditActivity editor = openEditor();
        selectTab(editor.findViewById(R.id.tabs), 3);
        selectTab(editor.findViewById(R.id.tabs_filter), 1);
        // Read before any slider moves; later values are compared with it.
        int start = shownPixel(editor, 0.25f);
        drag(editor.findViewById(R.id.seekbar_brightness), 0.6f);
        int brighter = shownPixel(editor, 0.25f);
        assertTrue(Color.green(brighter) > Color.green(start) + 15);
        // Moved again, the slider's new value replaces its first one rather than adding to it.
        drag(editor.findViewById(R.id.seekbar_brightness), 0.65f);
        // The +30 is measured from the unmoved start. If the 0.65 step were added to the 0.6 step,
        // green would land near twice its rise instead.
        assertEquals(Color.green(start) + 30, Color.green(shownPixel(editor, 0.25f)), 3);
        // Full contrast pushes the two channels apart, so the red-blue gap must widen by over 40
        // compared with the brightened pixel.
        drag(editor.findViewById(R.id.seekbar_contrast), 1f);
        int contrasted = shownPixel(editor, 0.25f);
        assertTrue(Color.red(contrasted) - Color.blue(contrasted) > Color.red(brighter) - Color.blue(brighter) + 40);
        drag(editor.findViewById(R.id.seekbar_saturation), 0f);
        int grey = shownPixel(editor, 0.25f);
        // Zero saturation should leave a grey pixel, with red and blue within 8.
        assertEquals(Color.red(grey), Color.blue(grey), 8);
    }

    @Test
    public void cropFlipRotateAndBackgroundBlur() {
        ImageEditActivity editor = openEditor();
        ImageView blur = editor.findViewById(R.id.iv_blurimg);
        // The seekBar slider at 0 hides the blurred background view, and at full it shows it.
        drag(editor.findViewById(R.id.seekBar), 0f);
        assertEquals(View.GONE, blur.getVisibility());
        drag(editor.findViewById(R.id.seekBar), 1f);
        assertEquals(View.VISIBLE, blur.getVisibility());
        // Tab 2 holds the flip, rotate and crop buttons.
        selectTab(editor.findViewById(R.id.tabs), 2);
        click(editor.findViewById(R.id.iv_flipvertical));
        // The quarter-width point was on the red half; after the flip it must read bluer. waitFor
        // allows the flip to finish off the current step.
        assertTrue(AppDriver.waitFor(() -> Color.blue(shownPixel(editor, 0.25f)) > Color.red(shownPixel(editor, 0.25f))));
        // A slider moved after the flip brightens the flipped image; both halves start at green 100.
        selectTab(editor.findViewById(R.id.tabs), 3);
        selectTab(editor.findViewById(R.id.tabs_filter), 1);
        drag(editor.findViewById(R.id.seekbar_brightness), 0.6f);
        int brighter = shownPixel(editor, 0.25f);
        // Green over 115 is the 100 start plus the more-than-15 rise the slider gave before the
        // flip.
        assertTrue(Integer.toHexString(brighter), Color.blue(brighter) > Color.red(brighter) + 60 && Color.green(brighter) > 115);
        selectTab(editor.findViewById(R.id.tabs), 2);
        click(editor.findViewById(R.id.iv_rotate));
        // The 120x80 photo turned a quarter comes out portrait, so height must exceed width.
        assertTrue(AppDriver.waitFor(() -> shownBitmap(editor).getHeight() > shownBitmap(editor).getWidth()));

        click(editor.findViewById(R.id.iv_crop));
        View cropPanel = editor.findViewById(R.id.ll_crop_view);
        assertTrue(AppDriver.waitFor(() -> cropPanel.getVisibility() == View.VISIBLE));
        // Lets the crop panel settle before tv_crop_done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        click(editor.findViewById(R.id.tv_crop_done));
        assertTrue(AppDriver.waitFor(() -> cropPanel.getVisibility() == View.GONE));
        Bitmap cropped = shownBitmap(editor);
        // The crop window starts 10% in from each edge of the turned 80x120 image fitted to the screen.
        View layout = editor.findViewById(R.id.main_layout);
        // The turned image is 80x120, height 1.5 times width, so its fitted height is the smaller
        // of the layout height and 1.5 times the layout width. For a 320x470 layout: min(470, 480)
        // = 470, so the crop should be 376 high and about 251 wide.
        float fittedHeight = Math.min(layout.getHeight(), layout.getWidth() * 1.5f);
        assertEquals(fittedHeight * 0.8f, cropped.getHeight(), 2);
        assertEquals(fittedHeight * 0.8f * 2 / 3, cropped.getWidth(), 2);
        // Half-way across and a quarter down the crop, green still matches the brightened value,
        // so the crop kept the slider's change.
        assertEquals(Color.green(brighter), Color.green(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 4)), 3);
        click(editor.findViewById(R.id.iv_crop));
        assertTrue(AppDriver.waitFor(() -> cropPanel.getVisibility() == View.VISIBLE));
        // tv_crop_bg crops the blurred background instead; its bitmap must match the earlier
        // crop's size within a pixel.
        click(editor.findViewById(R.id.tv_crop_bg));
        assertTrue(AppDriver.waitFor(() -> cropPanel.getVisibility() == View.GONE));
        Bitmap background = ((BitmapDrawable) blur.getDrawable()).getBitmap();
        assertEquals(cropped.getWidth(), background.getWidth(), 1);
        assertEquals(cropped.getHeight(), background.getHeight(), 1);

        // The saved edit keeps the flip (the blue half, turned to the top) and the slider.
        click(editor.findViewById(R.id.tv_done));
        Bitmap saved = BitmapFactory.decodeFile(new File(AppConstants.safeGalleryDir, "beach_edit.png").getPath());
        // After the flip and the turn, the blue half sits at the top, so a quarter of the way down
        // must read blue.
        int top = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4);
        assertTrue(Integer.toHexString(top), Color.blue(top) > Color.red(top) + 60);
        assertEquals(Color.green(brighter), Color.green(top), 3);
    }

    @Test
    public void textStickerWithFontAndColourIsSavedToTheGalleryAndScanned() throws Exception {
        ImageEditActivity editor = openEditor();
        // Adds the word as a sticker in the fifth font and green; Done then saves it.
        addText(editor, "HI");
        click(editor.findViewById(R.id.tv_done));

        File saved = new File(AppConstants.safeGalleryDir, "beach_edit.png");
        assertTrue(saved.exists());
        assertTrue(editor.isFinishing());
        // The saved file must be announced to the media scanner by a broadcast carrying its file
        // Uri.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(saved).equals(intent.getData())));
        // The text is drawn in the picked green, sized to fill its 50-pixel-high box.
        Bitmap png = BitmapFactory.decodeStream(new java.io.FileInputStream(saved));
        // top starts past the last row and bottom at −1. If no green pixel is found, bottom − top
        // is negative and the height check fails.
        int top = png.getHeight();
        int bottom = -1;
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                int pixel = png.getPixel(x, y);
                // Bright green with low red and blue picks out only text pixels, not the red and
                // blue halves of the photo.
                if (Color.green(pixel) > 200 && Color.red(pixel) < 80 && Color.blue(pixel) < 80) {
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        // A span of at least 18 rows shows the text was drawn at size, not as a few stray pixels.
        assertTrue("text height " + (bottom - top), bottom - top >= 18);
    }

    @Test
    public void shareSavesTheEditAndSendsIt() {
        ImageEditActivity editor = openEditor();
        // Share must first save the edit, then start a chooser.
        click(editor.findViewById(R.id.iv_share));
        File saved = new File(AppConstants.safeGalleryDir, "beach_edit.png");
        assertTrue(saved.exists());
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri's path shows the chooser sends the file just saved into the gallery folder.
        assertTrue(stream.toString(), stream.getPath().endsWith("Safe Gallery/beach_edit.png"));
    }

    @Test
    public void privateEditIsStoredEncryptedInTheVault() throws Exception {
        // The photo is hidden first, by the app's own encryption, so the vault holds only Holiday/beach.jpg.enc.
        File beach = new File(holiday, "beach.jpg");
        // Encrypts the photo into the vault, as the app does when hiding it.
        ImageFileUtils.encryptImageAndGetPath(RuntimeEnvironment.getApplication(), beach.getPath());
        // Deleting a directory fails unless it is empty, so this check also confirms that
        // beach.jpg was the folder's only file.
        assertTrue(beach.delete() && holiday.delete());
        ImageEditActivity editor = openPrivateEditor();
        selectTab(editor.findViewById(R.id.tabs), 2);
        click(editor.findViewById(R.id.iv_flipvertical));
        click(editor.findViewById(R.id.tv_done));

        assertTrue(editor.isFinishing());
        // The encrypted edit lands in the app's private folder under the storage root, with .enc
        // added to the PNG name.
        File enc = new File(AppConstants.externalStorage + AppConstants.privateDir + AppConstants.appFolderName, "beach_edit.png.enc");
        // A temporary file receives the decrypted PNG and is removed when the JVM exits.
        File plain = File.createTempFile("edit", ".png");
        plain.deleteOnExit();
        // The app's FileCrypto.encrypt runs the cipher in decrypt mode (and decrypt in encrypt mode).
        FileCrypto.encrypt(ImageFileUtils.computeSha256Key(), enc, plain);
        // A null result would mean the decrypted bytes are not an image, that is, the key or
        // cipher mode did not match.
        Bitmap edited = BitmapFactory.decodeStream(new java.io.FileInputStream(plain));
        assertNotNull(edited);
        // The left of the photo was red; flipped, it is blue.
        int left = edited.getPixel(edited.getWidth() / 4, edited.getHeight() / 2);
        assertTrue(Integer.toHexString(left), Color.blue(left) > Color.red(left) + 60);
        // A private edit must not also leave a plain copy in the public gallery folder.
        assertFalse(new File(AppConstants.safeGalleryDir, "beach_edit.png").exists());
    }

    // ---------------------------------------------------------------- helpers

    /** Home → private → a first PIN set twice with its question → vault → Holiday → its photo → edit. */
    private static ImageEditActivity openPrivateEditor() {
        Activity vault = AppDriver.vault();
        // Waits for the vault's folder fragment to list one folder, the Holiday folder left by the
        // encrypted photo.
        RecyclerView folders = AppDriver.waitForList(vault, com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad.class, 1);
        click(AppDriver.rowWithText(folders, "Holiday").findViewById(R.id.iv_image));
        // AppDriver.start launches the activity the previous screen asked for, and each step of
        // the path below does the same.
        Activity folder = AppDriver.start(shadowOf(vault).getNextStartedActivity());
        click(clickable(AppDriver.holder(AppDriver.waitForVisibleList(folder, 1), 0)));
        Activity viewer = AppDriver.start(shadowOf(folder).getNextStartedActivity());
        click(viewer.findViewById(R.id.iv_filter));
        ImageEditActivity editor = (ImageEditActivity) AppDriver.start(shadowOf(viewer).getNextStartedActivity());
        // The editor's view pager gains an adapter once it has loaded the image; tests read the
        // image only after that.
        assertTrue(AppDriver.waitFor(() -> ((androidx.viewpager.widget.ViewPager) editor.findViewById(R.id.viewpager)).getAdapter() != null));
        return editor;
    }

    /** Home → Holiday → the photo → edit. */
    private ImageEditActivity openEditor() {
        Activity home = AppDriver.home();
        Activity folder = openHomeFolder(home, "Holiday");
        RecyclerView files = waitForVisibleList(folder);
        assertTrue(AppDriver.waitFor(() -> files.findViewHolderForAdapterPosition(0) != null));
        clickable(files.findViewHolderForAdapterPosition(0).itemView).performClick();
        // Runs the posted work from the click, so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The folder starts the viewer for a result, so it is read with
        // getNextStartedActivityForResult, unlike the vault path above.
        PhotoViewActivity viewer = (PhotoViewActivity) AppDriver.start(shadowOf(folder).getNextStartedActivityForResult().intent);
        click(viewer.findViewById(R.id.iv_filter));
        ImageEditActivity editor = (ImageEditActivity) AppDriver.start(shadowOf(viewer).getNextStartedActivity());
        assertTrue(AppDriver.waitFor(() -> ((androidx.viewpager.widget.ViewPager) editor.findViewById(R.id.viewpager)).getAdapter() != null));
        return editor;
    }

    /**
     * On the text tab: scrolls the font list to the fifth font and picks it and green from the colour bar, types
     * the text and adds it as a sticker.
     */
    private static void addText(ImageEditActivity editor, String words) {
        // Tab 1 holds the text tools.
        selectTab(editor.findViewById(R.id.tabs), 1);
        click(editor.findViewById(R.id.iv_font));
        RecyclerView fonts = editor.findViewById(R.id.rv_style);
        // Seven fonts are expected.
        assertEquals(7, fonts.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled to bind row 4 first.
        fonts.scrollToPosition(4);
        assertTrue(AppDriver.waitFor(() -> fonts.findViewHolderForAdapterPosition(4) != null));
        android.widget.EditText text = editor.findViewById(R.id.et_text);
        android.graphics.Typeface before = text.getTypeface();
        click(fonts.findViewHolderForAdapterPosition(4).itemView);
        // Compared by identity: picking a font must install a different Typeface object on the
        // text field.
        assertTrue(text.getTypeface() != before);

        View bar = editor.findViewById(R.id.csb_text_color);
        long now = android.os.SystemClock.uptimeMillis();
        // Green is the fourth of the bar's eight colour stops.
        float x = bar.getWidth() * 3f / 7f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertTrue(Color.green(text.getCurrentTextColor()) > 200 && Color.red(text.getCurrentTextColor()) < 80);

        text.requestFocus();
        // Makes the activity report et_text as focused, as a real tap into the field would.
        shadowOf(editor).setCurrentFocus(text);
        text.setText(words);
        click(editor.findViewById(R.id.iv_ok));
        // The field is cleared once the sticker is taken, so an empty field confirms the add.
        assertEquals("", text.getText().toString());
    }

    /** A 120x80 JPEG, red on the left half and blue on the right, so flips and crops show. */
    private static void writeHalves(File file) throws Exception {
        // The rectangle from x 60 to 120 is the right half, painted over the left colour that
        // fills the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(LEFT);
        Paint paint = new Paint();
        paint.setColor(RIGHT);
        canvas.drawRect(60, 0, 120, 80, paint);
        try (OutputStream out = new FileOutputStream(file)) {
            // Even at quality 100, JPEG is lossy, which is why the pixel checks use tolerances.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** The colour the editor's image shows at the given fraction of its width, half way down. */
    private static int shownPixel(ImageEditActivity editor, float x) {
        Bitmap bitmap = shownBitmap(editor);
        // The fraction is truncated to a whole pixel column, so 0.25 of 120 gives column 30.
        return bitmap.getPixel((int) (bitmap.getWidth() * x), bitmap.getHeight() / 2);
    }

    private static Bitmap shownBitmap(ImageEditActivity editor) {
        // The cast holds only while the editor shows a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Drawable drawable = ((ImageView) editor.findViewById(R.id.iv_image)).getDrawable();
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** Drags a seek bar's thumb from where it is to the given fraction of the bar, as a finger does. */
    private static void drag(View bar, float fraction) {
        android.widget.SeekBar seekBar = (android.widget.SeekBar) bar;
        // The track excludes the padding on both sides; zero width means the bar was never laid
        // out, and the drag would do nothing.
        int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        assertTrue(width > 0);
        // The drag starts on the thumb's current spot, padding plus width times progress/max, so
        // the bar treats it as a grab of the thumb.
        float from = seekBar.getPaddingLeft() + width * seekBar.getProgress() / (float) seekBar.getMax();
        float to = seekBar.getPaddingLeft() + width * fraction;
        float y = seekBar.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        // One move half way, then one onto the target, each 50 ms apart, so the bar sees a drag
        // rather than a jump.
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, to, y, 0));
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 150, android.view.MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity openHomeFolder(Activity home, String name) {
        // One-element arrays let the lambda below store its results, since captured locals must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        View[] row = new View[1];
        assertTrue(AppDriver.waitFor(() -> {
            // Every fragment is scanned; if several GalleryFolderLoad fragments have views, the
            // last one's list is used.
            for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GalleryFolderLoad && fragment.getView() != null) {
                    list[0] = visibleList(fragment.getView());
                }
            }
            if (list[0] == null) {
                return false;
            }
            // Only rows currently laid out as children are searched, so the named folder must be
            // on screen.
            for (int i = 0; i < list[0].getChildCount(); i++) {
                if (hasText(list[0].getChildAt(i), name)) {
                    row[0] = list[0].getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        click(row[0].findViewById(R.id.iv_image));
        return AppDriver.start(shadowOf(home).getNextStartedActivity());
    }

    private static RecyclerView waitForVisibleList(Activity activity) {
        RecyclerView[] found = new RecyclerView[1];
        // The assignment inside the lambda keeps the list found on the successful poll.
        assertTrue(AppDriver.waitFor(() -> (found[0] = visibleList(activity.getWindow().getDecorView())) != null));
        return found[0];
    }


    private static boolean hasText(View view, String text) {
        // contentEquals compares with any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }


    /** Selects a tab of a TabLayout as a tap on it does. */
    private static void selectTab(View tabs, int index) {
        com.google.android.material.tabs.TabLayout layout = (com.google.android.material.tabs.TabLayout) tabs;
        // Clicks the tab's own view, so the layout's click handling selects it as a tap would.
        layout.getTabAt(index).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view, then lets the main looper run for a few frames, so changed views are laid out
     * (and ButterKnife's debounce lets the next tap through).
     */
    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
