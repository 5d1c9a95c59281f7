/*
 * Shows the app's theme choices and saves the one the user picks. onCreate applies the saved theme
 * before inflating the layout and, after ButterKnife.bind, marks the saved theme's view through
 * updateThemeCheck. onClickThm1 reads a number from the tapped view's tag, maps it to one of the
 * AppTheme styles, stores it in AppPreferences and finishes with RESULT_OK. The stored theme takes
 * effect in activities that read it in their own onCreate, as this one and
 * PrivateCoverPhotoActivity do.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;

public class ThemeSelectActivity extends AppCompatActivity {

    Context context;
    AppPreferences settings;

    /**
     * Each of these views shows the check mark for one theme; updateThemeCheck gives ic_check to
     * exactly one of them and clears the other eleven.
     */
    ImageView theme1;
    ImageView theme2;
    ImageView theme3;
    ImageView theme4;
    ImageView theme5;
    ImageView theme6;
    ImageView theme7;
    ImageView theme8;
    ImageView theme9;
    ImageView theme10;
    ImageView theme11;
    ImageView theme12;

    /**
     * Switches on a style resource id. A value matching none of AppTheme1 to AppTheme12, including
     * 0, falls into the default case shared with AppTheme1, so theme1 is checked. Example:
     * R.style.AppTheme5 checks theme5, and setImageResource(0) clears the image on the eleven
     * others.
     */
    private void updateThemeCheck(int theme) {
        switch (theme) {
            case R.style.AppTheme1:
            default:
                theme1.setImageResource(R.drawable.ic_check);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            // Every case makes the same twelve calls with the check moved to its own view. Adding
            // a theme needs a new field, a case here and a tag case in onClickThm1.
            case R.style.AppTheme2:
                theme1.setImageResource(0);
                theme2.setImageResource(R.drawable.ic_check);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme3:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(R.drawable.ic_check);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme4:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(R.drawable.ic_check);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme5:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(R.drawable.ic_check);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme6:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(R.drawable.ic_check);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme7:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(R.drawable.ic_check);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme8:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(R.drawable.ic_check);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme9:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(R.drawable.ic_check);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme10:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(R.drawable.ic_check);
                theme11.setImageResource(0);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme11:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(R.drawable.ic_check);
                theme12.setImageResource(0);
                break;
            case R.style.AppTheme12:
                theme1.setImageResource(0);
                theme2.setImageResource(0);
                theme3.setImageResource(0);
                theme4.setImageResource(0);
                theme5.setImageResource(0);
                theme6.setImageResource(0);
                theme7.setImageResource(0);
                theme8.setImageResource(0);
                theme9.setImageResource(0);
                theme10.setImageResource(0);
                theme11.setImageResource(0);
                theme12.setImageResource(R.drawable.ic_check);
                break;
        }
    }

    /**
     * Delegates to onBackPressed, so this screen closes like the system back button and, unlike
     * onClickThm1, sets no result.
     */
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * The tapped view's tag must hold an integer string: a missing tag fails in toString and a
     * non-numeric one in parseInt. Example: tag "7" gives 7 and stores R.style.AppTheme7. Numbers
     * outside 1 to 12, such as "0" or "13", fall to the default case and store AppTheme1.
     */
    public void onClickThm1(ImageView theme) {
        int themeName = Integer.parseInt(theme.getTag().toString());
        // Receives the chosen style resource id; every case, the default included, assigns it and
        // saves it at once.
        int id = 0;
        switch (themeName) {
            case 1:
            default:
                id = R.style.AppTheme1;
                settings.setAppTheme(id);
                break;

            case 2:
                id = R.style.AppTheme2;
                settings.setAppTheme(id);
                break;

            case 3:
                id = R.style.AppTheme3;
                settings.setAppTheme(id);
                break;

            case 4:
                id = R.style.AppTheme4;
                settings.setAppTheme(id);
                break;

            case 5:
                id = R.style.AppTheme5;
                settings.setAppTheme(id);
                break;

            case 6:
                id = R.style.AppTheme6;
                settings.setAppTheme(id);
                break;

            case 7:
                id = R.style.AppTheme7;
                settings.setAppTheme(id);
                break;

            case 8:
                id = R.style.AppTheme8;
                settings.setAppTheme(id);
                break;

            case 9:
                id = R.style.AppTheme9;
                settings.setAppTheme(id);
                break;

            case 10:
                id = R.style.AppTheme10;
                settings.setAppTheme(id);
                break;

            case 11:
                id = R.style.AppTheme11;
                settings.setAppTheme(id);
                break;

            case 12:
                id = R.style.AppTheme12;
                settings.setAppTheme(id);
                break;
        }

        // -1 is RESULT_OK, returned with the launching intent so the caller knows a theme was
        // stored. This screen closes rather than being redrawn with the new theme.
        setResult(-1, getIntent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settings = new AppPreferences(context);
        // setTheme must run before setContentView; otherwise the inflated views keep the theme
        // from the manifest.
        setTheme(settings.getAppTheme());
        setContentView(R.layout.activity_theme_select);
        ButterKnife.bind(this);
        context = this;
        settings = new AppPreferences(context);
        // The same stored theme that styled this screen decides which view gets the check, so the
        // mark matches the theme the screen is drawn in.
        updateThemeCheck(settings.getAppTheme());
    }
}
