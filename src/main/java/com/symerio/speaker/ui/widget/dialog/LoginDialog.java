/*
 * Builds and shows a login chooser dialog and reports which option was tapped through
 * LoginDialogLinener. For the three third-party options it also runs a ShareSDK authorization and
 * turns the result into an app login. A tap calls onSwithLogin, then login2other asks the platform
 * for the user's profile. onComplete posts the PlatformDb to the handler, which sends it to the
 * server through shareLogin and on success saves the open identity and fetches the full user with
 * getUserAll. Register and account login only notify the listener and close the dialog, and every
 * option records a tracking event.
 */
package com.symerio.speaker.ui.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.symerio.speaker.ui.bean.ShareLogin;
import com.symerio.speaker.ui.bean.UserAll;
import com.stv.sinangtv.R;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.SPUtils;
import com.caldatec.app.utils.T;

import java.util.HashMap;

public class LoginDialog {
    private Context mContext;
    private AlertDialog dialog;
    /**
     * Receives positions 0 to 4, in this order: WeChat, QQ, Sina Weibo, register, account login.
     */
    private LoginDialogLinener mloginDialogLinener;

    public LoginDialog(Context mContext, LoginDialogLinener mloginDialogLinener) {
        this.mContext = mContext;
        this.mloginDialogLinener = mloginDialogLinener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_hint_login, null);
        Button btnlogin = (Button) view.findViewById(R.id.btn_login);
        Button btnregister = (Button) view.findViewById(R.id.btn_register);
        LinearLayout llsinalogin = (LinearLayout) view.findViewById(R.id.ll_sina_login);
        LinearLayout llqqlogin = (LinearLayout) view.findViewById(R.id.ll_qq_login);
        LinearLayout llwechatlogin = (LinearLayout) view.findViewById(R.id.ll_wechat_login);
        ImageView ivdeletelogin = (ImageView) view.findViewById(R.id.iv_delete_login);
        builder.setView(view);
        // builder.show creates and displays the dialog in one step. The reference is kept so that
        // dismiss can close it from any button.
        dialog = builder.show();
        ivdeletelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llwechatlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the choice before login2other runs. The login outcome arrives
                // later through the platform callbacks and the handler, after the dialog has been
                // closed.
                mloginDialogLinener.onSwithLogin(0);
                Mta.trackCustomKVEvent(mContext, 83);
                // The second argument is the login type sent to the server and saved under
                // loginType: 4 for WeChat, 3 for QQ, 5 for Sina Weibo.
                login2other(Wechat.NAME, 4);
                dismiss();
            }
        });
        llqqlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mloginDialogLinener.onSwithLogin(1);
                login2other(QQ.NAME, 3);
                dismiss();
                Mta.trackCustomKVEvent(mContext, 84);
            }
        });
        llsinalogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mloginDialogLinener.onSwithLogin(2);
                // 点击登陆
                login2other(SinaWeibo.NAME, 5);
                dismiss();
                Mta.trackCustomKVEvent(mContext, 85);
            }
        });
        btnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mloginDialogLinener.onSwithLogin(3);
                dismiss();
                Mta.trackCustomKVEvent(mContext, 86);
            }
        });
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mloginDialogLinener.onSwithLogin(4);
                dismiss();
                Mta.trackCustomKVEvent(mContext, 87);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Looks up the named platform and starts an authorization that fetches the user's profile; a
     * null platform does nothing. The loginType travels with the result to the handler, so the
     * server call knows which platform was used.
     */
    public void login2other(String loginName, final int loginType) {
        // The SDK is initialized on every call before getPlatform, so no earlier setup is needed
        // here.
        ShareSDK.initSDK(mContext);
        final Platform plat = ShareSDK.getPlatform(mContext, loginName);
        if (plat != null) {
            //每次删掉授权后,都是重新登录获取验证信息
            plat.removeAccount();
            // If the platform still reports a valid session with a user id, its stored data is
            // exported and the method returns without a new authorization. In that case no
            // listener is attached and the handler receives nothing.
            if (plat.isValid()) {
                String userId = plat.getDb().getUserId();
                if (userId != null) {
                    plat.getDb().exportData();
                    return;
                }
            }
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    // Errors are only printed, so a failed authorization shows nothing to the
                    // user.
                    System.out.println("login ... onError " + throwable.toString());
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    PlatformDb platformDb = plat.getDb();//获取数平台数据DB
                    platformDb.exportData();
                    // 交给主线程的 handler 处理登录结果
                    Message message = new Message();
                    // what 0 marks a login result. arg1 carries the login type and obj carries the
                    // PlatformDb that the handler reads.
                    message.obj = platformDb;
                    message.arg1 = loginType;
                    message.what = 0;
                    handler.sendMessage(message);
                    System.out.println("login ... onComplete ");
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    System.out.println("login ... onCancel " + action);
                    // A cancelled authorization clears the account so the next attempt starts
                    // without stored credentials.
                    plat.removeAccount();
                }
            });
            plat.SSOSetting(false);
            // Requests the current user's profile; completion arrives in onComplete above.
            plat.showUser(null);//重新授权验证
        }

    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that constructed this LoginDialog. Platform callbacks reach that thread through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; any other message is ignored.
            if (msg.what == 0) {
                final int loginType = msg.arg1;
                final PlatformDb platformDb = (PlatformDb) msg.obj;
                platformDb.exportData();
                System.out.println("----" + platformDb.getUserGender());
                System.out.println("----" + platformDb.getUserIcon());
                System.out.println("----" + platformDb.getUserId());
                System.out.println("----" + platformDb.getUserName());
                System.out.println("----" + platformDb.getUserGender());
                // Sends the platform identity to the server. A gender of "男" becomes 1 and any
                // other value becomes 0.
                RequestHelper.getInstance().shareLogin(mContext, loginType, platformDb.getUserId(), platformDb.getUserName(),
                        platformDb.getUserIcon(), "", platformDb.getUserGender().equals("男") ? 1 : 0, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                ShareLogin shareLogin = (ShareLogin) info;
                                // A null response, or one without a user, ends here silently: no
                                // login state changes and no message is shown.
                                if (shareLogin != null) {
                                    ShareLogin.UserEntity userEntity = shareLogin.getUser();
                                    if (userEntity != null) {
                                        final int id = userEntity.getId();
                                        // The user is marked logged in and the open identity is
                                        // saved before the full profile arrives; a failed
                                        // getUserAll takes the login and its saved type back.
                                        ApplicationManager.getApplication().setIsLogin(true);
                                        // These open* keys stay saved even if getUserAll fails;
                                        // only the login flag and loginType are reset there.
                                        SPUtils.put(mContext, "openId", platformDb.getUserId());
                                        SPUtils.put(mContext, "openName", platformDb.getUserName());
                                        SPUtils.put(mContext, "openIcon", platformDb.getUserIcon());
                                        SPUtils.put(mContext, "openSex", platformDb.getUserGender());
                                        SPUtils.put(mContext, "loginType", loginType);
                                        RequestHelper.getInstance().getUserAll(mContext, id, new AsyncHttpClientManager.HttpRequestListener() {
                                            @Override
                                            public void onSuccess(Object info) {
                                                UserAll userAll = (UserAll) info;
                                                ApplicationManager.getApplication().setUser(userAll);
                                                T.showShort(mContext, "登录成功");
                                                // The broadcast goes out only after setUser, so
                                                // receivers of this action see the new user.
                                                mContext.sendBroadcast(new Intent("action_hint_my_fragment_number"));
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                ApplicationManager.getApplication().setIsLogin(false);
                                                SPUtils.put(mContext, "loginType", 0);
                                                T.showShort(mContext, "登录失败");
                                            }
                                        });

                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // A failed shareLogin changes no saved state; only the toast is
                                // shown.
                                T.showShort(mContext, "登录失败");
                            }
                        });
            }
        }
    };

    public interface LoginDialogLinener {
        void onSwithLogin(int position);
    }
}
