package com.symerio.speaker.ui.record;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.FileUtils;
import com.caldatec.app.utils.T;
import com.stv.sinangtv.R;

import java.io.File;

/**
 * The recorder: shows the camera's picture, lets the user pick the longest length (60, 180 or 300
 * seconds) and the camera, records one mp4 with the camera and MediaRecorder, and hands it to
 * MediaPreviewActivity on 完成. Started with no extra, with "isReply" (a video comment), or with
 * "join", "themeId" and "themeName" (a video for that theme).
 */
public class VideoNewActivity extends BaseActivity implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Set while recording, null otherwise.
     */
    private MediaRecorder recorder;
    /**
     * Index of the camera in use; 切换 steps to the next one.
     */
    private int cameraId;
    /**
     * 1 when the camera in use faces back, 0 when it faces the user; it goes on to pfop.
     */
    private int back = 1;
    /**
     * The camera's mounting angle in degrees, with which the clip is tagged.
     */
    private int orientation;
    private int maxspan = 60;
    private boolean isReply;
    private int themeId;
    private String themeName;
    /**
     * The clip. It lives under FileUtils.getSDPath, not in a cache, because a draft may point at it
     * for long; a new take replaces the last one.
     */
    private String output;
    private TextView tvRecord;
    private TextView[] lengths;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_new;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        isReply = getIntent().getBooleanExtra("isReply", false);
        // Only a start from a theme page ("join") brings a theme along.
        if (getIntent().getBooleanExtra("join", false)) {
            themeId = getIntent().getIntExtra("themeId", 0);
            themeName = getIntent().getStringExtra("themeName");
        }
        // One name per screen start, made before any take. getSDPath's result is joined as is, so
        // it must end in a separator.
        output = FileUtils.getSDPath(this) + System.currentTimeMillis() + ".mp4";
        holder = ((SurfaceView) findViewById(R.id.sv_video_new)).getHolder();
        holder.addCallback(this);
        tvRecord = (TextView) findViewById(R.id.tv_video_new_record);
        lengths = new TextView[]{(TextView) findViewById(R.id.tv_time_60),
                (TextView) findViewById(R.id.tv_time_180), (TextView) findViewById(R.id.tv_time_300)};
        View.OnClickListener onLength = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length of a running take is fixed when it starts.
                if (recorder != null) return;
                // Each length view's tag must hold its seconds as text, e.g. "180" gives 180. Any
                // other tag throws NumberFormatException.
                maxspan = Integer.parseInt((String) v.getTag());
                for (TextView length : lengths) {
                    length.setSelected(length == v);
                }
            }
        };
        for (TextView length : lengths) {
            length.setOnClickListener(onLength);
        }
        // Matches maxspan's starting value of 60.
        lengths[0].setSelected(true);
        findViewById(R.id.tv_video_new_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null && Camera.getNumberOfCameras() > 1) {
                    // A camera can be open only once, so the current one is released before the
                    // next opens.
                    closeCamera();
                    // Cycles through the cameras: with two, the index goes 0, 1, 0.
                    cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
                    openCamera();
                }
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        findViewById(R.id.tv_video_new_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first finishes the file. A take that stopRecord threw away leaves no
                // file, so the check below catches it.
                if (recorder != null) stopRecord();
                if (!new File(output).exists()) {
                    T.showShort(context, "请先录制视频");
                    return;
                }
                Intent intent = new Intent(context, MediaPreviewActivity.class);
                intent.putExtra("output", output);
                intent.putExtra("isReply", isReply);
                intent.putExtra("themeId", themeId);
                intent.putExtra("themeName", themeName);
                intent.putExtra("maxspan", maxspan);
                intent.putExtra("back", back);
                startActivity(intent);
                // The file is not deleted here, because MediaPreviewActivity gets its path.
                finish();
            }
        });
        findViewById(R.id.tv_video_new_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Drops the take: the partial file is deleted and the screen closes.
     */
    private void cancel() {
        if (recorder != null) stopRecord();
        // Deleting a file that was never written just returns false.
        new File(output).delete();
        finish();
    }

    /**
     * Opens the camera at cameraId and shows its picture on the surface, upright in portrait. A
     * camera that cannot be had closes the screen.
     */
    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            back = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 1 : 0;
            orientation = info.orientation;
            // The front camera's picture is mirrored, so it is turned the other way.
            camera.setDisplayOrientation(back == 1 ? orientation : (360 - orientation) % 360);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            T.showShort(context, "无法打开相机");
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startRecord() {
        new File(output).delete();
        // MediaRecorder can take the camera only once it is unlocked; lock gives it back
        // afterwards.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // Order matters: the sources go before setProfile, which sets the output format, and the
        // output file goes after it. prepare comes last.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
        recorder.setOutputFile(output);
        // Seconds to milliseconds: 180 becomes 180000.
        recorder.setMaxDuration(maxspan * 1000);
        // This tags the file with the rotation for players; the frames themselves are written
        // unturned.
        recorder.setOrientationHint(orientation);
        recorder.setPreviewDisplay(holder.getSurface());
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // At the chosen length the recorder has stopped writing; the take is kept.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecord();
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Released and relocked so the camera returns to the preview. recorder is null again,
            // so the button starts a new take.
            recorder.release();
            recorder = null;
            camera.lock();
            T.showShort(context, "录制失败");
            return;
        }
        // The app-wide flag is set only after start succeeds; stopRecord clears it.
        ApplicationManager.getApplication().setIsRecord(true);
        tvRecord.setText("停止");
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop fails when no frame was written yet; such a take is nothing.
            new File(output).delete();
        }
        // Released whether or not stop succeeded.
        recorder.release();
        recorder = null;
        camera.lock();
        ApplicationManager.getApplication().setIsRecord(false);
        tvRecord.setText("录制");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens only once the surface exists, since its preview draws on it.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The surface goes when the screen leaves the front: a running take is kept and the camera is
     * given back.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder uses the camera, so it is stopped before the camera is released.
        if (recorder != null) stopRecord();
        closeCamera();
    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }
}
