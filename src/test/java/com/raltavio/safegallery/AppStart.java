package com.raltavio.safegallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.raltavio.safegallery.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * The app's start (README): runs the app from the launcher activity under Robolectric, with the MediaStore stand-in
 * over the folder of images and videos given as -Dstart.media (each sub-folder becomes a folder in external storage),
 * or over sample folders made here. It lets the splash delay pass, prints each screen that it reaches and saves a PNG
 * of it under target/screens/. Run with: mvn test -Dtest=AppStart [-Dstart.media=/path/to/folders]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int shots;

    @Test
    public void start() throws Exception {
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        placeMedia(System.getProperty("start.media", ""));

        Activity screen = AppDriver.launch();
        while (screen != null) {
            show(screen, "");
            Activity next = AppDriver.next(screen, Duration.ofSeconds(4));
            if (next == null && screen instanceof com.raltavio.safegallery.activity.IntroActivity) {
                screen.findViewById(R.id.tv_start).performClick();
                next = AppDriver.next(screen, Duration.ZERO);
            }
            if (next == null) {
                break;
            }
            screen = next;
        }
        Activity home = screen;
        AppDriver.waitFor(() -> !MainActivity.selectedImages.isEmpty() && !MainActivity.videoFolderList.isEmpty());
        // The covers load in the background: give them a moment before the picture.
        AppDriver.waitFor(() -> false, Duration.ofSeconds(3));
        show(home, "-photos");
        TabLayout tabs = home.findViewById(R.id.tabs);
        if (tabs != null && tabs.getTabCount() > 1) {
            tabs.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            show(home, "-videos");
        }
    }

    private void placeMedia(String given) throws IOException {
        if (!given.isEmpty()) {
            File[] folders = new File(given).listFiles(File::isDirectory);
            for (File folder : folders == null ? new File[0] : folders) {
                File target = AppDriver.externalFolder(folder.getName());
                try (Stream<java.nio.file.Path> files = Files.list(folder.toPath())) {
                    for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                        Files.copy(file, new File(target, file.getFileName().toString()).toPath());
                    }
                }
            }
            return;
        }
        File holiday = AppDriver.externalFolder("Pictures/Holiday");
        for (int i = 0; i < 3; i++) {
            AppDriver.writeImage(holiday, "holiday_" + i + ".jpg", AppDriver.sampleColor(i));
        }
        AppDriver.writeImage(AppDriver.externalFolder("DCIM/Camera"), "camera_0.jpg", AppDriver.sampleColor(3));
        AppDriver.writeVideo(AppDriver.externalFolder("Movies/Clips"), "clip_0.mp4");
    }

    /** Prints the screen's name and saves a picture of it. */
    private void show(Activity activity, String suffix) throws IOException {
        String name = activity.getClass().getSimpleName() + suffix;
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 320;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + name + " -> " + png.getPath());
    }
}
