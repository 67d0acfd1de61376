/*
 * Collects a feedback text and an optional contact string and sends them as one report for the
 * logged-in user, closing the screen once the request succeeds. The user id is read once while the
 * views are set up, and the send button checks it before the text. A user who logs in elsewhere
 * while this screen stays open is still refused until the screen is opened again.
 */
package com.symerio.speaker.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.symerio.speaker.ui.bean.UserAll;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

public class FeedbackActivity extends BaseActivity{
    private EditText etFeedbackInfo;
    private EditText etFeedbackContactInformation;
    // stays negative until a logged-in user is found
    private int userId = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etFeedbackInfo = (EditText) findViewById(R.id.etFeedbackInfo);
        etFeedbackContactInformation = (EditText) findViewById(R.id.etFeedbackContactInformation);
        // Each step of the chain must be present; a missing user or user info leaves userId at -1,
        // which the send handler treats as not logged in.
        if (ApplicationManager.getApplication().getIsLogin()) {
            UserAll entity = ApplicationManager.getApplication().getCurrentUser();
            if (entity != null) {
                UserAll.UserInfoEntity userInfoEntity = entity.getUserInfo();
                if (userInfoEntity != null) {
                    userId = userInfoEntity.getUserId();
                }
            }
        }

        findViewById(R.id.tvSendFeedBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = etFeedbackInfo.getText().toString().trim();
                String contact = etFeedbackContactInformation.getText().toString().trim();
                // Login is checked before the text, so a logged-out user sees only the login
                // message even when the feedback field is empty.
                if (userId < 0) {
                    T.showLong(FeedbackActivity.this, "你还没有登录");
                }else if (StringUtils.isEmpty(info)) {
                    T.showLong(FeedbackActivity.this, "请输入反馈信息");
                }else {
                    // Contact may be empty and is still labelled; info "slow" with no contact
                    // gives "反馈意见: slow. 联系方式: ".
                    String desc = "反馈意见: " + info + ". 联系方式: " + contact;
                    RequestHelper.getInstance().report(context, userId, 0,2, desc, new AsyncHttpClientManager.HttpRequestListener() {

                        @Override
                        public void onSuccess(Object info) {
                            finish();
                        }

                        @Override
                        public void onFailure(String error) {
                            // The screen stays open with both fields untouched, so tapping send
                            // again resubmits the same text.
                            T.showLong(FeedbackActivity.this, "发送失败,请重试");
                        }
                    });
                }
            }
        });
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
}
