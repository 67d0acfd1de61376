/*
 * Shows a pull-to-refresh list of program entries that grows through a load-more callback. The
 * first time onVisible runs with isLoadData set and the base class's isVisible true, it starts an
 * automatic refresh. Both a pull and a load-more call updateData, which requests page pageNum from
 * RequestHelper.discover. On success a refresh records totalPage and replaces the shared data
 * list, a load-more appends to it, and either way pageNum advances by one; ProgramAdapter then
 * draws each entry's image, title, host name and badge. isRequest stops a second load-more while
 * one is pending, and each pull restarts paging at 0.
 */
package com.symerio.speaker.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.speaker.ui.activitys.ProgramDetailsActivity;
import com.symerio.speaker.ui.bean.Index;
import com.symerio.speaker.ui.widget.LoadMoreListView;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseFragment;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现--节目
 */
public class FindProgramFragment extends BaseFragment {

    private LoadMoreListView listView;
    /**
     * Passed to ProgramAdapter; updateData clears or appends to this list and then calls
     * notifyDataSetChanged.
     */
    private List<Index.IndexListEntity> data = new ArrayList<>();
    private ProgramAdapter programAdapter;

    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Set once the views exist, so that onVisible starts a single auto-refresh; onVisible clears
     * it after scheduling.
     */
    private boolean isLoadData;
    /**
     * Index of the next page to request. A refresh resets it to 0 and each accepted response adds
     * one, so right after a refresh it is 1.
     */
    private int pageNum = 0;
    /**
     * Set only from a refresh response. While it is still 0, load-more never sends a request,
     * because pageNum < totalPage is false.
     */
    private int totalPage;
    /**
     * True from the start of updateData until its success or failure callback runs. A response
     * dropped as stale returns before clearing it, so the newer request's response clears it.
     */
    private boolean isRequest = false;

    @Override
    protected int initlayout() {
        return R.layout.fragment_home_find_program;
    }

    @Override
    protected void initViews(View view) {
        listView = (LoadMoreListView) view.findViewById(R.id.iv_program);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_find_program_frame);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts paging so that the refresh asks for page 0.
                pageNum = 0;
                updateData(true);
                // Collapses the header 500 ms after the pull whether or not the request has
                // returned; a successful refresh response also calls refreshComplete.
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
        mPtrFrame.setLoadingMinTime(1000);
        programAdapter = new ProgramAdapter(getActivity(), R.layout.item_home_find_program, data);
        listView.setAdapter(programAdapter);

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.e("加载更多");
                // Example: with totalPage 3, pages 0, 1 and 2 are requested; after the third
                // response pageNum is 3, and further load-more calls do nothing.
                if (pageNum < totalPage && !isRequest) {
                    updateData(false);
                }
            }
        });
        isLoadData = true;
        // Called directly so that a fragment already visible when its views are built starts
        // loading at once.
        onVisible();
    }

    private void updateData(final boolean isRefresh) {
        isRequest = true;
        // Captured so that the response can tell whether a refresh has changed pageNum since this
        // request was sent.
        final int page = pageNum;
        // The current time is sent as a string on each call; 6 is the discover type of the
        // programs.
        RequestHelper.getInstance().discover(context, pageNum, String.valueOf(System.currentTimeMillis()), 6, new AsyncHttpClientManager
                .HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                // A load-more page that a refresh has overtaken is dropped.
                if (!isRefresh && page != pageNum) {
                    // Example: load-more asks for page 2, a pull then resets pageNum to 0, and the
                    // page-2 reply arrives; 2 is not 0, so it returns without touching the list.
                    return;
                }
                isRequest = false;
                mLoadingDialog.dismiss();
                Index index = (Index) info;
                // A null result still clears isRequest but leaves pageNum as it was, so the next
                // call asks for the same page again.
                if (index != null) {
                    pageNum++;
                    if (isRefresh) {
                        // totalPage changes only here, so load-more relies on the count from the
                        // last refresh.
                        totalPage = index.getTotalPage();
                        // The clear happens only after the new page has arrived, so the old rows
                        // stay on screen while the request runs.
                        data.clear();
                        mPtrFrame.refreshComplete();
                    }
                    // addAll would throw if getIndexList returned null.
                    data.addAll(index.getIndexList());
                    programAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(String error) {
                isRequest = false;
                mLoadingDialog.dismiss();
                L.e(error);
            }
        });
    }

    /**
     * Binds one entry per row. Every branch sets every view, because a row's views may still hold
     * values from an earlier entry.
     */
    class ProgramAdapter extends CommonAdapter<Index.IndexListEntity> {

        public ProgramAdapter(Context context, int layoutId, List<Index.IndexListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, Index.IndexListEntity listEntity) {
            ImageView imageView = holder.getView(R.id.iv_program_icon);
            TextView tvTitle = holder.getView(R.id.tv_program_title);
            TextView tvName = holder.getView(R.id.tv_host_name);
            FrameLayout frameLayout = holder.getView(R.id.frameFindProgram);

            ImageView ivBigLevel = holder.getView(R.id.ivBigV);

            // A row without a program gets an empty title and image and no click listener, so a
            // recycled view shows and opens nothing of another row.
            final Index.IndexListEntity.ProgramEntity programEntity = listEntity.getProgram();
            if (programEntity != null) {
                ImageHelper.loadImage(programEntity.getProgramUrl(), imageView, 500, 300);
                if (!StringUtils.isEmpty(programEntity.getTitle())) {
                    tvTitle.setText(programEntity.getTitle());
                } else {
                    tvTitle.setText("");
                }
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ProgramDetailsActivity.class);
                        intent.putExtra("programId", programEntity.getId());
                        startActivity(intent);
                    }
                });
            } else {
                ImageHelper.loadImage(null, imageView, 500, 300);
                tvTitle.setText("");
                frameLayout.setOnClickListener(null);
            }

            Index.IndexListEntity.UserInfoEntity userInfoEntity = listEntity.getUserInfo();
            // The host line gets its label prefix only when a display name exists; otherwise it is
            // cleared.
            if (userInfoEntity != null) {
                if (!StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                    tvName.setText("主持: " + userInfoEntity.getDisplayName());
                } else {
                    tvName.setText("");
                }
            } else {
                tvName.setText("");
            }
            Index.IndexListEntity.UserSortEntity userSortEntity = listEntity.getUserSort();

            if (userSortEntity != null) {
                // sort above 8 wins, then level above 1: sort 9 with level 0 shows big_v, sort 8
                // with level 2 shows daren, and sort 8 with level 1 hides the badge.
                if (userSortEntity.getSort() > 8) {

                    ivBigLevel.setBackgroundResource(R.drawable.big_v);
                    ivBigLevel.setVisibility(View.VISIBLE);
                } else if (userSortEntity.getLevel() > 1) {
                    ivBigLevel.setBackgroundResource(R.drawable.daren);
                    ivBigLevel.setVisibility(View.VISIBLE);
                } else {
                    ivBigLevel.setVisibility(View.GONE);
                }
            } else {
                ivBigLevel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onVisible() {
        if (isLoadData && isVisible) {
            // Runs the auto-refresh 150 ms later through the frame's own queue; clearing
            // isLoadData makes later calls skip it.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh(true);
                }
            }, 150);
            isLoadData = false;
        }
    }

    @Override
    protected void onInVisible() {

    }

}
