/*
 * Shows one video topic by id: it plays the stream in a MyVideoView, shows either the poster's or
 * a program's details, and lists paged comments inside a pull-to-refresh frame. A pull, including
 * the one requested 150 ms after setup, calls updateData. That method asks RequestHelper for the
 * video record and for page 0 of comments, and commentList appends later pages as the list
 * scrolls. Playback progress reaches the views through a daemon Timer that samples the position
 * every second and posts it to the main-thread handler. Logged-in viewers can like, follow the
 * poster, share, report or delete, and post text or video replies. The reply target lives in
 * replyUId and messageId, set by a row's reply button and read by the send button and the
 * broadcast receiver.
 */
package com.symerio.speaker.ui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.bean.CommentList;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.bean.VideoDetails;
import com.symerio.speaker.ui.record.VideoNewActivity;
import com.symerio.speaker.ui.widget.LoadMoreToScrollListView;
import com.symerio.speaker.ui.widget.MyVideoView;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
import com.symerio.speaker.ui.widget.dialog.DeleteOrReportDialog;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.symerio.speaker.ui.widget.dialog.ShareDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.KeyBoardUtils;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.NetUtils;
import com.caldatec.app.utils.SPUtils;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.TimeUtils;
import com.caldatec.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * BaseActivity drives this screen through initLayout, initViews and initDatas. Nearly all state
 * sits in fields shared by the anonymous listeners below, so each callback acts on whatever the
 * latest network reply or click last wrote.
 */
public class VideoDetailsActivity extends BaseActivity {

    private ImageView ivshare;
    private ImageView ivback;
    /**
     * ll_program_list_like toggles the like, and llShare opens sharing. llVoideReply holds the
     * comment input bar; it is made visible at setup and again whenever a row's reply button is
     * tapped.
     */
    private LinearLayout ll_program_list_like, llShare, llVoideReply;
    /**
     * Handed to the share and report dialogs as the view they are anchored to.
     */
    private FrameLayout llVideoOut;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreToScrollListView listView;
    /**
     * A CommentAdapter over listEntities, so notifyDataSetChanged after commentList edits that
     * list redraws the rows.
     */
    private CommonAdapter commonAdapter;
    private LinearLayout llprogramlist;
    /**
     * Shared by the send button, which reads and clears it, and by the row reply buttons, which
     * open the keyboard on it.
     */
    private EditText editText;


    private TextView tvCommentNumber;

    /**
     * Id of the video on screen, read once from the intent extra topicId, and 0 when that extra is
     * absent. Every request on this screen is keyed by it.
     */
    private int topicId;
    /**
     * Index of the next comment page to request. It is reset to 0 before a first-page load and
     * incremented after each page that arrives, so after pages 0 and 1 have loaded it holds 2.
     */
    private int pageNum;
    /**
     * Page count taken from the last first-page reply. Load-more stops once pageNum reaches it,
     * and appended pages never update it.
     */
    private int totalPage;
    /**
     * Id of the video's poster, filled from the video reply. It stays 0 until then, so a profile
     * or follow click made earlier uses 0.
     */
    private int userId;
    /**
     * Id of the logged-in viewer, taken from the current user while the video reply is handled. It
     * is compared with userId to choose between delete and report, and sent as the reporter id.
     */
    private int myId;
    /**
     * Together with messageId this names the comment being answered: the author's user id and the
     * comment's id, both set by a row's reply button. Both are 0 for a top-level comment.
     */
    private int replyUId;
    private int messageId;
    /**
     * Theme name from the video reply, used as the title in the share dialog and share texts.
     */
    private String mTitle;
    /**
     * Playback address picked from the video reply by its source type. The play button refuses to
     * start while it is empty.
     */
    private String url;
    /**
     * Display name of the poster, or of the program's form block, inserted into the share texts.
     */
    private String shareName;
    /**
     * Share link built from the channel id and topic id. It stays null when no reply has carried a
     * channel.
     */
    private String shareUrl;
    private ImageView ivReport;
    private MyVideoView mVideoView;
    /**
     * Daemon timer that runs the position sampler scheduled in onPrepared. onPause cancels it and
     * swaps in a new one.
     */
    private Timer timer;
    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private VideoSendSuccessReceiver videoSendSuccessReceiver;
    public LinearLayout llSeekbarBottom;
    public ImageView videoImage;
    private RoundedImageView roundedImageView;
    private ImageView ivVideoInfoIcon;
    public View view;
    public View viewBottom;
    public View viewTop;
    public LinearLayout llForm;
    public ProgressBar mProgressBar;
    public ProgressBar progressbarBottom;
    public TextView tvFormName, tvEndTime, tvStartTime, tvDuration, videoNameText;
    public ImageView ivFormLevel, ivPause;
    public ImageButton videoPlayBtn;
    public RoundedImageView ivRoundFormIcon;
    /**
     * False only while a finger drags the seek bar, so the sampler does not move the thumb the
     * user is holding.
     */
    private boolean isTouchSeekbar = true;
    public SeekBar seekBar;
    private ImageView ivVideoReply, ivVote, ivVideoAttr;
    private TextView tvReply;
    /**
     * Runs on the main thread and applies one playback position, carried in msg.what in
     * milliseconds from getCurrentPosition, to both bars and the elapsed-time label. The timer
     * thread cannot touch views, so it only posts here. For example, a message whose what is 65000
     * puts both bars at 65000 out of the duration maximum set in onPrepared.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressbarBottom.setProgress(msg.what);
            seekBar.setProgress(msg.what);
            tvStartTime.setText(TimeUtils.mselTosecond(msg.what));
        }

    };
    private TextView tvVideoName;
    private TextView tvVideoTime;
    private TextView tvVideoTopicName;
    private TextView tvVideoTopicDesc;
    private TextView tvVideoUserName, tvLikeNumber;
    private TextView tvVideoInfoLevel;
    /**
     * True from the moment a path is handed to the player until completion or an error. The
     * sampler posts only while it is true.
     */
    private boolean isPlay = false;
    /**
     * Label passed to DeleteOrReportDialog and compared again in its callback to choose the
     * action. updateData sets one value when the viewer posted the video and the other otherwise;
     * it starts at the value used for other people's videos.
     */
    private String report = "举报";
    /**
     * List shared by reference with commentAdapter. commentList clears it on a first-page load,
     * appends every page it receives, and then notifies the adapter.
     */
    private List<CommentList.ListEntity> listEntities = new ArrayList<>();

    /**
     * Action this screen's receiver listens for. Its topicId extra carries the id that is then
     * posted as a video reply.
     */
    public static String ACTION_VIDEO_SEND = "action_video_send";
    /** Held only by apps signed as this one, so no other app can send or receive ACTION_VIDEO_SEND. */
    public static String PERMISSION_VIDEO_SEND = "com.stv.sinangtv.permission.VIDEO_SEND";
    /**
     * Cover image address from the video reply, passed to the share dialog.
     */
    private String imageUrl;
    /**
     * Whether the viewer has liked this video, as reported by isVote. The like click sends 0 to
     * remove the like when this is true and 1 to add one when it is false.
     */
    private boolean isLike = false;
    /**
     * Like count shown in tvLikeNumber. It comes from getVotes and is then adjusted locally after
     * each successful toggle rather than fetched again.
     */
    private int agree;
    /**
     * Whether the viewer follows the poster, set by followState. The follow click sends 0 to
     * unfollow when this is true and 1 to follow when it is false.
     */
    private boolean isFollow = false;
    /**
     * Shows whether the logged-in user follows the poster; set in initDatas and asked with the
     * poster's id once the video has answered, in updateData.
     */
    private AsyncHttpClientManager.HttpRequestListener followState;


    @Override
    protected int initLayout() {
        // Layout id that BaseActivity inflates for this screen.
        return R.layout.activity_voide_details;
    }

    /**
     * Binds the views, registers the video-reply receiver, and wires the playback, refresh,
     * paging, share, report and reply listeners. It loads no data directly; loading starts from
     * the pull-to-refresh callback.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {


        topicId = getIntent().getIntExtra("topicId", 0);
        tvReply = (TextView) findViewById(R.id.tvReply);
        ivVideoReply = (ImageView) findViewById(R.id.ivVideoReply);
        videoSendSuccessReceiver = new VideoSendSuccessReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VIDEO_SEND);
        // The third argument is the broadcaster permission, so only senders holding
        // PERMISSION_VIDEO_SEND reach onReceive. The matching unregister is in onDestroy.
        registerReceiver(videoSendSuccessReceiver, intentFilter, PERMISSION_VIDEO_SEND, null);
        llprogramlist = (LinearLayout) findViewById(R.id.llprogramlist);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_voide_details_frame);
        ivshare = (ImageView) findViewById(R.id.iv_share);
        ivback = (ImageView) findViewById(R.id.iv_back);
        llShare = (LinearLayout) findViewById(R.id.ll_program_list_share);
        llVoideReply = (LinearLayout) findViewById(R.id.ll_voide_reply);
        llVideoOut = (FrameLayout) findViewById(R.id.ll_video_out);
        ivReport = (ImageView) findViewById(R.id.iv_report);
        listView = (LoadMoreToScrollListView) findViewById(R.id.lv_voide_details);
        // The reply bar is visible from the start rather than only after a row's reply button is
        // used.
        llVoideReply.setVisibility(View.VISIBLE);
        editText = (EditText) findViewById(R.id.ed_video_comments);
        videoImage = (ImageView) findViewById(R.id.video_image);
        videoNameText = (TextView) findViewById(R.id.video_name_text);
        videoPlayBtn = (ImageButton) findViewById(R.id.video_play_btn);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressbarBottom = (ProgressBar) findViewById(R.id.progressbar_pb);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        llSeekbarBottom = (LinearLayout) findViewById(R.id.ll_seekbar_bottom);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        mVideoView = (MyVideoView) findViewById(R.id.videoview);
        mVideoView.setVisibility(View.VISIBLE);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Every pull, manual or automatic, reloads from scratch: pageNum returns to 0 and
        // updateData(true) fetches the video and the first comment page again.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 0;
                updateData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to PtrDefaultHandler the question of whether the content is in a state
                // that allows a pull to begin.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Gives the frame a minimum loading time of 3000 ms.
        mPtrFrame.setLoadingMinTime(3000);
        // Requests a refresh 150 ms after setup. updateData is called only from onRefreshBegin, so
        // page content loads through such a refresh.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
            }
        }, 150);

        // Built over listEntities itself, so later edits made by commentList reach the list view
        // without building a new adapter.
        commonAdapter = new CommentAdapter(this, R.layout.item_voide_comments, listEntities);
        listView.setAdapter(commonAdapter);
        // Load-more fetches the next page only while pages remain. With totalPage 3: after page 0
        // pageNum is 1, later scrolls fetch pages 1 and 2, and at pageNum 3 the listener does
        // nothing.
        listView.setOnLoadMoreListener(new LoadMoreToScrollListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageNum < totalPage) {
                    commentList(false);
                }
            }
        });

        //打开详情页
        Mta.trackCustomKVEvent(context, 99);

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed through the edit field before the screen finishes.
                KeyBoardUtils.closeKeybord(editText, context);
                finish();
            }
        });
        // Extra type 10 makes the comment field focusable on entry; any other value, including a
        // missing extra, makes the back button focusable instead.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 10) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
        } else {
            ivback.setFocusableInTouchMode(true);
            ivback.setFocusable(true);
        }

        // Tapping the comments area only records a tracking event.
        findViewById(R.id.ll_program_list_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mta.trackCustomKVEvent(context, 97);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a logged-in user. Otherwise the login dialog offers choice 3,
                // which opens RegisterActivity with type 2, or choice 4, which opens
                // LoginActivity; the same dialog appears for every login-gated action below.
                if (ApplicationManager.getApplication().getIsLogin()) {

                    Mta.trackCustomKVEvent(context, 93);
                    // shareName and mTitle come from updateData. Until it has filled them, %s
                    // writes each one as the text null.
                    String shareText = String.format("有逼格! %s 在见识分享关于%s的小知识视频", shareName, mTitle);

                    // Gets the anchor view, a heading, the title, share link, cover address and
                    // the prepared text.
                    ShareDialog shareDialog = new ShareDialog(VideoDetailsActivity.this, llVideoOut, "分享视频", mTitle, shareUrl, imageUrl, shareText);
                    // The Weibo text differs from the general text only in wrapping the title in #
                    // marks.
                    shareDialog.setWeiboStr(String.format("有逼格! %s 在见识分享关于#%s#的小知识视频", shareName, mTitle));
                    shareDialog.setTopicId(topicId);

                    // Type 0 when the viewer posted this video, 1 otherwise.
                    if (userId == ApplicationManager.getApplication().getUserId()) {
                        shareDialog.setType(0);
                    } else {
                        shareDialog.setType(1);
                    }
                } else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int type) {
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }
                    }).show();
                }
            }
        });


        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current report label. Its callback reads the report
                // field again when clicked and branches on that field, not on its type argument,
                // so it follows whatever updateData last set.
                new DeleteOrReportDialog(VideoDetailsActivity.this, llVideoOut, new DeleteOrReportDialog.SwicthPictureDialogLinener() {
                    @Override
                    public void onSwithPicture(int type) {
                        // Own-video branch: shows a toast and sends delVideo for topicId. Both
                        // callbacks are empty, so the screen stays unchanged after the request.
                        if (report.equals("删除")) {
                            T.showLong(context, "删除");
                            RequestHelper.getInstance().delVideo(context, topicId, new AsyncHttpClientManager.HttpRequestListener() {
                                @Override
                                public void onSuccess(Object info) {

                                }

                                @Override
                                public void onFailure(String error) {

                                }
                            });
                        } else if (report.equals("举报")) {
                            // Reporting needs a login. It sends myId and userId with the fixed
                            // value 1 and an empty string, and both callbacks are empty.
                            if (ApplicationManager.getApplication().getIsLogin()) {
                                Mta.trackCustomKVEvent(context, 92);
                                RequestHelper.getInstance().report(context, myId, userId, 1, "", new AsyncHttpClientManager.HttpRequestListener() {
                                    @Override
                                    public void onSuccess(Object info) {


                                    }

                                    @Override
                                    public void onFailure(String error) {

                                    }
                                });
                            } else {
                                new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                                    @Override
                                    public void onSwithLogin(int type) {
                                        switch (type) {
                                            case 3:
                                                Intent intent = new Intent(context, RegisterActivity.class);
                                                intent.putExtra("type", 2);
                                                startActivity(intent);
                                                break;
                                            case 4:
                                                startActivity(LoginActivity.class);
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    }
                }, report);
            }
        });

        // A daemon timer, so a pending sampler task never keeps the process alive on its own.
        timer = new Timer(true);

        ivVote = (ImageView) findViewById(R.id.ivVote);
        ivVideoAttr = (ImageView) findViewById(R.id.ivVideoAttr);
        ivVideoInfoIcon = (ImageView) findViewById(R.id.ivVideoInfoIcon);
        // Kept hidden until updateData finds a program to show.
        ivVideoInfoIcon.setVisibility(View.GONE);
        roundedImageView = (RoundedImageView) findViewById(R.id.ivVideoInfoRoundedIcon);
        tvVideoInfoLevel = (TextView) findViewById(R.id.tvVideoInfoLevel);
        tvVideoUserName = (TextView) findViewById(R.id.tvVideoUserName);
        tvVideoTime = (TextView) findViewById(R.id.tvVideoTime);
        tvVideoName = (TextView) findViewById(R.id.tvVideoName);
        tvVideoTopicName = (TextView) findViewById(R.id.tvVideoTopicName);
        tvVideoTopicDesc = (TextView) findViewById(R.id.tvVideoTopicDesc);
        ll_program_list_like = (LinearLayout) findViewById(R.id.ll_program_list_like);

        tvLikeNumber = (TextView) findViewById(R.id.tvLikeNumber);

        tvCommentNumber = (TextView) findViewById(R.id.tvCommentNumber);

        llForm = (LinearLayout) findViewById(R.id.llForm);
        viewBottom = findViewById(R.id.view);
        viewTop = findViewById(R.id.viewTop);
        ivRoundFormIcon = (RoundedImageView) findViewById(R.id.ivRoundFormIcon);
        ivFormLevel = (ImageView) findViewById(R.id.ivFormLevel);
        tvFormName = (TextView) findViewById(R.id.tvFormName);


        // On completion the view rewinds and stops, and isPlay becomes false so the sampler stops
        // posting. All progress controls then give way to the play button, the same idle layout
        // onPause applies.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mVideoView != null) {
                    isPlay = false;
                    mVideoView.seekTo(0);
                    mVideoView.stopPlayback();
                    ivPause.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    progressbarBottom.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    llSeekbarBottom.setVisibility(View.GONE);
                    videoPlayBtn.setVisibility(View.VISIBLE);

                }
            }
        });
        // Fires once a path set by the play button or by autoplay is ready. It hides the cover and
        // spinner, shows only the thin bottom bar, and starts playback.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoImage.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.GONE);
                progressbarBottom.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.GONE);
                llSeekbarBottom.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.INVISIBLE);
                mVideoView.start();
                L.e("start 2 ");

                // The duration in milliseconds feeds both time labels and both bars' maximum, so
                // the positions the handler posts land directly on the bars.
                tvEndTime.setText(TimeUtils.mselTosecond(mVideoView.getDuration()));
                tvDuration.setText(TimeUtils.mselTosecond(mVideoView.getDuration()));
                seekBar.setMax(mVideoView.getDuration());
                progressbarBottom.setMax(mVideoView.getDuration());

                // Samples the position on the timer thread at once and then every 1000 ms, posting
                // nothing while the seek bar is dragged or isPlay is false. A task is added to the
                // shared timer each time the player is prepared.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (isTouchSeekbar && isPlay) {
                            Log.e("setProgress", " " + mVideoView.getCurrentPosition());
                            Message message = new Message();
                            message.what = mVideoView.getCurrentPosition();
                            handler.sendMessage(message);
                        }
                    }
                }, 0, 1000);
            }
        });
        // Acts only on ACTION_UP and returns true, so the view consumes every touch. The play
        // button is invisible only once playback has been started, so taps before the first play
        // change nothing here.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //在播放，需要暂停
                    if (mVideoView.isPlaying()) {
                        // Pausing replaces the thin bar with the full seek bar and pause icon.
                        // After 3000 ms the seek controls hide and the thin bar returns, while the
                        // pause icon stays until playback resumes.
                        if (videoPlayBtn.getVisibility() == View.INVISIBLE) {

                            mVideoView.pause();
                            progressbarBottom.setVisibility(View.GONE);
                            ivPause.setVisibility(View.VISIBLE);
                            seekBar.setVisibility(View.VISIBLE);
                            llSeekbarBottom.setVisibility(View.VISIBLE);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    llSeekbarBottom.setVisibility(View.GONE);
                                    seekBar.setVisibility(View.GONE);
                                    progressbarBottom.setVisibility(View.VISIBLE);
                                }

                            }, 3000);

                        }
                    } else {//开始播放
                        //如果是点击了暂停预览，
                        if (videoPlayBtn.getVisibility() == View.INVISIBLE) {
                            // Resumes and hides the pause icon. The thin bar is shown again only
                            // if the 3 s runnable has already hidden the seek bar, so the two bars
                            // never show together.
                            mVideoView.start();
                            L.e("start 3 ");
                            ivPause.setVisibility(View.GONE);
                            if (seekBar.getVisibility() == View.GONE) {
                                progressbarBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
                return true;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Clears isPlay so the sampler stops, and returns true so the player treats the
                // error as handled instead of running its default error handling.
                isPlay = false;
                L.e("视频播放失败");
                return true;
            }
        });

        // Dragging stops sampler updates through isTouchSeekbar. The seek happens once, on
        // release, to the thumb's position in milliseconds, and then updates resume.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchSeekbar = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVideoView.seekTo(seekBar.getProgress());
                isTouchSeekbar = true;
            }
        });

        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the stored url to the player, which prepares it; onPrepared then starts
                // playback. The cover stays visible until that point, and an empty url only shows
                // a toast.
                if (!StringUtils.isEmpty(url)) {
                    progressbarBottom.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.GONE);
                    llSeekbarBottom.setVisibility(View.GONE);
                    videoPlayBtn.setVisibility(View.INVISIBLE);
                    videoImage.setVisibility(View.VISIBLE);
                    mVideoView.setVideoPath(url);

                    isPlay = true;
                } else {
                    T.showLong(context, "视频地址无效");
                }
            }
        });

        ivVideoReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in viewer opens VideoNewActivity with isReply true; others get the
                // login dialog.
                if (ApplicationManager.getApplication().getIsLogin()) {
                    Intent intent = new Intent(context, VideoNewActivity.class);
                    intent.putExtra("isReply", true);
                    startActivity(intent);
                } else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int type) {
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }
                    }).show();
                }
            }
        });

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text tells a plain comment from a reply.
                String label = tvReply.getText().toString().trim();
                String comment = editText.getText().toString().trim();
                if (ApplicationManager.getApplication().getIsLogin()) {
                    if (StringUtils.isEmpty(comment)) {
                        T.showLong(context, "请输入文字");
                    } else {
                        // With the button still showing its default label, the target ids are
                        // zeroed so the text posts as a top-level comment. After a row's reply
                        // button has changed the label, the ids from that row are kept.
                        if (label.equals("评论")) {
                            replyUId = 0;
                            messageId = 0;

                        }
                        Mta.trackCustomKVEvent(context, 96);
                        // Sends type 1, the value the adapter shows as a text row; the receiver
                        // sends type 2, shown as a video thumbnail. On success the list reloads
                        // from page 0, the button label and target reset, and the field clears. On
                        // failure nothing changes, so the typed text and target remain.
                        RequestHelper.getInstance().reply(context, ApplicationManager.getApplication().getUserId(), topicId, 1, comment, replyUId, messageId, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                pageNum = 0;
                                commentList(true);
                                tvReply.setText("评论");
                                replyUId = 0;
                                messageId = 0;
                                editText.setText("");
                                Mta.trackCustomKVEvent(context, 95);
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
                    }

                } else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int type) {
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * With isShow true it requests the video record and, without waiting for it, the first comment
     * page; with false it does nothing. Only the video request ends the refresh animation, on
     * success or on failure.
     */
    private void updateData(boolean isShow) {
        if (isShow) {
            RequestHelper.getInstance().video(VideoDetailsActivity.this, topicId, new AsyncHttpClientManager.HttpRequestListener() {
                @Override
                public void onSuccess(Object info) {
                    VideoDetails videoDetails = (VideoDetails) info;
                    if (videoDetails != null) {
                        // Comment count from the video record, shown next to the comments tab.
                        tvCommentNumber.setText("评论(" + videoDetails.getMessages() + ")");
                        VideoDetails.UserInfoEntity form = videoDetails.getUserInfo();
                        if (form != null) {
                            // The poster id is stored before the login check, so the profile links
                            // and the follow click have it even for logged-out viewers.
                            userId = form.getUserId();
                            if (ApplicationManager.getApplication().getIsLogin()) {
                                UserAll user = ApplicationManager.getApplication().getCurrentUser();
                                if (user != null) {
                                    UserAll.UserInfoEntity userInfo = user.getUserInfo();
                                    myId = userInfo.getUserId();
                                    if (followState != null) {
                                        RequestHelper.getInstance().isFollow(context, userId, myId, 1, followState);
                                    }
                                    // The viewer's own video gets the delete label, and any other
                                    // video the report label. Logged-out viewers keep the initial
                                    // report label.
                                    if (myId == userId) {
                                        report = "删除";
                                    } else {
                                        report = "举报";
                                    }
                                }
                            }
                        }
                        VideoDetails.UserSortEntity userSort = videoDetails.getUserSort();
                        if (userSort != null) {
                            // A level above 1 shows the level tag, so level 2 shows it and level 1
                            // hides it; a missing userSort leaves the tag as it was.
                            if (userSort.getLevel() > 1) {
                                tvVideoInfoLevel.setVisibility(View.VISIBLE);
                            } else {
                                tvVideoInfoLevel.setVisibility(View.GONE);
                            }
                        }
                        VideoDetails.TopicEntity topic = videoDetails.getTopic();
                        if (topic != null) {
                            VideoDetails.ChannelEntity channel = videoDetails.getChannel();

                            // Without a channel, shareUrl keeps its previous value, which is null
                            // on the first load.
                            if (channel != null) {
                                shareUrl = String.format("http://videoshare.example/m/watch?c=%s&s=%s", channel.getId() + "", topic.getId());
                            }


                            //获得视频上传时间
                            tvVideoTime.setText(TimeUtils.getTime(topic.getUs(), TimeUtils.DATE_FORMAT_DATE));

                            if (StringUtils.isEmpty(topic.getTopicName())) {
                                tvVideoTopicName.setText("");
                            } else {
                                tvVideoTopicName.setText(topic.getTopicName());
                            }
                            if (StringUtils.isEmpty(topic.getDescription())) {
                                tvVideoTopicDesc.setText("");
                            } else {
                                tvVideoTopicDesc.setText(topic.getDescription());
                            }
                            // Autoplay needs both the saved autoplay preference, off by default,
                            // and a Wi-Fi connection. Either way url is stored so the play button
                            // can start the video later.
                            boolean autoPlay = (boolean) SPUtils.get(context, "autoplay", false);

                            // Sources 1 and 3 play the m3u8 address and source 2 the mp4 address.
                            // Any other source, or an empty address, leaves url unchanged.
                            if (topic.getSource() == 1 || topic.getSource() == 3) {
                                if (!StringUtils.isEmpty(topic.getM3u8URL())) {
                                    if (autoPlay && NetUtils.isWifi(context)) {
                                        mVideoView.setVideoPath(topic.getM3u8URL());
                                        isPlay = true;
                                    }
                                    L.e("Url:", topic.getM3u8URL());
                                    url = topic.getM3u8URL();
                                }
                            } else if (topic.getSource() == 2) {
                                if (!StringUtils.isEmpty(topic.getMp4URL())) {
                                    if (autoPlay && NetUtils.isWifi(context)) {
                                        mVideoView.setVideoPath(topic.getMp4URL());
                                        isPlay = true;
                                    }
                                    url = topic.getMp4URL();
                                    L.e("Url:", topic.getMp4URL());
                                }
                            }
                            // The cover fills videoImage at 300 by 300 and is also kept for
                            // sharing.
                            ImageHelper.loadImage(topic.getCaptureURL(), videoImage, 300, 300);
                            imageUrl = topic.getCaptureURL();
                        }
                        // An empty theme name hides the title label and leaves mTitle as it was. A
                        // non-empty name becomes both the label and the share title.
                        VideoDetails.ThemeEntity theme = videoDetails.getTheme();
                        if (theme != null) {
                            if (StringUtils.isEmpty(theme.getName())) {
                                tvVideoName.setText("");
                                tvVideoName.setVisibility(View.GONE);
                            } else {
                                tvVideoName.setText(theme.getName());
                                mTitle = theme.getName();
                                tvVideoName.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvVideoName.setVisibility(View.GONE);
                        }
                        VideoDetails.ProgramEntity program = videoDetails.getProgram();
                        // No program means a personal video: the poster's round avatar and level
                        // tag show, and the program block and divider views hide. These visibility
                        // calls override what the theme check above did to tvVideoName.
                        if (program == null) {
                            ivVideoInfoIcon.setVisibility(View.GONE);
                            roundedImageView.setVisibility(View.VISIBLE);
                            tvVideoInfoLevel.setVisibility(View.VISIBLE);
                            tvVideoName.setVisibility(View.GONE);
                            tvVideoTopicName.setVisibility(View.GONE);
                            tvVideoTopicDesc.setVisibility(View.GONE);
                            llForm.setVisibility(View.GONE);
                            viewBottom.setVisibility(View.GONE);
                            viewTop.setVisibility(View.GONE);
                            tvVideoName.setVisibility(View.GONE);

                            VideoDetails.UserInfoEntity userInfo = videoDetails.getUserInfo();
                            // The poster's name fills the user label and becomes shareName, and
                            // the avatar loads into the round image; an empty name blanks the
                            // label and keeps the old shareName.
                            if (form != null) {
                                if (StringUtils.isEmpty(userInfo.getDisplayName())) {
                                    tvVideoUserName.setText("");
                                } else {
                                    tvVideoUserName.setText(userInfo.getDisplayName());
                                    shareName = userInfo.getDisplayName();

                                }
                                ImageLoader.getInstance().displayImage(form.getIconUrl(), roundedImageView);

                            }

                            // The level tag is decided again by the same level rule as above.
                            if (userSort != null) {
                                if (userSort.getLevel() > 1) {
                                    tvVideoInfoLevel.setVisibility(View.VISIBLE);
                                } else {
                                    tvVideoInfoLevel.setVisibility(View.GONE);
                                }
                            }

                        } else {

                            // A program video shows the program title where the poster name would
                            // go, and its time and image replace the topic's. The poster moves
                            // into the llForm block, and the theme check below decides the title
                            // label again.
                            tvVideoName.setVisibility(View.VISIBLE);
                            if (program.getTitle() == null) {

                            } else {
                                tvVideoUserName.setText(program.getTitle());
                            }

                            //获得视频上传时间
                            tvVideoTime.setText(TimeUtils.getTime(program.getUs(), TimeUtils.DATE_FORMAT_DATE));
                            // The program image fills the wide icon at 500 by 300 in place of the
                            // round avatar.
                            ImageHelper.loadImage(program.getProgramUrl(), ivVideoInfoIcon, 500, 300);
                            ivVideoInfoIcon.setVisibility(View.VISIBLE);
                            roundedImageView.setVisibility(View.GONE);
                            tvVideoInfoLevel.setVisibility(View.GONE);
                            tvVideoName.setVisibility(View.VISIBLE);
                            tvVideoTopicName.setVisibility(View.VISIBLE);
                            tvVideoTopicDesc.setVisibility(View.VISIBLE);
                            llForm.setVisibility(View.VISIBLE);
                            viewBottom.setVisibility(View.VISIBLE);
                            viewTop.setVisibility(View.VISIBLE);
                            if (theme != null) {
                                if (StringUtils.isEmpty(theme.getName())) {
                                    tvVideoName.setText("");
                                    tvVideoName.setVisibility(View.GONE);
                                } else {
                                    tvVideoName.setText(theme.getName());
                                    tvVideoName.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvVideoName.setVisibility(View.GONE);
                            }


                            // The form block shows the poster's name and avatar, and a non-empty
                            // name also becomes shareName.
                            if (form == null) {

                            } else {
                                if (StringUtils.isEmpty(form.getDisplayName())) {
                                    tvFormName.setText("");
                                } else {
                                    shareName = form.getDisplayName();
                                    tvFormName.setText(form.getDisplayName());

                                }
                                ImageLoader.getInstance().displayImage(form.getIconUrl(), ivRoundFormIcon);

                            }

                            // For program videos the level rule drives ivFormLevel instead of the
                            // level tag.
                            if (userSort != null) {
                                if (userSort.getLevel() > 1) {
                                    ivFormLevel.setVisibility(View.VISIBLE);
                                } else {
                                    ivFormLevel.setVisibility(View.GONE);
                                }
                            }


                        }


                    }
                    // Reached on every success, including a null record, so the refresh header
                    // always closes.
                    mPtrFrame.refreshComplete();
                }

                @Override
                public void onFailure(String error) {
                    mPtrFrame.refreshComplete();
                }
            });
            // Comments restart at page 0 and load with isShow true, so the list is replaced and
            // totalPage refreshed.
            pageNum = 0;
            commentList(isShow);
        }
    }

    /**
     * Handles ACTION_VIDEO_SEND. It posts the broadcast's topicId, as text, as a type 2 reply to
     * this video, aimed at the current reply target. Inside onReceive the context parameter
     * shadows the activity field of the same name.
     */
    class VideoSendSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which is still sent, as the text 0.
            int id = intent.getIntExtra("topicId", 0);
            RequestHelper.getInstance().reply(context, ApplicationManager.getApplication().getUserId(), topicId, 2, id + "", replyUId, messageId, new AsyncHttpClientManager.HttpRequestListener() {
                @Override
                public void onSuccess(Object info) {
                    // Success resets the screen exactly as a text reply does: page 0 reload,
                    // default button label, zeroed target and a cleared field.
                    pageNum = 0;
                    commentList(true);
                    tvReply.setText("评论");
                    replyUId = 0;
                    messageId = 0;
                    editText.setText("");

                }

                @Override
                public void onFailure(String error) {

                }
            });

        }
    }

    /**
     * Fetches page pageNum for topicId. isShow true marks a first-page load that replaces the list
     * and refreshes totalPage, while false appends. pageNum advances only when a non-null page
     * arrives, so a failed page is requested again on the next load-more.
     */
    private void commentList(boolean isShow) {
        RequestHelper.getInstance().commentList(this, pageNum, topicId, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                CommentList commentList = (CommentList) info;
                if (commentList != null) {
                    if (isShow) {
                        totalPage = commentList.getTotalPage();
                        listEntities.clear();
                    }
                    pageNum++;
                    listEntities.addAll(commentList.getList());
                    commonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * Wires the profile links, loads the viewer's like state and like count, builds followState,
     * and sets the follow and like toggles. It reads topicId, so it needs initViews to have read
     * the intent first.
     */
    @Override
    protected void initDatas() {

        // Both the form block and the program list open the poster's profile with userId, which is
        // 0 before the video reply arrives.
        llForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });

        llprogramlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);

            }
        });

        // With no login or no current user, the follow button hides and the like state keeps its
        // defaults: not liked and a zero count.
        if (ApplicationManager.getApplication().getIsLogin()) {
            UserAll user = ApplicationManager.getApplication().getCurrentUser();
            if (user != null) {
                UserAll.UserInfoEntity userInfo = user.getUserInfo();
                // Follow 0 shows the follow icon and 1 the followed icon, each setting isFollow to
                // match; any other value changes nothing. A null reply or a failure hides the
                // button.
                followState = new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        Follow follow = (Follow) info;
                        if (info != null) {
                            if (follow.getFollow() == 0) {
                                ivVideoAttr.setVisibility(View.VISIBLE);
                                ivVideoAttr.setBackgroundResource(R.drawable.guanzhu_user);
                                isFollow = false;

                            } else if (follow.getFollow() == 1) {

                                ivVideoAttr.setVisibility(View.VISIBLE);
                                ivVideoAttr.setBackgroundResource(R.drawable.yiguanzhu);
                                isFollow = true;
                            }
                        } else {
                            ivVideoAttr.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ivVideoAttr.setVisibility(View.GONE);

                    }
                };
                //实例化 自己的个人id,视频的topic id  ，点赞
                RequestHelper.getInstance().isVote(context, userInfo.getUserId(), topicId, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        // isVote 0 shows the unliked icon and 1 the liked icon, each setting
                        // isLike to match; other values and failures leave both unchanged.
                        Follow follow = (Follow) info;
                        if (follow != null) {
                            if (follow.getIsVote() == 0) {
                                ivVote.setBackgroundResource(R.drawable.xihuan2);
                                isLike = false;
                            } else if (follow.getIsVote() == 1) {
                                ivVote.setBackgroundResource(R.drawable.xihuan);
                                isLike = true;
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
                //实例化 自己的个人id,视频的topic id 获得点赞的人数
                RequestHelper.getInstance().getVotes(context, userInfo.getUserId(), topicId, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        Follow follow = (Follow) info;
                        if (follow != null) {
                            // The count is stored in agree so the like toggle can adjust it
                            // without a new request.
                            agree = follow.getAgree();
                            tvLikeNumber.setText(String.format("喜欢(%s)", agree));
                        }

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
            } else {
                ivVideoAttr.setVisibility(View.GONE);
            }
        } else {
            ivVideoAttr.setVisibility(View.GONE);
        }


        // Logged-in viewers send the poster id, their own id, 1, and 1 to follow or 0 to unfollow.
        // A non-null reply swaps the icon and flips isFollow; a null reply or a failure redraws
        // the icon for the unchanged state.
        ivVideoAttr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    UserAll user = ApplicationManager.getApplication().getCurrentUser();
                    if (user != null) {
                        UserAll.UserInfoEntity userInfo = user.getUserInfo();
                        final int followId = userInfo.getUserId();
                        int type = isFollow ? 0 : 1;
                        RequestHelper.getInstance().followUser(context, userId, followId, 1, type, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                Follow follow = (Follow) info;
                                if (follow != null) {
                                    if (isFollow) {
                                        ivVideoAttr.setVisibility(View.VISIBLE);

                                        ivVideoAttr.setBackgroundResource(R.drawable.guanzhu_user);

                                    } else {
                                        ivVideoAttr.setVisibility(View.VISIBLE);

                                        ivVideoAttr.setBackgroundResource(R.drawable.yiguanzhu);
                                    }
                                    isFollow = !isFollow;
                                } else {
                                    if (isFollow) {
                                        ivVideoAttr.setVisibility(View.VISIBLE);

                                        ivVideoAttr.setBackgroundResource(R.drawable.yiguanzhu);

                                    } else {
                                        ivVideoAttr.setVisibility(View.VISIBLE);

                                        ivVideoAttr.setBackgroundResource(R.drawable.guanzhu_user);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                if (isFollow) {
                                    ivVideoAttr.setVisibility(View.VISIBLE);

                                    ivVideoAttr.setBackgroundResource(R.drawable.yiguanzhu);

                                } else {
                                    ivVideoAttr.setVisibility(View.VISIBLE);

                                    ivVideoAttr.setBackgroundResource(R.drawable.guanzhu_user);

                                }
                            }
                        });
                    }
                } else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int type) {
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }
                    }).show();
                }
            }
        });


        ll_program_list_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    UserAll user = ApplicationManager.getApplication().getCurrentUser();
                    if (user != null) {
                        UserAll.UserInfoEntity userInfo = user.getUserInfo();
                        // 1 adds a like and 0 removes one, based on isLike before the click.
                        int type = isLike ? 0 : 1;
                        //实例化参数 自己的个人id,视频的topic id  ，点赞
                        RequestHelper.getInstance().vote(context, userInfo.getUserId(), topicId, type, 3, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                Follow follow = (Follow) info;
                                if (follow != null) {
                                    if (isLike) {
                                        // Unliking lowers the count but never below 0: agree 5
                                        // becomes 4, and agree 1 or 0 becomes 0.
                                        if (agree - 1 <= 0) {
                                            agree = 0;
                                        } else {
                                            agree = agree - 1;
                                        }
                                        ivVote.setBackgroundResource(R.drawable.xihuan2);
                                        tvLikeNumber.setText(String.format("喜欢(%s)", agree));
                                    } else {
                                        // Liking raises the count by one: agree 0 becomes 1 and
                                        // agree 4 becomes 5.
                                        if (agree == 0) {
                                            agree = 1;

                                        } else {
                                            agree = agree + 1;
                                        }
                                        ivVote.setBackgroundResource(R.drawable.xihuan);
                                        tvLikeNumber.setText(String.format("喜欢(%s)", agree));
                                    }
                                    // Flipped only after a non-null reply, so isLike follows what
                                    // the server accepted.
                                    isLike = !isLike;
                                } else {
                                    if (isLike) {

                                        ivVote.setBackgroundResource(R.drawable.xihuan2);

                                    } else {
                                        ivVote.setBackgroundResource(R.drawable.xihuan);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // A failure redraws the icon for the state before the click: the
                                // liked icon when isLike is true and the unliked icon otherwise.
                                if (isLike) {
                                    ivVote.setBackgroundResource(R.drawable.xihuan);

                                } else {
                                    ivVote.setBackgroundResource(R.drawable.xihuan2);
                                }
                            }
                        });
                    }


                } else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int type) {
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }
                    }).show();
                }

            }
        });
    }


    @Override
    protected boolean isSlideFinishActivity() {
        // Answers BaseActivity's slide-to-finish hook with false.
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        // Status bar color handed to BaseActivity.
        return Color.WHITE;
    }

    /**
     * Binds one comment row: the message as text or as a video thumbnail, the author's avatar and
     * name, the reply-to name, a badge, and a reply button that sets the activity's reply target.
     * Click listeners are set again on every bind, so a recycled row acts on its current comment.
     */
    class CommentAdapter extends CommonAdapter<CommentList.ListEntity> {

        public CommentAdapter(Context context, int layoutId, List<CommentList.ListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, CommentList.ListEntity listEntity) {
            TextView tvVideoReply = holder.getView(R.id.tv_voide_reply);
            final RoundedImageView roundedImageView = holder.getView(R.id.iv_icon_circle);
            ImageView ivBigV = holder.getView(R.id.ivBigV);
            TextView tvReplyName = holder.getView(R.id.tvReplyName);
            TextView tvReplyType = holder.getView(R.id.tvReplyType);
            TextView tvReplyToName = holder.getView(R.id.tvReplyToName);
            TextView tvReplyMsg = holder.getView(R.id.tvReplyMsg);
            ImageView ivReplyvideoIconImageView = holder.getView(R.id.ivReplyvideoIcon);
            final CommentList.ListEntity.MsgEntity msgEntity = listEntity.getMsg();

            if (msgEntity != null) {
                // typeId 1 shows the text and hides the thumbnail; typeId 2 does the reverse.
                // Other values leave both views as they were.
                if (msgEntity.getTypeId() == 1) {
                    tvReplyMsg.setVisibility(View.VISIBLE);
                    ivReplyvideoIconImageView.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(msgEntity.getContent())) {
                        tvReplyMsg.setText("");
                    } else {
                        tvReplyMsg.setText(msgEntity.getContent());
                    }
                } else if (msgEntity.getTypeId() == 2) {
                    tvReplyMsg.setVisibility(View.GONE);
                    ivReplyvideoIconImageView.setVisibility(View.VISIBLE);
                    final CommentList.ListEntity.TopicEntity topicEntity = listEntity.getTopic();
                    if (topicEntity != null) {
                        ImageHelper.loadImage(topicEntity.getCaptureURL(), ivReplyvideoIconImageView, 100, 100);
                        ivReplyvideoIconImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picks the address by source as updateData does, m3u8 for 1 and 3
                                // and mp4 for 2, and plays it in VideoPlayActivity. An empty
                                // address makes the tap do nothing.
                                if (topicEntity.getSource() == 1 || topicEntity.getSource() == 3) {
                                    if (!StringUtils.isEmpty(topicEntity.getM3u8URL())) {
                                        Intent intent = new Intent(context, VideoPlayActivity.class);
                                        intent.putExtra("url", topicEntity.getM3u8URL());
                                        startActivity(intent);
                                    }
                                } else if (topicEntity.getSource() == 2) {
                                    if (!StringUtils.isEmpty(topicEntity.getMp4URL())) {
                                        Intent intent = new Intent(context, VideoPlayActivity.class);
                                        intent.putExtra("url", topicEntity.getMp4URL());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }


                // The replyInfo check further down sets tvReplyType again, so that later check
                // decides what finally shows.
                if (msgEntity.getReplyUId() >= 0) {
                    tvReplyType.setVisibility(View.GONE);
                } else {
                    tvReplyType.setVisibility(View.VISIBLE);
                }


                // Opens the keyboard, shows the reply bar and switches the send button to its
                // reply label, so the send button keeps this row's author id and comment id as the
                // target instead of zeroing them.
                tvVideoReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context, 98);
                        KeyBoardUtils.openKeybord(editText, context);//显示键盘
                        llVoideReply.setVisibility(View.VISIBLE);
                        tvReply.setText("回复");
                        replyUId = msgEntity.getUserId();
                        messageId = msgEntity.getId();
                        Mta.trackCustomKVEvent(context, 94);
                    }
                });

            }
            final CommentList.ListEntity.UserInfoEntity userInfoEntity = listEntity.getUserInfo();
            if (userInfoEntity != null) {
                // Tapping the avatar opens that commenter's profile with their user id.
                ImageLoader.getInstance().displayImage(userInfoEntity.getIconUrl(), roundedImageView);
                if (StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                    tvReplyName.setText("");
                } else {
                    tvReplyName.setText(userInfoEntity.getDisplayName());
                }
                roundedImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserPageActivity.class);
                        intent.putExtra("userId", userInfoEntity.getUserId());
                        startActivity(intent);
                    }
                });
            }

            CommentList.ListEntity.ReplyInfoEntity replyInfoEntity = listEntity.getReplyInfo();
            // A reply-to entry shows the reply label and the name of the user answered; without
            // one, both are cleared.
            if (replyInfoEntity != null) {
                tvReplyType.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(replyInfoEntity.getDisplayName())) {
                    tvReplyToName.setText("");
                } else {
                    tvReplyToName.setText(replyInfoEntity.getDisplayName());
                }

            } else {
                tvReplyToName.setText("");
                tvReplyType.setVisibility(View.GONE);
            }

            CommentList.ListEntity.UserSortEntity userSort = listEntity.getUserSort();
            if (userSort != null) {
                // Sort above 8 takes the big_v badge before level is looked at. For example, sort
                // 9 with level 1 shows big_v, sort 3 with level 2 shows daren, and sort 3 with
                // level 1 hides the badge.
                if (userSort.getSort() > 8) {
                    ivBigV.setBackgroundResource(R.drawable.big_v);
                    ivBigV.setVisibility(View.VISIBLE);
                } else if (userSort.getLevel() > 1) {
                    ivBigV.setBackgroundResource(R.drawable.daren);
                    ivBigV.setVisibility(View.VISIBLE);
                } else {
                    ivBigV.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the sampler and, if the video is playing, rewinds, stops and restores the idle
        // layout, so returning to the screen shows the play button. A paused video is left as it
        // is.
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // a cancelled Timer cannot schedule again, so keep a fresh one for the next playback
            timer = new Timer(true);
        }
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.seekTo(0);
            mVideoView.stopPlayback();
            ivPause.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            progressbarBottom.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            llSeekbarBottom.setVisibility(View.GONE);
            videoPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and unregisters the receiver registered in initViews.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (videoSendSuccessReceiver != null) {
            unregisterReceiver(videoSendSuccessReceiver);
        }
    }
}
