/*
 * Shows the page named by the "web" intent extra in a full-screen WebView and lets the page's
 * video take over the screen. onCreate must call initUI, initTitleUI and setWebView in that order:
 * setWebView configures the WebView that initTitleUI looks up, and its callbacks use the progress
 * bar found by initUI. While a page shows a custom view, the chrome client swaps the WebView for
 * the video container and flips orientation on entry and exit; page script can also flip it
 * through the JsObject bridge registered as "onClick". A load error replaces the page with
 * errorHtml and sets isError, which a later 100% progress clears.
 */
package com.app.basketballzhushou.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.utils.TagUtils;

public class MyADWebActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView mBbs_webView;
    private ProgressBar bbs_progressBar;
    private String url;
    private String nowurl;
    /**
     * Static, so one flag is shared by every instance of this activity; it is set on a load error
     * and cleared when progress reaches 100.
     */
    public static boolean isError = false;
    /**
     * Fixed page shown in place of any page that fails to load; it is loaded with no base URL.
     */
    public String errorHtml = "<html><body><style>body{background:#d8b87b}h1{margin:50px auto;text-align:center}</style><h3>Page not find!</h3></body></html>";

    /**
     * Holds the full-screen view a page hands over in onShowCustomView, and is hidden otherwise.
     */
    private FrameLayout mVideoContainer;
    /**
     * Callback from the last onShowCustomView, told in onHideCustomView that the custom view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback mCallBack;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set, so the page and its video get the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web);
        // nowurl starts as the launch URL and then follows each link the WebView loads itself.
        nowurl = url = getIntent().getStringExtra("web");
        initUI();
        initTitleUI();
        setWebView();
    }

    private void initUI() {
        bbs_progressBar = (ProgressBar) findViewById(R.id.bbs_progressBar);
        mVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);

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

    /**
     * Flips the requested orientation: a portrait screen asks for landscape and anything else asks
     * for portrait, so one call on entering full screen and one on leaving return to the start.
     */
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitleUI() {
        mBbs_webView = (WebView) findViewById(R.id.webview);
        // Fires only while the WebView has focus, which setWebView requests.
        mBbs_webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down of Back with history to return to is consumed; otherwise
                // returning false lets the activity handle Back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (mBbs_webView.canGoBack()) {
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
        mBbs_webView.setWebChromeClient(new CustomWebViewChromeClient());
        mBbs_webView.setWebViewClient(new CustomWebClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mBbs_webView.addJavascriptInterface(new JsObject(), "onClick");
        webSettings.setJavaScriptEnabled(true);


        // Replaces the client set above with a CustomWebClient subclass, so its
        // super.onPageFinished still runs the TagUtils step after the progress bar is hidden.
        mBbs_webView.setWebViewClient(new CustomWebClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                nowurl = url;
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
                // Shows errorHtml in place of the failed page; isError stays true until a load
                // reaches 100%.
                isError = true;
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
            }

        });

        // Also a CustomWebViewChromeClient subclass, so the full-screen video handling is kept
        // alongside the progress check.
        mBbs_webView.setWebChromeClient(new CustomWebViewChromeClient() {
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
        mBbs_webView.addJavascriptInterface(new JsObject(), "onClick");
    }

    @Override
    public void onClick(View view) {
    }

    private class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl(TagUtils.getJs(url));
        }
    }

    private class CustomWebViewChromeClient extends WebChromeClient {
        /**
         * Hides the WebView, shows the page's full-screen view in the container and keeps the
         * callback for onHideCustomView.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            fullScreen();
            mBbs_webView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            mVideoContainer.addView(view);
            mCallBack = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            fullScreen();
            // Null when no custom view was shown; otherwise it tells the WebView the view was
            // dismissed before the container is cleared.
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            mBbs_webView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
            super.onHideCustomView();
        }
    }

    /**
     * Exposed to page script as window.onClick, so a page can call onClick.fullscreen() to flip
     * orientation without entering a custom view.
     */
    private class JsObject {
        @JavascriptInterface
        public void fullscreen() { //全屏切换，横屏
            fullScreen();
        }
    }
}
