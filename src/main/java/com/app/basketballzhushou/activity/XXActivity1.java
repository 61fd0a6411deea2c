/*
 * Shows one of two bundled text files in a single text view, chosen by the "YINSI" extra: "ys"
 * picks the privacy text and any other value the disclaimer. Both asset files are read each time,
 * and only one is displayed.
 */
package com.app.basketballzhushou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.base.BaseActivity2;
import com.app.basketballzhushou.utils.TimeControlUtils;

public class XXActivity1 extends BaseActivity2 implements View.OnClickListener {


    private String yinsi;
    private TextView zwxx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx1_activity);
        // The extra must be present, since iniUI calls equals on it.
        yinsi = getIntent().getStringExtra("YINSI");
        initTitleUI();
        iniUI();
    }

    private void iniUI() {
        // Both texts are read from assets before the choice is made.
        String yinsiS = TimeControlUtils.readAssets(this, "yinsi.txt");
        String mzsmS = TimeControlUtils.readAssets(this, "mzsm.txt");
        zwxx = (TextView) findViewById(R.id.zwxx);
        if (yinsi.equals("ys")) {
            zwxx.setText(yinsiS);
        } else {
            zwxx.setText(mzsmS);
        }
    }

    /**
     * Sets a fixed title and routes the back button to onClick, which finishes the screen.
     */
    private void initTitleUI() {
        TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
        TextView ivBack = (TextView) findViewById(R.id.iv_back);
        toolBarTitle.setText("应用详情");
        ivBack.setOnClickListener(this);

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
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
