package com.symerio.speaker.ui.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.image.cropimage.CropImageActivity;
import com.stv.sinangtv.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Steps the recording tests share: the phone's cameras, recording a clip, answering a picker,
 * picking a picture.
 */
final class RecordSteps {
    /** What the phone's recorder writes for a clip. */
    static final byte[] CLIP = "ftyp mp4 clip".getBytes();

    private RecordSteps() {
    }

    /** Registers the phone's back camera (0) and front camera (1) and their recording profiles. */
    static void cameras() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                    0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                    4000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        }
    }

    /** The recorder's surface comes up, as it does when the screen shows. */
    static void showSurface(SurfaceView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /** The running recorder of the recorder screen, or null. */
    static MediaRecorder recorder(VideoNewActivity activity) {
        return ReflectionHelpers.getField(activity, "recorder");
    }

    /**
     * Records a clip of 5 s on the recorder screen: starts the take, writes the clip where the
     * recorder writes, as the phone would, and registers it with the player and the frame reader.
     * Returns its path.
     */
    static String take(VideoNewActivity activity) {
        activity.findViewById(R.id.tv_video_new_record).performClick();
        String path = shadowOf(recorder(activity)).getOutputPath();
        write(new File(path), CLIP);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** Starts the recorder with start, records a clip and confirms it; returns the intent to the preview. */
    static Intent record(Intent start) {
        cameras();
        VideoNewActivity activity = Robolectric.buildActivity(VideoNewActivity.class, start).setup().get();
        showSurface((SurfaceView) activity.findViewById(R.id.sv_video_new));
        take(activity);
        activity.findViewById(R.id.tv_video_new_done).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The preview of a clip, shown, with its cover frame taken. */
    static ActivityController<MediaPreviewActivity> preview(Intent intent) {
        ActivityController<MediaPreviewActivity> controller = Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The picker for the screen's last request, built from that request. */
    static <T extends Activity> T picker(Activity screen, Class<T> type) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /**
     * The screen gets what the picker answered to the request that opened it and comes to the front
     * again, as after the picker closes.
     */
    static void answer(ActivityController<?> screen, Activity picker) {
        screen.pause().stop();
        shadowOf(screen.get()).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.restart().resume();
    }

    /**
     * Picks a picture from the gallery in the screen's open picture dialog and lets the crop
     * stand-in crop it for the screen.
     */
    static void pickPicture(Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_swicth_pic).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), null);
    }

    /** The row a list shows at position, bound as the list binds it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void write(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
