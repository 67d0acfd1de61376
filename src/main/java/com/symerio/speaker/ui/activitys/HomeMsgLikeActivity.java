/*
 * Shows the current user's history messages, requested with 1 as the fourth argument of
 * RequestHelper.history, as a pull-to-refresh list that loads further pages as the user scrolls. A
 * pull, or the refresh started automatically shortly after the views are built, sets pageNum to 0
 * and calls history. Each accepted reply appends one page to listEntities, which is the list
 * LikeAdapter draws from, and advances pageNum. Scrolling to the end calls history again only
 * while pageNum is below the totalPage read from the first page's reply. LikeAdapter fills each
 * row with the sender's avatar and name, a fixed caption, the video thumbnail and its date, and
 * opens the user or video page on a tap.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

public class HomeMsgLikeActivity extends BaseActivity {


    private LikeAdapter likeAdapter;
    /**
     * LikeAdapter is built with this list. history changes it in place and then notifies the
     * adapter.
     */
    private List<HistoryMessage.ListEntity> listEntities = new ArrayList<>();
    /**
     * Index of the next page to ask for; 0 means the next reply starts a fresh list. It rises by
     * one per accepted reply, so after pages 0, 1 and 2 arrive it is 3.
     */
    private int pageNum = 0;
    /**
     * Page count taken from the last page-0 reply. It stays 0 until that reply arrives, so
     * load-more requests nothing before the first load succeeds.
     */
    private int totalPage = 0;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreListView listView;
    private ImageView ivback;

    @Override
    protected int initLayout() {
        return R.layout.activity_like;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_like_frame);
        ivback = (ImageView) findViewById(R.id.iv_back);
        listView = (LoadMoreListView) findViewById(R.id.iv_like_list);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting before the request makes history send page 0. It also makes any reply
                // still pending for a later page fail the page check: a page-2 reply arriving
                // after this is dropped, because 2 is not 0.
                pageNum = 0;
                history();
                // The header is closed on a fixed 300 ms timer started here, not when the reply
                // arrives, so it may close before or after the list changes.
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

        mPtrFrame.setLoadingMinTime(1000);
        // The first load runs through the same refresh path: 150 ms after setup the header
        // refreshes itself, which calls onRefreshBegin. initDatas loads nothing itself.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
            }
        }, 150);
        likeAdapter = new LikeAdapter(this, R.layout.item_like_list, listEntities);
        listView.setAdapter(likeAdapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops at the last page: with totalPage 3, pages 0, 1 and 2 are requested, and
                // once pageNum reaches 3 scrolling to the end makes no request.
                if (pageNum < totalPage) {
                    history();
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

    @Override
    protected void initDatas() {

    }

    /**
     * Requests the page held in pageNum for the current user id. The number is captured in page so
     * that the reply can be matched against pageNum when it comes back.
     */
    private void history() {
        final int page = pageNum;
        RequestHelper.getInstance().history(context, ApplicationManager.getApplication().getUserId(), pageNum, 1, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                HistoryMessage historyMessage = (HistoryMessage) info;
                // A reply is taken only while it is the page the list waits for, so one overtaken
                // by a refresh, or asked for twice, adds nothing.
                if (historyMessage != null && page == pageNum) {
                    // Only the first page replaces the list and sets totalPage; later pages are
                    // appended to what is already shown.
                    if (pageNum == 0) {
                        listEntities.clear();
                        totalPage = historyMessage.getTotalPage();
                    }
                    listEntities.addAll(historyMessage.getList());
                    likeAdapter.notifyDataSetChanged();
                    pageNum++;
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the list and pageNum are left as they were, so the next refresh or
                // load-more asks for the same page again.
                T.showShort(context, "加载失败");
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

    class LikeAdapter extends CommonAdapter<HistoryMessage.ListEntity> {
        public LikeAdapter(Context context, int layoutId, List<HistoryMessage.ListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, HistoryMessage.ListEntity listEntity) {
            RoundedImageView roundedImageView = holder.getView(R.id.ivLikeUser);
            TextView tvLikeName = holder.getView(R.id.tvLikeName);
            TextView tvLikeTime = holder.getView(R.id.tvLikeTime);
            TextView tvLikeInfo = holder.getView(R.id.tvLikeInfo);
            ImageView ivLikeVideo = holder.getView(R.id.ivLikeVideo);
            tvLikeInfo.setText("喜欢了你的视频");

            final HistoryMessage.ListEntity.FromInfoEntity fromInfoEntity = listEntity.getFromInfo();
            // With no sender, the avatar is cleared, the name emptied and the tap listener
            // removed, like the reset done for the history part below.
            if (fromInfoEntity != null) {
                ImageLoader.getInstance().displayImage(fromInfoEntity.getIconUrl(), roundedImageView);
                // A name that StringUtils.isEmpty judges empty is shown as blank text.
                if (!StringUtils.isEmpty(fromInfoEntity.getDisplayName())) {
                    tvLikeName.setText(fromInfoEntity.getDisplayName());
                } else {
                    tvLikeName.setText("");
                }
                // A tap on the avatar passes 24 to Mta.trackCustomKVEvent and opens
                // UserPageActivity with the sender's id under the "userId" extra.
                roundedImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Mta.trackCustomKVEvent(context, 24);
                        startActivity(new Intent(context, UserPageActivity.class).putExtra("userId", fromInfoEntity.getUserId()));
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, roundedImageView);
                tvLikeName.setText("");
                roundedImageView.setOnClickListener(null);
            }
            final HistoryMessage.ListEntity.HistoryEntity historyEntity = listEntity.getHistory();
            // When an entry has no history part, the thumbnail, time and click handler are
            // cleared, so a recycled row keeps none of the previous entry's values.
            if (historyEntity != null) {
                ImageLoader.getInstance().displayImage(historyEntity.getImgUrl(), ivLikeVideo);
                // A tap on the thumbnail passes 25 to Mta.trackCustomKVEvent and opens
                // VideoDetailsActivity with the history object's id under "topicId".
                ivLikeVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context, 25);
                        startActivity(new Intent(context, VideoDetailsActivity.class).putExtra("topicId", historyEntity.getObjId()));
                    }
                });
                // The date is the history timestamp formatted by TimeUtils with DATE_FORMAT_DATE.
                tvLikeTime.setText(TimeUtils.getTime(historyEntity.getTs(), TimeUtils.DATE_FORMAT_DATE));
            } else {
                ImageLoader.getInstance().displayImage(null, ivLikeVideo);
                ivLikeVideo.setOnClickListener(null);
                tvLikeTime.setText("");
            }
        }
    }
}
