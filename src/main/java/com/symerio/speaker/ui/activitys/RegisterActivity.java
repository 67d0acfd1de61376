/*
 * Drives a phone-number screen with two modes, chosen by the "type" intent extra: account
 * registration (2) or password reset (1, also the default). Tapping the get-code view checks the
 * number locally, asks AVOSCloud to send an SMS code, and starts a 60-second countdown. The
 * countdown runs on a Timer thread and reports each tick to a main-thread Handler. Tapping the
 * main button reads phone, password and code, has AVOSCloud verify the code, then calls
 * RequestHelper's register or retrievePass. Those calls get the area code prefixed to the number
 * and an MD5 hash of the password.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.nostra13.universalimageloader.utils.L;
import com.symerio.speaker.ui.bean.User;
import com.symerio.speaker.ui.widget.dialog.RegisterDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.MD5Util;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    private Timer timer;
    private Button btnReset;
    private ImageView ivBack;
    private CheckBox checkBox;
    private TextView tvTitle;
    private LinearLayout llRegisterArgeeService;
    private EditText etPhone, etPassword;
    private TextView tvSelectCode, tvGetCode;
    private EditText edCode;
    /**
     * Seconds since the current countdown started. The timer thread increments it, and the handler
     * reads it and resets it to 0, so both threads share this field.
     */
    private int elapsedSeconds;
    /**
     * Created during field initialization on the thread that builds the activity, so messages are
     * handled on that thread and can touch views. The message's what value is ignored and the
     * field is read instead. Example: at elapsedSeconds 15 the label shows 45 with the countdown
     * suffix. At 60 the counter resets to 0 and the view becomes clickable again, which also ends
     * the timer task's loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            L.e("what: " + elapsedSeconds);

            if (elapsedSeconds < 60) {
                tvGetCode.setText((60 - elapsedSeconds) + " s后重新获取");
            } else {
                elapsedSeconds = 0;
                tvGetCode.setClickable(true);
                tvGetCode.setText("获取验证码");
            }
        }
    };
    /**
     * Dialing prefix without a plus sign. It is prepended to the typed number for the register and
     * reset requests, but not for the SMS send or verify calls.
     */
    private String areaCode = "86";

    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // One Timer serves every countdown started from this screen and lives until onDestroy
        // cancels it.
        timer = new Timer();
        btnReset = (Button) findViewById(R.id.btn_reset);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        checkBox = (CheckBox) findViewById(R.id.cb_xieyi);
        llRegisterArgeeService = (LinearLayout) findViewById(R.id.ll_register_argee_service);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvSelectCode = (TextView) findViewById(R.id.tv_select_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        edCode = (EditText) findViewById(R.id.et_code);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra falls back to 1, reset mode. Any other value leaves the layout's own
        // title, button text and visibility untouched, and the button then acts only if that text
        // equals one of the two labels compared below.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                tvTitle.setText("找回密码");
                // The button labels set here double as the mode flag. The click listener compares
                // the button text against these exact strings, so changing a label means changing
                // the matching comparison too.
                btnReset.setText("重置");
                checkBox.setVisibility(View.GONE);
                llRegisterArgeeService.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText("注册");
                btnReset.setText("注册");
                checkBox.setVisibility(View.VISIBLE);
                llRegisterArgeeService.setVisibility(View.VISIBLE);
                break;
        }
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order phone, password, code, agreement box. The first failure
                // shows its toast and returns, and nothing is sent until all pass.
                if (btnReset.getText().toString().equals("注册")) {
                    final String phone = etPhone.getText().toString().trim();
                    final String pwd = etPassword.getText().toString().trim();
                    String code = edCode.getText().toString().trim();
                    if (StringUtils.isEmpty(phone)) {
                        T.showShort(RegisterActivity.this, "请输入手机号");
                        return;
                    } else if (StringUtils.isEmpty(pwd)) {
                        T.showShort(RegisterActivity.this, "请输入密码");
                        return;
                    } else if (StringUtils.isEmpty(code)) {
                        T.showShort(RegisterActivity.this, "请输入验证码");
                        return;
                    } else if (!checkBox.isChecked()) {
                        T.showShort(RegisterActivity.this, "未同意私囊服务协议");
                        return;
                    }

                    // The code is verified against the bare number, while registration uses
                    // areaCode + phone. For example, area 86 and 13812345678 become 8613812345678
                    // in the server request.
                    AVOSCloud.verifyCodeInBackground(code, phone, new AVMobilePhoneVerifyCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                Mta.trackCustomKVEvent(context, 89);
                                RequestHelper.getInstance().register(context, areaCode + phone, MD5Util.MD5(pwd), areaCode + phone, new AsyncHttpClientManager.HttpRequestListener() {
                                    @Override
                                    public void onSuccess(Object info) {
                                        User user = (User) info;
                                        // Status 1 counts as success. Any other status, like a
                                        // transport failure in onFailure, shows the failure dialog
                                        // and leaves the screen open for another try.
                                        if (user.getStatus() == 1) {
                                            user.setPhone(phone);
                                            user.setStatus(-1);
                                            user.setPassword(pwd);
                                            RegisterDialog dialog = new RegisterDialog(RegisterActivity.this, "注册成功");
                                            dialog.show();
                                            // The delay keeps the success dialog visible for one
                                            // second before the login screen opens and this one
                                            // closes.
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    startActivity(LoginActivity.class);
                                                    finish();
                                                }
                                            }, 1000);
                                        } else {
                                            RegisterDialog dialog = new RegisterDialog(RegisterActivity.this, "注册失败");
                                            dialog.show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        RegisterDialog dialog = new RegisterDialog(RegisterActivity.this, "注册失败");
                                        dialog.show();
                                    }
                                });
                            } else {
                                T.showShort(context, "验证码错误");
                                Log.e("Home.DoOperationVerify", e.getMessage());
                            }
                        }
                    });

                } else if (btnReset.getText().toString().equals("重置")) {
                    // Reset mode skips the agreement check. Otherwise it mirrors registration, but
                    // calls retrievePass, uses toasts instead of dialogs, and closes this screen
                    // at once on status 1.
                    final String phone = etPhone.getText().toString().trim();
                    final String pwd = etPassword.getText().toString().trim();
                    String code = edCode.getText().toString().trim();
                    if (StringUtils.isEmpty(phone)) {
                        T.showShort(RegisterActivity.this, "请输入手机号");
                        return;
                    } else if (StringUtils.isEmpty(pwd)) {
                        T.showShort(RegisterActivity.this, "请输入新密码");
                        return;
                    } else if (StringUtils.isEmpty(code)) {
                        T.showShort(RegisterActivity.this, "请输入验证码");
                        return;
                    }

                    AVOSCloud.verifyCodeInBackground(code, phone, new AVMobilePhoneVerifyCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                RequestHelper.getInstance().retrievePass(context, areaCode + phone, MD5Util.MD5(pwd), new AsyncHttpClientManager.HttpRequestListener() {
                                    @Override
                                    public void onSuccess(Object info) {
                                        if (((User) info).getStatus() == 1) {
                                            T.showShort(context, "修改成功");
                                            finish();
                                        } else {
                                            T.showShort(context, "重置失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        T.showShort(context, "重置失败");
                                    }
                                });
                            } else {
                                Log.e("Home.DoOperationVerify", e.getMessage());
                                T.showShort(context, "验证码错误");
                            }
                        }
                    });
                }
            }
        });

        llRegisterArgeeService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap anywhere on the agreement row flip the box, not only a tap on the box
                // itself.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        findViewById(R.id.tvPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mta.trackCustomKVEvent(context, 88);
                startActivity(PrivacyActivity.class);
            }
        });

        tvSelectCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1112 is what onActivityResult matches to recognise the country
                // list's reply.
                startActivityForResult(new Intent(RegisterActivity.this, CountryListActivity.class), 1112);
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // Only numbers passing the local pattern reach AVOSCloud, and the area code plays
                // no part in this check.
                if (isMobileNumberValid(phone)) {
                    //发送验证码
                    AVOSCloud.requestSMSCodeInBackground(phone, "见识APP", tvTitle.getText().toString().trim(), 10, new RequestMobileCodeCallback() {
                        @Override
                        public void done(AVException e) {
                            // The current title text goes to AVOSCloud as the operation name. The
                            // send outcome is only logged, with no effect on the countdown.
                            if (e == null) {
                                Log.e("SMS", "Send success!");
                            } else {
                                Log.e("Home.OperationVerify", e.getMessage());
                            }
                        }
                    });
                    // Disabling the view blocks repeat taps and also serves as the run flag that
                    // the timer task's loop checks. The countdown starts at once, without waiting
                    // for the asynchronous send to finish.
                    tvGetCode.setClickable(false);
                    // Counts down one tick per second until 60, posting each tick to the handler
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The loop ends when elapsedSeconds reaches 60 or the view is
                            // clickable again. Each pass sleeps one second before incrementing, so
                            // a full run sends ticks 1 through 60 over about a minute.
                            while (!tvGetCode.isClickable() && elapsedSeconds < 60) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                elapsedSeconds ++;
                                handler.sendEmptyMessage(elapsedSeconds);
                            }
                        }
                    }, 0, 1000);
                } else {
                    T.showLong(context, "手机号码格式有误");
                }
            }
        });
    }

    /**
     * Requires exactly 11 digits with no spaces or plus sign: a two-digit prefix from the listed
     * groups followed by eight more digits. For example, 13812345678 matches, while 15412345678
     * and 19412345678 fail because 4 is excluded after 15 and after 19. The pattern is compiled
     * again on every call.
     */
    public static boolean isMobileNumberValid(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[5-9])|(15[^4,\\D])|(16[2567])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops further scheduled runs. Timer.cancel does not interrupt a task already running
            // inside its loop.
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request 1112 that carry result code 1111 and a non-null intent update
        // the prefix, so a cancelled pick keeps the previous area code. The code extra is stored
        // without a plus sign and shown with one.
        if (requestCode == 1112 && resultCode == 1111 && data != null) {
            areaCode = data.getStringExtra("code");
            tvSelectCode.setText("+" + areaCode);
        }
    }
}
