/*
 * Main screen that hosts four tab fragments in one container, switching between them by show and
 * hide rather than replacing them. The selected tab index is saved in the instance state and
 * re-applied when the activity is recreated. At start, initDatas reads the stored loginType and
 * silently repeats either a phone login or a third-party login, then loads the full user into
 * ApplicationManager. The shoot button opens video recording only for a logged-in session and
 * otherwise offers a dialog leading to login or registration. Back must be pressed twice within
 * two seconds to exit.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalor.android.Util;
import com.symerio.speaker.ui.bean.ShareLogin;
import com.symerio.speaker.ui.bean.User;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.fragments.HomeFindFragment;
import com.symerio.speaker.ui.fragments.HomeMessageFragment;
import com.symerio.speaker.ui.fragments.HomeMyFragment;
import com.symerio.speaker.ui.fragments.HomePageFragment;
import com.symerio.speaker.ui.record.VideoNewActivity;
import com.symerio.speaker.ui.widget.design.RevealColorView;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.ExitAppUtils;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.SPUtils;
import com.caldatec.app.utils.T;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llmylayout;
    private TextView tvmytext;
    private ImageView ivmyicon;
    private LinearLayout llmessagelayout;
    private TextView tvmessagetext;
    private ImageView ivmessageicon;
    private LinearLayout llfindlayout;
    private TextView tvfindtext;
    private ImageView ivfindicon;
    private LinearLayout llhomelayout;
    private TextView tvhometext;
    private ImageView ivhomeicon;
    private FragmentManager fragmentManager;
    private HomePageFragment homePageFragment;
    private HomeFindFragment homeFindFragment;
    private HomeMessageFragment homeMessageFragment;
    private HomeMyFragment homeMyFragment;
    private ImageView ivShoot;
    private RevealColorView revealColorView;
    /**
     * Currently shown tab, 0 home, 1 find, 2 message, 3 my. It is written only by changeFragment
     * or from saved state, and saved in onSaveInstanceState.
     */
    private int index;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        llmylayout = (LinearLayout) findViewById(R.id.ll_my_layout);
        tvmytext = (TextView) findViewById(R.id.tv_my_text);
        ivmyicon = (ImageView) findViewById(R.id.iv_my_icon);
        llmessagelayout = (LinearLayout) findViewById(R.id.ll_message_layout);
        tvmessagetext = (TextView) findViewById(R.id.tv_message_text);
        ivmessageicon = (ImageView) findViewById(R.id.iv_message_icon);
        llfindlayout = (LinearLayout) findViewById(R.id.ll_find_layout);
        tvfindtext = (TextView) findViewById(R.id.tv_find_text);
        ivfindicon = (ImageView) findViewById(R.id.iv_find_icon);
        llhomelayout = (LinearLayout) findViewById(R.id.ll_home_layout);
        tvhometext = (TextView) findViewById(R.id.tv_home_text);
        ivhomeicon = (ImageView) findViewById(R.id.iv_home_icon);
        ivShoot = (ImageView) findViewById(R.id.iv_shoot);
        revealColorView = (RevealColorView) findViewById(R.id.reveal);
        fragmentManager = getSupportFragmentManager();
        // Each null check keeps an instance that onAttachFragment may already have captured, so a
        // restored fragment is reused instead of being shadowed by a new, unattached one.
        if (homePageFragment == null)
            homePageFragment = new HomePageFragment();
        if (homeFindFragment == null)
            homeFindFragment = new HomeFindFragment();
        if (homeMessageFragment == null)
            homeMessageFragment = new HomeMessageFragment();
        if (homeMyFragment == null)
            homeMyFragment = new HomeMyFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // On a fresh start, all four fragments are added once to the same container and only home
        // is shown. Adding them again after recreation would stack duplicates, so that branch only
        // re-applies visibility.
        if (savedInstanceState == null) {
            ft.add(R.id.framelayout, homePageFragment)
                    .add(R.id.framelayout, homeFindFragment)
                    .add(R.id.framelayout, homeMessageFragment)
                    .add(R.id.framelayout, homeMyFragment)
                    .show(homePageFragment)
                    .hide(homeFindFragment)
                    .hide(homeMessageFragment)
                    .hide(homeMyFragment).commit();
            resetIcon(0);
            L.e("main : oncreate null");
        } else {
            L.e("main : oncreate !null");
            index = savedInstanceState.getInt("index");
            changeFragment(index);
        }

        revealColorView.setVisibility(View.GONE);
        findViewById(R.id.ll_main).setVisibility(View.VISIBLE);

        ivShoot.setVisibility(View.VISIBLE);

        llfindlayout.setOnClickListener(this);
        llhomelayout.setOnClickListener(this);
        llmessagelayout.setOnClickListener(this);
        llmylayout.setOnClickListener(this);
        ivShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is gated on the application login flag, which initDatas may still be
                // setting asynchronously just after start.
                if (ApplicationManager.getApplication().getIsLogin())
                    startActivity(VideoNewActivity.class);
                else {
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int option) {
                            // Option 3 opens registration with type 2, the same extra as
                            // LoginActivity's register link. Option 4 opens the login screen, and
                            // any other option does nothing.
                            switch (option) {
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
                    }).show();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the read in initViews, so the selected tab survives recreation.
        outState.putInt("index", index);
        L.e("main : onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        L.e("main : onRestoreInstanceState");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each field takes the first attaching fragment of its type only while it is still null,
        // so restored instances fill the fields and later attachments do not overwrite them.
        if (homePageFragment == null && fragment instanceof HomePageFragment) {
            homePageFragment = (HomePageFragment) fragment;
        } else if (homeFindFragment == null && fragment instanceof HomeFindFragment) {
            homeFindFragment = (HomeFindFragment) fragment;
        } else if (homeMessageFragment == null && fragment instanceof HomeMessageFragment) {
            homeMessageFragment = (HomeMessageFragment) fragment;
        } else if (homeMyFragment == null && fragment instanceof HomeMyFragment) {
            homeMyFragment = (HomeMyFragment) fragment;
        }
    }


    /**
     * Every case shows one fragment and hides the other three in a single transaction, so exactly
     * one tab is visible.
     */
    private void changeFragment(int position) {
        switch (position) {
            case 0:
                index = 0;
                fragmentManager.beginTransaction().show(homePageFragment).hide(homeFindFragment).hide(homeMessageFragment).hide(homeMyFragment).commit();
                break;
            case 1:
                index = 1;
                fragmentManager.beginTransaction().show(homeFindFragment).hide(homePageFragment).hide(homeMessageFragment).hide(homeMyFragment).commit();
                break;
            case 2:
                index = 2;
                fragmentManager.beginTransaction().show(homeMessageFragment).hide(homeFindFragment).hide(homePageFragment).hide(homeMyFragment).commit();
                break;
            case 3:
                index = 3;
                fragmentManager.beginTransaction().show(homeMyFragment).hide(homePageFragment).hide(homeMessageFragment).hide(homeFindFragment).commit();
                break;
            // A position outside 0 to 3 leaves index and visibility unchanged, but resetIcon still
            // clears every highlight.
            default:
                break;
        }
        resetIcon(position);
    }

    /**
     * Resets all four icons and labels to their normal look first, then highlights only the
     * selected one. This way the previous selection never stays highlighted.
     */
    private void resetIcon(int position) {
        ivhomeicon.setBackgroundResource(R.drawable.home_normal);
        ivfindicon.setBackgroundResource(R.drawable.find_normal);
        ivmessageicon.setBackgroundResource(R.drawable.message_normal);
        ivmyicon.setBackgroundResource(R.drawable.my_normal);
        tvhometext.setTextColor(Color.BLACK);
        tvfindtext.setTextColor(Color.BLACK);
        tvmessagetext.setTextColor(Color.BLACK);
        tvmytext.setTextColor(Color.BLACK);
        switch (position) {
            case 0:
                ivhomeicon.setBackgroundResource(R.drawable.home_press_down);
                tvhometext.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1:
                ivfindicon.setBackgroundResource(R.drawable.find_press);
                tvfindtext.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                ivmessageicon.setBackgroundResource(R.drawable.message_press);
                tvmessagetext.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 3:
                ivmyicon.setBackgroundResource(R.drawable.my_press);
                tvmytext.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initDatas() {
        // Stored by the login screens; the default 0 and any unlisted value skip automatic login.
        // Values 3 to 5 are passed through as the third-party type.
        int loginType = (int) SPUtils.get(context, "loginType", 0);
        switch (loginType) {
            case 1:
                phoneUser();
                break;
            case 3:
                thirdPartyUser(3);
                break;
            case 4:
                thirdPartyUser(4);
                break;
            case 5:
                thirdPartyUser(5);
                break;

        }
    }

    /**
     * Repeats a third-party login from the stored open profile values. Type is both sent to
     * shareLogin and stored back as loginType.
     */
    private void thirdPartyUser(final int type) {
        String openId = (String) SPUtils.get(context, "openId", "");
        String openName = (String) SPUtils.get(context, "openName", "");
        String openIcon = (String) SPUtils.get(context, "openIcon", "");
        String openSex = (String) SPUtils.get(context, "openSex", "");
        // The sex value becomes 1 only when it equals "男" exactly; an empty or missing value gives
        // 0.
        RequestHelper.getInstance().shareLogin(context, type, openId, openName, openIcon, "", openSex.equals("男") ? 1 : 0, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                ShareLogin shareLogin = (ShareLogin) info;
                if (shareLogin != null) {
                    final ShareLogin.UserEntity userEntity = shareLogin.getUser();
                    if (userEntity != null) {
                        int id = userEntity.getId();
                        // The session is marked logged in before the full user arrives. A null
                        // response or a null user entity changes nothing.
                        ApplicationManager.getApplication().setIsLogin(true);
                        SPUtils.put(context, "loginType", type);
                        RequestHelper.getInstance().getUserAll(context, id, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                UserAll user = (UserAll) info;
                                ApplicationManager.getApplication().setUser(user);
                                Util.setAlias(context, ApplicationManager.getApplication().getUserId());
                                context.sendBroadcast(new Intent("action_hint_my_fragment_number"));
                            }

                            @Override
                            public void onFailure(String error) {
                                ApplicationManager.getApplication().setIsLogin(false);
                                T.showShort(context, "登录失败");
                            }
                        });
                    }
                }
            }

            // A failed request leaves the login state and stored preferences as they were.
            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Repeats a phone login with the values LoginActivity stored; the password is already an MD5
     * hash and is sent as is.
     */
    private void phoneUser() {
        final String phone = (String) SPUtils.get(context, "phone", "");
        final String code = (String) SPUtils.get(context, "code", "");
        final String pwd = (String) SPUtils.get(context, "pwd", "");
        // Code and phone are joined exactly as in LoginActivity, for example "86" and "12345" give
        // "8612345". Empty stored values still produce a request.
        RequestHelper.getInstance().login(context, "", code + phone, "", 1, pwd, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                final User user = (User) info;
                mLoadingDialog.dismiss();
                // A status other than 1 is ignored here, with no message and no change to the
                // stored login.
                if (user.getStatus() == 1) {
                    ApplicationManager.getApplication().setIsLogin(true);
                    SPUtils.put(context, "phone", phone);
                    SPUtils.put(context, "pwd", pwd);
                    SPUtils.put(context, "loginType", 1);
                    RequestHelper.getInstance().getUserAll(context, user.getId(), new AsyncHttpClientManager.HttpRequestListener() {
                        @Override
                        public void onSuccess(Object info) {
                            UserAll user = (UserAll) info;
                            ApplicationManager.getApplication().setUser(user);
                            Util.setAlias(context, ApplicationManager.getApplication().getUserId());
                            sendBroadcast(new Intent("action_hint_my_fragment_number"));
                        }

                        @Override
                        public void onFailure(String error) {
                            ApplicationManager.getApplication().setIsLogin(false);
                            T.showShort(context, "登录失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each time this screen pauses, it broadcasts "action_play_video" with isPlay set to true,
        // whichever tab is shown.
        Intent intent = new Intent();
        intent.setAction("action_play_video");
        intent.putExtra("isPlay", true);
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_layout:
                changeFragment(0);

                llhomelayout.setFocusableInTouchMode(true);
                llhomelayout.setFocusable(true);

                break;
            case R.id.ll_find_layout:
                changeFragment(1);

                break;
            case R.id.ll_message_layout:
                changeFragment(2);

                break;
            case R.id.ll_my_layout:
                changeFragment(3);

                break;
            default:
                break;
        }
    }

    /**
     * Counts back presses within the current two-second window; every press schedules its own
     * reset to 0.
     */
    private int keyBackTime = 0;

    @Override
    public void onBackPressed() {
        keyBackTime++;
        // A second press within two seconds clears the user and exits. For example, presses at 0 s
        // and 1 s exit, while presses at 0 s and 2.5 s only show the prompt again, because the
        // first reset already ran at 2 s.
        if (keyBackTime == 2) {
            ApplicationManager.getApplication().setUser(null);
            ExitAppUtils.getInstance().exit();
        } else {
            T.showShort(this, "再按一次退出私囊");
        }
        // The delayed reset runs on a Handler created on this thread, so it changes keyBackTime on
        // the same thread as onBackPressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyBackTime = 0;
            }
        }, 2000);
    }
}
