/*
 * Shows the current user's history messages, requested with 5 as the fourth argument of
 * RequestHelper.history, as a pull-to-refresh list that loads further pages on scrolling. A
 * refresh, first run automatically 150 ms after setup, sets pageNum to 0 and calls history. Each
 * reply matching the awaited page is appended to listEntities, which SystemAdapter draws from, and
 * advances pageNum; the first page also replaces the list and sets totalPage. Load-more calls
 * history again only while pageNum is below totalPage. Each row shows the history part's title,
 * message text and date, with no tap actions.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.TimeUtils;
import com.caldatec.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeMsgSystemActivity extends BaseActivity {


    private SystemAdapter systemAdapter;
    private List<HistoryMessage.ListEntity> listEntities = new ArrayList<>();
    /**
     * Next page to request, raised by one per accepted reply; 0 means the next reply replaces the
     * list.
     */
    private int pageNum = 0;
    /**
     * Set only from a page-0 reply. While it is 0, load-more requests nothing.
     */
    private int totalPage = 0;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreListView listView;
    private ImageView ivback;

    @Override
    protected int initLayout() {
        return R.layout.activity_home_msg_system;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_system_frame);
        ivback = (ImageView) findViewById(R.id.iv_back);
        listView = (LoadMoreListView) findViewById(R.id.iv_system_list);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting first makes history ask for page 0, and makes a pending reply for any
                // other page fail its check and be dropped.
                pageNum = 0;
                history();
                // The header closes on a 300 ms timer started here, not when the reply arrives.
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
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
            }
        }, 150);
        systemAdapter = new SystemAdapter(this, R.layout.item_system_msg_list, listEntities);
        listView.setAdapter(systemAdapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPage 4, pages 0 to 3 are requested. Once pageNum is 4, reaching the
                // end of the list triggers nothing more.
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

    private void history() {
        // The page captured here is compared with pageNum in onSuccess, so a reply counts only if
        // no refresh or earlier reply has moved pageNum since the request.
        final int page = pageNum;
        RequestHelper.getInstance().history(context, ApplicationManager.getApplication().getUserId(), pageNum, 5, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                HistoryMessage historyMessage = (HistoryMessage) info;
                // A reply is taken only while it is the page the list waits for, so one overtaken
                // by a refresh, or asked for twice, adds nothing.
                if (historyMessage != null && page == pageNum) {
                    // Only the first page clears the list and reads totalPage; later pages are
                    // appended.
                    if (pageNum == 0) {
                        listEntities.clear();
                        totalPage = historyMessage.getTotalPage();
                    }
                    listEntities.addAll(historyMessage.getList());
                    systemAdapter.notifyDataSetChanged();
                    pageNum++;
                }
            }

            @Override
            public void onFailure(String error) {
                // Failure leaves the list and pageNum unchanged, so the same page is asked for
                // again on the next load-more or refresh.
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

    class SystemAdapter extends CommonAdapter<HistoryMessage.ListEntity> {
        public SystemAdapter(Context context, int layoutId, List<HistoryMessage.ListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, HistoryMessage.ListEntity listEntity) {
            TextView tvSystemTitle = holder.getView(R.id.tvSystemTitle);
            TextView tvSystemMessage = holder.getView(R.id.tvSystemMessage);
            TextView tvSystemTime = holder.getView(R.id.tvSystemTime);
            final HistoryMessage.ListEntity.HistoryEntity historyEntity = listEntity.getHistory();
            if (historyEntity != null) {
                // A title or message that StringUtils.isEmpty judges empty is shown as blank text
                // rather than left over from an earlier row.
                if (!StringUtils.isEmpty(historyEntity.getTitle())) {
                    tvSystemTitle.setText(historyEntity.getTitle());
                } else {
                    tvSystemTitle.setText("");
                }
                if (!StringUtils.isEmpty(historyEntity.getMessage())) {
                    tvSystemMessage.setText(historyEntity.getMessage());
                } else {
                    tvSystemMessage.setText("");
                }
                // The date is the history timestamp formatted by TimeUtils with DATE_FORMAT_DATE.
                tvSystemTime.setText(TimeUtils.getTime(historyEntity.getTs(), TimeUtils.DATE_FORMAT_DATE));
            }
        }
    }
}
