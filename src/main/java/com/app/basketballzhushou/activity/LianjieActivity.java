/*
 * Displays a share link and its password for a video collection, together with four pictures
 * loaded from fixed URLs. Tapping the link row opens the same link in a browser through
 * ACTION_VIEW, and the back view closes the screen.
 */
package com.app.basketballzhushou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.modle.OpenModle;
import com.brimedor.utils.ImageLoader;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class LianjieActivity extends SwipeBackActivity implements View.OnClickListener {
    private LinearLayout ll_ad_fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianjie);
        OpenModle.getOpen();
        initUI();
    }

    private void initUI() {
        // iv_back is cast to TextView, so in this layout that id must belong to a TextView.
        TextView mTextView = (TextView) findViewById(R.id.iv_back);
        View xiexitv = findViewById(R.id.xiexitv);
        ll_ad_fullscreen = (LinearLayout) findViewById(R.id.ll_ad_fullscreen);
        TextView z = (TextView) findViewById(R.id.xiexitv1);
        TextView down = (TextView) findViewById(R.id.xiexitv2);
        TextView jiesuo = (TextView) findViewById(R.id.xiexitv3);
        TextView jiesuo4 = (TextView) findViewById(R.id.xiexitv4);
        ImageView wangzhi4 = (ImageView) findViewById(R.id.xie4);
        ImageView wangzhi3 = (ImageView) findViewById(R.id.xie3);
        ImageView wangzhi2 = (ImageView) findViewById(R.id.xie2);
        ImageView wangzhi1 = (ImageView) findViewById(R.id.xie1);
        // Each URL is loaded into its own image view, xie1 through xie4, in no particular order.
        ImageLoader.LoaderSplash(this, "http://photos.example/xie3.jpg", wangzhi3);
        ImageLoader.LoaderSplash(this, "http://photos.example/xie2.jpg", wangzhi2);
        ImageLoader.LoaderSplash(this, "http://photos.example/xie1.jpg", wangzhi1);
        ImageLoader.LoaderSplash(this, "http://photos.example/xie4.jpg", wangzhi4);
        // The back control and the title are made visible explicitly.
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setOnClickListener(LianjieActivity.this);
        xiexitv.setOnClickListener(LianjieActivity.this);
        TextView title = (TextView) findViewById(R.id.tool_bar_title);
        title.setVisibility(View.VISIBLE);
        z.setText("点击跳转浏览器保存视频:");
        // The displayed link is the same one that onClick opens; keep the two strings identical
        // when changing either.
        down.setText("http://share.example/s/videos");
        jiesuo.setText("密码:");
        jiesuo4.setText("SHARE_PASSWORD");
        title.setText("篮球教学视频大全");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.xiexitv:
                Uri uri = Uri.parse("http://share.example/s/videos");
                // ACTION_VIEW with an http Uri is handled by a browser. If no app can handle it,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;

        }
    }
}
