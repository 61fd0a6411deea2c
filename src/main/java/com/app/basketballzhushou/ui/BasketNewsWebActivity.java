/*
 * Shows a web page from the "web" extra under a toolbar titled with the "title" extra, with close
 * and share buttons, and sometimes opens an interstitial ad. onCreate runs initUI, initTitleUI and
 * setWebView in that order, because setWebView uses the WebView found in initTitleUI and its
 * client hides the progress bar found in initUI. Going back in history switches the WebView to
 * cache-first loading, and following a new link switches it back to default. The ad is built
 * lazily by getIAD, shown as soon as it arrives and destroyed in onStop.
 */
package com.app.basketballzhushou.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.modle.OpenModle;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.utils.Constant;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class BasketNewsWebActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView mBbs_webView;
    private ProgressBar bbs_progressBar;
    private String url;
    private String nowurl;
    /**
     * Static flag shared by all instances: set when a load fails, cleared when progress reaches
     * 100.
     */
    public static boolean isError = false;
    public String errorHtml = "<html><body><style>body{background:#d8b87b}h1{margin:50px auto;text-align:center}</style><h3>Page not find!</h3></body></html>";
    private ViewPager mVpBanner;
    private RelativeLayout mRalat;
    private String title_tt;
    /**
     * Interstitial ad built by getIAD; posId is the position id it was built for, used to decide
     * whether it can be reused.
     */
    private UnifiedInterstitialAD iad;
    private String posId;
    private LinearLayout ll_ad_fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenModle.getOpen();
        setContentView(R.layout.activity_newsweb);
        nowurl = url = getIntent().getStringExtra("web");
        title_tt = getIntent().getStringExtra("title");
        ll_ad_fullscreen = (LinearLayout) this.findViewById(R.id.ll_ad_fullscreen);
        // Precondition: the "title" extra must be present, because equals is called on it. A title
        // of exactly this text also reveals the img_c view.
        if(title_tt.equals("动图教学")){
            findViewById(R.id.img_c).setVisibility(View.VISIBLE);
        }
        initUI();
        initTitleUI();
        setWebView();
        // The ad is requested only when Constant.randNum() returns 1, SplashActivity.istime is set
        // and the lower-cased device brand is contained in the value from getClosenativead(); any
        // failed check skips it.
        if (Constant.randNum() == 1 && SplashActivity.istime && SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
            showAD();
        }
    }

    /**
     * Reuses the current ad while the configured position id is unchanged; otherwise it closes and
     * destroys the old ad and builds one for the new id. For example, with id A cached and the
     * config still A, it returns the same object; after the config changes to B, it tears A down
     * and returns a fresh ad for B.
     */
    private UnifiedInterstitialAD getIAD() {
        String posIdQ = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null && posId.equals(posIdQ)) {
            return this.iad;
        }
        // Recorded before the ad is built, so posId is set whenever iad is non-null and the equals
        // check above has a value to compare.
        posId = posIdQ;
        //初始化时或者更改posId时，需要重新new一个iad
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, posIdQ, new UnifiedInterstitialADListener() {
                @Override
                public void onADClicked() {}

                @Override
                public void onADExposure() {}

                @Override
                public void onADClosed() {}

                @Override
                public void onADLeftApplication() {}

                @Override
                public void onADOpened() {}

                // Shows the ad the moment loading finishes, since showAD only starts the load; a
                // custom download dialog is attached when DownloadConfirmHelper.USE_CUSTOM_DIALOG
                // is on.
                @Override
                public void onADReceive() {
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onVideoCached() {}

                @Override
                public void onNoAD(AdError error) {}

                @Override
                public void onRenderSuccess() {}

                @Override
                public void onRenderFail() {}
            }, extraInfo);

        }
        return iad;
    }


    @Override
    protected void onStop() {
        // Releases the ad whenever the activity stops being visible.
        if (iad != null) {
            iad.destroy();
        }
        super.onStop();
    }

    private void showAD() {
        // loadAD only starts an asynchronous load; the ad appears from onADReceive when it
        // arrives.
        getIAD().loadAD();
    }

    private void initUI() {
        bbs_progressBar = (ProgressBar) findViewById(R.id.bbs_progressBar);
    }

    /**
     * Builds the launch intent with the "web" and "title" extras that onCreate reads.
     */
    public static void starActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, BasketNewsWebActivity.class);
        intent.putExtra("web", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onPause() {
        mBbs_webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBbs_webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitleUI() {
        TextView iv_back = (TextView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setText("关闭");
        // Close and share both route to onClick, which tells them apart by view id.
        iv_back.setOnClickListener(this);
        TextView tool_bar_title = (TextView) findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText(title_tt);

        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setText("分享");
        tv_share.setOnClickListener(this);

        mBbs_webView = (WebView) findViewById(R.id.webview);
        mBbs_webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (mBbs_webView.canGoBack()) {
                                // Only when there is history to return to: switch to cache-first
                                // so the previous page is restored from cache, go back and consume
                                // the key; otherwise returning false lets the activity handle
                                // Back.
                                mBbs_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                mBbs_webView.goBack();
                                return true;
                            }
                    }
                }
                return false;
            }
        });
    }

    private void setWebView() {
        mBbs_webView.requestFocus();
        WebSettings webSettings = mBbs_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mBbs_webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link the user follows brings back default caching, undoing the cache-first
                // mode set when going back.
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                nowurl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress bar after the first finished load; nothing in this class
                // shows it again.
                if (bbs_progressBar.getVisibility() != View.GONE) {
                    bbs_progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                // Replaces the failed page with errorHtml; isError stays set until a load reaches
                // 100%.
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
            }

        });

        mBbs_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    isError = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
            }
        });
        mBbs_webView.loadUrl(url);
        Log.e("视频网址",url);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                share();
                break;
        }
    }

    private void share() {
        // Shares the page now on screen, which can differ from the launch URL after links or
        // redirects, as title and URL followed by a fixed promotion text, through the system
        // chooser.
        String url = mBbs_webView.getUrl();
        String title = mBbs_webView.getTitle();
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(title+url +"分享内容来自《篮球教学助手》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou")
                .startChooser();

    }
}
