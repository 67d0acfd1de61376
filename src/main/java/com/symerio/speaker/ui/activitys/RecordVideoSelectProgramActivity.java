/*
 * Lets the user pick one of the logged-in user's own programs for a recording, or open
 * EditProgramActivity to create one. Each resume reloads the list from page 0, three programs per
 * page, and scrolling to the end requests the next page. pageNumToProgram and totalPageProgram are
 * shared by onResume, the load-more listener and the request callback. The adapter is built in
 * initDatas but attached to the list only when a page-0 answer arrives. Tapping a row sends the
 * program's title and id back with result code 112 and finishes.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.speaker.ui.bean.ThemeList;
import com.symerio.speaker.ui.widget.LoadMoreListView;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制节目时 选择节目
 */
public class RecordVideoSelectProgramActivity extends BaseActivity {
    private Button btnCreateProgram;
    private LoadMoreListView listView;
    private List<ThemeList.VideosEntity> programEntities = new ArrayList<>();
    private ProgramAdapter programAdapter;
    /**
     * Next page to request: reset to 0 on refresh and advanced by one for each accepted answer.
     */
    private int pageNumToProgram;
    /**
     * Set only from a page-0 answer, so it stays 0 until then and load-more does nothing.
     */
    private int totalPageProgram;
    /**
     * userId and programId come from the caller's extras (0 if absent) and are only forwarded to
     * EditProgramActivity.
     */
    private int userId;
    private int programId;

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
        return R.layout.activity_record_video_select_program;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("userId", 0);
        programId = getIntent().getIntExtra("programId", 0);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordVideoSelectProgramActivity.this.finish();
            }
        });
        btnCreateProgram = (Button) findViewById(R.id.btn_create_program);
        listView = (LoadMoreListView) findViewById(R.id.iv_program_list_to_record);
        btnCreateProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mta.trackCustomKVEvent(context,119);
                //去新建节目
                Intent intent = new Intent(RecordVideoSelectProgramActivity.this, EditProgramActivity.class);
                // EditProgramActivity gets type 10 plus the two ids this screen received.
                intent.putExtra("type", 10);
                intent.putExtra("userId", userId);
                intent.putExtra("programId", programId);
                startActivity(intent);
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: totalPage 3 means pages 0, 1 and 2 are fetched; after the third answer
                // pageNumToProgram is 3 and further load-more calls stop.
                if (pageNumToProgram < totalPageProgram) {
                    program(false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // Wraps programEntities, the same list program() clears and fills, so notifyDataSetChanged
        // shows each change.
        programAdapter = new ProgramAdapter(context, R.layout.item_home_find_program, programEntities);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from EditProgramActivity reloads from
        // page 0.
        pageNumToProgram = 0;
        program(true);
    }

    private void program(final boolean isRefresh) {
        // Shown on every call and dismissed in both callbacks, including when an answer is
        // dropped.
        mLoadingDialog.show();
        if (isRefresh) {
            pageNumToProgram = 0;
        }
        // Lists the logged-in user's programs three per page, not those of the userId extra passed
        // in by the caller. An answer for a page other than the one now due (a load-more still in
        // flight when a resume reloads) is dropped.
        final int page = pageNumToProgram;
        RequestHelper.getInstance().userPageVideoList(context, ApplicationManager.getApplication().getUserId(), pageNumToProgram, 3, ThemeList.class, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                ThemeList themeList = (ThemeList) info;
                if (themeList != null && page == pageNumToProgram) {
                    // Only the first page clears old rows, re-attaches the adapter and records the
                    // page total; later pages just append.
                    if (pageNumToProgram == 0) {
                        programEntities.clear();
                        listView.setAdapter(programAdapter);
                        totalPageProgram = themeList.getTotalPage();
                    }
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

    class ProgramAdapter extends CommonAdapter<ThemeList.VideosEntity> {

        public ProgramAdapter(Context context, int layoutId, List<ThemeList.VideosEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, ThemeList.VideosEntity entity) {
            final ImageView imageView = holder.getView(R.id.iv_program_icon);
            final TextView tvTitle = holder.getView(R.id.tv_program_title);
            final TextView tvName = holder.getView(R.id.tv_host_name);
            FrameLayout frameLayout = holder.getView(R.id.frameFindProgram);
            // An entry with no program clears its recycled row's image, title and click listener,
            // so the row shows and returns nothing of the program bound there before.
            final ThemeList.VideosEntity.ProgramEntity themeEntity = entity.getProgram();
            if (themeEntity != null) {
                // Loads the program image into the row at a 500 by 300 size.
                ImageHelper.loadImage(themeEntity.getProgramUrl(), imageView, 500, 300);

                if (!StringUtils.isEmpty(themeEntity.getTitle())) {
                    tvTitle.setText(themeEntity.getTitle());
                } else {
                    tvTitle.setText("");
                }
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mta.trackCustomKVEvent(context,120);
                        // 返回主页面
                        Intent intent = new Intent();
                        intent.putExtra("program", themeEntity.getTitle());
                        intent.putExtra("programId", themeEntity.getId());
                        // The caller receives the program title, which may be null or empty, and
                        // its id.
                        setResult(112, intent);
                        finish();
                    }
                });

            } else {
                ImageHelper.loadImage(null, imageView, 500, 300);
                tvTitle.setText("");
                frameLayout.setOnClickListener(null);
            }
            // When user info is missing the host label is cleared too, so a recycled row does not
            // keep a previous host name.
            ThemeList.VideosEntity.UserInfoEntity userInfoEntity = entity.getUserInfo();
            if (userInfoEntity != null) {
                if (!StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                    // A non-empty host name is shown after the "主持: " prefix.
                    tvName.setText("主持: " + userInfoEntity.getDisplayName());
                } else {
                    tvName.setText("");
                }
            } else {
                tvName.setText("");
            }


        }
    }
}
