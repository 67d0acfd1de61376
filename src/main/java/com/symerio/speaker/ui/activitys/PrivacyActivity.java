/*
 * Shows a web page in a WebView behind a title bar with a back button. The boolean extra
 * "isPrivacy" chooses between a caller-supplied "url" extra with an empty title and the fixed
 * PRIVACY address with its own title. Without a network connection nothing is loaded.
 */
package com.symerio.speaker.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.utils.NetUtils;
import com.caldatec.app.utils.StringUtils;

public class PrivacyActivity extends BaseActivity {
    private static final String PRIVACY = "http://app-host.example/view/app/privacy.jsp";
    private WebView webView;
    private TextView tvTitle;
    private boolean isPrivacy;

    @Override
    protected int initLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        isPrivacy = getIntent().getBooleanExtra("isPrivacy", false);

        // The connection is checked only once here, so the page is not reloaded if the network
        // comes back later.
        if (NetUtils.isConnected(context)) {
            if (isPrivacy) {
                tvTitle.setText("");
                // A missing or empty url extra leaves the WebView blank rather than falling back
                // to PRIVACY.
                String url = getIntent().getStringExtra("url");
                if (!StringUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            } else {
                tvTitle.setText("服务条款");
                webView.loadUrl(PRIVACY);
            }
        }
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
