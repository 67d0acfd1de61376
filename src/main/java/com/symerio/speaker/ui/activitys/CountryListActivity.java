/*
 * Shows a list of country dialing codes with sticky headers and returns the chosen code to the
 * caller as the "code" extra with result code 1111. Picking a row returns that row's code. Leaving
 * through the back icon returns the code held in the field.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.symerio.speaker.ui.adapter.SmsAdapter;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CountryListActivity extends BaseActivity {

    /**
     * Returned unchanged when the user leaves through the back icon without picking a row.
     */
    private String code = "86";
    @Override
    protected int initLayout() {
        return R.layout.activity_country_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.putExtra("code",code);
                // The back icon also answers with result 1111, so the caller gets the same result
                // code whether or not a row was picked.
                setResult(1111,intent);
                finish();
            }
        });

        StickyListHeadersListView stickyList=(StickyListHeadersListView)findViewById(R.id.list);
        SmsAdapter smsAdapter=new SmsAdapter(this);
        stickyList.setAdapter(smsAdapter);
        smsAdapter.setSmsItemLinstener(new SmsAdapter.SmsItemLinstener() {
            @Override
            public void smsCode(String cd) {
                // Stored in the field before finishing, so the result carries the row's code
                // instead of the default.
                code =cd;
                Intent intent=new Intent();
                intent.putExtra("code",code);
                setResult(1111,intent);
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
