/*
 * About screen: shows the app's version name and two rows that open text or web pages. Network
 * state is read once in onCreate, so the privacy row picks its target from connectivity at the
 * time the screen was created, not at the time of the tap. The back icon closes the screen.
 */
package com.app.basketballzhushou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.base.BaseActivity2;
import com.mygeneral.utils.NetworkStateUtil;
import com.brimedor.utils.VersionUtils;

public class GuanyuActivity extends BaseActivity2 implements View.OnClickListener {

    private boolean isNetConnected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanyu1);
        // This is a snapshot, and it is not refreshed if connectivity changes while the screen is
        // open.
        isNetConnected = NetworkStateUtil.checkNetworkState(GuanyuActivity.this);
        initTitleUI();
        ((TextView) findViewById(R.id.tv_version)).setText("V " + VersionUtils.getCurrVersionName(GuanyuActivity.this));

        findViewById(R.id.more_about).setOnClickListener(this);
        findViewById(R.id.more_invite).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initLoadData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables() {

    }

    private void initTitleUI() {

        TextView title = (TextView) findViewById(R.id.tool_bar_title);
        title.setText("关于");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.more_about:
                Intent intent = new Intent(GuanyuActivity.this, XXActivity1.class);
                // The "YINSI" extra tells XXActivity1 which text to show: "mz" for this row and
                // "ys" for the offline privacy text.
                intent.putExtra("YINSI", "mz");
                startActivity(intent);
                break;
            case R.id.more_invite:
                // When online, the privacy row opens the policy page in MyADWebActivity. When
                // offline, it falls back to the local text in XXActivity1.
                if (isNetConnected) {
                    Intent intent2 = new Intent(GuanyuActivity.this, MyADWebActivity.class);
                    intent2.putExtra("web", "https://policy.example/privacy.txt");
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(GuanyuActivity.this, XXActivity1.class);
                    intent3.putExtra("YINSI", "ys");
                    startActivity(intent3);
                }

                break;
        }
    }
}
