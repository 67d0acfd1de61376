/*
 * Shows one user's profile page: a header of profile data and counts sits above a single ListView
 * whose adapter is swapped among three tabs, works (type 1), topics (type 2) and programs (type
 * 3), each fetched page by page through the same list request. Tab clicks reload page 0, and the
 * scroll listener requests the next page of the tab named by type while that tab's counter is
 * below its total. Works rows play video inline, sharing currentIndex, playPosition, isPaused,
 * isPlaying and mVideoView across bindData, the scroll listener, onPause and onResume. Every
 * onResume reloads the header and the follow state.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symerio.speaker.ui.adapter.UserPageTopicAdapter;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.ThemeList;
import com.symerio.speaker.ui.bean.ThemeVideos;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.widget.MyVideoView;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.symerio.speaker.ui.widget.dialog.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserPageActivity extends BaseActivity {
    private ImageView ivBack;
    private ListView listView;
    /**
     * Tab on show and the type value sent with list requests: 1 works, 2 topics, 3 programs. Each
     * load method sets it before sending its request, and the scroll listener and onResume switch
     * on it to pick which tab to page or reload.
     */
    private int type = 1;

    /**
     * Inflated with no parent and added as the list header, so it takes list position 0 and every
     * data row's list position is its data index plus one.
     */
    private View header;
    private View userTopView;
    private LinearLayout lluserpagevoide;
    private LinearLayout lluserpagetopic;
    private LinearLayout lluserpageprogram;
    /**
     * One past the last visible list position, header included. onScroll writes it and the idle
     * check compares it with listView.getCount().
     */
    private int lastItem;
    private VideoAdapter adapter;
    private ProgramAdapter programAdapter;
    private TopicAdapter topicAdapter;
    private RoundedImageView iviconcircle;
    private TextView tvusername;
    private ImageView ivusersex;
    private ImageView ivuserv;
    private ImageView ivuserlevel;
    private TextView tvuserdesc;
    private TextView tvuservideonumber;
    private TextView tvuserprogramnumber;
    private TextView tvusertopicnumber;

    /**
     * The three data lists belong to the activity and are handed to the adapters. Each load method
     * clears its list on the reply for page 0 and appends later pages, and the adapter sees the
     * change only after notifyDataSetChanged.
     */
    private List<ThemeList.VideosEntity> videosEntities = new ArrayList<>();
    private List<ThemeList.VideosEntity> programEntities = new ArrayList<>();
    private List<ThemeVideos.ThemeVideosEntity> topicEntities = new ArrayList<>();
    /**
     * Next page index to request per tab. It starts at 0, a refresh resets it to 0, and it goes up
     * by one only after a non-null reply, so a failed request leaves the same page to be asked for
     * again.
     */
    private int pageNumToVideo;
    private int pageNumToProgram;
    private int pageNumToTopic;
    // 作品的总页数.
    private int totalPageVideo;
    // 节目的总页数.
    private int totalPageProgram;
    // 话题的总页数.
    private int totalPageTopic;
    private TextView tvAttrNumber;
    private TextView tvFansNumber;
    private Button btnCreateProgram;
    /**
     * Id of the user whose page this is, read from the "userId" extra with 0 when absent; every
     * list, header and follow request uses it.
     */
    private int userId;
    private FrameLayout flActionBar;
    // 是否需要重新请求　视频数据
    private boolean isResume = false;
    /**
     * Shown only on the viewer's own page, as decided in onResume's reply.
     */
    private ImageView iveidtuserinfo;
    private FrameLayout flUserPageOut;
    private ImageView ivIconBg;
    private ImageView ivAttrUser;
    /**
     * Last known follow state of the viewer toward this page's user: set from the isFollow reply
     * in attr and flipped by a successful toggle, which picks 0 or 1 from it.
     */
    private boolean isFollow;
    /**
     * List position to restore: the first visible position saved when scrolling stops, or the
     * position of the row whose play button was tapped. onResume selects it after re-setting the
     * works adapter.
     */
    private int mPosition;

    /**
     * VideoView of the row currently chosen to play. bindData points it at the active row's view,
     * and the scroll listener, completion listener and timer all act through it.
     */
    private MyVideoView mVideoView;
    /**
     * Data index (not list position) of the works row chosen to play, -1 when none. bindData
     * compares it with its position; completion and onResume set it back to -1.
     */
    private int currentIndex = -1;
    /**
     * Playback offset in ms saved when the active row scrolls out of view, or -1 right after play
     * is tapped. bindData resumes only when it is above 0 and isPaused is set, and -1 forces the
     * previous view to be stopped.
     */
    private int playPosition = -1;
    /**
     * isPaused marks a video paused by scrolling out; isPlaying marks one started or resumed by
     * bindData. The scroll listener pauses only while isPlaying is true.
     */
    private boolean isPaused = false;
    private boolean isPlaying = false;
    /**
     * Filled in pairs by bindData, one VideoView and its row's pause icon per bind, so an index in
     * one list matches the same row in the other; onPause walks them together.
     */
    private List<VideoView> videoViews = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * True when the logged-in user's id equals userId, set in onResume's reply. Only then does the
     * programs tab show the create-program button.
     */
    private boolean isSelf;
    /**
     * Samples the position of the one playing video for its row's progress bars. Each prepare
     * replaces it and onDestroy cancels it.
     */
    private Timer timer;

    @Override
    protected int initLayout() {
        // Every view found with findViewById in initViews, outside the header, comes from this
        // layout.
        return R.layout.activity_user_page;
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The header is not part of the activity layout, so its views are looked up through
        // header.findViewById rather than the activity.
        header = LayoutInflater.from(context).inflate(R.layout.header_userpage_info, null);
        flUserPageOut = (FrameLayout) findViewById(R.id.flUserPageOut);
        ivAttrUser = (ImageView) findViewById(R.id.ivAttrUser);
        flActionBar = (FrameLayout) findViewById(R.id.flActionBar);
        tvAttrNumber = (TextView) header.findViewById(R.id.tvAttrNumber);
        tvFansNumber = (TextView) header.findViewById(R.id.tvFanNumber);
        iveidtuserinfo = (ImageView) findViewById(R.id.iv_eidt_user_info);
        tvusertopicnumber = (TextView) header.findViewById(R.id.tv_user_topic_number);
        tvuserprogramnumber = (TextView) header.findViewById(R.id.tv_user_program_number);
        tvuservideonumber = (TextView) header.findViewById(R.id.tv_user_video_number);
        tvuserdesc = (TextView) header.findViewById(R.id.tv_user_desc);
        ivuserlevel = (ImageView) header.findViewById(R.id.iv_user_level);
        tvusername = (TextView) header.findViewById(R.id.tv_user_name);
        ivusersex = (ImageView) header.findViewById(R.id.iv_user_sex);
        ivuserv = (ImageView) header.findViewById(R.id.iv_user_v);
        iviconcircle = (RoundedImageView) header.findViewById(R.id.iv_icon_circle);
        lluserpagetopic = (LinearLayout) header.findViewById(R.id.ll_user_page_topic);
        lluserpageprogram = (LinearLayout) header.findViewById(R.id.ll_user_page_program);
        lluserpagevoide = (LinearLayout) header.findViewById(R.id.ll_user_page_voide);
        listView = (ListView) findViewById(R.id.iv_user_page);
        btnCreateProgram = (Button) header.findViewById(R.id.btn_create_program);
        ivIconBg = (ImageView) header.findViewById(R.id.iv_icon_bg);
        // Starts hidden; the programs tab click and onResume's reply show it only on the viewer's
        // own page.
        btnCreateProgram.setVisibility(View.GONE);
        userTopView = header.findViewById(R.id.view_user_top);
        // Added before any adapter is set on the list, which ListView on older platform versions
        // requires for header views.
        listView.addHeaderView(header);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");

        // Each tab click highlights its tab in light grey, turns the other two white, logs an
        // event and reloads that tab from page 0, so switching tabs always starts fresh rather
        // than continuing an earlier page count.
        lluserpagevoide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lluserpagevoide.setBackgroundColor(Color.parseColor("#f6f6f6"));
                lluserpagetopic.setBackgroundColor(Color.WHITE);
                lluserpageprogram.setBackgroundColor(Color.WHITE);
                btnCreateProgram.setVisibility(View.GONE);
                Mta.trackCustomKVEvent(context, 55);
                videos(true);
            }
        });
        lluserpageprogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lluserpageprogram.setBackgroundColor(Color.parseColor("#f6f6f6"));
                lluserpagetopic.setBackgroundColor(Color.WHITE);
                lluserpagevoide.setBackgroundColor(Color.WHITE);
                // isSelf is set only when onResume's user reply arrives, so a click made before
                // that keeps the button hidden; the reply itself shows the button if type is then
                // 3.
                if (isSelf) {
                    btnCreateProgram.setVisibility(View.VISIBLE);
                } else {
                    btnCreateProgram.setVisibility(View.GONE);
                }
                Mta.trackCustomKVEvent(context, 56);
                program(true);
            }
        });
        lluserpagetopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCreateProgram.setVisibility(View.GONE);
                lluserpagetopic.setBackgroundColor(Color.parseColor("#f6f6f6"));
                lluserpagevoide.setBackgroundColor(Color.WHITE);
                lluserpageprogram.setBackgroundColor(Color.WHITE);
                Mta.trackCustomKVEvent(context, 57);
                topic(true);
            }
        });

        userTopView.setFocusableInTouchMode(true);
        userTopView.setFocusable(true);

        // Logs two events and opens EditProgramActivity with the page user's id and a fixed type
        // extra.
        btnCreateProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mta.trackCustomKVEvent(context, 58);
                Mta.trackCustomKVEvent(context, 61);
                Intent intent = new Intent(UserPageActivity.this, EditProgramActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("type", 10);
                startActivity(intent);
            }
        });
        // Opens the profile editor; the icon is visible only on the viewer's own page.
        findViewById(R.id.iv_eidt_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserPageActivity.this, UserDataActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads one page of topics. With isRefresh the counter goes to 0; the reply for page 0 clears
     * the list, puts topicAdapter on the list and stores totalPageTopic, then every non-null reply
     * appends its items and moves the counter on. Example: a total of 3 means pages 0, 1 and 2 are
     * fetched and the scroll listener stops once the counter reaches 3. The loading dialog is
     * shown before the request and dismissed in both callbacks.
     */
    private void topic(final boolean isRefresh) {
        mLoadingDialog.show();
        type = 2;
        if (isRefresh) {
            pageNumToTopic = 0;
        }
        RequestHelper.getInstance().userPageVideoList(context, userId, pageNumToTopic, type, ThemeVideos.class, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                ThemeVideos themeVideos = (ThemeVideos) info;
                if (themeVideos != null) {
                    // Clearing waits for the reply, so the old rows stay on screen until page 0
                    // arrives; setting the adapter here is what switches the list to this tab.
                    if (pageNumToTopic == 0) {
                        topicEntities.clear();
                        listView.setAdapter(topicAdapter);
                        // 获取话题总页数.
                        totalPageTopic = themeVideos.getTotalPage();
                    }
                    topicEntities.addAll(themeVideos.getThemeVideos());
                    topicAdapter.notifyDataSetChanged();
                    pageNumToTopic++;
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(String error) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Same paging scheme as topic, for programs: ThemeList replies fill programEntities, shown
     * through programAdapter, with type 3 and totalPageProgram.
     */
    private void program(final boolean isRefresh) {
        mLoadingDialog.show();
        type = 3;
        if (isRefresh) {
            pageNumToProgram = 0;
        }
        RequestHelper.getInstance().userPageVideoList(context, userId, pageNumToProgram, type, ThemeList.class, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                ThemeList themeList = (ThemeList) info;
                if (themeList != null) {
                    if (pageNumToProgram == 0) {
                        programEntities.clear();
                        listView.setAdapter(programAdapter);
                        // 获取节目总页数.
                        totalPageProgram = themeList.getTotalPage();
                    }
                    // The counter is raised after appending and only on a non-null reply, so a
                    // null reply leaves the page to be fetched again.
                    programEntities.addAll(themeList.getVideos());
                    programAdapter.notifyDataSetChanged();
                    pageNumToProgram++;
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(String error) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Same paging scheme for works with type 1. It is also the reload used after a video is
     * deleted, which calls it with isRefresh so the list is rebuilt from page 0.
     */
    private void videos(final boolean isRefresh) {
        mLoadingDialog.show();
        type = 1;
        if (isRefresh) {
            pageNumToVideo = 0;
        }
        RequestHelper.getInstance().userPageVideoList(context, userId, pageNumToVideo, type, ThemeList.class, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                ThemeList themeList = (ThemeList) info;
                if (themeList != null) {
                    if (pageNumToVideo == 0) {
                        videosEntities.clear();
                        // Re-setting the adapter on every page 0 reply rebuilds all visible rows
                        // through createView.
                        listView.setAdapter(adapter);
                        // 获取视频总页数.
                        totalPageVideo = themeList.getTotalPage();
                    }
                    videosEntities.addAll(themeList.getVideos());
                    adapter.notifyDataSetChanged();
                    pageNumToVideo++;
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(String error) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    /**
     * Reads the extras, builds the three adapters over the shared lists, installs the scroll
     * listener and then clicks one tab by the "index" extra. It depends on views found in
     * initViews. Note the mapping: index 0 is works, 1 is programs (type 3) and 2 is topics (type
     * 2); any other index clicks nothing, so no list loads.
     */
    @Override
    protected void initDatas() {
        // Logs one of two events depending on whether a user is logged in.
        if (ApplicationManager.getApplication().getIsLogin()) {
            Mta.trackCustomKVEvent(context, 37);
        } else {
            Mta.trackCustomKVEvent(context, 38);
        }
        userId = getIntent().getIntExtra("userId", 0);
        int index = getIntent().getIntExtra("index", 0);
        // Programs and topics use CommonAdapter with item layouts; works use VideoAdapter, whose
        // rows come from createView and ViewHolder.
        programAdapter = new ProgramAdapter(this, R.layout.item_home_find_program, programEntities);
        topicAdapter = new TopicAdapter(this, R.layout.item_user_page_list, topicEntities);
        adapter = new VideoAdapter(videosEntities);
        // The scroll listener reads adapter, so it is installed after adapter exists and before
        // the first tab loads.
        setVideoScroll();
        switch (index) {
            case 0:
                lluserpagevoide.performClick();
                break;
            case 1:
                lluserpageprogram.performClick();
                break;
            case 2:
                lluserpagetopic.performClick();
                break;
        }
    }

    /**
     * 视频item 声明组件
     */
    public class ViewHolder {
        public RoundedImageView roundedImageView;
        public TextView tvVideoInfoLevel;
        public TextView tvVideoUserName;
        public TextView tvVideoTime;
        public TextView tvVideoName;
        public TextView tvVideoTopicName;
        public TextView tvVideoTopicDesc;
        public LinearLayout ll_program_list_like;
        public TextView tvLikeNumber;
        public TextView tvCommentNumber;
        public LinearLayout llForm;
        public View viewBottom;
        public View viewTop;
        public RoundedImageView ivRoundFormIcon;
        public ImageView ivFormLevel;
        public TextView tvFormName;
        public LinearLayout ll_program_list_share;
        public LinearLayout ll_program_list_comments;
        /**
         * agree holds the like count shown in the row; the like handler adjusts it locally after a
         * successful vote.
         */
        private int agree;//顶的个数
        private int id;//话题id
        /**
         * Capture image URL of the row's topic, passed to the share dialog.
         */
        private String imageUrl;
        private String shareUrl;//分享的地址
        private String mTitle;//分享的标题
        private boolean isPlay;//是否正在播放,用来判断进度条的状态
        private boolean isTouchSeekbar = true;//没有在拖动 seekbar 时为 true, 拖动时计时器不更新进度
        private String shareName;//视频作者的用户名

        /**
         * Looks up the rest of the row's views in view, inflated by the field initializers below.
         */
        public ViewHolder() {
            // The large program cover stays hidden until bindData shows it for a program item.
            ivVideoInfoIcon.setVisibility(View.GONE);
            roundedImageView = (RoundedImageView) view.findViewById(R.id.ivVideoInfoRoundedIcon);
            tvVideoInfoLevel = (TextView) view.findViewById(R.id.tvVideoInfoLevel);
            tvVideoUserName = (TextView) view.findViewById(R.id.tvVideoUserName);
            tvVideoTime = (TextView) view.findViewById(R.id.tvVideoTime);
            tvVideoName = (TextView) view.findViewById(R.id.tvVideoName);
            tvVideoTopicName = (TextView) view.findViewById(R.id.tvVideoTopicName);
            tvVideoTopicDesc = (TextView) view.findViewById(R.id.tvVideoTopicDesc);
            ll_program_list_like = (LinearLayout) view.findViewById(R.id.ll_program_list_like);
            tvLikeNumber = (TextView) view.findViewById(R.id.tvLikeNumber);
            tvCommentNumber = (TextView) view.findViewById(R.id.tvCommentNumber);
            llForm = (LinearLayout) view.findViewById(R.id.llForm);
            viewBottom = view.findViewById(R.id.view);
            viewTop = view.findViewById(R.id.viewTop);
            ivRoundFormIcon = (RoundedImageView) view.findViewById(R.id.ivRoundFormIcon);
            ivFormLevel = (ImageView) view.findViewById(R.id.ivFormLevel);
            tvFormName = (TextView) view.findViewById(R.id.tvFormName);
            ll_program_list_share = (LinearLayout) view.findViewById(R.id.ll_program_list_share);
            ll_program_list_comments = (LinearLayout) view.findViewById(R.id.ll_program_list_comments);
            // Tagging the row view with its holder lets createView recover this holder from a
            // recycled convertView.
            view.setTag(this);
        }

        /**
         * A Handler made with no looper argument binds to the thread creating the holder, which is
         * the main thread because holders are made in getView. The timer thread posts the playback
         * position in ms as msg.what, and this applies it to both bars and the elapsed-time text.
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

        /**
         * 初始化控件
         */
        public View view = LayoutInflater.from(context).inflate(R.layout.item_program_list, null);
        /**
         * These initializers run in declaration order before the constructor body, so view is
         * already inflated when the constructor and the lookups below use it.
         */
        public ImageView videoImage = (ImageView) view.findViewById(R.id.video_image);
        public TextView videoNameText = (TextView) view.findViewById(R.id.video_name_text);
        public ImageButton videoPlayBtn = (ImageButton) view.findViewById(R.id.video_play_btn);
        public ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        public ProgressBar progressbarBottom = (ProgressBar) view.findViewById(R.id.progressbar_pb);
        public SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        public LinearLayout llSeekbarBottom = (LinearLayout) view.findViewById(R.id.ll_seekbar_bottom);
        public ImageView ivPause = (ImageView) view.findViewById(R.id.iv_pause);
        public TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        public TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        public TextView tvDuration = (TextView) view.findViewById(R.id.tv_duration);
        public ImageView ivVote = (ImageView) view.findViewById(R.id.ivVote);
        public ImageView ivVideoAttr = (ImageView) view.findViewById(R.id.ivVideoAttr);
        public ImageView ivVideoInfoIcon = (ImageView) view.findViewById(R.id.ivVideoInfoIcon);

        private String path;
        /**
         * Like state of the row's topic as reported by isVote or changed by a successful vote; the
         * like handler sends vote 0 when it is true and 1 when false.
         */
        private boolean isLike = false;
        private boolean isFollow = false;

        /**
         * 初始化数据
         *
         * @param position
         */
        public void bindData(final int position) {

            // Fills the row for data index position from videosEntities, rewires every listener,
            // then either turns this row into the player (position equals currentIndex) or resets
            // it to the poster state. A recycled holder keeps its fields from the row it showed
            // before, and mTitle, shareName, shareUrl, imageUrl and id are rewritten only where
            // the current item carries that data.
            L.e("like position : " + position);
            // When logged in, the share dialog gets the title, share URL, image and a text naming
            // the author and title, plus the topic id and a type of 0 on the viewer's own page and
            // 1 otherwise. When logged out, a login dialog opens registration (choice 3, type
            // extra 2) or login (choice 4).
            ll_program_list_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApplicationManager.getApplication().getIsLogin()) {
                        Mta.trackCustomKVEvent(context, 64);
                        String text = String.format("有逼格! %s 在见识分享关于%s的小知识视频", shareName, mTitle);
                        if (StringUtils.isEmpty(mTitle)) {
                            mTitle = "";
                        }
                        ShareDialog shareDialog = new ShareDialog(UserPageActivity.this, flUserPageOut,
                                "分享视频", mTitle, shareUrl, imageUrl, text);
                        shareDialog.setWeiboStr(String.format("有逼格! %s 在见识分享关于#%s#的小知识视频", shareName, mTitle));
                        shareDialog.setTopicId(id);
                        shareDialog.setType(userId == ApplicationManager.getApplication().getUserId() ? 0 : 1);
                    } else {
                        new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                            @Override
                            public void onSwithLogin(int id) {
                                switch (id) {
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
            // Items are read straight from videosEntities, so position must be a data index below
            // its size.
            final ThemeList.VideosEntity videoInfo = videosEntities.get(position);
            int replyNumber = videoInfo.getMessages();
            // All setup that needs the topic, including the poster, share URL, time, comments and
            // delete actions, is skipped when the item has none; the like requests below also
            // require it.
            final ThemeList.VideosEntity.TopicEntity topicEntity = videoInfo.getTopic();
            if (topicEntity != null) {
                ImageHelper.loadImage(topicEntity.getCaptureURL(), videoImage, 300, 300);
                imageUrl = topicEntity.getCaptureURL();
                id = topicEntity.getId();
                final ThemeList.VideosEntity.ChannelEntity channelEntity = videoInfo.getChannel();
                if (channelEntity != null) {
                    // The share URL is built only when the item has a channel, from the channel id
                    // and topic id.
                    shareUrl = String.format("http://video-share.example/m/watch?c=%s&s=%s", channelEntity.getId() + "", topicEntity.getId());
                }

                // The time shown comes from the topic's us field formatted as a date; a program
                // item overwrites it below with the program's own time.
                tvVideoTime.setText(TimeUtils.getTime(topicEntity.getUs(), TimeUtils.DATE_FORMAT_DATE));
                tvCommentNumber.setText("评论(" + replyNumber + ")");
                if (StringUtils.isEmpty(topicEntity.getTopicName())) {
                    tvVideoTopicName.setText("");
                } else {
                    tvVideoTopicName.setText(topicEntity.getTopicName());
                }
                if (StringUtils.isEmpty(topicEntity.getDescription())) {
                    tvVideoTopicDesc.setText("");
                } else {
                    tvVideoTopicDesc.setText(topicEntity.getDescription());
                }

                ll_program_list_comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoDetailsActivity.class);
                        intent.putExtra("topicId", topicEntity.getId());
                        UserPageActivity.this.startActivity(intent);
                    }
                });
                // Deletes this topic's video and on success reloads works from page 0; a failure
                // does nothing. The icon is made visible below only for the viewer's own videos.
                ivVideoAttr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestHelper.getInstance().delVideo(context, topicEntity.getId(), new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                videos(true);
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
                    }
                });
            }
            // A missing program marks a plain topic item: author avatar, name and level show in
            // the row head and the program fields and "from" area are hidden. Otherwise the row
            // head shows the program cover and title and the author moves to the "from" area.
            ThemeList.VideosEntity.ProgramEntity programEntity = videoInfo.getProgram();

            if (programEntity == null) {//返回的是话题
                ivVideoInfoIcon.setVisibility(View.GONE);
                roundedImageView.setVisibility(View.VISIBLE);
                tvVideoInfoLevel.setVisibility(View.VISIBLE);
                tvVideoName.setVisibility(View.GONE);
                tvVideoTopicName.setVisibility(View.GONE);
                tvVideoTopicDesc.setVisibility(View.GONE);
                llForm.setVisibility(View.GONE);
                viewBottom.setVisibility(View.GONE);
                viewTop.setVisibility(View.GONE);
                final ThemeList.VideosEntity.UserInfoEntity userInfoEntity = videoInfo.getUserInfo();
                if (userInfoEntity != null) {
                    if (StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                        tvVideoUserName.setText("");
                    } else {
                        tvVideoUserName.setText(userInfoEntity.getDisplayName());
                        shareName = userInfoEntity.getDisplayName();
                    }
                    // The delete icon is shown when the item's author id equals the logged-in
                    // user's id.
                    if (userInfoEntity.getUserId() == ApplicationManager.getApplication().getUserId()) {
                        ivVideoAttr.setBackgroundResource(R.drawable.delete_video);
                        ivVideoAttr.setVisibility(View.VISIBLE);
                        L.e(" 自己的视频 ");
                    } else {
                        L.e(" 不是自己的视频 ");
                    }
                    ImageHelper.loadImage(userInfoEntity.getIconUrl(), roundedImageView, 80, 80);
                }
                final ThemeList.VideosEntity.UserSortEntity userSortEntity = videoInfo.getUserSort();
                if (userSortEntity != null) {
                    // Level above 1 shows the level label; level 1 or below hides it. Example:
                    // level 2 shows it, level 1 hides it.
                    if (userSortEntity.getLevel() > 1) {
                        tvVideoInfoLevel.setVisibility(View.VISIBLE);
                    } else {
                        tvVideoInfoLevel.setVisibility(View.GONE);
                    }
                }
                final ThemeList.VideosEntity.ThemeEntity themeEntity = videoInfo.getTheme();
                if (themeEntity != null) {
                    if (!StringUtils.isEmpty(themeEntity.getName())) {
                        mTitle = themeEntity.getName();
                    }
                }
            } else {//返回的是节目
                // The program title becomes the row name and the share title, but a non-empty
                // theme name read just below replaces it as mTitle.
                if (programEntity.getTitle() != null) {
                    tvVideoUserName.setText(programEntity.getTitle());
                    mTitle = programEntity.getTitle();
                }
                tvVideoTime.setText(TimeUtils.getTime(programEntity.getUs(), TimeUtils.DATE_FORMAT_DATE));
                ImageHelper.loadImage(programEntity.getProgramUrl(), ivVideoInfoIcon, 500, 300);
                ivVideoInfoIcon.setVisibility(View.VISIBLE);
                roundedImageView.setVisibility(View.GONE);
                tvVideoInfoLevel.setVisibility(View.GONE);
                tvVideoName.setVisibility(View.VISIBLE);
                tvVideoTopicName.setVisibility(View.VISIBLE);
                tvVideoTopicDesc.setVisibility(View.VISIBLE);
                llForm.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
                viewTop.setVisibility(View.VISIBLE);
                final ThemeList.VideosEntity.ThemeEntity themeEntity = videoInfo.getTheme();
                if (themeEntity != null) {
                    if (StringUtils.isEmpty(themeEntity.getName())) {
                        tvVideoName.setText("");
                    } else {
                        tvVideoName.setText(themeEntity.getName());
                        mTitle = themeEntity.getName();
                    }
                }
                final ThemeList.VideosEntity.UserInfoEntity userInfoEntity = videoInfo.getUserInfo();
                if (userInfoEntity != null) {
                    if (StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                        tvFormName.setText("");
                    } else {
                        tvFormName.setText(userInfoEntity.getDisplayName());
                        shareName = userInfoEntity.getDisplayName();
                    }
                    ImageHelper.loadImage(userInfoEntity.getIconUrl(), ivRoundFormIcon, 80, 80);
                    if (userInfoEntity.getUserId() == ApplicationManager.getApplication().getUserId()) {
                        ivVideoAttr.setBackgroundResource(R.drawable.delete_video);
                        ivVideoAttr.setVisibility(View.VISIBLE);
                        L.e(" 自己的视频 ");
                    } else {
                        L.e(" 不是自己的视频 ");
                    }
                }
                // Same level rule as the topic branch, applied here to the small level icon in the
                // "from" area.
                ThemeList.VideosEntity.UserSortEntity userSortEntity = videoInfo.getUserSort();
                if (userSortEntity != null) {
                    if (userSortEntity.getLevel() > 1) {
                        ivFormLevel.setVisibility(View.VISIBLE);
                    } else {
                        ivFormLevel.setVisibility(View.GONE);
                    }
                }
            }
            // 如果已登录
            if (ApplicationManager.getApplication().getIsLogin()) {
                // Two requests run for the row: isVote sets the icon and isLike (0 not liked, 1
                // liked, any other value changes nothing), and getVotes sets agree and the count
                // text. followId here is the logged-in user's own id.
                UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
                if (userAll != null && topicEntity != null) {
                    UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                    int followId = userInfo.getUserId();

                    RequestHelper.getInstance().isVote(context, followId, topicEntity.getId(), new AsyncHttpClientManager.HttpRequestListener() {
                        @Override
                        public void onSuccess(Object info) {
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

                    RequestHelper.getInstance().getVotes(context, followId, topicEntity.getId(), new AsyncHttpClientManager.HttpRequestListener() {
                        @Override
                        public void onSuccess(Object info) {
                            Follow follow = (Follow) info;
                            if (follow != null) {
                                agree = follow.getAgree();
                                tvLikeNumber.setText(String.format("喜欢(%s)", agree));
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                }
            }
            // A tap sends vote 0 when the row is liked and 1 when it is not. On a non-null reply
            // the count is adjusted locally and isLike flips; a null reply only redraws the icon
            // from the unchanged isLike. Logged-out taps open the same login dialog as sharing.
            ll_program_list_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApplicationManager.getApplication().getIsLogin()) {
                        final UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
                        if (userAll != null && topicEntity != null) {
                            UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                            int vote;
                            if (isLike) {
                                vote = 0;
                            } else {
                                vote = 1;
                            }
                            RequestHelper.getInstance().vote(context, userInfo.getUserId(), topicEntity.getId(), vote, 3, new AsyncHttpClientManager.HttpRequestListener() {
                                @Override
                                public void onSuccess(Object info) {
                                    Follow follow = (Follow) info;
                                    if (follow != null) {
                                        if (isLike) {
                                            // Unliking never goes below 0. Example: agree 1 gives
                                            // 0, and agree 0 also stays 0.
                                            agree = agree - 1 <= 0 ? 0 : agree - 1;
                                            ivVote.setBackgroundResource(R.drawable.xihuan2);
                                            tvLikeNumber.setText(String.format("喜欢(%s)", agree));
                                        } else {
                                            // Liking adds one. Example: agree 0 gives 1 and agree
                                            // 5 gives 6.
                                            agree = agree == 0 ? 1 : agree + 1;
                                            ivVote.setBackgroundResource(R.drawable.xihuan);
                                            tvLikeNumber.setText(String.format("喜欢(%s)", agree));
                                        }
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
                                    // On failure isLike keeps the state from before the tap, and
                                    // the icon is redrawn from it.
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
                            public void onSwithLogin(int id) {
                                switch (id) {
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

            // Every row starts in poster state with play button, image and name shown; the branch
            // below hides them for the active row.
            videoPlayBtn.setVisibility(View.VISIBLE);
            videoImage.setVisibility(View.VISIBLE);
            videoNameText.setVisibility(View.VISIBLE);

            if (currentIndex == position) {
                videoPlayBtn.setVisibility(View.INVISIBLE);
                videoImage.setVisibility(View.INVISIBLE);
                videoNameText.setVisibility(View.INVISIBLE);
                // A rebind of the row whose video is playing, as when more rows load, keeps it
                // playing where it is.
                boolean keep = isPlaying && mVideoView == view.findViewById(R.id.videoview);
                // Unless the current view is kept, when something was playing or a fresh play was
                // just requested (playPosition -1), the previous VideoView is hidden and stopped
                // and this row's bars reset. Example: tapping play on row 4 while row 2 plays sets
                // playPosition to -1, so row 2's view is stopped when row 4 binds.
                if (!keep && (isPlaying || playPosition == -1)) {
                    if (mVideoView != null) {
                        mVideoView.setVisibility(View.GONE);
                        mVideoView.stopPlayback();
                        mProgressBar.setVisibility(View.GONE);
                        progressbarBottom.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);
                        llSeekbarBottom.setVisibility(View.GONE);
                    }
                }
                // From here mVideoView is this row's view, so the scroll listener, onPause and the
                // callbacks below act on it.
                mVideoView = (MyVideoView) view.findViewById(R.id.videoview);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.requestFocus();
                mProgressBar.setVisibility(View.VISIBLE);
                progressbarBottom.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                llSeekbarBottom.setVisibility(View.GONE);

                // Resume path: the row was paused by scrolling out with a saved offset above 0, or
                // is kept playing. It continues from where the VideoView is instead of loading the
                // path again.
                if (keep || playPosition > 0 && isPaused) {
                    // The VideoView keeps its loaded stream and position, so start continues from
                    // there without loading the path again.
                    mVideoView.start();
                    isPaused = false;
                    isPlaying = true;
                    mProgressBar.setVisibility(View.GONE);
                    progressbarBottom.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.GONE);
                    llSeekbarBottom.setVisibility(View.GONE);
                    ivPause.setVisibility(View.GONE);
                    L.e("start 1 ");
                } else {
                    // Fresh load: a stream URL is set only for source 1, 2 or 3 with a non-empty
                    // m3u8 URL. Any other source or an empty URL leaves nothing loaded, yet
                    // isPlaying still becomes true below. Playback itself begins in onPrepared.
                    if (topicEntity != null) {
                        // The poster is reloaded at 300 by 80 for the player row.
                        ImageHelper.loadImage(topicEntity.getCaptureURL(), videoImage, 300, 80);
                        //source 为 1 或 3 时从话题的m3u8URL读取数据
                        if (topicEntity.getSource() == 1 || topicEntity.getSource() == 3) {
                            //判断地址是否为空
                            if (!StringUtils.isEmpty(topicEntity.getM3u8URL())) {
                                mVideoView.setVideoPath(topicEntity.getM3u8URL());
                                Log.e("Url:", topicEntity.getM3u8URL());
                                path = topicEntity.getM3u8URL();
                                isPlay = true;
                            }
                        } else if (topicEntity.getSource() == 2) {//视频M3U8URL读取
                            if (!StringUtils.isEmpty(topicEntity.getM3u8URL())) {
                                mVideoView.setVideoPath(topicEntity.getM3u8URL());
                                Log.e("Url:", topicEntity.getM3u8URL());
                                path = topicEntity.getM3u8URL();
                                isPlay = true;
                            }
                        }
                    }
                    // The flags mark the row as playing before prepare completes, so scrolling it
                    // out before then still saves a position and pauses it.
                    isPaused = false;
                    isPlaying = true;
                    Log.e("Url:", "播放新视频");
                }
                // 视频播放完成监听
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the video is rewound and stopped, currentIndex goes back
                        // to -1 and the flags clear. isPlay false stops the timer from posting,
                        // and notifyDataSetChanged rebinds every row so this one returns to poster
                        // state.
                        if (mVideoView != null) {
                            isPlay = false;
                            mVideoView.seekTo(0);
                            mVideoView.stopPlayback();
                            currentIndex = -1;
                            isPaused = false;
                            isPlaying = false;
                            ivPause.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.GONE);
                            progressbarBottom.setVisibility(View.GONE);
                            seekBar.setVisibility(View.GONE);
                            llSeekbarBottom.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                //准备播放时触发
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // On prepare the poster and spinner hide, the thin bar shows and playback
                        // starts. Both bars take the duration in ms as their maximum, so positions
                        // from getCurrentPosition map straight onto them: a 90000 ms video at
                        // 45000 ms fills half of each.
                        videoImage.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        progressbarBottom.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.GONE);
                        llSeekbarBottom.setVisibility(View.GONE);
                        mVideoView.start();
                        isPlay = true;
                        L.e("start 2 ");
                        tvEndTime.setText(TimeUtils.mselTosecond(mVideoView.getDuration()));
                        tvDuration.setVisibility(View.VISIBLE);
                        tvDuration.setText(TimeUtils.mselTosecond(mVideoView.getDuration()));
                        seekBar.setMax(mVideoView.getDuration());
                        progressbarBottom.setMax(mVideoView.getDuration());

                        // A daemon timer samples the position every 1000 ms starting at once. It
                        // is created on every prepare, in place of the one before, and onDestroy
                        // cancels it. Any exception from reading a released player is swallowed.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer(true);
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                // Posts only while the view exists, the seek bar is not being
                                // dragged and isPlay is set. The timer runs on its own thread, and
                                // the handler carries the value to the main thread where the views
                                // are changed.
                                if (mVideoView != null && isTouchSeekbar && isPlay) {
                                    try {
                                        Log.e("setProgress", " " + mVideoView.getCurrentPosition());
                                        Message message = new Message();
                                        message.what = mVideoView.getCurrentPosition();
                                        handler.sendMessage(message);
                                    } catch (Exception e) {

                                    }

                                }
                            }
                        }, 0, 1000);
                    }
                });

                //触摸屏幕时触发
                mVideoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On finger up over the active row (its play button is INVISIBLE only
                        // then): a playing video pauses and shows the pause icon, seek bar and
                        // bottom panel; a paused one resumes, hides the pause icon and shows the
                        // thin bar unless the seek bar is out. Returning true consumes every touch
                        // event on the view.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mVideoView.isPlaying()) {
                                if (videoPlayBtn.getVisibility() == View.INVISIBLE) {
                                    mVideoView.pause();
                                    progressbarBottom.setVisibility(View.GONE);
                                    ivPause.setVisibility(View.VISIBLE);
                                    seekBar.setVisibility(View.VISIBLE);
                                    llSeekbarBottom.setVisibility(View.VISIBLE);
                                    // After 3000 ms the panel and seek bar hide and the thin bar
                                    // returns; the video stays paused, and this runs whether or
                                    // not it was resumed in between.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            llSeekbarBottom.setVisibility(View.GONE);
                                            seekBar.setVisibility(View.GONE);
                                            progressbarBottom.setVisibility(View.VISIBLE);
                                        }
                                    }, 3000);
                                }
                            } else {
                                if (videoPlayBtn.getVisibility() == View.INVISIBLE) {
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
                //拖动播放器进度条
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // While dragging, isTouchSeekbar false keeps the timer from moving the
                        // thumb. On release the video seeks to the thumb's value, which is in ms
                        // because the bar's maximum is the duration, and timer updates resume.
                        isTouchSeekbar = false;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mVideoView.seekTo(seekBar.getProgress());
                        isTouchSeekbar = true;
                    }
                });
            } else {
                // A row that is not active is reset fully, clearing overlays a recycled holder may
                // still show from an earlier active row.
                videoPlayBtn.setVisibility(View.VISIBLE);
                videoImage.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                videoNameText.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                progressbarBottom.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                llSeekbarBottom.setVisibility(View.GONE);
            }

            // Tapping play marks this row active and sets playPosition to -1 so bindData stops the
            // old view and loads a fresh stream. notifyDataSetChanged rebinds all visible rows,
            // which is when this row becomes the player.
            videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex = position;
                    mPosition = position;
                    playPosition = -1;
                    adapter.notifyDataSetChanged();
                    progressbarBottom.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.GONE);
                    llSeekbarBottom.setVisibility(View.GONE);
                    Mta.trackCustomKVEvent(context, 63);
                }
            });
            // Appended on every bind, so the same views can appear several times; the two lists
            // stay aligned by index because both grow together here.
            imageViews.add(ivPause);
            videoViews.add(mVideoView);
        }
    }

    /**
     * Adapter for the works tab. It is given videosEntities, while bindData reads the items from
     * videosEntities directly.
     */
    class VideoAdapter extends BaseAdapter {

        private List<ThemeList.VideosEntity> list;

        public VideoAdapter(List<ThemeList.VideosEntity> videoList) {
            list = videoList;
        }

        @Override
        public int getCount() {
            // The shared list's size is the row count; the ListView places the header above these
            // rows on its own.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row building goes through the outer createView, where holders are made or reused.
            return createView(position, convertView);
        }
    }

    /**
     * 创建 Item View
     *
     * @param position
     * @param convertView
     * @return
     */
    protected View createView(int position, View convertView) {
        // A null convertView means a new holder, whose initializers inflate the row and tag it;
        // otherwise the holder comes from the tag set in its constructor. bindData runs in both
        // cases, so every bind repaints the whole row.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return holder.view;
    }

    /**
     * 视频滚动监听
     */
    private void setVideoScroll() {
        // One listener serves all three tabs; the adapters change under it but the listener stays.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Paging is checked only when scrolling stops, not on every scroll frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    mPosition = listView.getFirstVisiblePosition();
                    L.e("lastItem : " + lastItem);
                    L.e("adapter.getCount() : " + adapter.getCount());

                    // lastItem counts the header, so it equals the list's count, the shown tab's
                    // rows plus 1, exactly when the last row is in view. For example, 10 works
                    // give 11 list items and lastItem reaches 11.
                    if (lastItem == listView.getCount()) {
                        L.e("加载更多");
                        // The load for the tab on show runs only while its counter is below its
                        // total. Example: with totalPageVideo 2, pages 0 and 1 load, the counter
                        // reaches 2 and further scrolls request nothing.
                        switch (type) {
                            case 1:
                                if (pageNumToVideo < totalPageVideo) {
                                    videos(false);
                                }
                                break;
                            case 2:
                                if (pageNumToTopic < totalPageTopic) {
                                    topic(false);
                                }
                                break;
                            case 3:
                                if (pageNumToProgram < totalPageProgram) {
                                    program(false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The action bar is transparent while the header is first in view and takes
                // colorPrimary once row 1 is first; deeper positions leave its color as it was.
                if (firstVisibleItem == 0) {
                    flActionBar.setBackgroundColor(Color.TRANSPARENT);
                } else if (firstVisibleItem == 1) {
                    flActionBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                L.e("firstVisibleItem : " + firstVisibleItem + " visibleItemCount : " + visibleItemCount + " totalItemCount: " + totalItemCount);

                // When the active row leaves the visible range, its offset is saved and the video
                // is paused. That offset lets bindData resume it when the row returns. Both
                // visible bounds are list positions, header included, so the row's list position
                // is currentIndex + 1.
                if ((currentIndex + 1 < firstVisibleItem || currentIndex + 1 > listView.getLastVisiblePosition()) && isPlaying) {
                    Log.e("Url:", "mVideoView：" + mVideoView.toString());
                    // The saved offset is above 0 for a video that has played, which is what
                    // bindData checks to resume rather than reload.
                    playPosition = mVideoView.getCurrentPosition();
                    mVideoView.pause();
                    mVideoView.setMediaController(null);
                    isPaused = true;
                    isPlaying = false;
                    Log.e("Url:", "位置：" + playPosition);
                }
                // Recomputed on every scroll callback so the idle check sees the latest visible
                // range.
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on the works tab with a row chosen, currentIndex is cleared and the adapter re-set
        // so every row rebuilds in poster state, then the list scrolls back to mPosition.
        if (type == 1 && currentIndex != -1) {
            currentIndex = -1;
            listView.setAdapter(adapter);
            listView.setSelection(mPosition);
        }
        // The first onResume skips this because initDatas has just loaded a tab; every later one
        // clicks the current tab again, reloading its first page.
        if (isResume) {
            switch (type) {
                case 1:
                    lluserpagevoide.performClick();
                    break;
                case 2:
                    lluserpagetopic.performClick();
                    break;
                case 3:
                    lluserpageprogram.performClick();
                    break;
            }
        }
        isResume = true;
        // Reloads the header on every resume: icon, sex mark (0 draws the woman icon, any other
        // value the man icon), name, description, a verified mark for level above 1, and the five
        // counts. A failed request leaves the header as it was.
        RequestHelper.getInstance().getUserAll(context, userId, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                UserAll userAll = (UserAll) info;
                if (userAll != null) {
                    UserAll.UserInfoEntity entity = userAll.getUserInfo();
                    if (entity != null) {
                        Picasso.with(context).load(entity.getIconUrl()).into(iviconcircle);
                        if (entity.getSex() == 0) {
                            ivusersex.setBackgroundResource(R.drawable.woman);
                        } else {
                            ivusersex.setBackgroundResource(R.drawable.man);
                        }
                        if (!StringUtils.isEmpty(entity.getDisplayName())) {
                            tvusername.setText(entity.getDisplayName());
                        } else {
                            tvusername.setText("");
                        }
                        if (!StringUtils.isEmpty(entity.getDescription())) {
                            tvuserdesc.setText(entity.getDescription());
                        } else {
                            tvuserdesc.setText("");
                        }
                        // On the viewer's own page the stored current user is replaced with this
                        // fresh reply, the follow button hides and the edit icon shows. On another
                        // user's page the follow state loads through attr. With no stored user the
                        // follow button shows, the edit icon hides and isSelf keeps its value.
                        UserAll currentUser = ApplicationManager.getApplication().getCurrentUser();
                        if (currentUser != null) {
                            UserAll.UserInfoEntity myInfo = currentUser.getUserInfo();
                            if (myInfo.getUserId() == userId) {
                                ApplicationManager.getApplication().setUser(userAll);
                                ivAttrUser.setVisibility(View.GONE);
                                iveidtuserinfo.setVisibility(View.VISIBLE);
                                isSelf = true;
                                if (type == 3) {
                                    btnCreateProgram.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ivAttrUser.setVisibility(View.VISIBLE);
                                iveidtuserinfo.setVisibility(View.GONE);
                                btnCreateProgram.setVisibility(View.GONE);
                                attr(entity.getUserId());
                                isSelf = false;
                            }
                        } else {
                            ivAttrUser.setVisibility(View.VISIBLE);
                            iveidtuserinfo.setVisibility(View.GONE);
                        }
                    }

                    if (entity != null) {
                        // The same icon is loaded a second time into a Target, blurred with
                        // BoxBlurFilter and used as the header background.
                        Picasso.with(context).load(entity.getIconUrl()).into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                ivIconBg.setImageDrawable(ImageHelper.BoxBlurFilter(bitmap));
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    }
                    UserAll.UserSortEntity userSortEntity = userAll.getUserSort();
                    if (userSortEntity != null) {
                        if (userSortEntity.getLevel() > 1) {
                            ivuserv.setVisibility(View.VISIBLE);
                        } else {
                            ivuserv.setVisibility(View.GONE);
                        }
                    }
                    // Each count is joined with "" to turn the number into text.
                    tvuservideonumber.setText(userAll.getVideo() + "");
                    tvuserprogramnumber.setText(userAll.getProgram_video() + "");
                    tvusertopicnumber.setText(userAll.getTheme_video() + "");
                    tvAttrNumber.setText(userAll.getMefollow() + "");
                    tvFansNumber.setText(userAll.getFollowme() + "");
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Shows the follow state of the logged-in user toward this page's user and wires the follow
     * toggle. The follow button is hidden when logged out, when there is no stored user, or when
     * the state request fails. The pageUserId argument is not used in this method.
     */
    private void attr(final int pageUserId) {
        // Only a logged-in viewer with a stored user gets a state request, sent with the page
        // user's id, the viewer's id and a fixed 1. Follow 0 draws the follow icon, 1 the followed
        // icon, and any other value changes nothing. The click listener below is installed in
        // every case.
        if (ApplicationManager.getApplication().getIsLogin()) {
            UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
            if (userAll != null) {
                UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                int followId = userInfo.getUserId();
                RequestHelper.getInstance().isFollow(this, userId, followId, 1, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        Follow follow = (Follow) info;
                        if (info != null) {
                            L.e("是否關注過該用戶？ ：" + follow.getFollow());
                            if (follow.getFollow() == 0) {
                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                isFollow = false;
                            } else if (follow.getFollow() == 1) {
                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                isFollow = true;
                            }
                        } else {
                            ivAttrUser.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ivAttrUser.setVisibility(View.GONE);
                    }
                });
            } else {
                ivAttrUser.setVisibility(View.GONE);
            }
        } else {
            ivAttrUser.setVisibility(View.GONE);
        }

        // A tap sends follow 0 when already following and 1 otherwise. A non-null reply switches
        // the icon and flips isFollow; a null reply redraws the icon from the unchanged state.
        // Logged-out taps open the same login dialog as the rows.
        ivAttrUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    Mta.trackCustomKVEvent(context, 53);
                    UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
                    if (userAll != null) {
                        UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                        int followId = userInfo.getUserId();
                        int follow;
                        if (isFollow) {
                            follow = 0;
                        } else {
                            follow = 1;
                        }
                        // Arguments go in the same order as the state request: page user's id,
                        // viewer's id, the fixed 1, then the chosen value.
                        RequestHelper.getInstance().followUser(context, userId, followId, 1, follow, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                Follow follow = (Follow) info;
                                if (follow != null) {
                                    if (isFollow) {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                    } else {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                    }
                                    isFollow = !isFollow;
                                } else {
                                    if (isFollow) {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                    } else {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // On failure isFollow keeps the state from before the tap, and the
                                // icon is redrawn from it.
                                if (isFollow) {
                                    ivAttrUser.setVisibility(View.VISIBLE);
                                    ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                } else {
                                    ivAttrUser.setVisibility(View.VISIBLE);
                                    ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                }
                            }
                        });
                    }
                } else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int id) {
                            switch (id) {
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
    protected void onDestroy() {
        super.onDestroy();
        // timer is null until a video has been prepared at least once.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With a row chosen, every recorded VideoView that is playing is paused and the pause icon
        // at the same index is shown. The playback flags are left as they are; onResume then
        // clears currentIndex for the works tab.
        if (currentIndex != -1 && currentIndex <= videoViews.size()) {
            for (int i = 0; i < videoViews.size(); i++) {
                VideoView videoView = videoViews.get(i);
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        imageViews.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Each topic row holds a horizontal RecyclerView listing that theme's videos through
     * UserPageTopicAdapter. A new layout manager and adapter are set on every bind, so a recycled
     * row never keeps the previous theme's videos; the theme name, or empty text, goes above it.
     */
    class TopicAdapter extends CommonAdapter<ThemeVideos.ThemeVideosEntity> {

        public TopicAdapter(Context context, int layoutId, List<ThemeVideos.ThemeVideosEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(com.caldatec.app.utils.ViewHolder holder, ThemeVideos.ThemeVideosEntity entity) {
            RecyclerView recyclerView = holder.getView(R.id.rv_topic_view);
            LinearLayoutManager manager = new LinearLayoutManager(UserPageActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new UserPageTopicAdapter(UserPageActivity.this, entity.getVideos()));
            TextView tvUserPageTopicName = holder.getView(R.id.tvUserPageTopicName);
            final ThemeVideos.ThemeVideosEntity.ThemeEntity themeEntity = entity.getTheme();
            if (themeEntity != null) {
                if (StringUtils.isEmpty(themeEntity.getName())) {
                    tvUserPageTopicName.setText("");
                } else {
                    tvUserPageTopicName.setText(themeEntity.getName());
                }
            }
        }
    }

    /**
     * Each program row shows the cover, the title or empty text, and the host name prefixed with
     * "主持: ". Tapping the frame logs two events and opens ProgramDetailsActivity with the program
     * id; that listener is set only when the item has a program.
     */
    class ProgramAdapter extends CommonAdapter<ThemeList.VideosEntity> {

        public ProgramAdapter(Context context, int layoutId, List<ThemeList.VideosEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(com.caldatec.app.utils.ViewHolder holder, ThemeList.VideosEntity entity) {
            ImageView imageView = holder.getView(R.id.iv_program_icon);
            TextView tvTitle = holder.getView(R.id.tv_program_title);
            TextView tvName = holder.getView(R.id.tv_host_name);
            FrameLayout frameLayout = holder.getView(R.id.frameFindProgram);
            final ThemeList.VideosEntity.ProgramEntity themeEntity = entity.getProgram();
            if (themeEntity != null) {
                ImageHelper.loadImage(themeEntity.getProgramUrl(), imageView, 500, 300);
                if (!StringUtils.isEmpty(themeEntity.getTitle())) {
                    tvTitle.setText(themeEntity.getTitle());
                } else {
                    tvTitle.setText("");
                }
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context, 59);
                        Mta.trackCustomKVEvent(context, 60);
                        Intent intent = new Intent(context, ProgramDetailsActivity.class);
                        intent.putExtra("programId", themeEntity.getId());
                        startActivity(intent);
                    }
                });
            }
            final ThemeList.VideosEntity.UserInfoEntity userInfoEntity = entity.getUserInfo();
            if (userInfoEntity != null) {
                if (!StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                    tvName.setText("主持: " + userInfoEntity.getDisplayName());
                } else {
                    tvName.setText("");
                }
            }
        }
    }
}
