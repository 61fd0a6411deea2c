/*
 * Shows the page from the "web" extra in a WebView that can hand a playing video over to a
 * full-screen container, passes downloads to outside apps and sometimes opens an interstitial ad.
 * initWebView runs before the first loadUrl, so its settings, clients and the "onClick" bridge
 * apply to that load. While a custom view is shown, the chrome client swaps the WebView for the
 * video container and flips orientation on entry and exit; page script can flip it through the
 * bridge as well. Back first walks the WebView history and only then closes the screen.
 */
package com.app.basketballzhushou.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.utils.Constant;
import com.app.basketballzhushou.utils.TagUtils;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class BasketWebActivity1 extends AppCompatActivity implements View.OnClickListener {

    private WebView mWebView;
    private String url;
    private String nowurl;
    private FrameLayout mVideoContainer;
    private WebChromeClient.CustomViewCallback mCallBack;
    private String title;
    private UnifiedInterstitialAD iad;
    private String posId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web1);
        nowurl = url = getIntent().getStringExtra("web");
        title = getIntent().getStringExtra("title");
        mWebView = (WebView) findViewById(R.id.webView);
        mVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        initWebView();
        mWebView.loadUrl(nowurl);
        mWebView.addJavascriptInterface(new JsObject(), "onClick");
        // The ad is requested only if Constant.randNum() returns 1, SplashActivity.istime is set
        // and the lower-cased device brand is contained in getClosenativead().
        if (Constant.randNum() == 1 && SplashActivity.istime && SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
            showAD();
        }
    }

    /**
     * Returns the cached ad while the configured position id matches posId; when the id changes,
     * the old ad is closed and destroyed and a new one is built, with posId updated first.
     */
    private UnifiedInterstitialAD getIAD() {
        String posIdQ = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null && posId.equals(posIdQ)) {
            return this.iad;
        }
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

                // Displays the ad immediately on arrival and attaches the custom download
                // confirmation when it is enabled.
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
        // Destroys the ad once the activity is no longer visible.
        if (iad != null) {
            iad.destroy();
        }
        super.onStop();
    }

    private void showAD() {
        getIAD().loadAD();
    }


    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebChromeClient(new CustomWebViewChromeClient());
        mWebView.setWebViewClient(new CustomWebClient());
        mWebView.addJavascriptInterface(new JsObject(), "onClick");
        // Any download the page starts is opened through an ACTION_VIEW intent with the BROWSABLE
        // category, so another app such as a browser handles the file instead of the WebView.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }


    /**
     * Toggles the requested orientation: portrait becomes landscape and any other orientation
     * becomes portrait, so entering and leaving full screen each flip it once.
     */
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first; Back finishes the activity only when no history
        // is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
    }

    private class CustomWebClient extends WebViewClient {
        /**
         * After each page finishes, loads the result of TagUtils.getJs for that page's URL into
         * the same WebView.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl(TagUtils.getJs(url));
        }
    }

    private class CustomWebViewChromeClient extends WebChromeClient {
        /**
         * Hides the WebView, puts the page's full-screen view in the container and keeps the
         * callback so onHideCustomView can report the dismissal.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            fullScreen();
            mWebView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            mVideoContainer.addView(view);
            mCallBack = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            fullScreen();
            // Null if no custom view has been shown yet; otherwise the WebView is told its custom
            // view is gone before the container is emptied.
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            mWebView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
            super.onHideCustomView();
        }
    }

    /**
     * Registered as window.onClick, so page script can call onClick.fullscreen() to flip the
     * orientation.
     */
    private class JsObject {
        @JavascriptInterface
        public void fullscreen() { //全屏切换，横屏
            fullScreen();
        }
    }
    /**
     * Launch helper: the video URL goes in the "web" extra that onCreate loads, and the title goes
     * in "title".
     */
    public static void starActivity(Context context, String video, String title) {
        Intent intent = new Intent(context, BasketWebActivity1.class);
        intent.putExtra("web", video);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
