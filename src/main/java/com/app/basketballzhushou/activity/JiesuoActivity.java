/*
 * Membership unlock screen. At creation it reads the stored unlock code, and initUI shows either
 * the unlocked or the locked panel by comparing that code with Constants.JIESUOMAID. iniDta
 * fetches JSON holding a caption and two image URLs and fills the views with them. The confirm
 * button compares the typed code with the same constant; on a match it stores the code and closes,
 * so the next visit shows the unlocked panel. Tapping the payment image saves it, limited to once
 * per minute.
 */
package com.app.basketballzhushou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.utils.MyUtitl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.ToastUtil;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;
import com.brimedor.utils.MyProgressDialog;
import com.brimedor.utils.SharedPreUtils;

import cz.msebera.android.httpclient.Header;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JiesuoActivity extends SwipeBackActivity implements View.OnClickListener {
    private EditText mEditText;
    private String jiesuoma;
    private String jiesuoma1;
    private ImageView img_zhifu;
    private TextView tv_zhifu;
    private ImageView bdy;
    private View vip;
    private View viped;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuo);
        // Must be read before initUI, which compares it with Constants.JIESUOMAID.
        jiesuoma1 = SharedPreUtils.getString(Constants.JIESUOMA);
        // initUI must run before iniDta, because the response callback writes into views that
        // initUI looks up.
        initUI();
        iniTitle();
        iniDta();

    }

    /**
     * Set only by a successful response. Until then it is null, and the save click passes it on as
     * is.
     */
    String vipimage;

    private void iniDta() {
        // The progress dialog is hidden in both callbacks, so it closes whether the request
        // succeeds or fails.
        MyProgressDialog.dialogShow(JiesuoActivity.this);
        AsyncHttpClientUtils.getInstance().
                get(Constants.Vip, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String data = new String(bytes);
                        MyProgressDialog.dialogHide();
                        Log.e("viphui元", data);
                        try {
                            // getString throws JSONException when a key is missing. All three keys
                            // are read before any view is touched, so a missing key leaves every
                            // view unchanged, although vipimage keeps its value if only
                            // baiduyunpic is missing.
                            JSONObject json = new JSONObject(data);
                            String viptext = json.getString("viptext");
                            vipimage = json.getString("vipimage");
                            String baiduyunpic = json.getString("baiduyunpic");
                            ImageLoader.LoaderSplash(JiesuoActivity.this, vipimage, img_zhifu);
                            ImageLoader.LoaderSplash(JiesuoActivity.this, baiduyunpic, bdy);
                            tv_zhifu.setText(viptext);
                            // The hint text appears only when the image URL is non-empty.
                            if (!vipimage.isEmpty()) {
                                text.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        MyProgressDialog.dialogHide();
                    }
                });
    }

    private void iniTitle() {
        TextView title = (TextView) findViewById(R.id.tool_bar_title);
        title.setText("会员解锁码");
        title.setVisibility(View.VISIBLE);
    }

    private void initUI() {
        vip = findViewById(R.id.vip);
        viped = findViewById(R.id.viped);
        // A match shows the unlocked panel and hides the locked one. Any other stored value shows
        // the locked panel.
        if (jiesuoma1.equals(Constants.JIESUOMAID)) {
            viped.setVisibility(View.VISIBLE);
            vip.setVisibility(View.GONE);
        } else {
            viped.setVisibility(View.GONE);
            vip.setVisibility(View.VISIBLE);
        }
        mEditText = (EditText) findViewById(R.id.ed_jiesuo);
        img_zhifu = (ImageView) findViewById(R.id.img_zhifu);
        bdy = (ImageView) findViewById(R.id.bdy);
        tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
        text = (TextView) findViewById(R.id.text);
        img_zhifu.setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    Handler handler = new Handler();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_zhifu:
                long timeMillis = System.currentTimeMillis();
                // Example: if the stored time was 20000 ms ago, l is 20000, which is under 60000,
                // so the toast reports 60 - 20 = 40 seconds left and nothing is saved.
                long timeMillis1 = SharedPreUtils.getLong("currentTimeMillis");
                long l = timeMillis - timeMillis1;
                // saving is allowed at most once per minute
                if (l < 1000 * 60) {
                    Toast.makeText(this, "請" + (60 - (l / 1000)) + "秒後在試！！！", Toast.LENGTH_SHORT).show();
                } else {
                    MyUtitl.SaveImag(handler, JiesuoActivity.this, vipimage, img_zhifu);
                }
                break;
            case R.id.sure:
                jiesuoma = mEditText.getText().toString();
                // The typed text must equal the constant exactly. The match is checked first, then
                // the empty case, and anything else counts as a failure.
                if (jiesuoma.equals(Constants.JIESUOMAID)) {
                    ToastUtil.toastShow(JiesuoActivity.this, "解锁成功");
                    // Persisting the code makes initUI show the unlocked panel on later visits.
                    SharedPreUtils.putString(Constants.JIESUOMA, jiesuoma);
                    finish();
                } else if (jiesuoma.isEmpty()) {
                    ToastUtil.toastShow(JiesuoActivity.this, "会员解锁码不能为空！");
                } else {
                    ToastUtil.toastShow(JiesuoActivity.this, "解锁失败,请重试！");
                }

                break;
        }
    }
}
