/*
 * Plays a video that another app hands over through an ACTION_VIEW intent, full screen and
 * looping. onCreate first asks MediaStore for a file path for the URI and plays that file; if any
 * step of that attempt throws, it plays the URI itself instead. On any other action nothing is
 * built and player stays null, which onPause and onDestroy check. A touch on the video briefly
 * shows an orientation icon, and tapping that icon pauses playback and requests the other
 * orientation; onConfigurationChanged then resumes playback.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

public class VideoDefaultViewerActivity extends AppCompatActivity {

    ImageView iv_orientition;
    PlayerView simpleExoPlayerView;

    SimpleExoPlayer player;
    String videoPath;
    DefaultTrackSelector trackSelector;


    Context context;
    AppPreferences themeSettings;

    /**
     * setPlayWhenReady(false) keeps the loaded media and position, so resumePlayback continues
     * from the same point.
     */
    private void pausePlayback() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }
    private void resumePlayback() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }
    /**
     * Reads the DATA column of the first row MediaStore returns for the URI. A null cursor gives
     * null. A cursor with no rows, or without that column, throws, and the finally block still
     * closes the cursor before the exception leaves this method.
     */
    public String getPathFromUri(Uri contentUri) {
        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor =  getContentResolver().query(contentUri,
                proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Order-by clause
        if(cursor==null){
            return null;
        }
        try {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String s= cursor.getString(column_index);
            return s;
        } finally {
            cursor.close();
        }

    }
    public void onClickVideoView() {
        final boolean isLandscapeTmp = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Playback stays paused until onConfigurationChanged resumes it once the rotation arrives.
        pausePlayback();
        // The tap asks for the orientation that the device is not in.
        if (isLandscapeTmp) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.logMessage("onConfigurationChanged", "====>>>>ORIENTATION_LANDSCAPE");
                resumePlayback();

                break;

            case Configuration.ORIENTATION_PORTRAIT:
                Logger.logMessage("onConfigurationChanged", "====>>>>ORIENTATION_LANDSCAPE");
                resumePlayback();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context=this;
        themeSettings=new AppPreferences(context);
        // The saved theme is applied before the layout is inflated, so that the inflated views use
        // it.
        setTheme(themeSettings.getAppTheme());
        setContentView(R.layout.activity_video_default_viewer);
        ButterKnife.bind(this);
        // get intent data
        Intent i = getIntent();
        String action = i.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            try {
                Uri uri = i.getData();
                Logger.logMessage("safe_gallery..........","====>>>>"+uri.getPath());
                String p=getPathFromUri(uri);
                Logger.logMessage("safe_gallery","====>>>>"+p);
                // If MediaStore gives no path, videoPath stays null, and building the File for the
                // media source below throws after the player already exists. Control then goes to
                // the catch branch, which releases that player.
                if(p!=null) {
                    File file = new File(p);
                    videoPath = file.getAbsolutePath();
                    Logger.logMessage("safe_gallery", "====>>>>" + file.getAbsolutePath());
                }else{
                    Logger.logMessage("default video viewer","intent was something else: "+action);
                }
                Logger.logMessage("safe_gallery","====>>>>");
                // The meter named videoTrackSelectionFactory is passed as the transfer listener of
                // every data source the factory creates.
                DefaultBandwidthMeter  videoTrackSelectionFactory = new DefaultBandwidthMeter();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,"mediaPlayerSample"), videoTrackSelectionFactory);
                trackSelector=new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
                simpleExoPlayerView.setPlayer(player);
                // The path becomes a file URI here, so this attempt reads the file directly rather
                // than going through the content provider.
                ProgressiveMediaSource videoSource=new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.fromFile (new File(videoPath))));
                final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
                player.setMediaSource(loopingSource);
                player.prepare();
                player.setPlayWhenReady(true);
            }catch (Exception e){
                // fall back to the raw path of the uri
                Uri uri = i.getData();
                Logger.logMessage("safe_gallery..........","====>>>>"+uri.getPath());
                // For a content URI this is only the URI's path component; it goes to the log and
                // to videoPath, while the playback below uses the URI itself.
                String p=uri.getPath();
                Logger.logMessage("safe_gallery","====>>>>"+p);
                if(p!=null) {
                    File file = new File(p);
                    videoPath = file.getAbsolutePath();
                    Logger.logMessage("safe_gallery", "====>>>>" + file.getAbsolutePath());
                }else{
                    Logger.logMessage("default video viewer","intent was something else: "+action);
                }

                Logger.logMessage("safe_gallery","====>>>>");
                // A player built before the first attempt failed is let go first.
                if (player != null) {
                    player.release();
                }
                DefaultBandwidthMeter  videoTrackSelectionFactory = new DefaultBandwidthMeter();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,"mediaPlayerSample"), videoTrackSelectionFactory);
                trackSelector=new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
                simpleExoPlayerView.setPlayer(player);
                // Passing the URI itself lets the default data source open content, file or
                // network schemes, so a URI that MediaStore could not map can still play.
                ProgressiveMediaSource videoSource=new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
                player.setMediaSource(loopingSource);
                player.prepare();
                player.setPlayWhenReady(true);
            }
            // Returning false lets the player view still handle the touch in its own onTouchEvent.
            // Every touch event, including each move, posts its own hide one second later, and
            // earlier posts are not cancelled.
            simpleExoPlayerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    iv_orientition.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_orientition.setVisibility(View.GONE);
                        }
                    }, 1000);
                    return false;
                }
            });
        }
    }
    @Override
    protected void onPause() {
        // Only pauses; the player and its media stay loaded until onDestroy releases them.
        super.onPause();
        if (player != null) {
            pausePlayback();
        }
    }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Release frees the player's resources, and null marks it as gone for the null checks.
    if (player != null) {
      player.release();
      player = null;
    }
  }

}
