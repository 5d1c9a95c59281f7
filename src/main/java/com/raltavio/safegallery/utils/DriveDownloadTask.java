package com.raltavio.safegallery.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.drive.DriveId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DriveDownloadTask extends AsyncTask<Void, Void, Boolean> {

    private final com.google.android.gms.common.api.f_2 client;
    private final DriveCallback callback;
    private final DriveId driveId;

    public DriveDownloadTask(Context context, com.google.android.gms.common.api.f_2 client, DriveId driveId, DriveCallback callback) {
        this.client = client;
        this.driveId = driveId;
        this.callback = callback;
    }

    public static File getAppFilesDir(Context context) {
        if (context.getExternalFilesDir(null) == null){
            return context.getFilesDir();
        } else {
            return context.getExternalFilesDir(null);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {


        boolean success = false;

        try {

            com.google.android.gms.drive.p.c_2.a_2 builder = new com.google.android.gms.drive.p.c_2.a_2();
            builder.a(com.google.android.gms.drive.p.b_2.a(com.google.android.gms.drive.p.b_2.a(com.google.android.gms.drive.p.d_2.d, driveId),
                    com.google.android.gms.drive.p.b_2.a(com.google.android.gms.drive.p.d_2.b, "application/octet-stream"),
                    com.google.android.gms.drive.p.b_2.a(com.google.android.gms.drive.p.d_2.c_4, Boolean.valueOf(false))));

            com.google.android.gms.drive.p.c_2 query = builder.a();

            com.google.android.gms.drive.c_2.b_2 result = (com.google.android.gms.drive.c_2.b_2) com.google.android.gms.drive.b_2.h.a(client, query).a();
            Log.e("---------","*************8**> "+result);

            // The result reflects the last file processed
            for (com.google.android.gms.drive.k metadata : result.m()) {

                com.google.android.gms.drive.e_2 driveFile = metadata.b().r();

                Log.e("imagename","---******------"+metadata.d());

                if (((com.google.android.gms.drive.h_2.a_2)driveFile.b(client).a()).l().t()) {

                    InputStream is = ((com.google.android.gms.drive.c_2.a_2) driveFile.a(client, 268435456, null).a()).p().j();
                    try {

                        FileOutputStream fos = new FileOutputStream(new File(AppConstants.driveImageCacheDir+metadata.d()));

                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                        is.close();

                        success = true;

                    } catch (IOException e) {
                        e.printStackTrace();
                        success = false;
                    }
                } else {
                    success = false;
                }
            }

        } catch (Exception e) {
            Log.e("error", e.getMessage());
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        callback.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        callback.onStart();
    }

}
