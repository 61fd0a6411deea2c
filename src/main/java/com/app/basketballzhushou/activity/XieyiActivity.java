package com.app.basketballzhushou.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.brimedor.utils.Constants;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Shows one of three fixed texts chosen by the XIEYIKEY extra: "GuanyuActivity" gives the
 * disclaimer, "开发者公告" a placeholder notice, and any other value the usage agreement.
 */
public class XieyiActivity extends SwipeBackActivity implements View.OnClickListener {
    private String xieyikey;
    ViewGroup bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; the extra must be present, since initUI calls equals on
        // it.
        xieyikey = getIntent().getStringExtra(Constants.XIEYIKEY);
        setContentView(R.layout.activity_xieyi);
        initUI();
    }


    private void initUI() {
        TextView ivBack = (TextView) findViewById(R.id.iv_back);
        TextView tvContent = (TextView) findViewById(R.id.xiexitv);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
        toolBarTitle.setVisibility(View.VISIBLE);
        // Each branch sets both the body text and the matching toolbar title.
        if (xieyikey.equals("GuanyuActivity")) {
            tvContent.setText(R.string.mianzesm);
            toolBarTitle.setText("关于我们/免责声明");
        } else if (xieyikey.equals("开发者公告")) {
            toolBarTitle.setText("开发者公告");
            tvContent.setText("暂无公告");
        } else {
            tvContent.setText(R.string.xieyicontent);
            toolBarTitle.setText("APP使用协议");
        }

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
