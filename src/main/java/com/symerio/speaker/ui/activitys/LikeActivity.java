/*
 * Shows the signed-in user's followed users, topics and programs in one paging list, and swaps
 * among three adapters as the three tab rows are tapped. Each tab click sets the shared type
 * field, resets that tab's page counter and asks for page 0. A reply clears the list and rebinds
 * the adapter when the counter is 0, then appends and advances the counter, and the load-more
 * listener fetches the next page for whichever type is current. onResume selects the current tab
 * again by simulating its click and fetches the totals for the tab headers. User rows check and
 * toggle follow state through attr.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.FollowNumber;
import com.symerio.speaker.ui.bean.LikeInfo;
import com.symerio.speaker.ui.bean.UserAll;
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
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class LikeActivity extends BaseActivity {


    private ImageView ivback;
    private LinearLayout llliketopic;
    private LinearLayout lllikeprogram;
    private LinearLayout lllikeuser;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreListView listView;
    private TextView tvProgramNum;
    private TextView tvTopicNum;
    private TextView tvUserNum;
    /**
     * Decides which tab the list, the load-more listener and onResume work on. It starts at 1, so
     * the first onResume opens the user tab, and each tab click overwrites it before sending its
     * request.
     */
    private int type = 1;  //1为用户  2为专题 3为节目
    /**
     * Next program page to request. The program tab click resets it to 0, and each successful page
     * raises it by one, so a value of 0 also marks the reply that must clear the list and rebind
     * the adapter.
     */
    private int pageNumToProgram;  //喜欢节目的pagenum
    private ProgramAdapter programAdapter;
    private TopicAdapter topicAdapter;
    private UserAdapter userAdapter;
    /**
     * Same role as pageNumToProgram, for the topic tab.
     */
    private int pageNumToTopic;//喜欢专题的pagenum
    /**
     * Same role as pageNumToProgram, for the user tab.
     */
    private int pageNumToUser;//喜欢用户的pagenum
    /**
     * The three lists are owned here and handed to the adapters built in initViews, so those
     * adapters read these same objects. Rows change only by clearing or appending a list and then
     * calling notifyDataSetChanged on its adapter.
     */
    private List<LikeInfo.FollowsEntity> userEntities = new ArrayList<LikeInfo.FollowsEntity>();  //用户数据源
    private List<LikeInfo.ProgramsEntity> programsEntities = new ArrayList<LikeInfo.ProgramsEntity>();  //程序数据源
    private List<LikeInfo.ThemesEntity> themesEntities = new ArrayList<LikeInfo.ThemesEntity>();  //专题数据源
    /**
     * Stays 0 when initViews finds no current user or no user info, and is then sent as is in the
     * count request and every page request.
     */
    private int userId;



    @Override
    protected int initLayout() {
        return R.layout.activity_like2;
    }

    @Override
    protected void onResume() {
        // Relies on initViews having set the tab rows, adapters and click listeners, because
        // performClick runs the tab's listener directly. Returning to the screen therefore reloads
        // the current tab from page 0 instead of keeping the pages already scrolled through.
        super.onResume();
        switch (type) {
            case 3://点击的是program
                Mta.trackCustomKVEvent(context,41);
                lllikeprogram.performClick();
                break;
            case 1://用户
                lllikeuser.performClick();
                Mta.trackCustomKVEvent(context,39);
                break;
            case 2://专题
                Mta.trackCustomKVEvent(context,40);
                llliketopic.performClick();
                break;
        }
       // Fetches the totals shown in the three tab headers. A null reply or a failure leaves the
       // previous text in place.
       RequestHelper.getInstance().followUserAmount(context, userId, new AsyncHttpClientManager.HttpRequestListener() {
           @Override
           public void onSuccess(Object info) {
               FollowNumber followNumber = (FollowNumber) info;
               if(followNumber!=null){
                   // The mapping is not in order: amount goes to users, amount2 to programs and
                   // amount1 to topics.
                   tvUserNum.setText(followNumber.getAmount()+"");
                   tvProgramNum.setText(followNumber.getAmount2()+"");
                   tvTopicNum.setText(followNumber.getAmount1()+"");

               }
           }

           @Override
           public void onFailure(String content) {

           }
       });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The id is read once here and reused by onResume and every page request. Nothing else in
        // this class reads it again.
        UserAll userAll  = ApplicationManager.getApplication().getCurrentUser();
        if(userAll!=null){
            UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
            if(userInfo!=null){
                userId = userInfo.getUserId();
            }
        }
        tvUserNum  = (TextView)findViewById( R.id.tvUserum);//人数用户
        tvProgramNum  = (TextView)findViewById( R.id.tvProgramNum);//节目总数
        tvTopicNum  = (TextView)findViewById( R.id.tvTopicNum);//专题总数
        llliketopic = (LinearLayout) findViewById(R.id.ll_like_topic);
        lllikeprogram = (LinearLayout) findViewById(R.id.ll_like_program);
        lllikeuser = (LinearLayout) findViewById(R.id.ll_like_user);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_like_frame);
        ivback = (ImageView) findViewById(R.id.iv_back);
        listView = (LoadMoreListView) findViewById(R.id.iv_like_list);

        //上拉加载
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the next page of the current tab with that tab's counter, which is 1
                // once the tab click's first page has arrived. The counter==0 branch runs only if
                // no page of this tab has come back since its last reset. Each case re-enables its
                // own tab row on both success and failure, because the tab click locked that row.
                switch (type) {
                    case 1://点击的是用户
                        RequestHelper.getInstance().userFollows(context, userId, pageNumToUser, type, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                LikeInfo likeInfo = (LikeInfo) info;
                                if (likeInfo != null) {
                                    if(pageNumToUser==0){
                                        userEntities.clear();
                                        listView.setAdapter(userAdapter);
                                    }

                                    // Appends whatever the reply holds, so the list grows by one
                                    // page for each successful call. The user example: after page
                                    // 0 and two load-mores, the counter is 3.
                                    userEntities.addAll(likeInfo.getFollows());
                                    userAdapter.notifyDataSetChanged();
                                    pageNumToUser++;
                                }
                                lllikeuser.setClickable(true);
                            }

                            @Override
                            public void onFailure(String content) {
                                lllikeuser.setClickable(true);
                            }
                        });
                        break;
                    case 2://点击的是专题
                        RequestHelper.getInstance().userFollows(context, userId, pageNumToTopic, type, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                LikeInfo likeInfo = (LikeInfo) info;
                                if (likeInfo != null) {
                                    if(pageNumToTopic==0){
                                        themesEntities.clear();
                                        listView.setAdapter(topicAdapter);
                                    }

                                    themesEntities.addAll(likeInfo.getThemes());
                                    topicAdapter.notifyDataSetChanged();
                                    pageNumToTopic++;
                                }
                                llliketopic.setClickable(true);
                            }

                            @Override
                            public void onFailure(String content) {
                                llliketopic.setClickable(true);
                            }
                        });
                        break;
                    case 3://点击的是program
                        RequestHelper.getInstance().userFollows(context, userId, pageNumToProgram, type, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                LikeInfo likeInfo = (LikeInfo) info;
                                if (likeInfo != null) {
                                    if(pageNumToProgram==0){
                                        programsEntities.clear();
                                        listView.setAdapter(programAdapter);
                                    }

                                    programsEntities.addAll(likeInfo.getPrograms());
                                    programAdapter.notifyDataSetChanged();
                                    pageNumToProgram++;
                                }
                                lllikeprogram.setClickable(true);
                            }

                            @Override
                            public void onFailure(String content) {
                                lllikeprogram.setClickable(true);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });


        //下拉刷新
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh reloads nothing. onRefreshBegin only schedules refreshComplete 500 ms
        // later. checkCanDoRefresh lets a pull start only when the library's default check says
        // the content can be pulled down.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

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
        // Sets a minimum loading time of 1000 ms, longer than the 500 ms after which
        // onRefreshBegin completes the refresh.
        mPtrFrame.setLoadingMinTime(1000);

        // The adapters are built here, after the listeners are registered but before any tab click
        // can run, so the callbacks that bind them find them set.
        userAdapter = new UserAdapter(this, R.layout.item_fans_list, userEntities);
        programAdapter = new ProgramAdapter(this, R.layout.item_home_find_program, programsEntities);
        topicAdapter = new TopicAdapter(this, R.layout.item_home_find_topic, themesEntities);



        // Every tab click follows the same steps. It locks its own row until the reply or the
        // failure arrives, starts the refresh animation 150 ms later, switches type, resets its
        // page counter and requests page 0. Finally it highlights its own row and sets the other
        // two rows to white.
        lllikeuser.setOnClickListener(new View.OnClickListener() {   //喜欢用户
            @Override
            public void onClick(View v) {//点击的是user

                lllikeuser.setClickable(false);    //解决快速点击
                // Posted to the frame so the refresh header animates after the click returns. The
                // animation is only visual, because onRefreshBegin loads no data.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh(true);
                    }
                }, 150);

                // Setting type before the request is what the reply's type check below compares
                // against.
                type = 1;
                pageNumToUser=0;
                // The page counter was just reset to 0, so this reply clears the old rows and
                // re-binds the user adapter before appending, unless another tab was chosen since.
                RequestHelper.getInstance().userFollows(context, userId, pageNumToUser, type, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        LikeInfo likeInfo = (LikeInfo) info;
                        // A reply that arrives after another tab was chosen is dropped, so user
                        // rows never land in the list while another adapter is bound. The row is
                        // still unlocked afterward.
                        if (likeInfo != null && type == 1) {
                            if(pageNumToUser==0){
                                userEntities.clear();
                                listView.setAdapter(userAdapter);
                            }

                            userEntities.addAll(likeInfo.getFollows());
                            userAdapter.notifyDataSetChanged();
                            pageNumToUser++;
                        }
                        lllikeuser.setClickable(true);
                    }

                    @Override
                    public void onFailure(String content) {
                        lllikeuser.setClickable(true);
                    }
                });


                // The highlight is applied at once, before any reply, so the row shows as selected
                // even if the request fails.
                lllikeuser.setBackgroundColor(Color.parseColor("#f6f6f6"));
                lllikeprogram.setBackgroundColor(Color.WHITE);
                llliketopic.setBackgroundColor(Color.WHITE);
            }
        });
        lllikeprogram.setOnClickListener(new View.OnClickListener() {  //喜欢节目
            @Override
            public void onClick(View v) {//点击的是program
                lllikeprogram.setClickable(false);    //解决快速点击
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh(true);
                    }
                }, 150);
                // The program tab sets type 3 and resets its own counter before the request, so
                // this reply and later load-mores use the program list and adapter.
                type = 3;
                pageNumToProgram=0;
                RequestHelper.getInstance().userFollows(context, userId, pageNumToProgram, type, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        LikeInfo likeInfo = (LikeInfo) info;
                        // Drops a late reply if the user has switched tabs since the click.
                        // Without this check, program rows could be appended under the user or
                        // topic adapter.
                        if (likeInfo != null && type == 3) {
                            if(pageNumToProgram==0){
                                programsEntities.clear();
                                listView.setAdapter(programAdapter);
                            }

                            programsEntities.addAll(likeInfo.getPrograms());
                            programAdapter.notifyDataSetChanged();
                            pageNumToProgram++;
                        }
                        lllikeprogram.setClickable(true);
                    }

                    @Override
                    public void onFailure(String content) {
                        lllikeprogram.setClickable(true);
                    }
                });


                lllikeprogram.setBackgroundColor(Color.parseColor("#f6f6f6"));
                lllikeuser.setBackgroundColor(Color.WHITE);
                llliketopic.setBackgroundColor(Color.WHITE);


            }
        });
        llliketopic.setOnClickListener(new View.OnClickListener() { //喜欢专题
            @Override
            public void onClick(View v) { //点击的是专题

                llliketopic.setClickable(false);    //解决快速点击
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh(true);
                    }
                }, 150);
                // The topic tab uses type 2 and follows the same flow, with themesEntities and
                // topicAdapter.
                type = 2;
                pageNumToTopic=0;
                RequestHelper.getInstance().userFollows(context, userId, pageNumToTopic, type, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        LikeInfo likeInfo = (LikeInfo) info;
                        // Discards the reply if type is no longer 2, so a slow topic page cannot
                        // refill the list after a tab switch.
                        if (likeInfo != null && type == 2) {
                            if(pageNumToTopic==0){
                                themesEntities.clear();
                                listView.setAdapter(topicAdapter);
                            }

                            themesEntities.addAll(likeInfo.getThemes());
                            topicAdapter.notifyDataSetChanged();
                            pageNumToTopic++;
                        }
                        llliketopic.setClickable(true);
                    }

                    @Override
                    public void onFailure(String content) {
                        llliketopic.setClickable(true);
                    }
                });


                llliketopic.setBackgroundColor(Color.parseColor("#f6f6f6"));
                lllikeprogram.setBackgroundColor(Color.WHITE);
                lllikeuser.setBackgroundColor(Color.WHITE);

            }
        });
        ivback.setOnClickListener(new View.OnClickListener() {  //返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivback.setFocusableInTouchMode(true);//默认获焦
        ivback.setFocusable(true);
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

    //用戶adpater
    class UserAdapter extends CommonAdapter<LikeInfo.FollowsEntity> {

        public UserAdapter(Context context, int layoutId, List<LikeInfo.FollowsEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds one followed user. It loads the avatar at 80x80 and sets the display name, or a
         * blank when the name is empty. It shows the level badge and the row click that opens the
         * user page, and it sets up the follow button through attr.
         */
        @Override
        public void convert(final ViewHolder holder, LikeInfo.FollowsEntity followsEntity) {
            CircleImageView ivLikeIcon = holder.getView(R.id.ivLikeIcon);

            ImageView ivLikeLevel = holder.getView(R.id.ivLikeLevel);
            TextView tvLikeName = holder.getView(R.id.tvLikeName);
            ImageView ivLikeDaren = holder.getView(R.id.ivLikeDaren);
            ImageView btn_like = holder.getView(R.id.btn_like);
            LinearLayout linearLayout = holder.getView(R.id.llFansOut);

            final LikeInfo.FollowsEntity.InfoEntity infoEntity = followsEntity.getInfo();

            if (infoEntity != null) {
                ImageHelper.loadImage(infoEntity.getIconUrl(), ivLikeIcon, 80, 80);
                if (StringUtils.isEmpty(infoEntity.getDisplayName())) {
                    tvLikeName.setText("");
                } else {
                    tvLikeName.setText(infoEntity.getDisplayName());
                }
            }

            LikeInfo.FollowsEntity.SortEntity sortEntity = followsEntity.getSort();

            if (sortEntity!=null) {
                // The badge appears only when the level is above 1. For example, level 2 shows it,
                // while level 1, level 0 or a missing sort entry hides it.
                if (sortEntity.getLevel()>1) {
                    ivLikeLevel.setVisibility(View.VISIBLE);
                } else {
                    ivLikeLevel.setVisibility(View.GONE);
                }
            }else {
                ivLikeLevel.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row opens the user it is bound
            // to now. It does nothing when the row has no info entity.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoEntity == null) {
                        return;
                    }
                    Mta.trackCustomKVEvent(context,42);
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", infoEntity.getUserId());
                    startActivity(intent);
                }
            });

            // Every bind starts a follow-state request for this row's user. A row without user
            // info has no one to follow.
            if (infoEntity != null) {
                attr(infoEntity.getUserId(),btn_like);
            } else {
                btn_like.setTag(null);
                btn_like.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Asks whether the signed-in user follows user id, then wires the button to toggle that state.
     * The state reply draws either the follow image or the followed image. A click sends the
     * opposite of the current flag, and the flag flips only when the server's reply is non-null.
     */
    private void attr(final int id, final ImageView ivAttrUser) {
        // This row's follow state; each bind of a row has its own. The button remembers the latest
        // bind, so a state answer for a row the list has since recycled leaves it alone.
        final boolean[] isFollow = {false};
        ivAttrUser.setTag(isFollow);
        // The button is hidden when no one is signed in or there is no current user. The click
        // listener below is still attached, but a view that is GONE cannot be tapped.
        if (ApplicationManager.getApplication().getIsLogin()) {
            UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
            if (userAll!=null) {
                UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                int followId = userInfo.getUserId();
                RequestHelper.getInstance().isFollow(this, id, followId, 1, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        if (ivAttrUser.getTag() != isFollow) {
                            return;
                        }
                        Follow follow = (Follow) info;
                        if(info!=null){
                            L.e("是否關注過該用戶？ ：" + follow.getFollow() );
                            // Only the values 0 and 1 are handled. 0 shows the follow image and
                            // clears the flag, and 1 shows the followed image and sets it. Any
                            // other value leaves the button as it was, and a null reply hides it.
                            if (follow.getFollow()==0) {
                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                isFollow[0] = false;
                            } else if (follow.getFollow()==1){

                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                isFollow[0] = true;
                            }
                        }else {
                            ivAttrUser.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        if (ivAttrUser.getTag() == isFollow) {
                            ivAttrUser.setVisibility(View.GONE);
                        }
                    }
                });
            }else {
                ivAttrUser.setVisibility(View.GONE);
            }
        } else {
            ivAttrUser.setVisibility(View.GONE);
        }

        ivAttrUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ApplicationManager.getApplication().getIsLogin()) {
                    UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
                    if (userAll!=null) {
                        UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                        int userId = userInfo.getUserId();
                        // The action is the opposite of the current state. For example, a flag of
                        // true sends 0 and a flag of false sends 1.
                        int followAction = isFollow[0] ? 0 : 1;
                        RequestHelper.getInstance().followUser(context, id, userId, 1, followAction, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                Follow follow = (Follow) info;
                                // With a non-null reply the image switches to the new state and
                                // the flag flips. For example, a flag of false sends 1, shows the
                                // followed image and becomes true. A null reply keeps the flag and
                                // redraws the image from it.
                                if(follow!=null){
                                    if (isFollow[0]) {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                    } else {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);

                                    }
                                    isFollow[0] = isFollow[0] ? false : true;
                                }else {
                                    if (isFollow[0]) {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                    } else {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);

                                    }
                                }
                            }

                            @Override
                            public void onFailure(String content) {
                                // The flag keeps the state from before the tap, and the image is
                                // redrawn from it.
                                if (isFollow[0]) {
                                    ivAttrUser.setVisibility(View.VISIBLE);
                                    ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                } else {
                                    ivAttrUser.setVisibility(View.VISIBLE);
                                    ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);

                                }
                            }
                        });
                    }

                }else {
                    // When no one is signed in, a login dialog opens. A which value of 3 opens
                    // RegisterActivity with extra type 2, 4 opens LoginActivity, and any other
                    // value does nothing.
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int which) {
                            switch (which) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type",2);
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



    //專題adpater
    class TopicAdapter extends CommonAdapter<LikeInfo.ThemesEntity> {

        public TopicAdapter(Context context, int layoutId, List<LikeInfo.ThemesEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds one theme. The image path is the theme id plus a png suffix appended to a fixed
         * base, loaded at 100x100, so id 7 gives a path ending in 7.png. The description always
         * carries its label, followed by the text or nothing, and the title is the name or a
         * blank. A null entity skips all binding.
         */
        @Override
        public void convert(ViewHolder holder, final LikeInfo.ThemesEntity themesEntity) {
            RoundedImageView roundedImageView = holder.getView(R.id.riv_topic_icon);
            TextView tvTitle = holder.getView(R.id.tv_topic_title);
            TextView tvDesc = holder.getView(R.id.tv_topic_desc);
            LinearLayout layout = holder.getView(R.id.llFindTopic);

            if (themesEntity != null) {

                ImageHelper.loadImage("http://img.tvstation.example/theme/" + themesEntity.getId() + ".png", roundedImageView, 100, 100);

                if (!StringUtils.isEmpty(themesEntity.getDescription())) {
                    tvDesc.setText("描述: " + themesEntity.getDescription());
                } else {
                    tvDesc.setText("描述: ");
                }

                if (!StringUtils.isEmpty(themesEntity.getName())) {
                    tvTitle.setText(themesEntity.getName());
                } else {
                    tvTitle.setText("");
                }

                // The click sends the same theme id that built the image path, as the themeId
                // extra.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicDetailsActivity.class);
                        intent.putExtra("themeId", themesEntity.getId());
                        Mta.trackCustomKVEvent(context,44);
                        startActivity(intent);
                    }
                });
            }

        }
    }

// 節目adpater
    class ProgramAdapter extends CommonAdapter<LikeInfo.ProgramsEntity> {

        public ProgramAdapter(Context context, int layoutId, List<LikeInfo.ProgramsEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds the program part and the host part separately, so either one may be missing. The
         * program supplies the 500x300 image, the title and the click to its details page.
         */
        @Override
        public void convert(ViewHolder holder, LikeInfo.ProgramsEntity programsEntity) {


            ImageView imageView = holder.getView(R.id.iv_program_icon);
            TextView tvTitle = holder.getView(R.id.tv_program_title);
            TextView tvName = holder.getView(R.id.tv_host_name);
            FrameLayout frameLayout = holder.getView(R.id.frameFindProgram);


            final LikeInfo.ProgramsEntity.ProgramEntity programEntity = programsEntity.getProgram();
            if (programEntity != null) {
                ImageHelper.loadImage(programEntity.getProgramUrl(), imageView, 500, 300);
                if (!StringUtils.isEmpty(programEntity.getTitle())) {
                    tvTitle.setText(programEntity.getTitle());
                } else {
                    tvTitle.setText("");
                }
                frameLayout.setOnClickListener(new View.OnClickListener() {   //节目跳转
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProgramDetailsActivity.class);
                        intent.putExtra("programId", programEntity.getId());

                        Mta.trackCustomKVEvent(context,43);
                        startActivity(intent);
                    }
                });
            }

            // The host line comes from the user info: a label followed by the name, or a blank
            // when the name is empty. A null user info leaves the line as it was.
            LikeInfo.ProgramsEntity.UserInfoEntity userInfoEntity = programsEntity.getUserInfo();

            if (userInfoEntity != null) {

                if (!StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                    tvName.setText("主持: "+userInfoEntity.getDisplayName());
                } else {
                    tvName.setText("");
                }

            }


        }
    }


}
