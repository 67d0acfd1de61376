package com.symerio.speaker.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caldatec.app.utils.L;

/**
 * A SurfaceView that plays the file at its path as soon as its surface exists. The player is
 * prepared before MediaPlayerListener.onPrepare gets it, so its duration is known there, and is
 * started right after. The listener's owner stops and releases the player; this view never does.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface MediaPlayerListener {
        void onPrepare(MediaPlayer mediaPlayer);
    }

    public VideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private String path;
    private boolean loop;
    private MediaPlayerListener mediaPlayerListener;

    private void init() {
        // Playback waits for surfaceCreated, so path, loop and listener must be set before the
        // surface appears.
        getHolder().addCallback(this);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    /**
     * Prepares synchronously. The platform still posts its prepared event afterwards, so an
     * OnPreparedListener the listener sets inside onPrepare is called once. A missing or
     * unplayable file is logged and nothing plays.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface gets a new player; the view keeps no reference to it, so only the
        // listener can stop it.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setDisplay(holder);
            player.setLooping(loop);
            player.prepare();
        } catch (Exception e) {
            L.e("VideoSurfaceView", "cannot play " + path + ": " + e);
            // Nothing else holds this player after the return, so it is freed here.
            player.release();
            return;
        }
        if (mediaPlayerListener != null) {
            // Runs before start, so the listener can seek or read the duration before anything
            // plays.
            mediaPlayerListener.onPrepare(player);
        }
        player.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
