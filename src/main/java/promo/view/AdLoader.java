/*
 * Picks the next ad in round-robin order, skipping ads for apps already installed, and gets its
 * images to an AdsLoadListener. If the needed files are already in custom_ads it reports success
 * at once; otherwise it starts a DownloadAdsTask on a small executor, or reports failure when
 * offline. The rotation position and skip count are static, so every AdLoader shares one rotation.
 */
package promo.view;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
import promo.download.DownloadAdsTask;
import promo.model.AdData;

public class AdLoader {
    private static int rotationIndex = 0;
    private static int failureCount = 0;

    private int pickNextIndex(Context context,ArrayList<AdData> adsList){
        // Wraps around when the list shrank or the last ad was used; with an empty list the later
        // get(0) throws and loadAds reports failure.
        if (rotationIndex >= adsList.size())
            rotationIndex = 0;

        int tempRotationIndex = rotationIndex;
        rotationIndex++;

        // In testing mode every ad is eligible, so no installed-app check runs.
        if (PromoHelper.devPackage.equals("testing")) {
            return tempRotationIndex;
        }

        String install = adsList.get(tempRotationIndex).getInstall();
        // For example, "details?id=x.y" yields "x.y"; without '=', indexOf gives -1 and the whole
        // string is used.
        String installPackage = install.substring(install.indexOf("=") + 1);
        if (installPackage.equals(PromoHelper.devPackage) || PromoHelper.getLaunchIntent(context, installPackage) != null) {
            failureCount++;
            // Gives up after as many skips in a row as there are ads: with 3 ads all installed,
            // the third skip returns -1. Both exits reset the counter so the next call counts from
            // zero.
            if (failureCount == adsList.size()) {
                failureCount = 0;
                return -1;
            }
            return pickNextIndex(context,adsList);
        } else {
            failureCount = 0;
            return tempRotationIndex;
        }
    }

    public void loadAds(Context context,boolean hasCustomIcon,ArrayList<AdData> adsList, AdsLoadListener listener) {
        try {
            // A new three-thread executor per call; shutdown below lets the submitted task finish
            // and then frees its threads.
            final ExecutorService executor = new ThreadPoolExecutor(3, 3, 0L,
                    TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(15));
            int pickedAdd = pickNextIndex(context,adsList);
            if (pickedAdd!=-1) {
                ArrayList<String> arrayList = new ArrayList<>();
                String filesDirPath = context.getFilesDir().toString();
                File customDirectory = new File(filesDirPath, "custom_ads");
                // With custom icons, all four images (icon, banner and their download variants)
                // must be cached; otherwise only icon and banner are needed.
                if (hasCustomIcon) {
                    String icon = adsList.get(pickedAdd).getIcon();
                    String banner = adsList.get(pickedAdd).getBanner();
                    String iconDown = adsList.get(pickedAdd).getIconDownload();
                    String bannerDown = adsList.get(pickedAdd).getBannerDownload();

                    arrayList.add(icon);
                    arrayList.add(banner);
                    arrayList.add(iconDown);
                    arrayList.add(bannerDown);

                    File iconFile = new File(customDirectory, icon.substring(icon.lastIndexOf('/') + 1));
                    File bannerFile = new File(customDirectory, banner.substring(banner.lastIndexOf('/') + 1));
                    File iconDownFile = new File(customDirectory, iconDown.substring(iconDown.lastIndexOf('/') + 1));
                    File bannerDownFile = new File(customDirectory, bannerDown.substring(bannerDown.lastIndexOf('/') + 1));

                    if (iconFile.exists() && bannerFile.exists() && iconDownFile.exists() && bannerDownFile.exists()) {
                        // Cached images are reported synchronously on the caller's thread, while
                        // downloads report later from the task.
                        listener.onSuccess(arrayList, pickedAdd);
                    } else {
                        if (PromoHelper.isNetworkAvailable(context)) {
                            new DownloadAdsTask(context, arrayList, listener, pickedAdd).executeOnExecutor(executor);
                        }
                        else
                            listener.onFailure();
                    }

                } else {
                    // If the folder is missing no file can be cached, so the file checks are
                    // skipped and the download starts directly.
                    if (!customDirectory.exists()) {
                        arrayList.add(adsList.get(pickedAdd).getIcon());
                        arrayList.add(adsList.get(pickedAdd).getBanner());
                        if (PromoHelper.isNetworkAvailable(context)) {
                            new DownloadAdsTask(context, arrayList, listener, pickedAdd).executeOnExecutor(executor);
                        }
                        else
                            listener.onFailure();

                    } else {
                        String icon = adsList.get(pickedAdd).getIcon();
                        String banner = adsList.get(pickedAdd).getBanner();

                        arrayList.add(icon);
                        arrayList.add(banner);

                        File iconFile = new File(customDirectory, icon.substring(icon.lastIndexOf('/') + 1));
                        File bannerFile = new File(customDirectory, banner.substring(banner.lastIndexOf('/') + 1));
                        if (iconFile.exists() && bannerFile.exists()) {
                            listener.onSuccess(arrayList, pickedAdd);
                        } else {
                            if (PromoHelper.isNetworkAvailable(context)) {
                                new DownloadAdsTask(context, arrayList, listener, pickedAdd).executeOnExecutor(executor);
                            }
                            else
                                listener.onFailure();
                        }
                    }
                }
                executor.shutdown();
                return;
            }
            else {
                listener.onFailure();
                return;
            }
        }

        catch (IndexOutOfBoundsException nullException){
            nullException.printStackTrace();}
        catch (NullPointerException e){e.printStackTrace();}

        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught, since every normal path returns above.
        listener.onFailure();
    }
}
