/*
 * Shows a pull-to-refresh scroll view that holds an auto-scrolling banner pager with dot
 * indicators and a paged grid of hot items, each opening a detail screen when tapped. initViews
 * wires the views, adapters and listeners, then calls onVisible, which posts an auto-refresh. A
 * refresh sets pageNum to 0 and calls getdata(true), which rebuilds the banner and replaces the
 * grid data; reaching the bottom of the scroll view calls getdata(false), which appends the next
 * page. The fields pageNum, totalPage and isRequest are shared by both paths. The data and views
 * lists are changed in place and their adapters notified, because the adapters hold these same
 * list objects.
 */
package com.symerio.speaker.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symerio.speaker.ui.activitys.PrivacyActivity;
import com.symerio.speaker.ui.activitys.ProgramDetailsActivity;
import com.symerio.speaker.ui.activitys.TopicDetailsActivity;
import com.symerio.speaker.ui.activitys.UserPageActivity;
import com.symerio.speaker.ui.activitys.VideoDetailsActivity;
import com.symerio.speaker.ui.adapter.ViewPagerAdapter;
import com.symerio.speaker.ui.bean.Index;
import com.symerio.speaker.ui.widget.AutoScrollViewPager;
import com.symerio.speaker.ui.widget.MyGridView;
import com.symerio.speaker.ui.widget.ObservableScrollView;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseFragment;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.DensityUtils;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门
 *
 */
public class PageHotFragment extends BaseFragment {

    private MyGridView hotGridView;
    private ObservableScrollView hotScrollView;
    private PtrClassicFrameLayout mPtrFrame; // 刷新框架
    private AutoScrollViewPager vpMainAutoAcroll;
    private HotGridviewAdpater gridviewAdpater;
    private LinearLayout layoutTabHomeHintview;
    /**
     * Backing list of the grid adapter; getdata clears it on refresh and appends each page to it,
     * then notifies the adapter.
     */
    private List<Index.IndexListEntity> data = new ArrayList<>();
    /**
     * Index of the next page to request; starts at 0, is reset to 0 by a refresh and is
     * incremented on each successful response.
     */
    private int pageNum = 0;
    /**
     * Total page count from the server, stored only on a refresh whose response has a banner list;
     * while it is 0, pageNum < totalPage is false and no further page is loaded.
     */
    private int totalPage;
    /**
     * Set while a request is in flight so the scroll listener does not start a second load-more
     * request; both callbacks clear it.
     */
    private boolean isRequest = false;
    /**
     * Banner images shown by viewPagerAdapter, rebuilt on each refresh in the same order as the
     * server's banner list.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Dot indicators, one per banner image and at the same index, so onPageSelected can highlight
     * the dot by page position.
     */
    private List<View> hintView = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * True until the first auto-refresh runs, so only the first visible call of onVisible triggers
     * it.
     */
    private boolean isLoadData;
    /**
     * Read back by onVisible to restore the scroll offset when the fragment becomes visible again.
     */
    int scrollviewMovePosition; //scrollview滑动对应的值

    /**
     * Banner auto-scroll runs only while the fragment is resumed; the null check covers a call
     * before initViews has assigned the pager.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (vpMainAutoAcroll != null) {
            vpMainAutoAcroll.startAutoScroll();
        }
    }

    /**
     * Stops the banner timer so it does not keep paging while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (vpMainAutoAcroll != null) {
            vpMainAutoAcroll.stopAutoScroll();
        }

    }

    @Override
    protected int initlayout() {
        return R.layout.fragment_home_page_hot;
    }

    @Override
    protected void initViews(View view) {
        hotGridView = (MyGridView) view.findViewById(R.id.hot_gridview);
        hotScrollView = (ObservableScrollView) view
                .findViewById(R.id.hot_scroll_view);

        // 初始化下拉刷新框架
        mPtrFrame = (PtrClassicFrameLayout) view
                .findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setLoadingMinTime(1000);

        // Starting a refresh resets pageNum so the request fetches the first page, and
        // getdata(true) replaces the banner and grid content.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 0;
                getdata(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {

                // Allows a pull only when the default check finds the content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                        header);
            }
        });

        mPtrFrame
                .setRefreshMoveListener(new PtrFrameLayout.RefreshMoveListener() {
                    @Override
                    public void onTop() {
                        // When the refresh header reaches the top, the scroll view is moved to
                        // offset 10, the same resting offset the scroll listener and onVisible
                        // use.
                        hotScrollView.smoothScrollTo(0, 10);
                    }
                });

        layoutTabHomeHintview = (LinearLayout) view.findViewById(R.id.ll_tab_home_hintview);
        vpMainAutoAcroll = (AutoScrollViewPager) view.findViewById(R.id.vp_main_auto_acroll);

        vpMainAutoAcroll.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every dot, then highlights the one at the new page index;
                // hintView.get(position) relies on hintView having one entry per banner page.
                resetHintView();
                hintView.get(position).setBackgroundResource(R.drawable.home_autoscroll_hint_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter holds the views list itself, so getdata fills that list and then calls
        // notifyDataSetChanged instead of creating a new adapter.
        viewPagerAdapter = new ViewPagerAdapter(views);
        vpMainAutoAcroll.setAdapter(viewPagerAdapter);
        vpMainAutoAcroll.setFocusableInTouchMode(true);
        vpMainAutoAcroll.setFocusable(true);
        // The grid adapter is built over the shared data list, which starts empty and is filled by
        // getdata.
        gridviewAdpater = new HotGridviewAdpater(getActivity(),
                R.layout.item_home_page_hot, data);
        hotGridView.setAdapter(gridviewAdpater);

        hotScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                // A scroll to offset 0 is pushed back to 10, so at rest the view keeps a small
                // offset rather than sitting at 0.
                if (y == 0) {
                    hotScrollView.smoothScrollTo(0, 10);
                }
                scrollviewMovePosition = y;
                int height = scrollView.getHeight();
                // The bottom is reached when offset plus view height equals the child's height;
                // with a height of 800 and a child of 2400, y = 1600 starts a load if pages remain
                // and no request is running.
                int scrollViewMeasuredHeight = hotScrollView.getChildAt(0).getMeasuredHeight();
                // 滑动到底部时加载下一页
                if ((y + height) == scrollViewMeasuredHeight && pageNum < totalPage && !isRequest) {
                    getdata(false);
                }
            }
        });

        // Marks the first load as pending and calls onVisible directly, so an already visible
        // fragment starts its auto-refresh without waiting for a visibility change.
        isLoadData = true;
        onVisible();
    }

    /**
     * Loads page pageNum; isRefresh selects between replacing the banner and grid content and
     * appending one more page to the grid.
     */
    private void getdata(final boolean isRefresh) {
        isRequest = true;
        // Passes the current page index and the current time in milliseconds as a string, together
        // with the listener that handles the result.
        RequestHelper.getInstance().index(context, pageNum,
                String.valueOf(System.currentTimeMillis()),
                new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        isRequest = false;
                        // After the first refresh pageNum is 1; with totalPage 3, two load-more
                        // calls request pages 1 and 2, pageNum reaches 3 and the bottom check
                        // stops loading.
                        pageNum++;
                        Index index = ((Index) info);
                        if (index != null) {
                            L.e("totalPage : " + index.getTotalPage());
//                            轮播图
                            final List<Index.HotsEntity> hotlist = index
                                    .getHots();
                            // The banner and totalPage are rebuilt only on a refresh that returns
                            // a banner list; a load-more response leaves both unchanged.
                            if (hotlist != null && isRefresh) {
                                totalPage = index.getTotalPage();
                                // The old images, dots and dot views are all cleared first, so the
                                // three stay the same length and in step with the new banner list.
                                views.clear();
                                hintView.clear();
                                layoutTabHomeHintview.removeAllViews();

                                for (int i = 0; i < hotlist.size(); i++) {
                                    final Index.HotsEntity hotsEntity = hotlist.get(i);
                                    // Each banner gets its own ImageView, which crops the image to
                                    // fill the pager and has a click handler bound to its entry.
                                    final ImageView imageView = new ImageView(getActivity());
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ImageHelper.loadImage(hotsEntity.getImgUrl(), imageView, 500, 300);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Mta.trackCustomKVEvent(context, 1);
                                            Intent intent = new Intent();
                                            // The entry's object id is the extra for every target
                                            // type except the web link, which passes the entry's
                                            // URL with isPrivacy set to true.
                                            int objId = hotsEntity.getObjectId();
                                            // Only banner types 1 to 5 set a target class; a tap on
                                            // any other type does nothing.
                                            switch (hotsEntity.getType()) {
                                                case 1:
//                                                    主题详情
                                                    intent.setClass(context, TopicDetailsActivity.class);
                                                    intent.putExtra("themeId", objId);
                                                    break;
                                                case 2:
//                                                    网页链接
                                                    intent.setClass(context, PrivacyActivity.class);
                                                    intent.putExtra("url", hotsEntity.getUrl());
                                                    intent.putExtra("isPrivacy", true);
                                                    break;
                                                case 3:
//                                                    视频详情
                                                    intent.setClass(context, VideoDetailsActivity.class);
                                                    intent.putExtra("topicId", objId);
                                                    break;
                                                case 4:
//                                                    个人主页
                                                    intent.setClass(context, UserPageActivity.class);
                                                    intent.putExtra("userId", objId);
                                                    break;
                                                case 5:
//                                                    栏目详情
                                                    intent.setClass(context, ProgramDetailsActivity.class);
                                                    intent.putExtra("programId", objId);
                                                    break;
                                                default:
                                                    return;
                                            }
                                            startActivity(intent);
                                        }
                                    });
                                    // Images are added in banner-list order, so page position i
                                    // matches hotlist entry i and dot i.
                                    views.add(imageView);
                                }

                                /**
                                 * 圆点标识
                                 */
                                for (int i = 0; i < hotlist.size(); i++) {
                                    // Builds one dot per banner, each in the unselected
                                    // background, sized from a 40 px value converted by
                                    // DensityUtils, with a 5 px right margin between dots.
                                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_autoscroll_view, null);
                                    v.setBackgroundResource(R.drawable.home_autoscroll_hint);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DensityUtils.px2dp(getActivity(), 40.0F), (int) DensityUtils.px2dp(getActivity(), 40.0F));
                                    layoutParams.rightMargin = 5;
                                    v.setLayoutParams(layoutParams);
                                    layoutTabHomeHintview.addView(v);
                                    hintView.add(v);
                                }
                                // Notifies the pager only after both lists are rebuilt, so
                                // onPageSelected never sees more pages than dots.
                                viewPagerAdapter.notifyDataSetChanged();
                            }

                            if (isRefresh) {
                                // Old grid items are cleared only once the refresh response
                                // arrives, so the previous list stays on screen while the request
                                // runs.
                                data.clear();
//                                结束下拉刷新
                                mPtrFrame.refreshComplete();
//                                 下拉刷新时滑动到顶部
                                hotScrollView.smoothScrollTo(0, 10);
                            }

//                            列表数据
                            data.addAll(index.getIndexList());
                            // Appends this page's items after the old ones (or after the cleared
                            // list on refresh), then redraws the grid and dismisses the loading
                            // dialog.
                            gridviewAdpater.notifyDataSetChanged();
                            mLoadingDialog.dismiss();
                        } else {
                            // A null body ends the refresh and the dialog as a failure does.
                            if (isRefresh) {
                                mPtrFrame.refreshComplete();
                            }
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed request clears isRequest and pageNum stays unchanged, so the
                        // next bottom scroll retries the same page; a failed refresh also ends the
                        // pull animation.
                        isRequest = false;
                        if (isRefresh) {
                            mPtrFrame.refreshComplete();
                        }
                        mLoadingDialog.dismiss();
                        L.e(error);
                    }
                });

    }

    /**
     * Sets every dot back to the unselected background before onPageSelected highlights one.
     */
    private void resetHintView() {
        for (View view : hintView) {
            view.setBackgroundResource(R.drawable.home_autoscroll_hint);
        }
    }

    /**
     * Runs the first-load work only once views exist (isLoadData) and the fragment is visible; the
     * inherited isVisible flag decides the second condition.
     */
    @Override
    protected void onVisible() {
        if (isLoadData && isVisible) {
            /**
             * 一开始自动刷新
             */
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The auto-refresh is posted 300 ms later and clears isLoadData when it runs,
                    // so later onVisible calls only restore the scroll position; the restore goes
                    // to offset 10 when the saved offset is 10 or less, otherwise to the saved
                    // offset, for example 350.
                    mPtrFrame.autoRefresh(true);
                    isLoadData = false;
                }
            }, 300);

//              定位滑动位置
            if (scrollviewMovePosition <= 10) {
                hotScrollView.smoothScrollTo(0, 10);
            } else {
                hotScrollView.smoothScrollTo(0, scrollviewMovePosition);
            }
            L.e("PageHotFragment", "加载数据");
        }
    }

    @Override
    protected void onInVisible() {

    }

    /**
     * Fills one grid cell per item; the item's type selects which labels, icons and badge are
     * shown and which detail screen its icon opens.
     */
    class HotGridviewAdpater extends CommonAdapter<Index.IndexListEntity> {

        public HotGridviewAdpater(Context context, int layoutId,
                                  List<Index.IndexListEntity> datas) {
            super(context, layoutId, datas);

        }

        /**
         * Each type branch sets the visibility of the child views it needs itself, so one item's
         * layout does not depend on the values another branch set.
         */
        @Override
        public void convert(ViewHolder holder, final Index.IndexListEntity index) {
            TextView tvhotname = holder
                    .getView(R.id.tv_hot_name);
            ImageView iviconsquare = holder
                    .getView(R.id.iv_icon_square);
            RoundedImageView iviconcircle = holder
                    .getView(R.id.iv_icon_circle);
            TextView tvhottext = holder
                    .getView(R.id.tv_hot_text);
            ImageView ivbottomhintview = holder
                    .getView(R.id.iv_bottom_hint_view);
            ImageView ivhotzhobolabel = holder
                    .getView(R.id.iv_hot_zhobo_label);
            ImageView ivhottpoiclabel = holder
                    .getView(R.id.iv_hot_tpoic_label);
            View viewhotalpha = holder.getView(R.id.view_hot_alpha);
            ImageView ivhoticon = holder
                    .getView(R.id.iv_hot_icon);
            ImageView ivBigLevel = holder.getView(R.id.iv_big_daren);
            // do different things according to type
            if (index.getType() == 1) {
                // 1属于视频
                viewhotalpha.setVisibility(View.GONE);
                tvhottext.setVisibility(View.GONE);
                iviconsquare.setVisibility(View.GONE);
                ivhotzhobolabel.setVisibility(View.GONE);
                ivhottpoiclabel.setVisibility(View.GONE);
                viewhotalpha.setVisibility(View.GONE);
                // 显示圆形标识隐藏方形
                iviconcircle.setVisibility(View.VISIBLE);
                // 显示文字内容
                tvhotname.setVisibility(View.VISIBLE);
                ivbottomhintview.setVisibility(View.VISIBLE);
                // 显示用户等级
                ivBigLevel.setVisibility(View.VISIBLE);

                // Type 1 takes the image, the name and the click target from the topic; with no
                // topic the icon keeps its previous image and click handler.
                final Index.IndexListEntity.TopicEntity topicEntity = index.getTopic();
                // 视频Topic
                if (topicEntity != null) {
                    ImageHelper.loadImage(topicEntity.getCaptureURL(), ivhoticon, 250, 250);
                    // 图片名称
                    if (!StringUtils.isEmpty(topicEntity.getTopicName()))
                        tvhotname.setText(topicEntity.getTopicName());
                    else
                        tvhotname.setText("");
                    // 图片点击事件
                    ivhoticon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Mta.trackCustomKVEvent(context, 2);
                            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                            intent.putExtra("topicId", topicEntity.getId());
                            startActivity(intent);
                        }
                    });
                }
                // 显示用户头像
                Index.IndexListEntity.UserInfoEntity userInfoEntity = index.getUserInfo();
                // The avatar of a type 1 item loads into the round icon view.
                if (userInfoEntity != null)
                    ImageHelper.loadImage(index.getUserInfo().getIconUrl(), iviconcircle, 40, 40);
                // 显示用户等级
                Index.IndexListEntity.UserSortEntity userSortEntity = index.getUserSort();
                // The badge depends on the sort value first, then on the level: sort 9 shows
                // big_v; sort 3 with level 2 shows daren; sort 3 with level 1 or no sort entry
                // hides the badge.
                if (userSortEntity != null) {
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
            } else if (index.getType() == 2) {
                ivbottomhintview.setVisibility(View.GONE);
                iviconsquare.setVisibility(View.GONE);
                ivhotzhobolabel.setVisibility(View.GONE);
                tvhotname.setVisibility(View.GONE);
                tvhottext.setVisibility(View.VISIBLE);
                // 隐藏圆形标识
                iviconcircle.setVisibility(View.GONE);
                iviconsquare.setVisibility(View.GONE);
                ivhottpoiclabel.setVisibility(View.VISIBLE);
                viewhotalpha.setVisibility(View.VISIBLE);
                ivBigLevel.setVisibility(View.GONE);
                // Type 2 shows the theme name in the overlay text over a translucent layer with
                // the topic label, and hides the name row, the round and square icons and the
                // badge.
                final Index.IndexListEntity.ThemeEntity themeEntity = index.getTheme();
                if (themeEntity != null) {
                    // The theme image URL is a fixed theme path followed by the theme id and .png,
                    // so theme 42 loads image 42.png from that path.
                    String url = "http://img.media.example/theme/" + themeEntity.getId() + ".png";
                    ImageHelper.loadImage(url, ivhoticon, 250, 250);
                    // 图片名称
                    if (!StringUtils.isEmpty(index.getTheme().getName()))
                        tvhottext.setText(index.getTheme().getName());
                    else
                        tvhottext.setText("");
                    // 话题点击事件
                    ivhoticon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
                            intent.putExtra("themeId", themeEntity.getId());
                            // The tapped item's user id is added as an extra only when user info
                            // is present; the theme id is always passed.
                            Index.IndexListEntity.UserInfoEntity userInfoEntity = index.getUserInfo();
                            if (userInfoEntity != null)
                                intent.putExtra("userId", userInfoEntity.getId());
                            startActivity(intent);
                            Mta.trackCustomKVEvent(context, 2);
                        }
                    });
                }
            } else if (index.getType() == 4) {
                // 显示方形标识隐藏圆形
                viewhotalpha.setVisibility(View.GONE);
                ivhottpoiclabel.setVisibility(View.GONE);
                ivhotzhobolabel.setVisibility(View.GONE);
                iviconcircle.setVisibility(View.GONE);
                iviconsquare.setVisibility(View.VISIBLE);
                tvhottext.setVisibility(View.GONE);
                tvhotname.setVisibility(View.VISIBLE);
                ivbottomhintview.setVisibility(View.VISIBLE);
                ivBigLevel.setVisibility(View.GONE);
                // Type 4 shows a square icon and the program title; a tap opens the program
                // details with the program id, and the avatar loads into the square icon, not the
                // round one.
                final Index.IndexListEntity.ProgramEntity programEntity = index.getProgram();
                if (programEntity != null) {
                    ImageHelper.loadImage(programEntity.getProgramUrl(), ivhoticon, 250, 250);
                    // 图片名称
                    if (!StringUtils.isEmpty(programEntity.getTitle()))
                        tvhotname.setText(programEntity.getTitle());    // 栏目钻石
                    else
                        tvhotname.setText("");
                    // 图片点击事件
                    ivhoticon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Mta.trackCustomKVEvent(context, 2);
                            Intent intent = new Intent(getActivity(), ProgramDetailsActivity.class);
                            intent.putExtra("programId", programEntity.getId());
                            startActivity(intent);
                        }
                    });
                }

                // 显示用户头像
                if (index.getUserInfo() != null)
                    ImageHelper.loadImage(index.getUserInfo().getIconUrl(), iviconsquare, 40, 40);
            } else if (index.getType() == 100) {
                // Type 100 only hides these views; the name, the overlay text, the round icon and
                // the main icon keep whatever state they had before.
                ivhotzhobolabel.setVisibility(View.GONE);
                ivbottomhintview.setVisibility(View.GONE);
                iviconsquare.setVisibility(View.GONE);
                ivhottpoiclabel.setVisibility(View.GONE);
                viewhotalpha.setVisibility(View.GONE);
                ivBigLevel.setVisibility(View.GONE);
            } else {
                // Any other type only sets the loading drawable as the icon background, leaving
                // visibility and the click handler unchanged.
                ivhoticon.setBackgroundResource(R.drawable.loading);
            }
        }
    }

    /**
     * On each move event, checks whether the touched view has been scrolled to the end of
     * hotScrollView's content and, if pages remain, loads the next one.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        /**
         * @param motionEvent : 点击事件类型 ACTION_DOWN 按下 ACTION_MOVE 滑动 ACTION_UP 抬起
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //ScrollView滚动的高度
                    int scrollY = view.getScrollY();
                    //ScrollView的高度
                    int height = view.getHeight();
                    //ScrollView里面的layout布局
                    int scrollViewMeasuredHeight = hotScrollView.getChildAt(0).getMeasuredHeight();
                    // Uses the touched view's offset and height but the content height of
                    // hotScrollView, so the check matches only when this listener is set on that
                    // scroll view.
                    if ((scrollY + height) == scrollViewMeasuredHeight) {
                        System.out.println("滑动到了底部 scrollViewMeasuredHeight="
                                + scrollViewMeasuredHeight);
                        if (pageNum < totalPage) {
                            getdata(false);
                        }
                    }
            }
            // Returns false so the touch is not consumed and the view still scrolls normally.
            return false;
        }
    }
}
