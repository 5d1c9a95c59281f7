/*
 * Holds the pager field and two process-wide flags that other screens read and write; this class
 * itself sets neither flag beyond its defaults.
 */
package com.raltavio.safegallery.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class GalleryPrivateMainFragment extends Fragment {

    ViewPager vp_load_gallery;

    /**
     * Static, so one value is shared by every instance. PhotoViewFragment.onClickPlay sets this to
     * false before opening the player.
     */
    public static boolean shouldRefresh = false;
    public static boolean privateMode = false;

}
