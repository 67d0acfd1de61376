/*
 * Shows one of two edit fields, picked by the "type" extra and prefilled from the "text" extra,
 * and returns the edited text to the caller. Type 0 edits the name and type 1 edits the
 * description. The back arrow finishes without setting a result. Save puts the text under "text"
 * and uses the type itself as the result code, so the caller can tell which field came back.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.utils.StringUtils;

/**
 * 修改名字或者简介activty
 */

public class UpdateNameActivity extends BaseActivity {

    private EditText editTextName, editTextInfo;

    @Override
    protected int initLayout() {
        return R.layout.activity_update_name;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editTextName = (EditText) findViewById(R.id.ed_update_name);
        editTextInfo = (EditText) findViewById(R.id.ed_update_info);

        // A missing "type" extra defaults to 0, so such a launch is treated as a name edit. The
        // value is final because the save listener reads it later.
        final int type = getIntent().getIntExtra("type", 0);
        String text = getIntent().getStringExtra("text");

        // Only 0 and 1 are handled. Any other type leaves both fields with the visibility and
        // content the layout gives them.
        switch (type) {
            case 0:
                if (!StringUtils.isEmpty(text)) {
                    editTextName.setText(text);
                }
                editTextName.setVisibility(View.VISIBLE);
                editTextInfo.setVisibility(View.GONE);
                break;

            case 1:
                if (!StringUtils.isEmpty(text)) {
                    editTextInfo.setText(text);
                }
                editTextInfo.setVisibility(View.VISIBLE);
                editTextName.setVisibility(View.GONE);
                break;
        }

        findViewById(R.id.tv_save_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Only the name is trimmed; the description keeps surrounding spaces.
                data.putExtra("text", type == 0 ? editTextName.getText().toString().trim() :
                        editTextInfo.getText().toString());
                // The result code is the type (0 or 1), not RESULT_OK. The caller checks the
                // request code together with this value.
                setResult(type, data);
                finish();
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
