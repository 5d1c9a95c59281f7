package com.raltavio.safegallery.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Drive-service part of the cloud backup: connects to Drive for the account that
 * DriveHelper2.AccountHolder keeps, and lists, creates, uploads, downloads and deletes by Drive id
 * ("gdid"; "root" is the root folder). Listings come as ContentValues with the keys "titl", "gdid"
 * and "mime" (see DriveHelper2.buildFileValues).
 * <p>
 * The connection is asynchronous and reports to the DriveCallback that the last isSignedIn call
 * named; the file calls block and belong on a background thread.
 */
public final class DriveHelper {

    /** The MIME type Drive gives folders. */
    public static final String FOLDER_MIME = DriveFolder.MIME_TYPE;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static WeakReference<DriveCallback> callbackRef;
    private static GoogleApiClient client;
    private static String clientAccount;

    private DriveHelper() {
    }

    /**
     * Told, on the main thread, how connect() ended.
     */
    public interface DriveCallback {
        void onConnected();

        void onConnectionFailed(ConnectionResult connectionResult);
    }

    /**
     * True when an account has been chosen and Drive can be used for it. Also makes activity (a
     * fragment's host activity, when a fragment asks) the DriveCallback that connect() reports to,
     * if it is one. False means the caller lets the user pick an account first.
     */
    public static boolean isSignedIn(Activity activity) {
        if (DriveHelper2.appContext == null) {
            DriveHelper2.init(activity);
        }
        appContext = activity.getApplicationContext();
        callbackRef = activity instanceof DriveCallback
                ? new WeakReference<>((DriveCallback) activity) : null;
        return DriveHelper2.AccountHolder.getAccountName() != null && Drive.prepareRoot(appContext);
    }

    /**
     * Connects to Drive for the chosen account, then calls onConnected() or onConnectionFailed() of
     * the callback on the main thread.
     */
    public static void connect() {
        final DriveCallback callback = callbackRef == null ? null : callbackRef.get();
        if (appContext == null) {
            if (callback != null) {
                postFailure(callback, new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            }
            return;
        }
        GoogleApiClient current = buildClient();
        if (current.isConnected()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onConnected();
                    }
                }
            });
        } else {
            current.connect();
        }
    }

    /** Drops the connection. */
    public static synchronized void disconnect() {
        if (client != null) {
            client.disconnect();
        }
        client = null;
        clientAccount = null;
    }

    /**
     * The entries of folder parentGdid, titled title (any title when null) and of type mime (any type
     * when null), each as ContentValues "titl", "gdid", "mime". Blocking; an empty list when parentGdid
     * is null, Drive cannot be reached or nothing matches.
     */
    public static ArrayList<ContentValues> findFiles(String parentGdid, String title, String mime) {
        ArrayList<ContentValues> files = new ArrayList<>();
        GoogleApiClient api = connectedClient();
        if (api == null || parentGdid == null) {
            return files;
        }
        try {
            Query.Builder builder = new Query.Builder()
                    .addFilter(Filters.eq(SearchableField.TRASHED, false));
            if (title != null) {
                builder.addFilter(Filters.eq(SearchableField.TITLE, title));
            }
            if (mime != null) {
                builder.addFilter(Filters.eq(SearchableField.MIME_TYPE, mime));
            }
            DriveApi.MetadataBufferResult result = Drive.DriveApi.getFolder(api, new DriveId(parentGdid))
                    .queryChildren(api, builder.build()).await();
            if (!result.getStatus().isSuccess()) {
                return files;
            }
            MetadataBuffer buffer = result.getMetadataBuffer();
            for (Metadata metadata : buffer) {
                files.add(DriveHelper2.buildFileValues(metadata.getTitle(),
                        metadata.getDriveId().getResourceId(), metadata.getMimeType()));
            }
            buffer.release();
        } catch (Exception e) {
            DriveHelper2.logError(e);
        }
        return files;
    }

    /** Makes folder title in parentGdid. Blocking; its gdid, or null on failure. */
    public static String createFolder(String parentGdid, String title) {
        GoogleApiClient api = connectedClient();
        if (api == null || parentGdid == null) {
            return null;
        }
        try {
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .setTitle(title)
                    .setMimeType(FOLDER_MIME)
                    .build();
            DriveFolder.DriveFolderResult result = Drive.DriveApi.getFolder(api, new DriveId(parentGdid))
                    .createFolder(api, changeSet).await();
            if (result.getStatus().isSuccess()) {
                return result.getDriveFolder().getDriveId().getResourceId();
            }
        } catch (Exception e) {
            DriveHelper2.logError(e);
        }
        return null;
    }

    /**
     * Uploads the bytes of file into folder parentGdid as title of type mime. Blocking: the bytes are
     * all copied when it returns. The new file's gdid, or null on failure.
     */
    public static String uploadFile(String parentGdid, String title, String mime, File file) {
        GoogleApiClient api = connectedClient();
        if (api == null || parentGdid == null || file == null || !file.isFile()) {
            return null;
        }
        DriveContents contents = null;
        try {
            DriveApi.DriveContentsResult contentsResult = Drive.DriveApi.newDriveContents(api).await();
            if (!contentsResult.getStatus().isSuccess()) {
                return null;
            }
            contents = contentsResult.getDriveContents();
            InputStream in = new FileInputStream(file);
            OutputStream out = contents.getOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .setTitle(title)
                    .setMimeType(mime)
                    .build();
            DriveFolder.DriveFileResult result = Drive.DriveApi.getFolder(api, new DriveId(parentGdid))
                    .createFile(api, changeSet, contents).await();
            contents = null;
            if (result.getStatus().isSuccess()) {
                return result.getDriveFile().getDriveId().getResourceId();
            }
        } catch (Exception e) {
            DriveHelper2.logError(e);
        } finally {
            if (contents != null) {
                contents.discard(api);
            }
        }
        return null;
    }

    /** Downloads file gdid into target (its folder is made). Blocking; true when all bytes arrived. */
    public static boolean downloadFile(String gdid, File target) {
        GoogleApiClient api = connectedClient();
        if (api == null || gdid == null || target == null) {
            return false;
        }
        DriveContents contents = null;
        try {
            DriveApi.DriveContentsResult result = Drive.DriveApi.getFile(api, new DriveId(gdid))
                    .open(api, DriveFile.MODE_READ_ONLY, null).await();
            if (!result.getStatus().isSuccess()) {
                return false;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            contents = result.getDriveContents();
            InputStream in = contents.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            DriveHelper2.logError(e);
            return false;
        } finally {
            if (contents != null) {
                contents.discard(api);
            }
        }
    }

    /** Deletes file or folder gdid (a folder with all it holds). Blocking; true on success. */
    public static boolean deleteFile(String gdid) {
        GoogleApiClient api = connectedClient();
        if (api == null || gdid == null) {
            return false;
        }
        try {
            return new DriveId(gdid).asDriveResource().delete(api).await().getStatus().isSuccess();
        } catch (Exception e) {
            DriveHelper2.logError(e);
            return false;
        }
    }

    /** True when the entry of a listing is a folder. */
    public static boolean isFolder(ContentValues file) {
        return file != null && FOLDER_MIME.equals(file.getAsString("mime"));
    }

    /**
     * The client for the present account, made anew when the account changed; it tells the
     * present DriveCallback how its connection ends.
     */
    private static synchronized GoogleApiClient buildClient() {
        String account = DriveHelper2.AccountHolder.getAccountName();
        if (client != null && account != null && account.equals(clientAccount)) {
            return client;
        }
        if (client != null) {
            client.disconnect();
        }
        clientAccount = account;
        client = new GoogleApiClient.Builder(appContext)
                .addApi(Drive.API)
                .setAccountName(account)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        DriveCallback target = callbackRef == null ? null : callbackRef.get();
                        if (target != null) {
                            target.onConnected();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        DriveCallback target = callbackRef == null ? null : callbackRef.get();
                        if (target != null) {
                            target.onConnectionFailed(result);
                        }
                    }
                })
                .build();
        return client;
    }

    /** A connected client, connecting on this thread when needed; null when that fails. */
    private static GoogleApiClient connectedClient() {
        if (appContext == null) {
            if (DriveHelper2.appContext == null) {
                return null;
            }
            appContext = DriveHelper2.appContext;
        }
        GoogleApiClient api = buildClient();
        if (!api.isConnected() && !api.blockingConnect().isSuccess()) {
            return null;
        }
        return api;
    }

    private static void postFailure(final DriveCallback callback, final ConnectionResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectionFailed(result);
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
    }
}
