/*
 * Shows a two-page intro once, then hands over to MainActivity. onCreate reads the intro flag from
 * AppPreferences. When set, it stores AppTheme9 as the app theme, fills the pager and swaps the
 * two dot images as pages change; when clear, it goes straight to MainActivity. Tapping start
 * clears the flag, so later launches take the direct path.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.widget.MyTextView;

public class IntroActivity extends AppCompatActivity {
    Context context;
    AppPreferences settings;
    ViewPager vp_intro;
    MyTextView tv_start;
    ImageView iv_intro_dot1;
    ImageView iv_intro_dot2;


    /**
     * Clearing the flag makes the next onCreate skip the intro, and finish keeps the intro off the
     * back stack.
     */
    public void onClickStart(){
        settings.setIntoPageLoad(false);
        Intent i = new Intent(context, MainActivity.class);
        startActivity(i);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the fullscreen flag come before setContentView, since window features
        // cannot be requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context =this;
        settings = new AppPreferences(context);
        setTheme(settings.getAppTheme());
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        if (settings.isIntoPageLoad()){
            // Only the stored preference changes; this screen already took its theme from the old
            // value above, so the new theme reaches later reads of getAppTheme.
            settings.setAppTheme(R.style.AppTheme9);
            vp_intro.setAdapter(new IntroPagerAdapter(this));
            vp_intro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // With exactly two pages, index 0 lights the first dot and any other index the
                    // second. Each branch sets both dots so only one looks selected.
                    if (i == 0){
                        iv_intro_dot1.setImageResource(R.drawable.intro_select_gray_round);
                        iv_intro_dot2.setImageResource(R.drawable.intro_unselect_gray_round);

                    }else {
                        iv_intro_dot2.setImageResource(R.drawable.intro_select_gray_round);
                        iv_intro_dot1.setImageResource(R.drawable.intro_unselect_gray_round);

                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }else {
            Intent i = new Intent(context, MainActivity.class);
            startActivity(i);
            finish();
        }


    }


    public class IntroPagerAdapter extends PagerAdapter {

        private Context context;
        public IntroPagerAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two layouts chosen in instantiateItem and the two dots.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // check is enough.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "intro";
            return title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added by hand, so the returned object is the
            // page root that destroyItem later removes.
            ViewGroup containerView = (ViewGroup) LayoutInflater. from (context).inflate(
                    (position == 0) ? R.layout.intro_step_one : R.layout.intro_step_sec,
                    container, false);
            container.addView(containerView);
            return containerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }
}
