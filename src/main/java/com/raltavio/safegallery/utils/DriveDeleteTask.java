package com.raltavio.safegallery.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.drive.DriveId;

import app.media.MediaEntry;

import java.io.File;
import java.util.ArrayList;

public class DriveDeleteTask extends AsyncTask<Void, Void, Boolean> {
    ArrayList<MediaEntry> files = new ArrayList<>();
    private final com.google.android.gms.common.api.f_2 client;
    private String fileName;
    private final DeleteCallback callback;
    public DriveDeleteTask(Context context, com.google.android.gms.common.api.f_2 client, DriveId driveId, String name, boolean created, DeleteCallback callback) {
        this.client = client;
        this.fileName = name;
        this.callback = callback;
    }


    public DriveDeleteTask(Context context, com.google.android.gms.common.api.f_2 client, String name, ArrayList<MediaEntry> driveId, boolean created, DeleteCallback callback) {
        this.client = client;
        this.files = driveId;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        boolean success = false;

        for(int i=0;i<files.size();i++)
        {

            File _filename=new File(files.get(i).getPath());
            fileName=_filename.getName();
            fileName=fileName+".enc";
            Logger.logMessage("filename file", "===>>>" + fileName);
            try {
                com.google.android.gms.drive.p.c_2.a_2 builder = new com.google.android.gms.drive.p.c_2.a_2();
                builder.a(com.google.android.gms.drive.p.b_2.a(com.google.android.gms.drive.p.b_2.a(com.google.android.gms.drive.p.d_2.a, fileName),
                        com.google.android.gms.drive.p.b_2.a(com.google.android.gms.drive.p.d_2.c_4, Boolean.valueOf(false))));

                com.google.android.gms.drive.p.c_2 query = builder.a();

                com.google.android.gms.drive.c_2.b_2 result = (com.google.android.gms.drive.c_2.b_2) com.google.android.gms.drive.b_2.h.a(client, query).a();
                Logger.logMessage("filename file", "===>>>");
                for (com.google.android.gms.drive.k metadata : result.m()) {
                    if (metadata.d().contains(fileName)) {
                        com.google.android.gms.drive.h_2 driveResource = metadata.b().r();
                        if (((com.google.android.gms.drive.h_2.a_2) driveResource.b(client).a()).l().t()) {
                            driveResource.a(client);
                            success = true;
                            Logger.logMessage("delete file", "===>>>" + success);
                        } else {
                            success = false;
                            Logger.logMessage("delete file", "===>>>" + success);
                        }

                    }
                }

            } catch (Exception e) {
                success = false;

                Log.e("error", e.getMessage());
                e.printStackTrace();
                Logger.logMessage("delete file", "===>>>" + success);
            }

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

    public interface DeleteCallback {

        void onStart();

        void onResult(boolean result);
    }
}
