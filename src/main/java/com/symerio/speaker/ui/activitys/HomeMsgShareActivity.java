/*
 * Shows a pull-to-refresh, load-more list of the current user's history messages in one of two
 * modes, chosen by the "type" intent extra. Extra 0 requests kind 4 under the title 关注, and extra
 * 1 requests kind 3 under the title 分享. The stored type drives both the request and the row
 * binding, including which number each tap passes to Mta.trackCustomKVEvent. A refresh resets
 * pageNum and calls updateData; each accepted reply appends a page and advances pageNum; and
 * load-more asks again only while pageNum is below totalPage. ShareAdapter fills each row with the
 * sender, a title, a caption and a date, and in mode 3 either a video preview or the other frame.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.bean.HistoryMessage;
import com.symerio.speaker.ui.widget.LoadMoreListView;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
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

import java.util.ArrayList;
import java.util.List;

public class HomeMsgShareActivity extends BaseActivity {


    private ShareAdapter shareAdapter;
    private List<HistoryMessage.ListEntity> listEntities = new ArrayList<>();
    private int pageNum = 0;
    private int totalPage = 0;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreListView listView;
    /**
     * Value sent as the fourth argument of RequestHelper.history and tested in ShareAdapter: 4 for
     * extra 0 and 3 for extra 1. Any other extra leaves it at 0 and the title text untouched.
     */
    private int type;
    private TextView tvTitle;
    private ImageView ivback;


    @Override
    protected int initLayout() {
        return R.layout.activity_home_msg_share;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_share_frame);
        ivback = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // A missing extra reads as 0, so the screen opens in the 关注 mode with type 4.
        int fromType = getIntent().getIntExtra("type", 0);
        switch (fromType) {
            case 0:
                tvTitle.setText("关注");
                type = 4;
                break;
            case 1:
                type = 3;
                tvTitle.setText("分享");
                break;
        }
        listView = (LoadMoreListView) findViewById(R.id.iv_share_list);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 0 makes the next reply replace the list. A reply still pending for a later
                // page then fails the page check in updateData and is dropped.
                pageNum = 0;
                updateData();
                // The header closes 500 ms after the request starts, whatever the reply and
                // whenever it comes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 500);
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.setLoadingMinTime(3000);
        // 150 ms after setup the header refreshes itself, which runs onRefreshBegin and loads page
        // 0. initDatas loads nothing.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
            }
        }, 150);
        shareAdapter = new ShareAdapter(this, R.layout.item_share_list, listEntities);
        listView.setAdapter(shareAdapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPage 2, pages 0 and 1 are fetched, and at pageNum 2 further scrolling
                // requests nothing. Before the first reply totalPage is 0, so nothing is
                // requested.
                if (pageNum < totalPage) {
                    updateData();
                }
            }
        });
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivback.setFocusableInTouchMode(true);
        ivback.setFocusable(true);
    }

    private void updateData() {
        // The page number is captured before the asynchronous request so that the reply can be
        // matched against pageNum, which a refresh may have reset in the meantime.
        final int page = pageNum;
        RequestHelper.getInstance().history(context, ApplicationManager.getApplication().getUserId(), pageNum, type, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                HistoryMessage historyMessage = (HistoryMessage) info;
                // A reply is taken only while it is the page the list waits for, so one overtaken
                // by a refresh, or asked for twice, adds nothing.
                if (historyMessage != null && page == pageNum) {
                    // Only page 0 clears the list and takes totalPage from the reply; later pages
                    // are appended.
                    if (pageNum == 0) {
                        listEntities.clear();
                        totalPage = historyMessage.getTotalPage();
                    }
                    listEntities.addAll(historyMessage.getList());
                    shareAdapter.notifyDataSetChanged();
                    pageNum++;
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed page leaves pageNum unchanged, so the next load-more or refresh asks
                // for it again.
                T.showShort(context, "加载失败");
            }

        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }

    class ShareAdapter extends CommonAdapter<HistoryMessage.ListEntity> {
        public ShareAdapter(Context context, int layoutId, List<HistoryMessage.ListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, HistoryMessage.ListEntity listEntity) {
            RoundedImageView roundedImageView = holder.getView(R.id.ivShareIcon);
            TextView tvShareName = holder.getView(R.id.tvShareName);
            TextView tvShareInfo = holder.getView(R.id.tvShareInfo);
            TextView tvShareTitle = holder.getView(R.id.tvShareTitle);
            TextView tvShareTime = holder.getView(R.id.tvShareTime);
            ImageView ivShareVideoIcon = holder.getView(R.id.ivShareVideoIcon);
            ImageView ivShareVideo = holder.getView(R.id.ivShareVideo);
            FrameLayout frameLayout = holder.getView(R.id.flattrprogrem);
            FrameLayout flVideo = holder.getView(R.id.flVideo);

            final HistoryMessage.ListEntity.FromInfoEntity fromInfoEntity = listEntity.getFromInfo();
            if (fromInfoEntity != null) {
                ImageLoader.getInstance().displayImage(fromInfoEntity.getIconUrl(), roundedImageView);
                if (!StringUtils.isEmpty(fromInfoEntity.getDisplayName())) {
                    tvShareName.setText(fromInfoEntity.getDisplayName());
                } else {
                    tvShareName.setText("");
                }
                // The avatar tap passes 33 in mode 4 or 35 in mode 3 to Mta.trackCustomKVEvent,
                // then opens UserPageActivity with the sender's id as "userId".
                roundedImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 4) {
                            Mta.trackCustomKVEvent(context, 33);
                        } else if (type == 3) {
                            Mta.trackCustomKVEvent(context, 35);
                        }
                        startActivity(new Intent(context, UserPageActivity.class).putExtra("userId", fromInfoEntity.getUserId()));
                    }
                });
            } else {
                // With no sender, the avatar, name and tap listener are cleared, so nothing from
                // an earlier entry stays on the row.
                ImageLoader.getInstance().displayImage(null, roundedImageView);
                tvShareName.setText("");
                roundedImageView.setOnClickListener(null);
            }
            final HistoryMessage.ListEntity.HistoryEntity historyEntity = listEntity.getHistory();
            if (historyEntity != null) {
                ImageLoader.getInstance().displayImage(historyEntity.getImgUrl(), ivShareVideoIcon);
                // The icon tap passes 32 in mode 4 or 34 in mode 3 to Mta.trackCustomKVEvent, then
                // opens ProgramDetailsActivity with the history object's id as "programId".
                ivShareVideoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 4) {
                            Mta.trackCustomKVEvent(context, 32);
                        } else if (type == 3) {
                            Mta.trackCustomKVEvent(context, 34);
                        }
                        startActivity(new Intent(context, ProgramDetailsActivity.class).putExtra("programId", historyEntity.getObjId()));
                    }
                });
                if (!StringUtils.isEmpty(historyEntity.getTitle())) {
                    tvShareTitle.setText(historyEntity.getTitle());
                } else {
                    tvShareTitle.setText("");
                }
                // In mode 4 the subtype picks the caption and the frame: subtype 1 hides
                // frameLayout, and subtype 3 shows it with its own caption.
                if (type == 4) {
                    // 关注
                    int subtype = historyEntity.getSubtype();
                    if (subtype == 1) {
                        tvShareInfo.setText("关注了您");
                        frameLayout.setVisibility(View.GONE);
                    } else if (subtype == 3) {
                        frameLayout.setVisibility(View.VISIBLE);
                        tvShareInfo.setText("关注了您的节目");
                    }
                } else if (type == 3) {
                    // 分享
                    tvShareInfo.setText("分享了你的视频");
                    int messageType = historyEntity.getMessageType();
                    // In mode 3 the message type chooses between the video preview and the other
                    // frame. A value of 0 or 1 shows flVideo and hides frameLayout; any other
                    // value does the reverse, so exactly one of the two is visible.
                    if (messageType == 0 || messageType == 1) {
                        flVideo.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.GONE);
                        final HistoryMessage.ListEntity.TopicEntity topicEntity = listEntity.getTopic();
                        // With no topic, the preview frame is shown empty and does nothing on a tap.
                        if (topicEntity != null) {
                            ImageLoader.getInstance().displayImage(topicEntity.getCaptureURL(), ivShareVideo);
                            // A tap on the preview opens VideoDetailsActivity with the topic's id
                            // as "topicId", then passes 36 to Mta.trackCustomKVEvent.
                            flVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                                    intent.putExtra("topicId", topicEntity.getId());
                                    startActivity(intent);
                                    Mta.trackCustomKVEvent(context, 36);
                                }
                            });
                        } else {
                            ImageLoader.getInstance().displayImage(null, ivShareVideo);
                            flVideo.setOnClickListener(null);
                        }
                    } else {
                        flVideo.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The date is set in both modes from the history timestamp, formatted by TimeUtils
                // with DATE_FORMAT_DATE.
                tvShareTime.setText(TimeUtils.getTime(historyEntity.getTs(), TimeUtils.DATE_FORMAT_DATE));

            }
        }
    }
}
