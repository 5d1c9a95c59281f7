/*
 * Tests that ImageFileUtils hides a photo as an encrypted .enc copy in the private folder, and
 * that a move onto a taken name writes a renamed copy. setUp writes 5000 seeded random bytes as
 * Camera/photo.jpg in Robolectric's external storage. Each test reads its output back through
 * FileCrypto.encrypt with computeSha256Key and compares the result with those bytes.
 */
package com.raltavio.safegallery.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * Hiding a file: ImageFileUtils writes an AES .enc copy into the private store, which reads back
 * (FileCrypto's decrypting call, named encrypt) to the same bytes with the app's key and not with
 * another key.
 */
@RunWith(RobolectricTestRunner.class)
public class HideFileTest {

    private Context context;
    private File photo;
    private byte[] original;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "Camera");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        photo = new File(folder, "photo.jpg");
        original = new byte[5000];
        // Seed 7 gives the same bytes on every run, and 5000 is not a multiple of 16, so padding
        // is exercised.
        new Random(7).nextBytes(original);
        Files.write(photo.toPath(), original);
    }

    @Test
    public void hiddenFileDiffersAndReadsBackWithTheKeyOnly() throws IOException {
        String encPath = ImageFileUtils.encryptImageAndGetPath(context, photo.getAbsolutePath());

        File enc = new File(encPath);
        File privateDir = new File(Environment.getExternalStorageDirectory() + AppConstants.privateDir, "Camera");
        // The private copy keeps the source folder name Camera and adds .enc to the file name.
        assertEquals(new File(privateDir, "photo.jpg.enc"), enc);
        // For 5000 bytes, the expected size is 16 * (312 + 1) = 5008.
        byte[] stored = Files.readAllBytes(enc.toPath());
        // AES/ECB/PKCS5: whole blocks, always one more than the plain text fills
        assertEquals(16 * (original.length / 16 + 1), stored.length);
        // Only the first 5000 bytes are compared, so the padded tail does not matter.
        assertFalse(Arrays.equals(original, Arrays.copyOf(stored, original.length)));

        File work = new File(privateDir.getPath() + AppConstants.decryptSuffix, "photo.jpg");
        // mkdirs returns true only when it creates the folder, so this also asserts that the work
        // folder did not exist before.
        assertTrue(work.getParentFile().mkdirs());
        FileCrypto.encrypt(ImageFileUtils.computeSha256Key(), enc, work);
        assertArrayEquals(original, Files.readAllBytes(work.toPath()));

        File wrong = new File(work.getParentFile(), "wrong.jpg");
        FileCrypto.encrypt("0123456789abcdef0123456789abcdef", enc, wrong);
        // Passes whether the wrong key leaves no file or writes bytes that differ from the photo.
        assertFalse(wrong.exists() && Arrays.equals(original, Files.readAllBytes(wrong.toPath())));
    }

    @Test
    public void movingOntoATakenNameKeepsTheCopyEncryptedInThePrivateFolder() throws IOException {
        File dest = new File(Environment.getExternalStorageDirectory() + AppConstants.privateDir,
                "Album" + AppConstants.decryptSuffix);
        // Dropping the suffix gives the private Album folder, where a one-byte photo.jpg.enc
        // already takes the name.
        File taken = new File(dest.getPath().replace(AppConstants.decryptSuffix, ""), "photo.jpg.enc");
        assertTrue(taken.getParentFile().mkdirs());
        Files.write(taken.toPath(), new byte[]{1});

        ImageFileUtils.moveEncryptedFile(context, photo.getAbsolutePath(), dest.getPath());

        // The move writes copy_2photo.jpg.enc beside the taken file, and the read-back shows that
        // it holds the photo.
        File copy = new File(taken.getParentFile(), "copy_2photo.jpg.enc");
        assertTrue(copy.exists());
        File back = new File(copy.getParentFile(), "back.jpg");
        FileCrypto.encrypt(ImageFileUtils.computeSha256Key(), copy, back);
        assertArrayEquals(original, Files.readAllBytes(back.toPath()));
    }
}
