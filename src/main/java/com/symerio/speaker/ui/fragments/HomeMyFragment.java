/*
 * Shows the user's own profile panel and sends its rows to other screens depending on whether the
 * application reports a signed-in user. initViews binds the views, attaches one click listener per
 * row and registers HintNumberReceiver on the host activity. Each onResume then broadcasts
 * ACTION_HINT_MY_FRAGMENT_NUMBER so that receiver repaints the panel. When signed in, a repaint
 * shows the draft-box badge from SPUtils and fetches the full user through RequestHelper; the
 * answer fills the name, avatar, level icon, counts and the shared userId field, which the row
 * listeners read at click time. When signed out, rows open LoginDialog instead, and onDestroy
 * unregisters the receiver.
 */
package com.symerio.speaker.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symerio.speaker.ui.activitys.DraftBoxActivity;
import com.symerio.speaker.ui.activitys.FansActivity;
import com.symerio.speaker.ui.activitys.LikeActivity;
import com.symerio.speaker.ui.activitys.LoginActivity;
import com.symerio.speaker.ui.activitys.RegisterActivity;
import com.symerio.speaker.ui.activitys.SettingActivity;
import com.symerio.speaker.ui.activitys.UserPageActivity;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.squareup.picasso.Picasso;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseFragment;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.SPUtils;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

/**
 * 我的界面
 */
public class HomeMyFragment extends BaseFragment {

    /**
     * Fragment 是否已经加载----保证懒加载只能加载一次
     */
    private boolean isLoadData;

    @Override
    protected
    @LayoutRes
    int initlayout() {
        // The layout must contain every id looked up in initViews, since each looked-up field is
        // later used without a null check.
        return R.layout.fragment_home_layout4;
    }

    /**
     * Rows for the topic, program and video lists; their click listeners are attached through the
     * llHomeMyUser* fields, which look up the same ids.
     */
    private LinearLayout llfragmentmytopic;
    private LinearLayout llfragmentmyprogram;
    private LinearLayout llfragmentmyvoide;
    /**
     * After every repaint exactly one of these is VISIBLE: the logged-in panel when getIsLogin()
     * is true, the not-logged-in panel otherwise.
     */
    private LinearLayout llusernotlogin;
    private LinearLayout lluserislogin;

    private ImageView ivuserlevel;
    private RoundedImageView iviconcircle;

    /**
     * Count labels get the fetched numbers while signed in and empty text when signed out;
     * tvBoxNumber is instead the draft-box badge driven by the stored hintBoxNumber.
     */
    private TextView tvusername;
    private TextView tvmyvideonumber;
    private TextView tvmyprogramnumber;
    private TextView tvmytopicnumber;
    private TextView tvmylikenumber;
    private TextView tvFansNumber;
    private TextView tvBoxNumber;

    /**
     * Binds views first, then wires the rows, then registers the receiver, so every field the
     * receiver writes is assigned before any broadcast can reach it.
     */
    @Override
    protected void initViews(View view) {

        tvmylikenumber = (TextView) view.findViewById(R.id.tv_my_like_number);

        llfragmentmytopic = (LinearLayout) view.findViewById(R.id.ll_fragment_my_topic);
        tvmytopicnumber = (TextView) view.findViewById(R.id.tv_my_topic_number);

        llfragmentmyprogram = (LinearLayout) view.findViewById(R.id.ll_fragment_my_program);
        tvmyprogramnumber = (TextView) view.findViewById(R.id.tv_my_program_number);

        llfragmentmyvoide = (LinearLayout) view.findViewById(R.id.ll_fragment_my_voide);
        tvmyvideonumber = (TextView) view.findViewById(R.id.tv_my_video_number);

        llusernotlogin = (LinearLayout) view.findViewById(R.id.ll_user_not_login);
        lluserislogin = (LinearLayout) view.findViewById(R.id.ll_user_is_login);

        ivuserlevel = (ImageView) view.findViewById(R.id.iv_user_level);
        tvusername = (TextView) view.findViewById(R.id.tv_user_name);
        iviconcircle = (RoundedImageView) view.findViewById(R.id.iv_icon_circle);

        tvFansNumber = (TextView) view.findViewById(R.id.tv_fans_number);
        tvBoxNumber = (TextView) view.findViewById(R.id.tv_box_number);

        llHomeMySetting = (LinearLayout) view.findViewById(R.id.ll_home_my_setting);
        llHomeMySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings is the one row that opens without checking login state.
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        llHomeMyBox = (LinearLayout) view.findViewById(R.id.ll_home_my_box);
        llHomeMyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read on each tap, not cached, so the row follows whatever
                // getIsLogin() returns at that moment.
                if (ApplicationManager.getApplication().getIsLogin()) {
                    // 隐藏红点提示
                    SPUtils.put(getActivity(), "hintBoxNumber", 0);
                    // With the stored count now 0, the repaint that onResume triggers on return
                    // hides the badge; e.g. a stored 3 showed "3" before this tap and shows
                    // nothing after.
                    startActivity(new Intent(getActivity(), DraftBoxActivity.class));
                } else {
                    // The dialog reports the chosen option as an int: 3 opens RegisterActivity
                    // with extra type=2, 4 opens LoginActivity through the class-taking
                    // startActivity overload, and any other value does nothing here.
                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

                        @Override
                        public void onSwithLogin(int type) {
                            // Every choice, handled or not, is first shown as a short toast of its
                            // numeric code.
                            T.showShort(context, "" + type);
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        llHomeMyFans = (LinearLayout) view.findViewById(R.id.ll_home_my_fans);
        llHomeMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    // The fans row is the only one here that records a custom analytics event, and
                    // only for a signed-in user.
                    Mta.trackCustomKVEvent(context, 51);
                    Intent intent = new Intent(getActivity(), FansActivity.class);
                    // userId is 0 until the first successful fetch in HintNumberReceiver, so a tap
                    // before that sends 0.
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {

                    // Same routing as the draft-box dialog: 3 goes to registration with type=2, 4
                    // goes to login.
                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

                        @Override
                        public void onSwithLogin(int type) {
                            T.showShort(context, "" + type);
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        llHomeMyLike = (LinearLayout) view.findViewById(R.id.ll_home_my_like);
        llHomeMyLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    // The like list opens without a userId extra, unlike the fans and user-page
                    // rows.
                    startActivity(new Intent(getActivity(), LikeActivity.class));
                } else {

                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

                        @Override
                        public void onSwithLogin(int type) {
                            T.showShort(context, "" + type);
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        llHomeMyUserPage = (LinearLayout) view.findViewById(R.id.ll_home_my_user_page);
        llHomeMyUserPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    // The user-page row sends userId with no index extra, while the video, program
                    // and topic rows open the same activity with index 0, 1 and 2.
                    Intent intent = new Intent(getActivity(), UserPageActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {

                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

                        @Override
                        public void onSwithLogin(int type) {
                            T.showShort(context, "" + type);
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // This id is already bound to llfragmentmyvoide, so both fields hold one view and this is
        // the only listener set on it.
        llHomeMyUserVoide = (LinearLayout) view.findViewById(R.id.ll_fragment_my_voide);
        llHomeMyUserVoide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    Intent intent = new Intent(getActivity(), UserPageActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                } else {

                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

                        @Override
                        public void onSwithLogin(int type) {
                            T.showShort(context, "" + type);
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Same shared-id pattern as the video row; this one opens UserPageActivity with index 1.
        llHomeMyUserProgram = (LinearLayout) view.findViewById(R.id.ll_fragment_my_program);
        llHomeMyUserProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    Intent intent = new Intent(getActivity(), UserPageActivity.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {

                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

                        @Override
                        public void onSwithLogin(int type) {
                            T.showShort(context, "" + type);
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Topic row, index 2; the order of the putExtra calls does not matter because extras are
        // keyed by name.
        llHomeMyUserTopic = (LinearLayout) view.findViewById(R.id.ll_fragment_my_topic);
        llHomeMyUserTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationManager.getApplication().getIsLogin()) {
                    Intent intent = new Intent(getActivity(), UserPageActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {

                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

                        @Override
                        public void onSwithLogin(int type) {
                            T.showShort(context, "" + type);
                            switch (type) {
                                case 3:
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    startActivity(LoginActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // The receiver is registered on the host activity, so it must be unregistered there too;
        // onDestroy does this, and since initViews runs once per view, the receiver of an earlier
        // view goes first.
        if (hintNumberReceiver != null) {
            getActivity().unregisterReceiver(hintNumberReceiver);
        }
        // The instance is kept in a field so that onDestroy and the next initViews unregister
        // exactly this object, keeping at most one registration alive.
        hintNumberReceiver = new HintNumberReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HINT_MY_FRAGMENT_NUMBER);
        // The filter holds only this one action, so only intents carrying it reach onReceive;
        // registering on the activity ties the receiver to the activity rather than to this
        // fragment's view.
        getActivity().registerReceiver(hintNumberReceiver, filter);

        // 懒加载
        isLoadData = true;
        // isLoadData is set first so onVisible's guard can pass once the inherited isVisible flag
        // is also true.
        onVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The only repaint request in this class, so while signed in every resume triggers a fresh
        // network fetch of the user.
        getActivity().sendBroadcast(new Intent(ACTION_HINT_MY_FRAGMENT_NUMBER));
    }

    @Override
    protected void onVisible() {
        // Only logs; it needs both isLoadData from initViews and isVisible from the base class.
        if (isLoadData && isVisible) {
            L.e("Fragment 4 ", "加载数据");

        }
    }

    @Override
    protected void onInVisible() {
    }

    /**
     * Written only in the fetch's success callback and read by the fans, user-page, video, program
     * and topic listeners.
     */
    private int userId;
    private LinearLayout llHomeMyBox;
    private LinearLayout llHomeMyFans;
    private LinearLayout llHomeMyLike;
    private LinearLayout llHomeMyUserProgram;
    private LinearLayout llHomeMyUserTopic;
    private LinearLayout llHomeMyUserPage;
    private LinearLayout llHomeMyUserVoide;
    private LinearLayout llHomeMySetting;
    /**
     * Holds the current registration; it is non-null once initViews has run and is not cleared
     * after onDestroy unregisters it.
     */
    private HintNumberReceiver hintNumberReceiver;

    /**
     * As an inner class it writes this fragment's view fields and userId directly, so it must only
     * run while those views are bound, which the registration order in initViews ensures for its
     * first delivery.
     */
    class HintNumberReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("是否更新我的界面? : " + ApplicationManager.getApplication().getIsLogin());
            if (ApplicationManager.getApplication().getIsLogin()) {
                lluserislogin.setVisibility(View.VISIBLE);
                llusernotlogin.setVisibility(View.GONE);
                // 草稿箱红点提示，大于 0 时显示数量
                int hintBoxNumber = (int) SPUtils.get(getActivity(), "hintBoxNumber", 0);
                // SPUtils is read with a default of 0, so a count that was never stored hides the
                // badge just like an explicit 0.
                if (hintBoxNumber <= 0) {
                    tvBoxNumber.setVisibility(View.GONE);
                } else {
                    tvBoxNumber.setText(hintBoxNumber + "");
                    tvBoxNumber.setVisibility(View.VISIBLE);
                }

                // The cached user supplies only the id for the request, and the answer replaces
                // it; if the cached user or its userInfo is null, no request is sent and the
                // logged-in panel keeps its previous name, avatar and counts.
                final UserAll user = ApplicationManager.getApplication().getCurrentUser();
                if (user != null) {
                    UserAll.UserInfoEntity userInfo = user.getUserInfo();
                    if (userInfo != null) {
                        // Inside this listener, context is onReceive's parameter, which shadows
                        // the fragment's own context field, so Picasso loads with the receiver's
                        // context.
                        RequestHelper.getInstance().getUserAll(context, userInfo.getUserId(), new AsyncHttpClientManager.HttpRequestListener() {

                            @Override
                            public void onSuccess(Object info) {
                                final UserAll user = (UserAll) info;
                                // An answer without userInfo is no user: the cached user and the
                                // views keep what they had, as on failure.
                                if (user.getUserInfo() == null) {
                                    return;
                                }
                                // The fresh user is stored before the views are filled, so the
                                // next repaint's request uses this answer's id.
                                ApplicationManager.getApplication().setUser(user);
                                userId = user.getUserInfo().getUserId();
                                Picasso.with(context).load(user.getUserInfo().getIconUrl()).into(iviconcircle);

                                if (!StringUtils.isEmpty(user.getUserInfo().getDisplayName())) {
                                    tvusername.setText(user.getUserInfo().getDisplayName());
                                } else {
                                    tvusername.setText("匿名");
                                }
                                // The level icon needs a userSort with a level above 1: level 2
                                // shows it, while level 1 or a missing userSort hides it.
                                if (user.getUserSort() != null && user.getUserSort().getLevel() > 1) {
                                    ivuserlevel.setVisibility(View.VISIBLE);
                                } else {
                                    ivuserlevel.setVisibility(View.GONE);
                                }
                                // Counts are turned into text by concatenation, so 0 shows as "0",
                                // whereas the signed-out branch leaves these labels empty.
                                tvmyvideonumber.setText(user.getVideo() + "");// 短视频数量
                                tvmyprogramnumber.setText(user.getProgram_video() + "");// 节目数量
                                tvmytopicnumber.setText(user.getTheme_video() + "");// 专题数量
                                tvmylikenumber.setText(user.getMefollowall() + "");// 我喜欢的
                                tvFansNumber.setText(user.getFollowme() + "");// 粉丝数量
                            }

                            // A failed request changes nothing: the cached user, userId and every
                            // view keep their previous state.
                            @Override
                            public void onFailure(String error) {}
                        });
                    }
                }
            } else {
                // Signing out resets the avatar to the bundled default and blanks the counts, but
                // leaves the name label, level icon, badge and userId as they were.
                llusernotlogin.setVisibility(View.VISIBLE);
                lluserislogin.setVisibility(View.GONE);
                iviconcircle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_icon));
                tvmyvideonumber.setText("");// 短视频数量
                tvmyprogramnumber.setText("");// 节目数量
                tvmytopicnumber.setText("");// 专题数量
                tvmylikenumber.setText("");// 我喜欢的
                tvFansNumber.setText("");// 粉丝数量
            }
        }

    }

    /**
     * The same action name is used by the filter registered in initViews and by the broadcast sent
     * in onResume; any intent with it that reaches the receiver repaints the panel.
     */
    public static final String ACTION_HINT_MY_FRAGMENT_NUMBER = "action_hint_my_fragment_number";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Since initViews always unregisters the previous receiver before creating a new one, a
        // single unregister here balances the registration that is still live.
        if (hintNumberReceiver != null) {
            getActivity().unregisterReceiver(hintNumberReceiver);
        }
    }
}
