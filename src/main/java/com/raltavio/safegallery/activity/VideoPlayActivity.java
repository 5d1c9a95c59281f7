/*
 * Plays one video or steps through a list of videos, full screen, looping each clip. onCreate
 * takes the source from the extras: either a single path, or a JSON list of private items or
 * ordinary video items together with a starting index. playVideo builds a player for the chosen
 * path, and the next and previous buttons move currentIndex within videoCount and rebuild the
 * player. The static flags privateMode and shouldRefresh in GalleryPrivateMainFragment are set
 * across onCreate, onPause, onResume and onBackPressed, so that a private video left for another
 * app asks for the password on return.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.utils.Logger;
import app.media.ImageFolder;
import app.media.VideoItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayActivity extends AppCompatActivity {


    ImageView iv_orientition;
    PlayerView simpleExoPlayerView;
    ImageButton exo_next;
    ImageButton exo_prev;

    SimpleExoPlayer player;
    public String videoListJson;
    /**
     * Filled only in private list mode; each item's imagePath is played as the video path.
     */
    ArrayList<ImageFolder.SelectableImage> privateVideos = new ArrayList<>();
    /**
     * Filled only in ordinary list mode; each item's videoPath is played.
     */
    ArrayList<VideoItem> videoItems = new ArrayList<>();

    DataSource.Factory dataSourceFactory;

    /**
     * Index into whichever list is in use; it stays 0 for a single path.
     */
    int currentIndex = 0;
    public String currentVideoPath;

    DefaultTrackSelector trackSelector;
    /**
     * Size of the active list, or 1 for a single path; the next button treats videoCount - 1 as
     * the last index.
     */
    int videoCount = 0;
    boolean isPrivate = false;
    boolean isCloud = false;


    Context context;

    private void pausePlayback() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void resumePlayback() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }


    /**
     * Every call builds a fresh player and attaches it to the view. The next and previous handlers
     * pause the old player and release it before calling this.
     */
    public void playVideo(String path) {
        Logger.logMessage("video path", "===>>>" + path);
        DefaultBandwidthMeter videoTrackSelectionFactory = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), videoTrackSelectionFactory);
        trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        simpleExoPlayerView.setPlayer(player);
        ProgressiveMediaSource videoSource;
        videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(path))));
        // Looping repeats the clip when it ends, so playback never moves to the next video by
        // itself; only the buttons change it.
        final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
        player.setMediaSource(loopingSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void onClickExoNext() {
        Logger.logMessage("onClickExoNext", "====>>>>" + currentIndex);
        // With videoCount 3, index 2 is the last: a tap there shows the toast and changes nothing,
        // while a tap at index 1 moves to 2 and plays that item.
        if (currentIndex == videoCount - 1) {
            Toast.makeText(context, "End of video list.", Toast.LENGTH_SHORT).show();
        } else {
            currentIndex = currentIndex + 1;
            // Cloud mode has no list to read from, so the current path is kept.
            if (!isCloud) {
                if (isPrivate) {
                    currentVideoPath = privateVideos.get(currentIndex).imagePath;
                } else {
                    currentVideoPath = videoItems.get(currentIndex).videoPath;
                }
            }
            if (player != null) {
                pausePlayback();
                player.release();
                playVideo(currentVideoPath);
            }

        }

    }

    public void onClickExoPrev() {
        // At index 0 a tap only shows the toast, so currentIndex never goes below 0.
        if (currentIndex == 0) {
            Toast.makeText(context, "End of video list.", Toast.LENGTH_SHORT).show();
        } else {
            currentIndex = currentIndex - 1;
            if (!isCloud) {
                if (isPrivate) {
                    currentVideoPath = privateVideos.get(currentIndex).imagePath;
                } else {
                    currentVideoPath = videoItems.get(currentIndex).videoPath;
                }
            }
            if (player != null) {
                pausePlayback();
                player.release();
                playVideo(currentVideoPath);
            }
        }
    }


    public void onClickVideoView() {
        final boolean isLandscapeTmp = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        pausePlayback();
        // A fixed orientation replaces the FULL_SENSOR setting from onCreate, so after the first
        // tap the sensor no longer rotates the screen.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        // FULL_SENSOR lets the sensor choose among all four orientations until the icon sets a
        // fixed one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        isCloud = getIntent().getBooleanExtra("isCloud", false);
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);
        // Opening a viewer sets privateMode true and clears shouldRefresh, so the first onResume
        // takes the else branch and does not ask for the password.
        GalleryPrivateMainFragment.privateMode = true;
        GalleryPrivateMainFragment.shouldRefresh = false;
        Logger.logMessage("isPrivate", "===>>>" + isPrivate);
        Gson gson = new Gson();
        // A single path comes as "video_path": from the cloud, or from the photo viewers' play
        // button. It is a list of one, so next and previous report its end.
        if (isCloud || getIntent().getStringExtra("video_path") != null) {
            currentVideoPath = getIntent().getStringExtra("video_path");
            videoCount = 1;
        } else {
            // The element type of the al_video JSON array depends on isPrivate, and pos must be a
            // valid index into the parsed list, since get throws for any other index.
            videoListJson = getIntent().getStringExtra("al_video");
            currentIndex = getIntent().getIntExtra("pos", 0);
            if (isPrivate) {
                privateVideos = gson.fromJson(videoListJson, new TypeToken<ArrayList<ImageFolder.SelectableImage>>() {
                }.getType());
                currentVideoPath = privateVideos.get(currentIndex).imagePath;
                videoCount = privateVideos.size();
            } else {
                videoItems = gson.fromJson(videoListJson, new TypeToken<ArrayList<VideoItem>>() {
                }.getType());
                currentVideoPath = videoItems.get(currentIndex).videoPath;
                videoCount = videoItems.size();
            }
        }
        playVideo(currentVideoPath);
        // Returning false lets the player view handle the same touch; every touch event posts its
        // own hide one second later.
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

    @Override
    protected void onPause() {
        // A private viewer sets shouldRefresh on every pause, so the next resume can tell that the
        // screen was left.
        super.onPause();
        if (player != null) {
            pausePlayback();
        }
        if (isPrivate) {
            GalleryPrivateMainFragment.shouldRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logMessage("condition", "===>>>" + GalleryPrivateMainFragment.shouldRefresh + "isBackPage==>>" + !GalleryPrivateMainFragment.privateMode + "isPrivate===>>" + isPrivate);
        // returning to a private video from outside asks for the password again
        if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode && isPrivate) {
            GalleryPrivateMainFragment.shouldRefresh = false;
            startActivity(new Intent(context, PasswordActivity.class));
            finish();
        } else {
            GalleryPrivateMainFragment.privateMode = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logMessage("PrivatePhotoviewActivity", "onStop");
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isPrivate) {
            GalleryPrivateMainFragment.shouldRefresh = false;
            GalleryPrivateMainFragment.privateMode = true;
            Logger.logMessage("PrivatePhotoviewActivity", "onBackPressed");
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
