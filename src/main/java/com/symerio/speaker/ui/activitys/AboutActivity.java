/*
 * Shows the app's version name and lets the user fetch an APK through the system DownloadManager
 * into the SD path with the file name "symerio.apk". A receiver for download-complete broadcasts
 * is registered in initDatas and removed in onDestroy. When a completion arrives, it rebuilds that
 * same path and hands it to AppUtils.install. The download request and the install step therefore
 * depend on building the path identically.
 */
package com.symerio.speaker.ui.activitys;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.utils.AppUtils;
import com.caldatec.app.utils.FileUtils;
import com.caldatec.app.utils.L;

import java.io.File;

public class AboutActivity extends BaseActivity {
    private TextView tvVersion,tvUpdate;
    private ImageView ivBack;
    DownloadManager manager;
    DownloadCompleteReceiver receiver;
    @Override
    protected int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvUpdate= (TextView) findViewById(R.id.tv_about_version_new);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvVersion = (TextView) findViewById(R.id.tv_about_version);
        // The label is the version name after a fixed prefix.
        tvVersion.setText("版本: " + AppUtils.getVersionName(this));
        L.e(com.caldatec.app.utils.FileUtils.getSDPath(this));
    }

    @Override
    protected void initDatas() {
        // The manager is kept in a field because the click listener below enqueues through it
        // later.
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        // Registered before any download can start, so a completion is not missed while this
        // screen is alive.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadManager.Request down = new DownloadManager.Request(
                        Uri.parse("http://apk.r1.market.hiapk.com/data/upload/apkres/2016/1_6/13/cn.kuwo.player_010410.apk"));
                // The download may use either Wi-Fi or mobile data.
                down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                down.setShowRunningNotification(true);
                // The file is hidden from the system downloads list, so this screen's receiver is
                // what acts on it.
                down.setVisibleInDownloadsUi(false);
                // No separator is added, so the file name is appended straight to whatever
                // getSDPath returns; the receiver must build the identical string to find the
                // file.
                down.setDestinationUri(Uri.fromFile(new File(FileUtils.getSDPath(AboutActivity.this)
                        +"symerio.apk")));
                manager.enqueue(down);
            }
        });
    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }
    /**
     * Inner class, so it can reach the activity for the path and for starting the install.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {//如果完成了
                // Falls back to -1 when the broadcast carries no download id.
                long id = intent.getLongExtra(  DownloadManager.EXTRA_DOWNLOAD_ID
                        ,-1);
                // The id is only shown and logged; the file installed is the fixed path, not one
                // looked up by this id.
                Toast.makeText(context, intent.getAction()+"id : "+id, Toast.LENGTH_SHORT)
                        .show();
                String path = FileUtils.getSDPath(AboutActivity.this)
                        +"symerio.apk";
                Log.e("TAG", " download complete! id : "+id
                        +"　path　：" + path);
                AppUtils.install(AboutActivity.this, path);
            }
        }
    }
    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Guarded because the receiver field is only set once initDatas has run.
        if(receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }
}
