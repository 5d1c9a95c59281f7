/*
 * Stand-in for the device's media database (the MediaStore provider, authority "media"), which Robolectric does not
 * have. It answers the app's MediaStore queries from the files that are in external storage at the time of the query,
 * as a device's media scanner would list them. Registered by the start and the tests with
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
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
     * hidden folders and Android/, as the media scanner does. Selection is not supported: the app passes none.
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

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
