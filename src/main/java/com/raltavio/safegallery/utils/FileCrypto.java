/*
 * Runs a file's whole contents through an AES Cipher keyed by the bytes of a string and writes the
 * output to another file. It returns true on success and false on any listed cryptographic or I/O
 * failure. Both public methods delegate to crypt, each passing one of the two Cipher mode
 * constants.
 */
package com.raltavio.safegallery.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class FileCrypto {

    public static boolean encrypt(String key, File inputFile, File outputFile) {
        return crypt(Cipher.DECRYPT_MODE, key, inputFile, outputFile);
    }

    private static boolean crypt(final int cipherMode, String key, File inputFile, File outputFile) {
        try {

            // AES keys must be 16, 24 or 32 bytes; a key string whose bytes have another length
            // makes init throw InvalidKeyException, and crypt then returns false.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(cipherMode, secretKey);

            FileInputStream inputStream = new FileInputStream(inputFile);
            try {
                // The whole file is held in memory twice, as input and output, so its size is
                // bounded by the int array length and the available heap.
                byte[] inputBytes = new byte[(int) inputFile.length()];
                inputStream.read(inputBytes);
                byte[] outputBytes = cipher.doFinal(inputBytes);

                FileOutputStream outputStream = new FileOutputStream(outputFile);
                try {
                    outputStream.write(outputBytes);
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
            Log.e("encyprt", "created");

            return true;

        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException | BadPaddingException
                | IllegalBlockSizeException | IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean decrypt(String key, File inputFile, File outputFile) {
        return crypt(Cipher.ENCRYPT_MODE, key, inputFile, outputFile);
    }


}
