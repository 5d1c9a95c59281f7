/*
 * Downloads a list of image URLs into the app's custom_ads folder on a background thread, then
 * reports to an AdsLoadListener on the main thread. Each file is named after the last path segment
 * of its URL, and a file already present counts as done without a request. The listener gets the
 * URLs that succeeded with the ad index given to the constructor, or onFailure if none did.
 */
package promo.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import promo.callback.AdsLoadListener;

public class DownloadAdsTask extends AsyncTask<String, Integer, ArrayList<String>> {
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private int adIndex;
    private AdsLoadListener listener;
    private ArrayList<String> urls;

    public DownloadAdsTask(Context context,ArrayList<String> urls,AdsLoadListener listener,int adIndex) {
        this.context=context;
        this.urls=urls;
        this.listener=listener;
        this.adIndex=adIndex;
    }

    private boolean downloadFile(String fileURL,String fileName){
        URL url;
        boolean isSuccess=true;
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection httpUrlConnection = null;
        File imageFile = null;

        try {
            url = new URL(fileURL);
            String filesDir=context.getFilesDir().toString();
            File custom=new File(filesDir,"custom_ads");
            if (!custom.exists()) {
                custom.mkdir();
            }
            imageFile = new File(custom,fileName);
            // An existing file is taken as a complete earlier download; returning with isSuccess
            // still true keeps the finally block from deleting it.
            if (imageFile.exists()) {
                return isSuccess;
            }

            URLConnection urlConnection=url.openConnection();
            httpUrlConnection = (HttpURLConnection)urlConnection;
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.connect();

            // Only a 200 response is saved; any other code fails this URL before a file is
            // created.
            if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = httpUrlConnection.getInputStream();
            } else {
                isSuccess=false;
                return isSuccess;
            }

            fos = new FileOutputStream(imageFile);
            int read;
            byte[] buffer = new byte[64000];

            if (is != null) {
                // Copies until read signals end of stream with -1.
                while ((read = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
            }

            fos.close();
        } catch (IOException e) {
            isSuccess=false;
            e.printStackTrace();
        }
        catch (NullPointerException e1){
            isSuccess=false;
            e1.printStackTrace();
        }
        catch (Exception e){
            isSuccess=false;
            e.printStackTrace();
        }
        finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            // Removing the partial file on failure matters because an existing file is treated as
            // finished on the next run.
            if (!isSuccess && imageFile != null) {
                imageFile.delete();
            }
        }

        return isSuccess;
    }

    @Override
    protected ArrayList<String> doInBackground(String... strings) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        ArrayList<String> arrayList=new ArrayList<>();
        // Works from the urls passed to the constructor, not from execute arguments; for example,
        // a URL ending in /img/icon.png is saved as icon.png.
        for (int x=0;x<urls.size();x++) {
            if(downloadFile(urls.get(x),urls.get(x).substring(urls.get(x).lastIndexOf('/') + 1)))
                arrayList.add(urls.get(x));
        }
        return arrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<String> arrayList) {
        super.onPostExecute(arrayList);
        // A partial result still counts as success and carries only the URLs that were saved.
        if(arrayList.size()!=0) {
            listener.onSuccess(arrayList,adIndex);
        }
        else {
            listener.onFailure();

        }
    }
}
