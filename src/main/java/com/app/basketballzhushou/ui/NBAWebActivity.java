/*
 * Shows one web page inside a WebView, with the URL from the "web" intent extra and the toolbar
 * title from the "title" extra. The ad area is shown or hidden from flags read from OpenModle.
 * onCreate must finish initUI and initTitleUI before setWebView, because the WebView callbacks use
 * the progress bar and the WebView reference those methods assign. The back key steps back through
 * page history, load errors swap in a built-in error page, and the share button sends the
 * WebView's current title and URL.
 */
package com.app.basketballzhushou.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.modle.OpenModle;


public class NBAWebActivity extends AppCompatActivity implements View.OnClickListener {

    private String url;
    private ProgressBar bbs_progressBar;
    private RelativeLayout mRalat;
    private ViewPager mVpBanner;
    private WebView mBbs_webView;

    /**
     * Inline page loaded in place of any page whose load reports an error.
     */
    public String errorHtml = "<html><body><style>body{background:#d8b87b}h1{margin:50px auto;text-align:center}</style><h3>Page not find!</h3></body></html>";
    /**
     * Static, so the flag is shared by every instance of this activity. It is set when a load
     * error occurs and cleared once progress reaches 100.
     */
    public static boolean isError;
    /**
     * Starts as the intent URL, then follows each link the page navigates to through
     * shouldOverrideUrlLoading.
     */
    private String nowurl;
    private String title_tt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nbaweb);
        OpenModle open = OpenModle.getOpen();
        // Both extras are read before initTitleUI and setWebView use them.
        url = getIntent().getStringExtra("web");
        nowurl=url;
        title_tt = getIntent().getStringExtra("title");
        ad_layout = findViewById(R.id.ad_layout);
        ImageView ad_all_img = (ImageView) findViewById(R.id.ad_all_img);
        // The ad area is visible only when getStarad() is "open", and the full ad image also needs
        // getstar_gg_fugai() to be "yes". equals is called on the returned values, so OpenModle
        // must supply non-null strings.
        if (open.getStarad().equals("open")) {

            if (open.getstar_gg_fugai().equals("yes")){
                ad_all_img.setVisibility(View.VISIBLE);
            } else {
                ad_all_img.setVisibility(View.GONE);
            }
            ad_layout.setVisibility(View.VISIBLE);
        } else {
            ad_layout.setVisibility(View.GONE);
        }
        bannerContainer = (ViewGroup) findViewById(R.id.bannerContainer);
        // Order matters: initUI sets the progress bar that onPageFinished hides, and initTitleUI
        // assigns mBbs_webView before setWebView configures and loads it.
        initUI();
        initTitleUI();
        setWebView();
    }


    private void initUI() {
        bbs_progressBar = (ProgressBar) findViewById(R.id.bbs_progressBar);
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the WebView along with the activity. Both rely on mBbs_webView having
        // been assigned during onCreate.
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
        iv_back.setOnClickListener(this);

        TextView tool_bar_title = (TextView) findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText(title_tt);

        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setText("分享");
        tv_share.setOnClickListener(this);

        mBbs_webView = (WebView) findViewById(R.id.webview);

        // With history available, the back key moves back one page and is consumed. Otherwise
        // false lets the activity handle it, which closes the screen.
        mBbs_webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //表示按返回键
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mBbs_webView.canGoBack()) {   //表示按返回键时的操作
                        // Going back prefers cached copies. shouldOverrideUrlLoading switches back
                        // to LOAD_DEFAULT on the next link, so newly opened pages are fetched
                        // normally.
                        mBbs_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        mBbs_webView.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });
    }

    private void setWebView() {
        mBbs_webView.requestFocus();
        WebSettings webSettings = mBbs_webView.getSettings();
        // 打开js
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21. This mode lets HTTPS pages load HTTP
            // sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mBbs_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                nowurl=url;
                // The superclass returns false, so the WebView loads the link itself instead of
                // passing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (bbs_progressBar.getVisibility() != View.GONE) {
                    bbs_progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                // Replaces the failed page's content with errorHtml, loaded with no base URL.
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
            }
        });
        mBbs_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A load that reaches 100 percent clears the error flag set by onReceivedError.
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

    ViewGroup bannerContainer;
    private View ad_layout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                share();
                break;
            default:
                break;
        }
    }


    private void share(){
        // Shares the page currently shown, which after navigation can differ from the intent URL.
        // Title, URL and message are joined with no separators: title T and URL U give "TU"
        // followed by the message.
        String url = mBbs_webView.getUrl();
        String title = mBbs_webView.getTitle();
        ShareCompat.IntentBuilder.from(NBAWebActivity.this)
                .setType("text/plain")
                .setText(title + url + "分享内容来自《篮球教学助手》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou")
                .startChooser();
    }
}
