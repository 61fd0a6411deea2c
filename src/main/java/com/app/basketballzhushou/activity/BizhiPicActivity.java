/*
 * Shows one picture whose URL comes from the "picurl" intent extra and offers to save it to the
 * device. Tapping tv_down and long-pressing the picture both go through DownPic. DownPic asks for
 * confirmation in a dialog and, on yes, hands the handler, URL and image view to MyUtitl.SaveImag.
 * Swiping back closes the screen through SwipeBackActivity.
 */
package com.app.basketballzhushou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.utils.MyUtitl;
import com.mygeneral.dialog.RemindDialogUtil;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;
import com.brimedor.utils.SharedPreUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BizhiPicActivity extends SwipeBackActivity implements View.OnClickListener {
    private ImageView mImageView;
    private TextView tv_down;

    private ImageView img;
    private TextView mTextView;
    /**
     * 获取到的图片的路径
     */
    private String picurl;
    /**
     * Created while the activity is being constructed, on the main thread, so anything posted to
     * it runs on the UI thread.
     */
    Handler handler = new Handler();
    private String vip;
    private String down, jiesuoma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jiesuoma = SharedPreUtils.getString(Constants.JIESUOMA);
        picurl = getIntent().getStringExtra("picurl");
        vip = getIntent().getStringExtra("vip");
        down = getIntent().getStringExtra("down");
        // The layout must be set before initUI, because initUI looks up views by id.
        setContentView(R.layout.pic_activity);
        initUI();

    }

    private void initUI() {
        img = (ImageView) findViewById(R.id.img);
        mTextView = (TextView) findViewById(R.id.tv_vip);
        tv_down = (TextView) findViewById(R.id.tv_down);
        mImageView = (ImageView) findViewById(R.id.img_vip);
        tv_down.setOnClickListener(BizhiPicActivity.this);
        // The image view is loaded from picurl at startup. If the extra was absent, picurl is
        // null.
        ImageLoader.LoaderSplash(BizhiPicActivity.this, picurl, img);
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DownPic();
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_down:
                DownPic();
                break;

        }
    }

    public void DownPic() {
        RemindDialogUtil.showRemindDialog(this, "下载美图壁纸", new RemindDialogUtil.DialogCallBack() {
            @Override
            public void clickCancel() {
                RemindDialogUtil.hideRemindDialog();
            }

            @Override
            public void clickYes() {
                // The dialog is hidden on both yes and cancel, so it never stays open after a
                // choice.
                MyUtitl.SaveImag(handler, BizhiPicActivity.this, picurl, img);
                RemindDialogUtil.hideRemindDialog();
            }
        });
    }
}
