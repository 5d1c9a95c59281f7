/*
 * Shows a set of photos that can be swiped through, one fragment per path in the static list
 * userFolderPaths of InvaildUserDetailAcivity, and opens at the index passed in the pos extra. The
 * adapter reads that list whenever the pager asks for the count or a page. The list must therefore
 * be filled before this activity starts, and its size must stay the same while the pager shows it.
 * Leaving by the back key or the back icon returns RESULT_OK with the launching intent.
 */
package com.raltavio.safegallery.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.UserPhotoViewFragment;
import com.raltavio.safegallery.utils.DepthPageTransformer;

public class UserPhotoActivity extends AppCompatActivity {

    ViewPager vp_images;
    UserPhotoPagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    public void onClickBack() {
        setResult(RESULT_OK, getIntent());
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photo);
        ButterKnife.bind(this);
        DepthPageTransformer depthTransformer = new DepthPageTransformer();
        vp_images.setPageTransformer(true, depthTransformer);
        pagerAdapter = new UserPhotoPagerAdapter(getSupportFragmentManager());
        vp_images.setAdapter(pagerAdapter);
        // ViewPager clamps an index outside its range, so a missing extra opens page 0 and a pos
        // past the end opens the last page.
        vp_images.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    public class UserPhotoPagerAdapter extends FragmentStatePagerAdapter {
        public UserPhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            return InvaildUserDetailAcivity.userFolderPaths.size();
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

        // page fragment
        @Override
        public Fragment getItem(int position) {
            UserPhotoViewFragment fragment = new UserPhotoViewFragment();
            return UserPhotoViewFragment.newInstance(InvaildUserDetailAcivity.userFolderPaths.get(position));
        }
    }
}
