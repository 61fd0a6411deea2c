package com.app.basketballzhushou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.base.BaseActivity2;
import com.mygeneral.utils.ToastUtil;

/**
 * Shows a screen whose image opens LianjieActivity when tapped.
 */
public class XunbaoActivity extends BaseActivity2 implements View.OnClickListener {

    //banner
    ViewGroup bannerContainer;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunbao_activity);
        initTitleUI();

        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);

        findViewById(R.id.bbimg).setOnClickListener(this);
    }

    private void initTitleUI() {
        TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("寻宝");
        findViewById(R.id.bbimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastShow(XunbaoActivity.this, "寻宝");
            }
        });

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initLoadData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void onClick(View view) {
        // Only the image id is handled; clicks from other views do nothing.
        switch (view.getId()) {
            case R.id.bbimg:
                Intent intent = new Intent(this, LianjieActivity.class);
                startActivity(intent);
                break;
        }

    }
}
