package com.symerio.speaker.ui.activitys;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.utils.T;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.widget.MyVideoView;

/**
 * Plays the video at the "url" extra (m3u8 or mp4) over the whole screen, then closes. A video
 * that cannot be played shows 视频地址无效 and closes.
 */
public class VideoPlayActivity extends BaseActivity {

    private MyVideoView mVideoView;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mVideoView = (MyVideoView) findViewById(R.id.videoview);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // One play-through only: the screen closes when the video ends.
                finish();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Any playback error, not only a bad address, shows this message.
                T.showLong(context, "视频地址无效");
                finish();
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener, and finish runs only once.
                return true;
            }
        });
    }

    @Override
    protected void initDatas() {
        // The callers only send a non-empty url. Playback starts once the video is prepared.
        mVideoView.setVideoPath(getIntent().getStringExtra("url"));
        mVideoView.start();
    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.BLACK;
    }
}
