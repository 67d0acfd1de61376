/*
 * Signs a user in with a country dial code, a phone number and a password. A dial code chosen in
 * CountryListActivity replaces the default "86" and is later prefixed to the phone number. The
 * login button's handler sends the MD5 hash of the password and, on a status of 1, stores the
 * phone, code, hash and loginType 1 so that MainActivity.phoneUser can repeat the login on a later
 * start. It then fetches the full user before the screen finishes. The other links open
 * RegisterActivity with different "type" extras, or close the screen.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalor.android.Util;
import com.symerio.speaker.ui.bean.User;
import com.symerio.speaker.ui.bean.UserAll;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.MD5Util;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.SPUtils;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

public class LoginActivity extends BaseActivity {
    private TextView tvRegister;
    private TextView tvForgetPwd;
    private ImageView ivBack;
    private EditText etloginphone;
    private EditText etloginpwd;
    private TextView tvLoginCode;
    /**
     * Dial code prefixed to the phone number in login; it stays "86" until onActivityResult
     * receives a country code.
     */
    private String code = "86";

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvLoginCode = (TextView) findViewById(R.id.tvLoginCode);
        etloginpwd = (EditText) findViewById(R.id.et_login_pwd);
        etloginphone = (EditText) findViewById(R.id.et_login_phone);
        tvForgetPwd = (TextView) findViewById(R.id.tvforget_password);
        tvRegister = (TextView) findViewById(R.id.tvregister);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mta.trackCustomKVEvent(context, 90);
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        tvLoginCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1112 must match the check in onActivityResult, or the chosen
                // country is ignored.
                startActivityForResult(new Intent(LoginActivity.this, CountryListActivity.class), 1112);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1111 with non-null data is accepted, so backing out of the country list
        // keeps the current code. If the extra is absent, code becomes null.
        if (requestCode == 1112 && resultCode == 1111 && data != null) {
            code = data.getStringExtra("code");
            tvLoginCode.setText("+" + code);
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * 登录
     *
     * @param view view
     */
    public void login(View view) {
        final String phone = etloginphone.getText().toString().trim();
        final String pwd = etloginpwd.getText().toString().trim();

        // Both fields are trimmed first, so whitespace-only input counts as empty and stops the
        // request before any network call.
        if (StringUtils.isEmpty(phone)) {
            T.showShort(context, "请输入手机号");
        } else if (StringUtils.isEmpty(pwd)) {
            T.showShort(context, "请输入密码");
        } else {
            mLoadingDialog.show();
            // The account string is dial code plus phone with no separator, for example "86" and
            // "12345" give "8612345". The password is sent only as its MD5 hash.
            RequestHelper.getInstance().login(context, "", code + phone, "", 1, MD5Util.MD5(pwd), new AsyncHttpClientManager.HttpRequestListener() {
                @Override
                public void onSuccess(Object info) {
                    final User user = (User) info;
                    mLoadingDialog.dismiss();
                    // The loading dialog is dismissed before the status check, so it closes on
                    // both outcomes. Any status other than 1 is treated as a failed login.
                    if (user.getStatus() == 1) {
                        ApplicationManager.getApplication().setIsLogin(true);
                        SPUtils.put(context, "phone", phone);
                        SPUtils.put(context, "code", code);
                        // The hash is stored, not the plain password, and MainActivity.phoneUser
                        // sends this stored value unchanged, so both logins send the same string.
                        SPUtils.put(context, "pwd", MD5Util.MD5(pwd));
                        SPUtils.put(context, "loginType", 1);
                        Mta.trackCustomKVEvent(context, 91);
                        // Login state and preferences are already saved before this fetch, and the
                        // screen finishes only once the full user has been stored.
                        RequestHelper.getInstance().getUserAll(context, user.getId(), new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                UserAll userAll = (UserAll) info;
                                ApplicationManager.getApplication().setUser(userAll);
                                Util.setAlias(context, ApplicationManager.getApplication().getUserId());
                                T.showShort(context, "登录成功");
                                sendBroadcast(new Intent("action_hint_my_fragment_number"));
                                finish();
                            }

                            @Override
                            public void onFailure(String error) {
                                // Reverts the earlier success: the session is marked logged out
                                // and loginType 0 stops MainActivity from repeating the login on
                                // its next start.
                                ApplicationManager.getApplication().setIsLogin(false);
                                SPUtils.put(context, "loginType", 0);
                                T.showShort(context, "登录失败");
                            }
                        });

                    } else
                        T.showShort(context, "登录失败");
                }

                @Override
                public void onFailure(String error) {
                    mLoadingDialog.dismiss();
                    T.showShort(context, "登录失败");
                }
            });
        }
    }


    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }
}
