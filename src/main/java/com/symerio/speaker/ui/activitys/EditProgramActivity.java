/*
 * Lets a user create a new program or edit an existing one. The "type" extra picks the screen
 * labels in initViews, and in the edit branch the current cover, title and description are fetched
 * and filled in. Image results that come back in onActivityResult are cropped to 640 pixels wide
 * into the fixed file mFile, which is then shown as the cover. The save button reads its own label
 * to choose between a create request, which needs a cover file, and an update request, which
 * uploads mFile only if it exists. mFile is assigned in initDatas and is read by the click
 * handlers and the result handler, so it must be set before the user can act.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.cropimage.Crop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.bean.ProgramDetails;
import com.symerio.speaker.ui.widget.dialog.SwithPictureDialog;
import com.squareup.picasso.Picasso;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.FileUtils;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

import java.io.File;

public class EditProgramActivity extends BaseActivity {

    /**
     * Owner id sent with the create request, read from the "userId" extra; 0 if the extra is
     * absent.
     */
    private int userId;
    /**
     * Program that is fetched and updated in edit mode; 0 if the extra is absent.
     */
    private int programId;
    /**
     * Mode from the "type" extra: 10 sets the create labels and gates the analytics events, 11
     * sets the edit labels and loads the program, and any other value keeps the layout's own
     * labels.
     */
    private int type;
    private ImageView ivback;
    private EditText ededitinfo;
    private EditText ededitname;
    private FrameLayout fleditpic;
    private TextView tveidtwarning;
    private TextView tvsaveinfo;
    private TextView tvtitle;
    private LinearLayout lleditout;
    /**
     * Fixed crop output path from FileUtils that holds the picked and cropped cover; the save
     * handler uses whether it exists on disk to decide if a new cover was chosen.
     */
    private File mFile;
    /**
     * Remote cover URL from the edit-mode fetch, kept so that its ImageLoader disk cache entry can
     * be dropped before a new cover is uploaded.
     */
    private String url;
    private ImageView iveditcover;


    @Override
    protected int initLayout() {
        return R.layout.activity_edit_program;
    }
@Override

    protected void initViews(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("userId", 0);
        programId = getIntent().getIntExtra("programId", 0);
        lleditout = (LinearLayout) findViewById(R.id.ll_edit_out);
        ededitinfo = (EditText) findViewById(R.id.ed_edit_info);
        ededitname = (EditText) findViewById(R.id.ed_edit_name);
        tveidtwarning = (TextView) findViewById(R.id.tv_eidt_warning);
        fleditpic = (FrameLayout) findViewById(R.id.fl_edit_pic);
        tvsaveinfo=(TextView) findViewById(R.id.tv_save_info);
        tvtitle=(TextView) findViewById(R.id.tv_title);
        ivback=(ImageView) findViewById(R.id.iv_back);
        iveditcover=(ImageView) findViewById(R.id.iv_edit_cover);
        type=getIntent().getIntExtra("type",0);
        switch(type){
            case 10:
            tvtitle.setText("创建节目");
            tvsaveinfo.setText("发布");
            tveidtwarning.setVisibility(View.VISIBLE);
            ededitname.setHint("输入您的节目名称");
            ededitinfo.setHint("输入您的节目描述,发布后可编辑.");
                break;
            case 11:
                tvtitle.setText("编辑节目");
                tvsaveinfo.setText("保存");
                tveidtwarning.setVisibility(View.GONE);
                ededitname.setHint("");
                ededitinfo.setHint("");
                // Fills the form from the server; on failure the fields stay blank and no message
                // is shown.
                RequestHelper.getInstance().programInfo(context, programId, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        ProgramDetails programDetails= (ProgramDetails) info;
                        if(programDetails!=null){
                            ProgramDetails.ProgramEntity programEntity=  programDetails.getProgram();
                            if(programEntity!=null){
                                // With a cover URL the image is loaded and both set-cover hints
                                // are hidden; without one, the hints are shown so the user knows
                                // to pick a cover.
                                if(!StringUtils.isEmpty(programEntity.getProgramUrl())){
                                    url= programEntity.getProgramUrl();
                                    Picasso.with(context).load(programEntity.getProgramUrl()).into(iveditcover);
                                    findViewById(R.id.tvSetCoverTextHint).setVisibility(View.GONE);
                                    findViewById(R.id.ivSetCoverHint).setVisibility(View.GONE);
                                }else{
                                    findViewById(R.id.tvSetCoverTextHint).setVisibility(View.VISIBLE);
                                    findViewById(R.id.ivSetCoverHint).setVisibility(View.VISIBLE);
                                }
                              // An empty title or description is written as an empty string rather
                              // than passed through.
                              if(StringUtils.isEmpty(  programEntity.getTitle())){
                                  ededitname.setText("");
                              }else{
                                  ededitname.setText( programEntity.getTitle());
                              }
                                if(StringUtils.isEmpty(  programEntity.getDescription())){
                                    ededitinfo.setText("");
                                }else{
                                    ededitinfo.setText(programEntity.getDescription());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
                break;

        }
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fleditpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only create mode records this analytics event. The dialog receives mFile and the
                // root layout, and its selection callback does nothing here.
                if (type == 10){
                    Mta.trackCustomKVEvent(context, 78);
                }
                new SwithPictureDialog(EditProgramActivity.this, lleditout, mFile, new SwithPictureDialog.SwicthPictureDialogLinener() {
                    @Override
                    public void onSwithPicture(int id) {

                    }
                });
            }
        });
        tvsaveinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is chosen by the button label set in initViews, not by type, so
                // changing those labels changes which request is sent.
                String saveText=tvsaveinfo.getText().toString().trim();
                String title = ededitname.getText().toString();
                String desc = ededitinfo.getText().toString();

                if("发布".equals(saveText)){
                    // Creating needs a cover first (mFile must exist on disk) and then a title;
                    // the description may be empty.
                    if (!mFile.exists()) {
                        T.showShort(context, "你还没有选择封面");
                        return;
                    }
                    if (StringUtils.isEmpty(title)) {
                        T.showShort(context, "你还没有输入节目名称");
                        return;
                    }
                    //创建节目请求接口

                    mLoadingDialog.show();
                    if (type == 10)
                        Mta.trackCustomKVEvent(context, 82);
                    RequestHelper.getInstance().createProgram(userId, mFile, title, desc,
                            new AsyncHttpClientManager.HttpRequestListener() {
                                @Override
                                public void onSuccess(Object info) {
                                    //创建节目成功
                                    mLoadingDialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onFailure(String error) {
                                    mLoadingDialog.dismiss();
                                    T.showShort(context, "创建失败");
                                }
                            });
                }else if("保存".equals(saveText)){
                    if (StringUtils.isEmpty(title)) {
                        T.showShort(context, "你还没有输入节目名称");
                        return;
                    }
                    mLoadingDialog.show();
                    //编辑之后修改节目请求接口
                    if (mFile.exists()) {
                        if(!StringUtils.isEmpty(url)){
                            // Dropping the old URL's disk cache entry stops ImageLoader from
                            // serving the previous cover from disk for that URL later.
                            FileUtils.deleteImageLoaderDiskCache(url);
                        }
                        RequestHelper.getInstance().updateProgram(programId, mFile, title, desc,
                                new AsyncHttpClientManager.HttpRequestListener() {
                                    @Override
                                    public void onSuccess(Object info) {
                                        mLoadingDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        mLoadingDialog.dismiss();
                                        T.showShort(context, "保存失败");
                                    }
                                });
                    }else{
                        RequestHelper.getInstance().updateProgram(context,programId, title, desc,
                                new AsyncHttpClientManager.HttpRequestListener() {
                                    @Override
                                    public void onSuccess(Object info) {
                                        mLoadingDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        mLoadingDialog.dismiss();
                                        T.showShort(context, "保存失败");
                                    }
                                });
                    }
                }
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
    protected void initDatas() {
        // Assigned here because the path needs the activity context; the click handlers and
        // onActivityResult dereference it.
        mFile = new File(FileUtils.getCropImagePath(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results 1 and 2 both end in a crop to 640 pixels wide written into mFile. Case 1 crops
        // the URI returned in the intent, and case 2 crops the image already in mFile in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (type == 10)
                        Mta.trackCustomKVEvent(context, 79);

                    new Crop(result.getData()).output(Uri.fromFile(mFile)).withWidth(640).start(this);
                    break;
                case 2:
                    if (type == 10)
                        Mta.trackCustomKVEvent(context, 80);

                    new Crop(Uri.fromFile(mFile)).output(Uri.fromFile(mFile)).withWidth(640).start(this);
                    break;
            }
        } else if (requestCode == 6709 && resultCode == 7) {
            if (type == 10)
                Mta.trackCustomKVEvent(context, 81);
            // Announces the new file to the media scanner, then hides both cover hints and shows
            // the cropped image from its local path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFile.getPath())));
            Log.e("TAG", "crop success");
            findViewById(R.id.ivSetCoverHint).setVisibility(View.GONE);
            findViewById(R.id.tvSetCoverTextHint).setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://" + mFile.getPath(),iveditcover, DisplayImageOptions.createSimple());
        }
    }
}
