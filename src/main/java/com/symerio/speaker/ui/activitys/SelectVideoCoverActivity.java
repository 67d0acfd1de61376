/*
 * Lets the user choose, crop and confirm a cover image, then hands its path back to the caller. It
 * starts from an optional coverPath extra and shows that file. A picture dialog supplies a new
 * image. onActivityResult sends the picked or captured image to Crop, writing into the single file
 * mFile, and on a crop success makes that file the new coverPath. Tapping the confirm text returns
 * coverPath with result code 222 and closes the screen.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.cropimage.Crop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.widget.dialog.SwithPictureDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.utils.FileUtils;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

import java.io.File;

/**
 * 选择视频封面页
 */
public class SelectVideoCoverActivity extends BaseActivity {
    /**
     * 是否选择封面
     */
    private TextView tvCover;
    /**
     * 封面
     */
    private ImageView ivCover;
    private LinearLayout llCoverOut;
    /**
     * 封面Path
     */
    private String coverPath;
    /**
     * 图片文件
     */
    private File mFile;

    @Override
    protected int initLayout() {
        return R.layout.activity_select_video_cover;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llCoverOut =  (LinearLayout) findViewById(R.id.ll_select_cover_out);
        // May be null or empty. In that case nothing is shown, and confirming returns that same
        // value unless a crop succeeds first.
        coverPath = getIntent().getStringExtra("coverPath");
        tvCover = (TextView) findViewById(R.id.tv_select_cover);
        ivCover = (ImageView)findViewById(R.id.iv_select_cover);
        if(!StringUtils.isEmpty(coverPath)){
            ImageLoader.getInstance().displayImage("file://"+coverPath, ivCover);
        }
        tvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mta.trackCustomKVEvent(context,129);
                Intent intent = new Intent();
                intent.putExtra("coverPath",coverPath);
                // Returns whichever path is current: the incoming one, or the cropped file after a
                // successful crop.
                setResult(222, intent);
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // One file serves as the target handed to the picture dialog, the crop source for a taken
        // photo, and the crop output.
        mFile = new File(FileUtils.getCropImagePath(this));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies are dispatched by request code. A crop reply with result code 7
        // is not RESULT_OK, so it falls through to the else-if branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 裁剪选择的图片
                case 1:
                    // Request 1 crops the picked image's URI from data into mFile, 640 wide.
                    new Crop(data.getData()).output(Uri.fromFile(mFile)).withWidth(640)  //宽度
                            .start(this);
                    Mta.trackCustomKVEvent(context,126);
                    break;
                // 裁剪拍的照片
                case 2:
                    // Request 2 crops mFile in place, so the same file is both source and output.
                    new Crop(Uri.fromFile(mFile)).output(Uri.fromFile(mFile)).withWidth(640)  //宽度
                            .start(this);
                    Mta.trackCustomKVEvent(context,127);
                    break;
            }
        } else if (requestCode == 6709 && resultCode == 7) {  //裁剪成功
            Mta.trackCustomKVEvent(context,128);
            // Asks the media scanner to index the new cropped file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFile.getPath())));
            Log.e("TAG", "crop success");
            // The only place coverPath changes after start, so confirming after this returns the
            // cropped file.
            coverPath = mFile.getPath();
            ImageLoader.getInstance().displayImage("file://" + coverPath, ivCover, DisplayImageOptions.createSimple());
        }

    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    public void selectCover(View view) {
        Mta.trackCustomKVEvent(context,125);
        // The dialog is given the layout and mFile. Its callback only shows the chosen index as a
        // toast.
        new SwithPictureDialog(this, llCoverOut, mFile, new SwithPictureDialog.SwicthPictureDialogLinener() {
            @Override
            public void onSwithPicture(int index) {
                T.showLong(SelectVideoCoverActivity.this, index + "");
            }
        });
    }

    @Override
    protected int setTranslucentStatusColor() {
        return Color.WHITE;
    }
}
