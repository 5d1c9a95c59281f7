/*
 * Loads a banner ad into a layout and chooses which configured ad source, and its token, a
 * placement should use. loadBannerAd builds an AdView and starts the request, and its listener
 * fills the container and reports through BannerCallback once the load settles. pickAdSource reads
 * a JSON setting from SettingsDatabase and parses its ad list with Gson. It returns a keyword and
 * token pair for the named placement, or null. In ALTERNATIVE mode, successive calls share a
 * SharedPreferences integer under the caller's key, which records the next position in a rotation
 * over the placement's source keywords.
 */
package com.raltavio.safegallery.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.raltavio.safegallery.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdChild;
import app.ads.AdMaster;
import promo.callback.BannerCallback;

public class AdHelper {


    /**
     * Returns without effect if the activity is missing or finishing. The container is touched
     * only from the listener, so it keeps what it showed until the load succeeds or fails.
     * callback and container are used inside the listener, which runs after this try block has
     * finished, so exceptions they throw are not caught here.
     */
    public static void loadBannerAd(final Activity ctx, String adUnitId, final LinearLayout container, final BannerCallback callback) {
        try {
            if (ctx == null || ctx.isFinishing()) {
                return;
            }

            final AdView adView = new AdView(ctx);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(adUnitId);

            AdRequest.Builder builder = new AdRequest.Builder();
            // Requests from the device whose id is stored in R.string.device_test_id are marked as
            // test requests.
            builder.addTestDevice(ctx.getResources().getString(R.string.device_test_id));
            adView.loadAd(builder.build());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // On the onAdFailedToLoad path the container is only emptied. Its visibility is left as
                    // it was.
                    container.removeAllViews();
                    callback.onFailed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clears any earlier banner so that repeated calls on the same container leave
                    // a single ad in it; onShown fires before the new view is attached.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    callback.onShown();
                    container.addView(adView);
                }

            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns {keyword, token} for the placement named banner, or {"CUSTOM","CUSTOM"} when an
     * enabled CUSTOM child is reached first. It returns null when the setting is absent,
     * unparsable or empty, when the placement has no ordinary keywords, when nothing matches, or
     * on any exception. s is the SharedPreferences key holding this placement's rotation position,
     * and it is written only in ALTERNATIVE mode.
     */
    public static String[] pickAdSource(SettingsDatabase settingsdb, String banner, SharedPreferences pref,String s) {

        int SIZE;
        int _case = 0;
        String[] ids = null;
        List<AdMaster> ad = new ArrayList<>();

        // Setting "4" must be a JSON object whose "was_ad_master" value Gson parses as the
        // AdMaster list; a missing field throws JSONException and yields null.
        String str = settingsdb.getSetting("4");
        if (str != null ){

            try {
                Gson gson = new Gson();
                JSONObject item = new JSONObject(str);
                String was_ad_master = item.getString("was_ad_master");


                ad = gson.fromJson(was_ad_master, new TypeToken<ArrayList<AdMaster>>() {
                }.getType()) ;
                SIZE = ad.size();
                // Gson returns null for a JSON null or an empty string, which fails here as a
                // NullPointerException and so also yields null.
                if (SIZE == 0) {
                    return null;
                }
            } catch (JSONException | JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                return null;
            }


            try {

                SharedPreferences.Editor editor = pref.edit();
                String[] pair = new String[2];
                ArrayList<String> ad_bnr = new ArrayList<>();

                // The first pass collects, in list order, the keywords of every child of each
                // enabled master named banner, except ALTERNATIVE and CUSTOM, whether or not the
                // child itself is enabled. ALTERNATIVE rotates over this list, and its size bounds
                // the rotation.
                for (AdMaster i_ad_master : ad) {
                    if (i_ad_master.getAdmName().equals(banner) && i_ad_master.getEnable().equals("1")) {
                        for (AdChild i_ad_child : i_ad_master.getAdChildren()) {
                            String i_keyword = i_ad_child.getAdKeyword();
                            if (!i_keyword.equals("ALTERNATIVE") && !i_keyword.equals("CUSTOM")) {

                                ad_bnr.add(i_keyword);
                            }
                        }
                    }
                }
                int bnr_SIZE = ad_bnr.size();

                if (bnr_SIZE > 0) {
                    for (AdMaster i_ad_master : ad) {
                        if (i_ad_master.getAdmName().equals(banner) && i_ad_master.getEnable().equals("1")) {
                            for (AdChild i_ad_child : i_ad_master.getAdChildren()) {
                                // Only enabled children set pair[0]. An ordinary enabled keyword
                                // then matches itself below and returns its own token.
                                if (i_ad_child.getEnable().equals("1")) {
                                    pair[0] = i_ad_child.getAdKeyword();
                                    if (pair[0].equals("CUSTOM")) {

                                        pair[0] = "CUSTOM";
                                        pair[1] = "CUSTOM";
                                        return pair;
                                    } else if (pair[0].equals("ALTERNATIVE")) {
                                        // Rotate through the available sources, storing the next position
                                        switch (pref.getInt(s, 1)) {
                                            // A stored position p from 1 to 5 selects ad_bnr index
                                            // p-1. The value written back is p+1, or 1 once p
                                            // equals the list size or reaches 5, so at most five
                                            // keywords rotate. For example, with three keywords
                                            // and nothing stored, positions 1, 2, 3, 1 give
                                            // indices 0, 1, 2, 0. A position of 4 left over from a
                                            // longer list, with three keywords now, writes 5 and
                                            // then fails at get(3), which returns null.
                                            case 1:
                                                if (bnr_SIZE == 1) {
                                                    editor.putInt(s, 1);
                                                    editor.apply();
                                                    _case = 1;

                                                } else {
                                                    editor.putInt(s, 2);
                                                    editor.apply();
                                                    _case = 2;
                                                }
                                                break;
                                            case 2:
                                                if (bnr_SIZE == 2) {
                                                    editor.putInt(s, 1);
                                                    editor.apply();
                                                    _case = 3;

                                                } else {
                                                    editor.putInt(s, 3);
                                                    editor.apply();
                                                    _case = 3;

                                                }
                                                break;
                                            case 3:
                                                if (bnr_SIZE == 3) {
                                                    editor.putInt(s, 1);
                                                    editor.apply();
                                                    _case = 4;

                                                } else {
                                                    editor.putInt(s, 4);
                                                    editor.apply();
                                                    _case = 4;
                                                }
                                                break;
                                            case 4:
                                                if (bnr_SIZE == 4) {
                                                    editor.putInt(s, 1);
                                                    editor.apply();
                                                    _case = 5;
                                                } else {
                                                    editor.putInt(s, 5);
                                                    editor.apply();
                                                    _case = 5;
                                                }
                                                break;
                                            case 5:
                                                editor.putInt(s, 1);
                                                editor.apply();
                                                _case = 6;
                                                break;
                                        }
                                        // _case is declared outside the loops. A stored value
                                        // outside 1 to 5 therefore leaves _case as it was (0 on
                                        // the first pass), and no case matches. pair[0] then stays
                                        // "ALTERNATIVE", and the ALTERNATIVE child's own token is
                                        // returned below.
                                        switch (_case) {
                                            case 1:
                                                pair[0] = ad_bnr.get(0);
                                                break;
                                            case 2:
                                                pair[0] = ad_bnr.get(0);
                                                break;
                                            case 3:
                                                pair[0] = ad_bnr.get(1);
                                                break;
                                            case 4:
                                                pair[0] = ad_bnr.get(2);
                                                break;
                                            case 5:
                                                pair[0] = ad_bnr.get(3);
                                                break;
                                            case 6:
                                                pair[0] = ad_bnr.get(4);
                                                break;
                                        }

                                    }

                                }
                                // pair[0] persists between children, so a keyword chosen by
                                // ALTERNATIVE is resolved against later children in order. The
                                // first later child carrying that keyword, enabled or not,
                                // supplies the token, unless a later enabled child first
                                // overwrites pair[0] with its own keyword. A disabled child
                                // reached before any enabled one sees pair[0] as null and is
                                // skipped.
                                String admbner = pair[0];
                                if (admbner != null && admbner.equals(i_ad_child.getAdKeyword())) {
                                    pair[1] = i_ad_child.getAdToken();
                                    Log.e("CaseSix", "forAllSix--->6%%% " + admbner);
                                    return pair;
                                }
                            }

                        }
                    }

                } else {
                    return null;
                }

            } catch (JsonSyntaxException e) {
                // Printed exceptions fall through to the final return, while index and
                // null-pointer failures return directly; the caller gets null either way.
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                return null;
            } catch (NullPointerException e) {
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // ids is never assigned, so this is null. It is reached when setting "4" is absent, after
        // a printed exception, or when no child matched.
        return ids;
    }
}
