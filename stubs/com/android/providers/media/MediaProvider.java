/*
 * Stand-in for the device's media database (the MediaStore provider, authority "media"), which Robolectric does not
 * have. It answers the app's MediaStore queries from the files that are in external storage at the time of the query,
 * as a device's media scanner would list them. Registered by the start and the tests with
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {

    private static final String[] DEFAULT_COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.MIME_TYPE};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Lists the images (images/… uris), videos (video/… uris) or both (file uris) under external storage, skipping
     * hidden folders and Android/, as the media scanner does; an item uri (…/media/42) gives just that item.
     * Selection is not supported: the app passes none.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        boolean images = !segments.contains("video");
        boolean videos = !segments.contains("images");
        File root = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<>();
        collect(root, root, images, videos, files);
        sort(files, sortOrder);
        long id = idOf(uri);
        if (id >= 0) {
            files.removeIf(file -> !value(MediaStore.MediaColumns._ID, file).equals(id));
        }

        String[] columns = projection != null ? projection : DEFAULT_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(columns[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File root, File dir, boolean images, boolean videos, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (!(dir.equals(root) && child.getName().equals("Android"))) {
                    collect(root, child, images, videos, out);
                }
            } else {
                String mime = mimeType(child);
                if ((images && mime.startsWith("image/")) || (videos && mime.startsWith("video/"))) {
                    out.add(child);
                }
            }
        }
    }

    /** Sorts by a "column [ASC|DESC]" order on the dates, the size or the name; the app orders by date. */
    private static void sort(List<File> files, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        String[] parts = sortOrder.trim().split("\\s+");
        final String column = parts[0];
        Comparator<File> comparator = (a, b) -> {
            Object x = value(column, a);
            Object y = value(column, b);
            if (x instanceof Long && y instanceof Long) {
                return Long.compare((Long) x, (Long) y);
            }
            return String.valueOf(x).compareTo(String.valueOf(y));
        };
        if (parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) {
            comparator = comparator.reversed();
        }
        files.sort(comparator);
    }

    private static Object value(String column, File file) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return (long) (file.getAbsolutePath().hashCode() & 0x7fffffff);
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.MediaColumns.TITLE: {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                return dot > 0 ? name.substring(0, dot) : name;
            }
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            case MediaStore.MediaColumns.BUCKET_ID:
                return (long) file.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode();
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return file.lastModified() / 1000;
            case MediaStore.MediaColumns.DATE_TAKEN:
                return file.lastModified();
            case MediaStore.MediaColumns.MIME_TYPE:
                return mimeType(file);
            case MediaStore.MediaColumns.DURATION:
                return 0L;
            default:
                return null;
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + extension;
            case "mp4":
            case "webm":
                return "video/" + extension;
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            default:
                return "";
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The row id at the end of an item uri (…/media/42), or -1 for a table uri. */
    private static long idOf(Uri uri) {
        try {
            return Long.parseLong(uri.getLastPathSegment());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The file of an item uri, looked up among the media files now in external storage. */
    private static File fileOf(Uri uri) throws FileNotFoundException {
        long id = idOf(uri);
        File root = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<>();
        collect(root, root, true, true, files);
        for (File file : files) {
            if (value(MediaStore.MediaColumns._ID, file).equals(id)) {
                return file;
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    /**
     * Adds a new, empty media file, as MediaStore.Images.Media.insertImage asks before writing the picture through
     * openOutputStream: images go to Pictures/, videos to Movies/, named by DISPLAY_NAME (else TITLE), with " (n)"
     * added when the name is taken. Returns the new item's uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        boolean video = uri.getPathSegments().contains("video");
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null) {
            name = values.getAsString(MediaStore.MediaColumns.TITLE);
        }
        if (name == null) {
            name = String.valueOf(System.currentTimeMillis());
        }
        if (mimeType(new File(name)).isEmpty()) {
            name = name + (video ? ".mp4" : ".jpg");
        }
        File folder = new File(Environment.getExternalStorageDirectory(), video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        int dot = name.lastIndexOf('.');
        File file = new File(folder, name);
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
        }
        try {
            if (!file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, (Long) value(MediaStore.MediaColumns._ID, file));
    }

    /** Opens an item's file in the given mode ("r", "w", "rw", ...). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /** Deletes an item's file (a failed insertImage removes its half-made item this way). */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return idOf(uri) >= 0 && fileOf(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
