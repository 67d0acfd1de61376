/*
 * Lists the user's message history page by page and lets them answer an entry with text or with a
 * recorded video. Pull-to-refresh resets pageNum to 0 and loads the first page, and the list's
 * load-more callback asks for the next one. history() merges each reply into listEntities, which
 * the adapter shows. Tapping an entry's reply control opens the reply bar and stores topicId,
 * messageId and replyUId; the text send button and the broadcast receiver both reply with whatever
 * those fields last held. The receiver is registered in initViews and unregistered in onDestroy.
 */
package com.symerio.speaker.ui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.bean.HistoryMessage;
import com.symerio.speaker.ui.record.VideoNewActivity;
import com.symerio.speaker.ui.widget.LoadMoreListView;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.TimeUtils;
import com.caldatec.app.utils.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeMsgCommentsActivity extends BaseActivity{
    /**
     * Broadcast action that triggers a video reply; the receiver is registered with
     * VideoDetailsActivity.PERMISSION_VIDEO_SEND, so only senders holding it reach this receiver.
     */
    public static String ACTION_VIDEO_SEND = "action_video_send";
    private ImageView ivback;
    private EditText etVideoComm;
    private TextView tvReply;
    private ImageView ivVideoReply;
    private PtrClassicFrameLayout mPtrFrame;
    private VideoSendSuccessReceiver videoSendSuccessReceiver;
    private LinearLayout llCommReply;
    private LoadMoreListView listView;
    private CommentsAdapter commentsAdapter;
    /**
     * Owned by the activity and shared with the adapter, so history() changes it in place and then
     * notifies the adapter.
     */
    private List<HistoryMessage.ListEntity> listEntities = new ArrayList<>();
    /**
     * Index of the next page to fetch; it moves forward only when a page's reply is accepted and
     * returns to 0 on refresh.
     */
    private int pageNum = 0;
    /**
     * Stays 0 until a first page arrives, so load-more asks for nothing before then.
     */
    private int totalPage = 0;
    /**
     * topicId, messageId and replyUId are written by a tap on an entry's reply control and read by
     * both reply paths; before any such tap they hold 0.
     */
    private int topicId;
    private int messageId;
    private int replyUId;

    @Override
    protected int initLayout() {
        return R.layout.activity_comments;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        videoSendSuccessReceiver = new VideoSendSuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VIDEO_SEND);
        // Broadcasts from senders lacking the permission are not delivered to this receiver;
        // onDestroy removes it again.
        registerReceiver(videoSendSuccessReceiver, filter, VideoDetailsActivity.PERMISSION_VIDEO_SEND, null);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_comments_frame);
        ivback = (ImageView) findViewById(R.id.iv_back);
        ivVideoReply = (ImageView) findViewById(R.id.ivVideoReply);
        listView = (LoadMoreListView) findViewById(R.id.iv_comments_list);
        llCommReply = (LinearLayout) findViewById(R.id.ll_comm_reply);
        tvReply = (TextView) findViewById(R.id.tvReply);
        etVideoComm = (EditText) findViewById(R.id.ed_video_comments);
        // The reply bar stays hidden until an entry's reply control is tapped.
        llCommReply.setVisibility(View.GONE);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes history() clear the list and reread totalPage, and any
                // reply still pending for a later page is dropped by the page check.
                pageNum = 0;
                history();
                // The refresh indicator is closed after 300 ms whatever the request does; a slow
                // or failed load is not waited for.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 300);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.setLoadingMinTime(3000);

        // history() is called only from the refresh handler and the load-more listener, so the
        // first page depends on this delayed auto refresh.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
            }
        }, 150);

        commentsAdapter = new CommentsAdapter(this, R.layout.item_comments_list, listEntities);
        listView.setAdapter(commentsAdapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPage 3, pages 0, 1 and 2 are fetched; after the third is accepted
                // pageNum is 3 and further load-more calls do nothing.
                if (pageNum < totalPage) {
                    history();
                }
            }
        });
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivback.setFocusableInTouchMode(true);
        ivback.setFocusable(true);
    }

    @Override
    protected void initDatas() {
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = etVideoComm.getText().toString().trim();

                // Logged-out users get the login dialog instead of a request, and the typed text
                // stays in the field.
                if (ApplicationManager.getApplication().getIsLogin()) {
                    if (StringUtils.isEmpty(msg)) {
                        T.showLong(context, "请输入文字");
                    }else {
                        Mta.trackCustomKVEvent(context, 30);
                        // Sends the typed text with 1 as the fourth argument, where the video
                        // reply passes 2, against the ids stored by the last reply tap. The field
                        // is cleared only on success, so a failed comment can be sent again.
                        RequestHelper.getInstance().reply(context, ApplicationManager.getApplication().getUserId(), topicId, 1, msg, replyUId, messageId, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                // On success the button label is set back to 评论 and the field
                                // emptied; the reply bar stays open.
                                tvReply.setText("评论");
                                etVideoComm.setText("");
                            }

                            @Override
                            public void onFailure(String error) {
                                T.showShort(context, "评论失败");
                            }
                        });
                    }
                }else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int which) {
                            // Only choices 3 and 4 open a screen; any other value does nothing
                            // here.
                            switch (which) {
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

        ivVideoReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    // The video reply itself is sent by VideoSendSuccessReceiver when an
                    // ACTION_VIDEO_SEND broadcast arrives, not from here.
                    Intent intent = new Intent(context, VideoNewActivity.class);
                    intent.putExtra("isReply", true);
                    startActivity(intent);
                }else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int which) {
                            switch (which) {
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
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }

    private void history() {
        // pageNum is read at call time and kept here; the callback compares it with the pageNum
        // current when the reply comes back.
        final int page = pageNum;
        RequestHelper.getInstance().history(context, ApplicationManager.getApplication().getUserId(), pageNum, 2, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                HistoryMessage historyMessage = (HistoryMessage) info;
                // A reply is taken only while it is the page the list waits for, so one overtaken
                // by a refresh, or asked for twice, adds nothing.
                if (historyMessage != null && page == pageNum) {
                    // Page 0 replaces the list and is the only place totalPage is set, so a
                    // refresh also picks up a changed page count.
                    if (pageNum == 0) {
                        listEntities.clear();
                        totalPage = historyMessage.getTotalPage();
                    }
                    listEntities.addAll(historyMessage.getList());
                    commentsAdapter.notifyDataSetChanged();
                    // Advancing only here means a failed request leaves pageNum unchanged, and the
                    // same page is asked for on the next load-more or refresh.
                    pageNum++;
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed load only shows a toast; the list and paging state are left as they
                // were.
                T.showShort(context, "加载失败");
            }
        });
    }

    class CommentsAdapter extends CommonAdapter<HistoryMessage.ListEntity> {
        public CommentsAdapter(Context context, int layoutId, List<HistoryMessage.ListEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds one history entry to a row: sender name and avatar, date, then either the message
         * text or a topic thumbnail depending on subtype.
         */
        @Override
        public void convert(ViewHolder holder, HistoryMessage.ListEntity listEntity) {
            CircleImageView ivCommentIcon = holder.getView(R.id.ivCommentIcon);
            LinearLayout llCommentOut = holder.getView(R.id.llCommentOut);
            TextView tvCommentTime = holder.getView(R.id.tvCommentTime);
            TextView tvCommentReply = holder.getView(R.id.tv_comments_reply);
            TextView tvCommentInfo = holder.getView(R.id.tvCommentInfo);
            TextView tvCommentName = holder.getView(R.id.tvCommentName);
            ImageView ivCommentInfo = holder.getView(R.id.ivCommentInfo);

            HistoryMessage.ListEntity.FromInfoEntity fromInfoEntity = listEntity.getFromInfo();
            if (fromInfoEntity != null) {
                if (!StringUtils.isEmpty(fromInfoEntity.getDisplayName())) {
                    tvCommentName.setText(fromInfoEntity.getDisplayName());
                }else {
                    tvCommentName.setText("");
                }
                ImageLoader.getInstance().displayImage(fromInfoEntity.getIconUrl(), ivCommentIcon);
                ivCommentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context, 26);
                        Intent intent = new Intent(context, UserPageActivity.class);
                        // fromInfoEntity is read when the avatar is tapped, passing that sender's
                        // id to the profile screen.
                        intent.putExtra("userId", fromInfoEntity.getUserId());
                        startActivity(intent);
                    }
                });
            } else {
                // Without sender info, the name, avatar and avatar listener are cleared rather
                // than left as the row last showed them.
                tvCommentName.setText("");
                ImageLoader.getInstance().displayImage(null, ivCommentIcon);
                ivCommentIcon.setOnClickListener(null);
            }

            final HistoryMessage.ListEntity.HistoryEntity historyEntity = listEntity.getHistory();
            if (historyEntity != null) {
                //回复
                tvCommentReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context, 28);
                        // Opening the bar and storing these three ids is what aims the next text
                        // or video reply at this entry.
                        llCommReply.setVisibility(View.VISIBLE);
                        topicId = historyEntity.getObjId();
                        messageId = historyEntity.getMessageId();
                        replyUId = historyEntity.getFromId();
                    }
                });

                //跳转详情
                llCommentOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context, 31);
                        // Tapping the row body opens the detail screen for the entry's topic id.
                        Intent intent = new Intent(context, VideoDetailsActivity.class);
                        intent.putExtra("topicId", historyEntity.getObjId());
                        startActivity(intent);
                    }
                });

                // The timestamp is shown as a date only, using TimeUtils.DATE_FORMAT_DATE.
                tvCommentTime.setText(TimeUtils.getTime(historyEntity.getTs(), TimeUtils.DATE_FORMAT_DATE));
                // Subtypes 1, 3 and 4 show the message text; every other subtype hides the text
                // and shows the topic thumbnail.
                if (historyEntity.getSubtype() == 1
                        || historyEntity.getSubtype() == 3
                        || historyEntity.getSubtype() == 4) {

                    ivCommentInfo.setVisibility(View.GONE);
                    tvCommentInfo.setVisibility(View.VISIBLE);
                    // Empty message text is written as "" rather than left unchanged.
                    if (!StringUtils.isEmpty(historyEntity.getMessage())) {
                        tvCommentInfo.setText(historyEntity.getMessage());
                    }else {
                        tvCommentInfo.setText("");
                    }

                }else {
                    ivCommentInfo.setVisibility(View.VISIBLE);
                    tvCommentInfo.setVisibility(View.GONE);

                    HistoryMessage.ListEntity.TopicEntity topicEntity = listEntity.getTopic();
                    if (topicEntity != null) {
                        ImageLoader.getInstance().displayImage(topicEntity.getCaptureURL(), ivCommentInfo);
                        llCommentOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Mta.trackCustomKVEvent(context, 31);
                                Intent intent = new Intent(context, VideoDetailsActivity.class);
                                intent.putExtra("topicId", historyEntity.getObjId());
                                startActivity(intent);
                            }
                        });
                        ivCommentInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Mta.trackCustomKVEvent(context, 27);
                                // Playback starts only when the m3u8 URL is non-empty and the
                                // source is 1, 2 or 3; other sources ignore the tap.
                                if (topicEntity.getSource() == 1 || topicEntity.getSource() == 3) {
                                    if (!StringUtils.isEmpty(topicEntity.getM3u8URL())) {
                                        Intent intent = new Intent(context, VideoPlayActivity.class);
                                        intent.putExtra("url", topicEntity.getM3u8URL());
                                        startActivity(intent);
                                    }
                                }else if (topicEntity.getSource() == 2 && !StringUtils.isEmpty(topicEntity.getM3u8URL())) {
                                    Intent intent = new Intent(context, VideoPlayActivity.class);
                                    intent.putExtra("url", topicEntity.getM3u8URL());
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // With no topic, the thumbnail is cleared and stops responding to taps,
                        // while the row body still opens the detail screen.
                        ImageLoader.getInstance().displayImage(null, ivCommentInfo);
                        ivCommentInfo.setOnClickListener(null);
                    }
                }
            }
        }
    }

    class VideoSendSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Mta.trackCustomKVEvent(context, 29);
            // A missing topicId extra becomes 0. The new video's id is sent as the message string,
            // with 2 in the slot where a text reply passes 1, and the ids come from the last reply
            // tap.
            int id = intent.getIntExtra("topicId", 0);
            RequestHelper.getInstance().reply(context, ApplicationManager.getApplication().getUserId(), topicId, 2, id + "", replyUId, messageId,new AsyncHttpClientManager.HttpRequestListener() {
                @Override
                public void onSuccess(Object info) {
                    tvReply.setText("评论");
                    etVideoComm.setText("");
                }

                @Override
                public void onFailure(String error) {
                    // Uses the activity, not the receiver's context argument, to show the toast.
                    T.showShort(HomeMsgCommentsActivity.this, "评论失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initViews has created and registered the
        // receiver.
        if (videoSendSuccessReceiver != null) {
            unregisterReceiver(videoSendSuccessReceiver);
        }
    }
}
