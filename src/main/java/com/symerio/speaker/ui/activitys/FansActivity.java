/*
 * Shows a pull-to-refresh, load-more list of follow entries for the user given by the "userId"
 * extra, and lets a logged-in viewer follow or unfollow each listed user. Pull-to-refresh, started
 * automatically just after setup, resets the page counter and requests page 0 through updateData.
 * Reaching the end of the list requests the page in pageNumToUser. Every successful answer appends
 * to the shared userEntities list and advances the counter, and a page-0 answer clears the list
 * first. Each row bind calls attr, which asks the server whether the viewer follows that user,
 * draws the button from the answer and wires the button to toggle the follow state.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerio.speaker.ui.bean.Follow;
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

public class FansActivity extends BaseActivity {
    /**
     * Index of the next page to request; 0 means the next successful answer replaces the list
     * instead of appending to it. Both updateData and load-more advance it by one on each success.
     */
    private int pageNumToUser;
    private ImageView ivback;
    /**
     * Backing list handed to the adapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<LikeInfo.FollowsEntity> userEntities = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Passed through to followUsers; set to 1 here and again in updateData, and never changed to
     * anything else in this class.
     */
    private int type = 1;
    private LoadMoreListView listView;
    private UserAdapter userAdapter;
    /**
     * Whose follow list is shown; every followUsers call sends it.
     */
    private int userId;

    @Override
    protected int initLayout() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.rotate_header_fans_frame);
        ivback=(ImageView) findViewById(R.id.iv_back);
        listView=(LoadMoreListView) findViewById(R.id.iv_fans_list);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the page here (and again in updateData) stops a refresh from appending
                // after the last loaded page.
                pageNumToUser=0;
                updateData();
                // The header is closed 500 ms later whatever the request does, so a slow or failed
                // answer does not leave it open; the loading minimum set below still applies.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can begin only when the library's default check finds that the content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.setLoadingMinTime(3000);
        // The automatic refresh is posted 150 ms later rather than run now, so it runs after the
        // adapter below has been attached.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
            }
        }, 150);
        userAdapter = new UserAdapter(FansActivity.this, R.layout.item_fans_list, userEntities);
        listView.setAdapter(userAdapter);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivback.setFocusableInTouchMode(true);
        ivback.setFocusable(true);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page in pageNumToUser without resetting it. A failure leaves the
                // counter unchanged, so the next load-more asks for the same page again.
                RequestHelper.getInstance().followUsers(context, userId, pageNumToUser, type, new
                        AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        LikeInfo likeInfo = (LikeInfo) info;
                        if (likeInfo != null) {
                            // A page-0 answer replaces the list, and the adapter is set again
                            // after the clear so the list is rebuilt from the cleared data.
                            if (pageNumToUser == 0) {
                                userEntities.clear();
                                listView.setAdapter(userAdapter);
                            }
                            userEntities.addAll(likeInfo.getFollows());
                            userAdapter.notifyDataSetChanged();
                            // Example: after the refresh answers page 0 the counter is 1, so the
                            // first load-more asks for page 1 and then sets the counter to 2.
                            pageNumToUser++;
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
            }
        });
    }

    private void updateData() {

        // Handles the answer the same way as the load-more callback, but always starts from page
        // 0; on failure the current list stays on screen.
        type=1;
        pageNumToUser=0;
        RequestHelper.getInstance().followUsers(context, userId, pageNumToUser, type, new
                AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                LikeInfo likeInfo = (LikeInfo) info;
                if (likeInfo != null) {
                    if (pageNumToUser == 0) {
                        userEntities.clear();
                        listView.setAdapter(userAdapter);
                    }
                    userEntities.addAll(likeInfo.getFollows());
                    userAdapter.notifyDataSetChanged();
                    pageNumToUser++;
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
    @Override
    protected void initDatas() {
         // Read here and used by every followUsers call; 0 if the extra is absent.
         userId = getIntent().getIntExtra("userId", 0);
    }


    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }
    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }


    /**
     * 判断是否登陆是否关注当前用户
     */

    private void attr(final int id, final ImageView ivAttrUser) {
        // This row's follow state; each bind of a row has its own. The button remembers the latest
        // bind, so a state answer for a row the list has since recycled leaves it alone.
        final boolean[] isFollow = {false};
        ivAttrUser.setTag(isFollow);
        // Without a login or a current user, the button is hidden and no state request is sent.
        if (ApplicationManager.getApplication().getIsLogin()) {
            UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
            if (userAll != null) {
                UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                int followId = userInfo.getUserId();
                // Asks whether the viewer (followId) follows the listed user (id); the third
                // argument, 1, is passed unchanged to both isFollow and followUser.
                RequestHelper.getInstance().isFollow(FansActivity.this, id, followId, 1, new AsyncHttpClientManager
                        .HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        if (ivAttrUser.getTag() != isFollow) {
                            return;
                        }
                        Follow follow = (Follow) info;
                        // A null answer hides the button, and a follow value other than 0 or 1
                        // leaves the button as it was.
                        if (info != null) {
                            L.e("是否關注過該用戶？ ：" + follow.getFollow());
                            if (follow.getFollow() == 0) { //no
                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                isFollow[0] = false;
                            } else if (follow.getFollow() == 1) { //yes
                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                isFollow[0] = true;
                            }
                        } else {
                            ivAttrUser.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed state request hides the button, but only if this is still the
                        // button's latest bind.
                        if (ivAttrUser.getTag() == isFollow) {
                            ivAttrUser.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                ivAttrUser.setVisibility(View.GONE);
            }
        } else {
            ivAttrUser.setVisibility(View.GONE);
        }

        // Each attr call replaces this listener, so a tap always uses the flag from the row's
        // latest bind.
        ivAttrUser.setOnClickListener(new View.OnClickListener() { //关注
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
                    // With no current user, the tap does nothing.
                    if (userAll != null) {
                        UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                        int followId = userInfo.getUserId();
                        int followAction = isFollow[0] ? 0 : 1;//0：代表取消关注  为1代表添加关注
                        RequestHelper.getInstance().followUser(context, id, followId, 1, followAction, new
                                AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {

                                Follow follow = (Follow) info;
                                // A non-null answer counts as success: the icon switches to the
                                // other state and the flag flips. Example: flag false sends action
                                // 1, then shows yiguanzhu and sets the flag to true. A null answer
                                // redraws the icon from the unchanged flag.
                                if (follow != null) {
                                    if (isFollow[0]) {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                    } else {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                    }
                                    isFollow[0] = !isFollow[0];
                                } else {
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
                            public void onFailure(String error) {
                                // On failure the flag keeps the state from before the tap, and the
                                // icon is redrawn from it.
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

                } else {
                    // Logged out: dialog choice 3 opens RegisterActivity with type 2, choice 4
                    // opens LoginActivity, and any other choice does nothing.
                    new LoginDialog(FansActivity.this.context, new LoginDialog.LoginDialogLinener() {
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
            }
        });
    }


    /**
     * Binds each follow entry to a row. Each visibility is set in both branches, so a row keeps
     * nothing from an earlier bind.
     */
    class UserAdapter extends CommonAdapter<LikeInfo.FollowsEntity> {

        public UserAdapter(Context context, int layoutId, List<LikeInfo.FollowsEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, LikeInfo.FollowsEntity followsEntity) {
            CircleImageView ivLikeIcon = holder.getView(R.id.ivLikeIcon);
            ImageView ivLikeLevel = holder.getView(R.id.ivLikeLevel);
            TextView tvLikeName = holder.getView(R.id.tvLikeName);
            ImageView ivLikeDaren = holder.getView(R.id.ivLikeDaren);
            ImageView btn_like = holder.getView(R.id.btn_like);
            LinearLayout linearLayout = holder.getView(R.id.llFansOut);
            final LikeInfo.FollowsEntity.InfoEntity infoEntity = followsEntity.getInfo();
            if (infoEntity != null) {
                ImageHelper.loadImage(infoEntity.getIconUrl(), ivLikeIcon, 80, 80);//用户头像 大小 80*80
                // An empty display name is shown as blank text.
                if (StringUtils.isEmpty(infoEntity.getDisplayName())) {
                    tvLikeName.setText("");
                } else {
                    tvLikeName.setText(infoEntity.getDisplayName());
                }

            }
            LikeInfo.FollowsEntity.SortEntity sortEntity = followsEntity.getSort();
            // The level icon shows only for levels above 1; a missing sort entry hides it, just as
            // level 1 or below does.
            if (sortEntity != null) {
                if (sortEntity.getLevel() > 1) {//只判断达人1 、2 隐藏显示
                    ivLikeLevel.setVisibility(View.VISIBLE);
                } else {
                    ivLikeLevel.setVisibility(View.GONE);
                }
            } else {
                ivLikeLevel.setVisibility(View.GONE);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without user info do nothing on tap; the others record an analytics
                    // event and open that user's page with the user id.
                    if (infoEntity == null) {
                        return;
                    }
                    Mta.trackCustomKVEvent(context, 45);
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", infoEntity.getUserId());
                    startActivity(intent);
                }
            });
            // Each bind of a row sends a follow-state request for that user, so scrolling triggers
            // one request per row shown. A row without user info has no one to follow.
            if (infoEntity != null) {
                attr(infoEntity.getUserId(), btn_like);
            } else {
                // Clearing the tag makes any state answer still pending from this button's earlier
                // bind fail its identity check, so that answer leaves the hidden button alone.
                btn_like.setTag(null);
                btn_like.setVisibility(View.GONE);
            }
        }
    }

}
