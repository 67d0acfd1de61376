/*
 * Lets the user choose a theme for a recording. On start it fills a load-more list with discovered
 * themes, five per request. Pressing Enter in the search box replaces the list's adapter with the
 * search results. If the search finds nothing or fails, a panel offers to create a theme named
 * after the search word. Any chosen or newly created theme is returned with its name and id under
 * result code 111, and the activity finishes. pageNum, totalPage and isRequest are shared between
 * the load-more listener and updateData's callbacks.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.bean.Index;
import com.symerio.speaker.ui.bean.SearchList;
import com.symerio.speaker.ui.bean.Theme;
import com.symerio.speaker.ui.widget.LoadMoreListView;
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
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制视频 选择主题
 */
public class RecordVideoSelectTopicActivity extends BaseActivity {
    private LoadMoreListView listView;
    private EditText etsearchtopic;
    private TextView tvnewtopic;
    private LinearLayout llnoserachresult;

    // 请求的网络数据
    private List<Index.IndexListEntity> data = new ArrayList<Index.IndexListEntity>();
    private TopicAdapter topicAdapter;
    /**
     * 请求到页数
     */
    private int pageNum = 0;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 是否在执行请求
     */
    private boolean isRequest = false;

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }


    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_record_video_select_topic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordVideoSelectTopicActivity.this.finish();
            }
        });
        tvnewtopic = (TextView) findViewById(R.id.tv_new_topic);
        llnoserachresult = (LinearLayout) findViewById(R.id.ll_no_serach_result);
        etsearchtopic = (EditText) findViewById(R.id.et_search_topic);
        listView = (LoadMoreListView) findViewById(R.id.ivTopic);
        topicAdapter = new TopicAdapter(context, R.layout.item_home_find_topic, data);
        // Search results later replace this adapter on the list; nothing in this class sets
        // topicAdapter back.
        listView.setAdapter(topicAdapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.e("加载更多");
                // Example: if the first answer reports totalPage 4, pageNum is then 1, and
                // load-more requests pages 1, 2 and 3; after page 3 pageNum is 4 and loading
                // stops.
                if (pageNum < totalPage && !isRequest) {
                    updateData(false);
                }
            }
        });
        // 搜索
        etsearchtopic.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter's key-down runs search(), so one press searches once; returning false
                // lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    KeyBoardUtils.closeKeybord(etsearchtopic, RecordVideoSelectTopicActivity.this);
                    search();
                    Mta.trackCustomKVEvent(context,113);
                }
                return false;
            }
        });
        // 主题不存在时  可以新建主题
        llnoserachresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mta.trackCustomKVEvent(context,114);
                // The new theme is named after the trimmed search word that search() put in
                // tvnewtopic; the last argument is always an empty string.
                int userId = ApplicationManager.getApplication().getUserId();
                RequestHelper.getInstance().addSimpleTheme(context, userId, tvnewtopic.getText().toString().trim(), "", new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        Theme theme = (Theme) info;
                        // A null answer shows the failure toast; an answer with no theme inside
                        // leaves the screen unchanged.
                        if (theme != null) {
                            if (theme.getTheme() != null) {
                                Mta.trackCustomKVEvent(context,115);
                                Intent intent = new Intent();
                                intent.putExtra("topic", theme.getTheme().getName());
                                intent.putExtra("themeId", theme.getTheme().getId());
                                setResult(111, intent);
                                finish();
                            }

                        } else {
                            T.showShort(context, "创建失败");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        T.showShort(context, "创建失败");
                    }
                });
            }
        });
    }

    /**
     * 搜索
     */
    private void search() {
        // A blank or whitespace-only word sends no request and does not show the loading dialog.
        final String word = etsearchtopic.getText().toString().trim();
        if (!StringUtils.isEmpty(word)) {
            pageNum = -1;
            mLoadingDialog.show();
            RequestHelper.getInstance().query(context, 2, word, new AsyncHttpClientManager.HttpRequestListener() {
                @Override
                public void onSuccess(Object info) {
                    mLoadingDialog.dismiss();
                    SearchList searchList = (SearchList) info;
                    if (searchList != null) {


                        // A null theme list and an empty one are handled alike: the list is hidden
                        // and the create panel shows the searched word. Returning early leaves the
                        // previous adapter in place.
                        if (searchList.getThemeList() == null) {
                            tvnewtopic.setText(word);
                            listView.setVisibility(View.GONE);
                            llnoserachresult.setVisibility(View.VISIBLE);
                            return;
                        }

                        if (searchList.getThemeList().size() == 0) {
                            tvnewtopic.setText(word);
                            listView.setVisibility(View.GONE);
                            llnoserachresult.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            llnoserachresult.setVisibility(View.GONE);

                        }
                        // A fresh adapter is built for each search directly over the answer's
                        // list; the final word is captured so each row can pass it to
                        // setAppointTextColor.
                        listView.setAdapter(new CommonAdapter<SearchList.ThemeListEntity>(context, R.layout.item_home_find_topic, searchList.getThemeList()) {
                            @Override
                            public void convert(ViewHolder holder, final SearchList.ThemeListEntity themeListEntity) {
                                RoundedImageView roundedImageView = holder.getView(R.id.riv_topic_icon);
                                TextView tvTitle = holder.getView(R.id.tv_topic_title);
                                TextView tvDesc = holder.getView(R.id.tv_topic_desc);
                                LinearLayout layout = holder.getView(R.id.llFindTopic);
                                if (themeListEntity != null) {
                                    // The icon address is built from the theme id followed by
                                    // ".png".
                                    ImageLoader.getInstance().displayImage("http://img.media.example/theme/" + themeListEntity.getId() + ".png", roundedImageView);
                                    // Unlike the discover rows, a non-empty description is shown
                                    // without the "描述: " prefix; only an empty one shows the bare
                                    // prefix.
                                    if (!StringUtils.isEmpty(themeListEntity.getDescription())) {
                                        StringUtils.setAppointTextColor(context, tvDesc, themeListEntity.getDescription(), word);
                                    } else {
                                        tvDesc.setText("描述: ");
                                    }
                                    if (!StringUtils.isEmpty(themeListEntity.getName())) {
                                        StringUtils.setAppointTextColor(context, tvTitle, themeListEntity.getName(), word);
                                    } else {
                                        tvTitle.setText("");
                                    }

                                    // The result code and extras match the discover list and the
                                    // create path, so the caller handles all three the same way.
                                    layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Mta.trackCustomKVEvent(context,115);
                                            Intent intent = new Intent();
                                            intent.putExtra("topic", themeListEntity.getName());
                                            intent.putExtra("themeId", themeListEntity.getId());
                                            setResult(111, intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // A null answer is treated like an empty result and offers to create the
                        // theme.
                        listView.setVisibility(View.GONE);
                        llnoserachresult.setVisibility(View.VISIBLE);
                        tvnewtopic.setText(word);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failed search also offers creation with the word, so the user can still go
                    // on.
                    mLoadingDialog.dismiss();
                    tvnewtopic.setText(word);
                    listView.setVisibility(View.GONE);
                    llnoserachresult.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void updateData(final boolean isRefresh) {
        isRequest = true;
        mLoadingDialog.show();
        // Sends the current time in milliseconds as a string and asks for five themes per page.
        RequestHelper.getInstance().discover(context, pageNum, String.valueOf(System.currentTimeMillis()), 5, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                // pageNum advances even when the answer is null, so that page is not requested
                // again.
                pageNum++;
                isRequest = false;
                mLoadingDialog.dismiss();
                Index index = (Index) info;
                if (index != null) {
                    if (isRefresh) {
                        // 首次加载的数据
                        totalPage = index.getTotalPage();
                        data.clear();
                    }
                    data.addAll(index.getIndexList());
                    topicAdapter.notifyDataSetChanged();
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

    @Override
    protected void initDatas() {
        // The first page is loaded with isRefresh true; topicAdapter was already attached in
        // initViews, so the answer appears straight away.
        updateData(true);
    }

    class TopicAdapter extends CommonAdapter<Index.IndexListEntity> {

        public TopicAdapter(Context context, int layoutId, List<Index.IndexListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, Index.IndexListEntity listEntity) {
            RoundedImageView roundedImageView = holder.getView(R.id.riv_topic_icon);
            TextView tvTitle = holder.getView(R.id.tv_topic_title);
            TextView tvDesc = holder.getView(R.id.tv_topic_desc);
            LinearLayout layout = holder.getView(R.id.llFindTopic);
            // When an entry has no theme, its recycled row's content and click listener are
            // cleared.
            final Index.IndexListEntity.ThemeEntity themeEntity = listEntity.getTheme();
            if (themeEntity != null) {
                // Loads the theme icon, named by its id with ".png", at a 100 by 100 size.
                ImageHelper.loadImage("http://img.media.example/theme/" + themeEntity.getId() + ".png", roundedImageView, 100, 100);
                if (!StringUtils.isEmpty(themeEntity.getDescription())) {
                    // The description always starts with "描述: ", even when the description is
                    // empty.
                    tvDesc.setText("描述: " + themeEntity.getDescription());
                } else {
                    tvDesc.setText("描述: ");
                }
                if (!StringUtils.isEmpty(themeEntity.getName())) {
                    tvTitle.setText(themeEntity.getName());
                } else {
                    tvTitle.setText("");
                }

            // The listener captures this row's themeEntity, so each row returns its own theme's
            // name and id.
            layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context,115);
                        Intent intent = new Intent();
                        intent.putExtra("topic", themeEntity.getName());
                        intent.putExtra("themeId", themeEntity.getId());
                        setResult(111, intent);
                        finish();
                    }
                });
            } else {
                ImageHelper.loadImage(null, roundedImageView, 100, 100);
                tvDesc.setText("");
                tvTitle.setText("");
                layout.setOnClickListener(null);
            }
        }
    }
}
