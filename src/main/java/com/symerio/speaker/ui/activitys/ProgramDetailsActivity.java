/*
 * Shows one program. onResume fetches the header and chooses between the edit and follow buttons,
 * while initDatas and the load-more listener fetch the program's videos page by page into the
 * videos list that VideoAdapter draws. pageNum, totalPage and isRequest together gate the paging:
 * a tab click sets order and resets pageNum to 0, and each successful reply advances pageNum.
 * hostId and imageUrl come from the header reply and are read later by the host click and the
 * share dialog. Sharing and following first check the login flag in ApplicationManager.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.ViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.ProgramDetails;
import com.symerio.speaker.ui.bean.ThemeList;
import com.symerio.speaker.ui.widget.LoadMoreListView;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.symerio.speaker.ui.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one program, whose id comes from the "programId" extra: its header with the host, its
 * videos in two sort orders a page at a time, sharing and following the program, and for the
 * host an edit button.
 */
public class ProgramDetailsActivity extends BaseActivity {

    /**
     * Read from the "programId" extra in initViews, and 0 when the extra is absent; it is sent
     * with every request on this screen.
     */
    private int programId;
    /**
     * The host's user id, known once the header has loaded; 0 before.
     */
    private int hostId;
    /**
     * 0 is the hot order, 1 the recent one. Each tab click reloads from page 0 in its order.
     */
    private int order;
    /**
     * The next page to ask for. A tab click resets it to 0, and each successful page adds one, so
     * it also counts the pages already shown.
     */
    private int pageNum;
    /**
     * The page count taken from the last page 0 reply. It stays 0 until that reply arrives, so
     * load-more asks for nothing before then.
     */
    private int totalPage;
    /**
     * True while a page is on its way, so resting at the end again does not ask for it twice.
     */
    private boolean isRequest;
    /**
     * Whether the user follows this program, as last reported by the server through showFollow;
     * follow() sends the opposite state.
     */
    private boolean isFollow;
    private LinearLayout outLayout;
    private ImageView ivProgramIcon;
    private ImageView ivAttr;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvHostName;
    private TextView tvEdit;
    private TextView tvTabHot;
    private TextView tvTabRecent;
    private RoundedImageView ivHostIcon;
    private LoadMoreListView listView;
    /**
     * The program picture's url from the header, reused as the share image; it is null until the
     * header loads.
     */
    private String imageUrl;
    /**
     * The adapter holds this same list, so clearing or adding here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<ThemeList.VideosEntity> videos = new ArrayList<>();
    private VideoAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_program_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        programId = getIntent().getIntExtra("programId", 0);
        outLayout = (LinearLayout) findViewById(R.id.ll_program_out);
        ivProgramIcon = (ImageView) findViewById(R.id.iv_program_icon);
        ivAttr = (ImageView) findViewById(R.id.ivAttr);
        tvTitle = (TextView) findViewById(R.id.tv_program_title);
        tvDesc = (TextView) findViewById(R.id.tv_program_desc);
        tvHostName = (TextView) findViewById(R.id.tv_host_name);
        tvEdit = (TextView) findViewById(R.id.tv_edit_program);
        tvTabHot = (TextView) findViewById(R.id.tv_program_tab_1);
        tvTabRecent = (TextView) findViewById(R.id.tv_program_tab_2);
        ivHostIcon = (RoundedImageView) findViewById(R.id.iv_host_icon);
        listView = (LoadMoreListView) findViewById(R.id.lv_program_videos);
        // The adapter is built on videos itself, which programList relies on when it changes the
        // list in place.
        adapter = new VideoAdapter(this, R.layout.item_topic_details, videos);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks only while pages remain and none is in flight. For example, with totalPage
                // 3 and pageNum 3 nothing more is loaded.
                if (pageNum < totalPage && !isRequest) {
                    programList();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes videos directly; a video without a topic does nothing on click.
                ThemeList.VideosEntity.TopicEntity topic = videos.get(position).getTopic();
                if (topic != null) {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("topicId", topic.getId());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTabHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this tab and clears the other. Then it reloads in hot order from page
                // 0, whose reply empties videos before filling it.
                tvTabHot.setBackgroundColor(Color.parseColor("#d7cdcd"));
                tvTabRecent.setBackgroundColor(Color.WHITE);
                order = 0;
                pageNum = 0;
                programList();
            }
        });
        tvTabRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTabRecent.setBackgroundColor(Color.parseColor("#d7cdcd"));
                tvTabHot.setBackgroundColor(Color.WHITE);
                // Same as the hot tab, but with order 1.
                order = 1;
                pageNum = 0;
                programList();
            }
        });
        findViewById(R.id.ll_program_host).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPageActivity.class);
                // hostId is still 0 until the header reply has arrived.
                intent.putExtra("userId", hostId);
                startActivity(intent);
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditProgramActivity.class);
                // Passes type 11 along with the program id; onResume reloads the header on return,
                // so the edits show.
                intent.putExtra("type", 11);
                intent.putExtra("programId", programId);
                startActivity(intent);
            }
        });
        // Sharing and following need a login; otherwise the register or login dialog is shown.
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    String title = tvTitle.getText().toString();
                    // The dialog gets the title and description as currently shown, and imageUrl,
                    // which is null if the header has not loaded yet.
                    ShareDialog shareDialog = new ShareDialog(ProgramDetailsActivity.this, outLayout, "分享节目", title,
                            null, imageUrl, tvDesc.getText().toString());
                    // The Weibo text is the title between # signs followed by the description; for
                    // example, title "Talk" with description "Hi" gives "#Talk#Hi".
                    shareDialog.setWeiboStr("#" + title + "#" + tvDesc.getText().toString());
                    // Type 3 marks a program, as in the follow codes.
                    shareDialog.setTopicId(programId);
                    shareDialog.setType(3);
                } else {
                    login();
                }
            }
        });
        ivAttr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    follow();
                } else {
                    login();
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        programList();
    }

    /**
     * The header is loaded on every resume, so an edit made in EditProgramActivity shows on return.
     * The host sees the edit button; anyone else the follow button, in its state when logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The fields set in this reply, hostId and imageUrl, are the ones the host and share
        // clicks read afterwards.
        RequestHelper.getInstance().program(context, programId, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                ProgramDetails details = (ProgramDetails) info;
                ProgramDetails.ProgramEntity program = details.getProgram();
                // A reply without a program leaves the header, hostId and both buttons as they
                // were.
                if (program == null) {
                    return;
                }
                hostId = program.getUserId();
                imageUrl = program.getProgramUrl();
                // Decoded at about 200 x 120 pixels; the host avatar below at about 80 x 80.
                ImageHelper.loadImage(imageUrl, ivProgramIcon, 200, 120);
                tvTitle.setText(StringUtils.isEmpty(program.getTitle()) ? "" : program.getTitle());
                tvDesc.setText(StringUtils.isEmpty(program.getDescription()) ? "" : program.getDescription());
                ProgramDetails.UserInfoEntity host = details.getUserInfo();
                if (host != null) {
                    tvHostName.setText(StringUtils.isEmpty(host.getDisplayName()) ? "" : host.getDisplayName());
                    ImageHelper.loadImage(host.getIconUrl(), ivHostIcon, 80, 80);
                }
                boolean isLogin = ApplicationManager.getApplication().getIsLogin();
                int myId = ApplicationManager.getApplication().getUserId();
                // The edit button needs the login flag and a loaded user whose id equals the
                // host's; getUserId gives -1 when no user is loaded.
                if (isLogin && hostId == myId) {
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    // Visitors see the follow button. Its state is asked of the server only when
                    // logged in; otherwise it keeps its layout background.
                    ivAttr.setVisibility(View.VISIBLE);
                    if (isLogin) {
                        RequestHelper.getInstance().isFollow(context, programId, myId, 3, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                // A follow value of 1 shows the program as followed, and any other
                                // value as not followed.
                                showFollow(((Follow) info).getFollow() == 1);
                            }

                            @Override
                            public void onFailure(String error) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Loads page pageNum of the videos in the current order; page 0 replaces the list and gives
     * the page count.
     */
    private void programList() {
        // Set before sending and cleared on both success and failure, so load-more is blocked only
        // while this request is pending.
        isRequest = true;
        RequestHelper.getInstance().programList(context, programId, pageNum, order, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                ThemeList list = (ThemeList) info;
                // Page 0 starts over: the old rows are dropped and totalPage is taken from this
                // reply; later pages only append.
                if (pageNum == 0) {
                    videos.clear();
                    totalPage = list.getTotalPage();
                }
                // A page with no video list adds nothing, but pageNum still advances below.
                if (list.getVideos() != null) {
                    videos.addAll(list.getVideos());
                }
                adapter.notifyDataSetChanged();
                // pageNum advances only on success, so after a failure the next load-more asks for
                // the same page again. For example, after pages 0 and 1 pageNum is 2, and with
                // totalPage 2 loading stops.
                pageNum++;
                isRequest = false;
            }

            @Override
            public void onFailure(String error) {
                isRequest = false;
            }
        });
    }

    /**
     * Follows the program (type 3) or stops following it; the button changes once the server
     * has answered.
     */
    private void follow() {
        int myId = ApplicationManager.getApplication().getUserId();
        // A followed program sends 0 and an unfollowed one sends 1. The button then follows the
        // reply's value rather than the value sent.
        RequestHelper.getInstance().followUser(context, programId, myId, 3, isFollow ? 0 : 1, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                showFollow(((Follow) info).getFollow() == 1);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void showFollow(boolean follow) {
        isFollow = follow;
        // Picks the followed or the not-followed background from the flag.
        ivAttr.setBackgroundResource(follow ? R.drawable.yiguanzhu : R.drawable.guanzhu_user);
    }

    private void login() {
        // The dialog reports the user's choice by id: 3 opens RegisterActivity with type 2, 4
        // opens LoginActivity, and any other id does nothing.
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

    /**
     * A video of the program: its capture, its poster's avatar and its name.
     */
    class VideoAdapter extends CommonAdapter<ThemeList.VideosEntity> {

        public VideoAdapter(Context context, int layoutId, List<ThemeList.VideosEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, ThemeList.VideosEntity entity) {
            ThemeList.VideosEntity.TopicEntity topic = entity.getTopic();
            if (topic != null) {
                // The capture is decoded at about 100 x 100 pixels, and a missing topic name shows
                // as empty text.
                ImageHelper.loadImage(topic.getCaptureURL(), holder.getView(R.id.iv_hot_icon), 100, 100);
                ((TextView) holder.getView(R.id.tv_hot_name)).setText(StringUtils.isEmpty(topic.getTopicName()) ? "" : topic.getTopicName());
            }
            ThemeList.VideosEntity.UserInfoEntity user = entity.getUserInfo();
            if (user != null) {
                // The poster's avatar is decoded at about 80 x 80 pixels, and only when the entry
                // has user info.
                ImageHelper.loadImage(user.getIconUrl(), holder.getView(R.id.imageView1), 80, 80);
            }
        }
    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        // The status bar is painted white instead of being left transparent.
        return Color.WHITE;
    }
}
