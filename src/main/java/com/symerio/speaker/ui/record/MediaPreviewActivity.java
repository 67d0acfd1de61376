/*
 * Previews a recorded clip with a seek bar, lets the user set a title, description, topic, program
 * and cover, and then publishes it, saves it as a local draft or discards it. Intent extras are
 * read in onCreate and onResume, and onResume rebuilds the whole layout on every resume. Choices
 * returned from the picker screens land in onActivityResult, which Android runs before onResume,
 * so they are kept in fields and re-applied when the layout is rebuilt. Publishing is a chain of
 * asynchronous calls (create record, get token, upload file, pfop, upload cover), and each step
 * starts only from the previous step's success callback. Reply mode (isReply) hides the editing
 * fields, and box mode (isBox) pre-fills them from extras and skips the discard prompt.
 */
package com.symerio.speaker.ui.record;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.activitys.RecordVideoSelectProgramActivity;
import com.symerio.speaker.ui.activitys.RecordVideoSelectTopicActivity;
import com.symerio.speaker.ui.activitys.SelectVideoCoverActivity;
import com.symerio.speaker.ui.activitys.VideoDetailsActivity;
import com.symerio.speaker.ui.bean.LocalVideo;
import com.symerio.speaker.ui.bean.Simple;
import com.symerio.speaker.ui.widget.VideoSurfaceView;
import com.symerio.speaker.ui.widget.design.LoadingDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.FileUtils;
import com.caldatec.app.utils.KeyBoardUtils;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.SPUtils;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.TimeUtils;
import com.caldatec.app.utils.VideoUploadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Playback position moves from the player to the seek bar through a timer thread and the
 * main-thread handler, while every user choice is held in fields so that a rebuild in onResume
 * does not lose it.
 */
public class MediaPreviewActivity extends AppCompatActivity {
    /**
     * Request and result codes must match what the picker screens send back; a result with any
     * other code pair is ignored in onActivityResult.
     */
    private static final int REQUEST_TOPIC = 120;
    private static final int RESULT_TOPIC = 111;
    private static final int REQUEST_PROGRAM = 122;
    private static final int RESULT_PROGRAM = 112;
    private ImageView ivBack;
    private VideoSurfaceView videoSurfaceView;
    private MediaPlayer player;
    private Timer timer;
    /**
     * While true, the timer may push the playback position to the seek bar; it is false while a
     * finger is on the bar, so the ticks do not fight the drag.
     */
    private boolean isTouchSeekbar = true;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private SeekBar seekBar;
    private FrameLayout flRecordSelectProgram;
    private FrameLayout flRecordSelectTopic;
    private TextView tvRecordTopic;
    private TextView tvRecordProgram;
    private Button btnCreateVideo;
    private EditText edVideoTitle;
    private EditText edVideoDescribe;
    private TextView tvSaveDrafts;
    private String strTitle;
    private String strDescribe;
    private String strTopic;
    private String strProgram;
    /**
     * Set in onResume from isReply, then sent with the publish request and stored in a draft.
     */
    private int type = 1; // 1.正常视频 3.评论
    /**
     * Fixed at 2 and sent unchanged with every publish request and draft.
     */
    private int source = 2;
    private String outputPath;
    private CircleImageView ivCover;
    private String mCoverPath;
    /**
     * Whole seconds, truncated from the player's milliseconds: a clip of 5,800 ms gives 5.
     */
    private int videoDuration;
    private int maxspan;
    private int themeId;
    private int programId;
    /**
     * Comes from the "back" extra (default 1) and is passed to pfop and stored in the draft.
     */
    private int back;
    /**
     * Milliseconds since the epoch, reset on every onResume; used as the draft's create time and
     * sent to pfop.
     */
    private long startDete;
    private boolean isReply;
    private LoadingDialog loadingDialog;
    /**
     * Box mode: the title, description and cover come from extras, the draft button is hidden, and
     * leaving asks no confirmation and keeps the file.
     */
    private boolean isBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per activity and shared by every step of broadcast(), each of which must
        // dismiss it on its own failure path.
        loadingDialog = new LoadingDialog(this);
        // Read once: from here on the pickers and the clear buttons decide what is published.
        maxspan = getIntent().getIntExtra("maxspan", maxspan);
        // Zero means no topic; the clear button on the topic row sets it back to 0.
        themeId = getIntent().getIntExtra("themeId", 0);
        programId = getIntent().getIntExtra("programId", programId);
        mCoverPath = getIntent().getStringExtra("CoverPath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is inflated again on each resume, so every view reference and listener below
        // is rebuilt; only the field values carry state across a trip to a picker.
        setContentView(R.layout.activity_media_preview);
        ApplicationManager.getApplication().setIsRecord(false);
        // A new timestamp on each resume means a draft records the time of the latest resume, not
        // the first one.
        startDete = System.currentTimeMillis();
        btnCreateVideo = (Button) findViewById(R.id.btnCreateVideo);
        tvCurrentTime = (TextView) findViewById(R.id.texttime1);
        tvTotalTime = (TextView) findViewById(R.id.texttime2);
        tvSaveDrafts = (TextView) findViewById(R.id.tv_save_drafts);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        flRecordSelectProgram = (FrameLayout) findViewById(R.id.fl_record_select_program);
        flRecordSelectTopic = (FrameLayout) findViewById(R.id.fl_record_select_topic);
        tvRecordTopic = (TextView) findViewById(R.id.tv_record_topic);
        tvRecordProgram = (TextView) findViewById(R.id.tv_record_program);
        edVideoTitle = (EditText) findViewById(R.id.ed_video_title);
        edVideoDescribe = (EditText) findViewById(R.id.ed_video_describe);
        ivCover = (CircleImageView) findViewById(R.id.ivCover);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        // Names from the extras are only initial labels; a picked value saved in strTopic or
        // strProgram overrides them further down.
        String themeName = getIntent().getStringExtra("themeName");
        String programName = getIntent().getStringExtra("programName");
        isReply = getIntent().getBooleanExtra("isReply", false);
        isBox = getIntent().getBooleanExtra("isBox", false);
        back = getIntent().getIntExtra("back", 1);
        L.e("back" + back);

        // An empty or missing name leaves the label as the layout defines it.
        if (!StringUtils.isEmpty(themeName)) {
            tvRecordTopic.setText(themeName);
        }
        if (!StringUtils.isEmpty(programName)) {
            tvRecordProgram.setText(programName);
        }
        // Clearing resets both the id and the label, so a draft stores id 0 with an empty theme
        // name and publishing sends 0.
        findViewById(R.id.iv_preview_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeId = 0;
                tvRecordTopic.setText("");
                Mta.trackCustomKVEvent(MediaPreviewActivity.this, 132);
            }
        });
        findViewById(R.id.iv_preview_program).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                programId = 0;
                tvRecordProgram.setText("");
                Mta.trackCustomKVEvent(MediaPreviewActivity.this, 134);
            }
        });
        // The clip file: it is played here, used for the cover frame, uploaded, stored in drafts,
        // and deleted when the user discards.
        outputPath = getIntent().getStringExtra("output");
        videoSurfaceView = (VideoSurfaceView) findViewById(R.id.surfaceview);
        videoSurfaceView.setPath(outputPath);
        videoSurfaceView.setLoop(false);
        videoSurfaceView.setMediaPlayerListener(new VideoSurfaceView.MediaPlayerListener() {
            @Override
            public void onPrepare(MediaPlayer mediaPlayer) {
                // Kept only after the surface reports it prepared; until then the seek handler and
                // onPause skip the player because it is null.
                player = mediaPlayer;
                // The maximum is the duration in milliseconds, so progress and getCurrentPosition
                // share one unit: a 12,345 ms clip gives a bar from 0 to 12345.
                seekBar.setMax(mediaPlayer.getDuration());
                videoDuration = mediaPlayer.getDuration() / 1000;
                tvTotalTime.setText(TimeUtils.mselTosecond(mediaPlayer.getDuration()));
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Daemon timer firing every 1,000 ms from the start; onPause and onDestroy
                        // cancel it and clear the field.
                        timer = new Timer(true);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the timer thread, so the position is packed into
                                // message.what and sent to the handler, which touches the views on
                                // the main thread.
                                if (isTouchSeekbar) {
                                    Log.e("setProgress", " " + player.getCurrentPosition());
                                    Message message = new Message();
                                    message.what = player.getCurrentPosition();
                                    handler.sendMessage(message);
                                }
                            }
                        }, 0, 1000);
                    }
                });
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the timer ticks from moving the thumb while the user drags it.
                isTouchSeekbar = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because the maximum was set to the duration in
                // milliseconds, so it can be passed straight to seekTo. Before the clip has
                // prepared there is no player to seek yet.
                if (player != null) player.seekTo(seekBar.getProgress());
                isTouchSeekbar = true;
            }
        });
        // The draft button stays disabled until the cover frame has been grabbed, so a draft is
        // not saved before mCoverPath is set.
        tvSaveDrafts.setClickable(false);
        if (!isBox) {
            // Posting defers frame extraction until onResume has returned and the layout can be
            // shown; the work still runs on the main thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only a clip with no cover yet (none picked) gets the frame at 1 s.
                        if (StringUtils.isEmpty(mCoverPath)) getBitmapsFromVideo();
                    } catch (Exception e) {
                        // Any failure while reading the clip (for example a missing duration)
                        // leaves no cover, so the draft stores an empty cover path.
                        mCoverPath = "";
                    }
                    if (!StringUtils.isEmpty(mCoverPath)) {
                        ImageLoader.getInstance().displayImage("file://" + mCoverPath, ivCover);
                    }
                    tvSaveDrafts.setClickable(true);
                }
            });
        } else {
            // Box mode fills the text fields from extras and shows only a cover passed in; no
            // frame is extracted.
            String videoTitle = getIntent().getStringExtra("videoTitle");
            String videoDesc = getIntent().getStringExtra("videoDesc");
            if (!StringUtils.isEmpty(videoDesc)) {
                edVideoDescribe.setText(videoDesc);
            }
            if (!StringUtils.isEmpty(videoTitle)) {
                edVideoTitle.setText(videoTitle);
            }
            if (!StringUtils.isEmpty(mCoverPath)) {
                ImageLoader.getInstance().displayImage("file://" + mCoverPath, ivCover);
            }
            tvSaveDrafts.setClickable(true);
            // Box mode has no draft option, and reply mode below hides the button too.
            tvSaveDrafts.setVisibility(View.INVISIBLE);
        }
        tvSaveDrafts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBox) {
                    // The draft count kept in shared preferences goes up by one and a broadcast
                    // announces the change; box mode skips both.
                    int hintBoxNumber = (Integer) SPUtils.get(MediaPreviewActivity.this, "hintBoxNumber", 0);
                    SPUtils.put(MediaPreviewActivity.this, "hintBoxNumber", hintBoxNumber + 1);
                    sendBroadcast(new Intent("action_hint_my_fragment_number"));
                }
                // All fields are written inside one Realm transaction; copyToRealmOrUpdate inserts
                // the object or replaces a stored one with the same primary key.
                Realm realm = Realm.getInstance(MediaPreviewActivity.this);
                realm.beginTransaction();
                LocalVideo localVideo = new LocalVideo();
                // Drafts are saved with state 0.
                localVideo.setState(0);
                localVideo.setVideoCover(StringUtils.isEmpty(mCoverPath) ? "" : mCoverPath);
                localVideo.setVideoCreateTime(startDete);
                localVideo.setVideoTitle(edVideoTitle.getText().toString().trim());
                localVideo.setDescription(edVideoDescribe.getText().toString().trim());
                localVideo.setType(type);
                localVideo.setSource(source);
                localVideo.setMaxspan(maxspan);
                localVideo.setThemeId(themeId);
                localVideo.setProgramId(programId);
                localVideo.setBack(back);
                localVideo.setUserid(ApplicationManager.getApplication().getUserId());
                localVideo.setVideoPath(outputPath);
                localVideo.setVideoDuration(videoDuration);
                // Names are taken from the labels, so a cleared topic or program is stored as an
                // empty name next to id 0.
                localVideo.setProgramName(tvRecordProgram.getText().toString());
                localVideo.setThemeName(tvRecordTopic.getText().toString());
                realm.copyToRealmOrUpdate(localVideo);
                realm.commitTransaction();
                // The clip file is kept on disk because the draft points to it.
                finish();
            }
        });
        flRecordSelectTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and description are copied to fields before leaving, because the onResume
                // that follows the picker rebuilds the layout and restores them from these fields.
                strTitle = edVideoTitle.getText().toString().trim();
                strDescribe = edVideoDescribe.getText().toString().trim();
                Intent intent = new Intent(MediaPreviewActivity.this, RecordVideoSelectTopicActivity.class);
                Mta.trackCustomKVEvent(MediaPreviewActivity.this, 131);
                startActivityForResult(intent, REQUEST_TOPIC);
            }
        });
        flRecordSelectProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTitle = edVideoTitle.getText().toString().trim();
                strDescribe = edVideoDescribe.getText().toString().trim();
                Mta.trackCustomKVEvent(MediaPreviewActivity.this, 133);
                Intent intent = new Intent(MediaPreviewActivity.this, RecordVideoSelectProgramActivity.class);
                intent.putExtra("userId", ApplicationManager.getApplication().getUserId());
                // The current program id goes to the picker along with the user id.
                intent.putExtra("programId", programId);
                startActivityForResult(intent, REQUEST_PROGRAM);
            }
        });

        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTitle = edVideoTitle.getText().toString().trim();
                strDescribe = edVideoDescribe.getText().toString().trim();
                Intent intent = new Intent(MediaPreviewActivity.this, SelectVideoCoverActivity.class);
                intent.putExtra("coverPath", mCoverPath);
                // Request code 145 pairs with result code 222 in onActivityResult to accept the
                // chosen cover path.
                startActivityForResult(intent, 145);
            }
        });

        // Re-applies the values kept in fields across the layout rebuild; each one is applied only
        // when non-empty, so a label from the extras stays unless a picker returned a name.
        if (!StringUtils.isEmpty(mCoverPath)) {
            ImageLoader.getInstance().displayImage("file://" + mCoverPath, ivCover);
        }
        if (!StringUtils.isEmpty(strTopic)) {
            tvRecordTopic.setText(strTopic);
        }
        if (!StringUtils.isEmpty(strProgram)) {
            tvRecordProgram.setText(strProgram);
        }
        if (!StringUtils.isEmpty(strTitle)) {
            edVideoTitle.setText(strTitle);
        }
        if (!StringUtils.isEmpty(strDescribe)) {
            edVideoDescribe.setText(strDescribe);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        ivBack.setFocusableInTouchMode(true);
        ivBack.setFocusable(true);
        // The keyboard is closed for the title field each time the screen is rebuilt.
        KeyBoardUtils.closeKeybord(edVideoTitle, this);

        btnCreateVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcast();
            }
        });
        // Reply mode: the button label changes, type becomes 3, and the title, description,
        // pickers and draft button are hidden, so the publish request carries empty text.
        if (isReply) {
            btnCreateVideo.setText("发布评论");
            type = 3;
            tvSaveDrafts.setVisibility(View.INVISIBLE);
            flRecordSelectProgram.setVisibility(View.INVISIBLE);
            flRecordSelectTopic.setVisibility(View.INVISIBLE);
            edVideoDescribe.setVisibility(View.INVISIBLE);
            edVideoTitle.setVisibility(View.INVISIBLE);
            findViewById(R.id.llEdit).setVisibility(View.INVISIBLE);
        } else {
            btnCreateVideo.setText("发布视频");
            type = 1;
            tvSaveDrafts.setVisibility(View.VISIBLE);
            flRecordSelectProgram.setVisibility(View.VISIBLE);
            flRecordSelectTopic.setVisibility(View.VISIBLE);
            edVideoDescribe.setVisibility(View.VISIBLE);
            edVideoTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.llEdit).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishes in five dependent steps: the broadcast request creates a record, token fetches an
     * upload token for its id, the file is uploaded, pfop is called, and the cover file is
     * uploaded. The screen closes only when the last step succeeds, and every failure path
     * dismisses the loading dialog.
     */
    private void broadcast() {
        Mta.trackCustomKVEvent(MediaPreviewActivity.this, 135);
        final int userId = ApplicationManager.getApplication().getUserId();
        // The trimmed title is the value passed where broadcast takes its topic name.
        String topicName = edVideoTitle.getText().toString().trim();
        String description = edVideoDescribe.getText().toString().trim();

        loadingDialog.show();

        // maxspan is sent as a string; themeId and programId go as 0 when none is chosen or they
        // were cleared.
        RequestHelper.getInstance().broadcast(this, userId, topicName, type, source, description, "" + maxspan, themeId, programId, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                // The returned id is the new record's id, reused as the upload key, for the token,
                // pfop and cover calls, and in the reply broadcast.
                final Simple simple = (Simple) info;
                if (simple != null) {
                    RequestHelper.getInstance().token(MediaPreviewActivity.this, userId, simple.getId(), new AsyncHttpClientManager.HttpRequestListener() {
                        @Override
                        public void onSuccess(Object info) {
                            Simple tokenSimple = (Simple) info;
                            if (tokenSimple != null) {
                                // The token arrives in the message field; an empty token stops the
                                // chain with the failure toast.
                                final String token = tokenSimple.getMessage();
                                if (!StringUtils.isEmpty(token)) {
                                    // The upload key is the user id, a slash, the record id and
                                    // ".mp4": user 42 with record 1001 gives "42/1001.mp4".
                                    VideoUploadUtil.videoUpload(outputPath, userId + "/" + simple.getId() + ".mp4", token, new VideoUploadUtil.VideoUpLoadListener() {
                                        @Override
                                        public void onSuccess(String path) {
                                            // startDete, videoDuration and back are sent along
                                            // with the record id and the same token.
                                            RequestHelper.getInstance().pfop(MediaPreviewActivity.this, userId, simple.getId(), token, startDete, videoDuration, back, new AsyncHttpClientManager.HttpRequestListener() {
                                                @Override
                                                public void onSuccess(Object info) {
                                                    // The cover is uploaded last, from mCoverPath as it
                                                    // stands, and only its success closes the screen.
                                                    RequestHelper.getInstance().videoCapture(simple.getId(), new File(mCoverPath), new AsyncHttpClientManager.HttpRequestListener() {
                                                        @Override
                                                        public void onSuccess(Object info) {
                                                            loadingDialog.dismiss();
                                                            if (isReply) {
                                                                T.showShort(MediaPreviewActivity.this, "视频评论成功");
                                                                // In reply mode, the new id is broadcast, to this
                                                                // app's screens only, so the details screen can pick
                                                                // up the posted comment before this screen closes.
                                                                Intent intent = new Intent(VideoDetailsActivity.ACTION_VIDEO_SEND);
                                                                intent.putExtra("topicId", simple.getId());
                                                                sendBroadcast(intent, VideoDetailsActivity.PERMISSION_VIDEO_SEND);
                                                                finish();
                                                            } else {
                                                                T.showShort(MediaPreviewActivity.this, "视频发布成功");
                                                                finish();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(String error) {
                                                            loadingDialog.dismiss();
                                                            T.showShort(MediaPreviewActivity.this, "视频发布失败");
                                                            Mta.trackCustomKVEvent(MediaPreviewActivity.this, 136);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(String error) {
                                                    loadingDialog.dismiss();
                                                    T.showShort(MediaPreviewActivity.this, "视频发布失败");
                                                    Mta.trackCustomKVEvent(MediaPreviewActivity.this, 136);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                            loadingDialog.dismiss();
                                            T.showShort(MediaPreviewActivity.this, "视频上传失败");
                                            Mta.trackCustomKVEvent(MediaPreviewActivity.this, 136);
                                        }
                                    });
                                } else {
                                    T.showShort(MediaPreviewActivity.this, "视频发布失败");
                                    Mta.trackCustomKVEvent(MediaPreviewActivity.this, 136);
                                    loadingDialog.dismiss();
                                }
                            } else {
                                T.showShort(MediaPreviewActivity.this, "视频发布失败");
                                Mta.trackCustomKVEvent(MediaPreviewActivity.this, 136);
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            T.showShort(MediaPreviewActivity.this, "视频发布失败");
                            Mta.trackCustomKVEvent(MediaPreviewActivity.this, 136);
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    T.showShort(MediaPreviewActivity.this, "视频发布失败");
                    Mta.trackCustomKVEvent(MediaPreviewActivity.this, 136);
                    loadingDialog.dismiss();
                }
            }

            // A failed first request only dismisses the dialog, unlike the later steps, which also
            // show a toast and log the event.
            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may update the views; msg.what is the position in milliseconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seekBar.setProgress(msg.what);
            tvCurrentTime.setText(TimeUtils.mselTosecond(msg.what));
        }
    };
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (isTouchSeekbar) {
                Message message = new Message();
                message.what = player.getCurrentPosition();
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Reads the clip's duration, then saves the sync frame nearest 1 s as an 80-quality JPEG at a
     * path from FileUtils and sets mCoverPath to that path. An exception from setDataSource or
     * from parsing the duration goes to the caller, which then leaves the cover empty.
     */
    public void getBitmapsFromVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // 根据文件路径获取缩略图

        retriever.setDataSource(outputPath);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//视频时长单位是毫秒
        int seconds = Integer.valueOf(time) / 1000;//秒
        //获取第1秒附近的关键帧
        Bitmap bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // Writing failures are only printed here, and mCoverPath is still set to this path
        // afterwards.
        String path = FileUtils.getCropImagePath(this);
        try {
            FileOutputStream fos = new FileOutputStream(path);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        mCoverPath = path;
        Log.e("path", path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its own request and result code pair plus non-null data; the stored
        // names are shown by the onResume that runs next, while the ids are used directly by draft
        // and publish.
        if (requestCode == REQUEST_TOPIC && resultCode == RESULT_TOPIC && data != null) {
            strTopic = data.getStringExtra("topic");
            // A topic result with no themeId extra resets the id to 0.
            themeId = data.getIntExtra("themeId", 0);
        }
        if (requestCode == REQUEST_PROGRAM && resultCode == RESULT_PROGRAM && data != null) {
            strProgram = data.getStringExtra("program");
            programId = data.getIntExtra("programId", 0);
        }
        if (requestCode == 145 && resultCode == 222 && data != null) {
            // The cover path is replaced outright, so a result without the extra sets it to null,
            // which later counts as empty.
            mCoverPath = data.getStringExtra("coverPath");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player in addition to the onPause cleanup; nothing is freed if the clip
        // never prepared, because player is still null.
        super.onDestroy();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        show();
    }

    /**
     * Outside box mode, the user must confirm; confirming deletes the clip file if it exists and
     * closes the screen, and cancelling keeps everything. Box mode closes at once and keeps the
     * file.
     */
    private void show() {
        if (!isBox) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定放弃这段视频吗？");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    File file = new File(outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    finish();
                }
            });
            builder.create().show();
        } else {
            finish();
        }
    }
}
