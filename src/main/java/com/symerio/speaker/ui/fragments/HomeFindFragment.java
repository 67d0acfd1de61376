/*
 * Builds the discover tab: a search button that opens SearchActivity, a two-page ViewPager of
 * child fragments (themes first, programs second), and two text tabs that select a page and are
 * recoloured on each page change. TopicFragment fills a LoadMoreListView from
 * RequestHelper.discover with type 5. It appends each page to a list shared with its adapter and
 * moves pageNum on only after a successful answer, while isRequest keeps a second request from
 * starting while one is in flight.
 */
package com.symerio.speaker.ui.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caldatec.app.base.BaseFragment;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.ViewHolder;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.activitys.SearchActivity;
import com.symerio.speaker.ui.activitys.TopicDetailsActivity;
import com.symerio.speaker.ui.bean.Index;
import com.symerio.speaker.ui.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现: a search entry and two pages, the themes and the programs.
 */
public class HomeFindFragment extends BaseFragment {

    @Override
    protected int initlayout() {
        return R.layout.fragment_home_layout2;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.tv_find_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });

        // Final so that the tab listeners can capture it.
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_find_viewpager);
        // The pages are child fragments, so their tags cannot clash with the home tab's pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each call has to return a new fragment; FragmentPagerAdapter keeps and
                // reattaches those it made and calls getItem only for a position it holds none
                // for.
                return position == 0 ? new TopicFragment() : new FindProgramFragment();
            }

            @Override
            public int getCount() {
                // Has to match the number of entries in tabs below.
                return 2;
            }
        });

        // A tab's index is its page's index: tabs[0] is the themes page, tabs[1] the programs
        // page.
        final TextView[] tabs = {(TextView) view.findViewById(R.id.tv_find_topic),
                (TextView) view.findViewById(R.id.tv_find_program)};
        for (int i = 0; i < tabs.length; i++) {
            // A per-iteration copy of i, since the anonymous listener can capture only a final
            // local.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        // The colours follow page selection by tap or swipe alike; ViewPager does not call
        // onPageSelected for the first page shown, so the starting colours come from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    // The selected tab gets colorAccent and the others opaque grey 0xff333333;
                    // e.g. at position 1, tabs[0] turns grey and tabs[1] turns accent.
                    tabs[i].setTextColor(i == position ? getResources().getColor(R.color.colorAccent) : 0xff333333);
                }
            }
        });
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInVisible() {
    }

    /**
     * 发现--话题: the themes (discover type 5), a page more each time the list is scrolled to its
     * end; a theme opens its page.
     */
    public static class TopicFragment extends BaseFragment {
        /**
         * The adapter is built on this same list, so addAll followed by notifyDataSetChanged is
         * enough to show new rows.
         */
        private final List<Index.IndexListEntity> data = new ArrayList<>();
        private CommonAdapter<Index.IndexListEntity> adapter;
        /**
         * The next page to ask for; it moves on only when a page arrives.
         */
        private int pageNum;
        /**
         * Stays 0 until the first answer, so until then onLoadMore does nothing, as 0 < 0 fails.
         * With totalPage 3, pages 1 and 2 load on later scroll stops, and after the third success
         * pageNum is 3 and loading stops.
         */
        private int totalPage;
        /**
         * True from the start of a request until its success or failure callback.
         */
        private boolean isRequest;

        @Override
        protected int initlayout() {
            return R.layout.fragment_home_find_topic;
        }

        @Override
        protected void initViews(View view) {
            // The layout's root view must itself be a LoadMoreListView, or this cast throws.
            LoadMoreListView listView = (LoadMoreListView) view;
            adapter = new CommonAdapter<Index.IndexListEntity>(getActivity(), R.layout.item_home_find_topic, data) {
                @Override
                public void convert(ViewHolder holder, Index.IndexListEntity item) {
                    final Index.IndexListEntity.ThemeEntity theme = item.getTheme();
                    // The icon address is built from the theme's id with ".png" appended.
                    ImageHelper.loadImage("http://img.media.example/theme/" + theme.getId() + ".png",
                            holder.getView(R.id.riv_topic_icon), 100, 100);
                    ((TextView) holder.getView(R.id.tv_topic_title)).setText(theme.getName());
                    ((TextView) holder.getView(R.id.tv_topic_desc)).setText("描述: "
                            + (StringUtils.isEmpty(theme.getDescription()) ? "" : theme.getDescription()));
                    // Replaced on every bind and captures this row's theme, so a recycled row
                    // opens the theme it now shows.
                    holder.getView(R.id.llFindTopic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
                            intent.putExtra("themeId", theme.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
            listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Both conditions are needed: the list fires at every idle stop on its last
                    // row, including while a page is still loading.
                    if (pageNum < totalPage && !isRequest) {
                        load();
                    }
                }
            });
            load();
        }

        private void load() {
            isRequest = true;
            RequestHelper.getInstance().discover(context, pageNum, String.valueOf(System.currentTimeMillis()), 5,
                    new AsyncHttpClientManager.HttpRequestListener() {
                        @Override
                        public void onSuccess(Object info) {
                            // Cleared before the checks, so a null answer still allows the next
                            // scroll stop to try again.
                            isRequest = false;
                            Index index = (Index) info;
                            // A null answer or list leaves pageNum and totalPage unchanged, so the
                            // next load asks for the same page.
                            if (index != null && index.getIndexList() != null) {
                                pageNum++;
                                totalPage = index.getTotalPage();
                                data.addAll(index.getIndexList());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // A failure also keeps pageNum, so scrolling to the end again retries
                            // the same page; the error is only logged.
                            isRequest = false;
                            L.e(error);
                        }
                    });
        }

        @Override
        protected void onVisible() {
        }

        @Override
        protected void onInVisible() {
        }
    }
}
