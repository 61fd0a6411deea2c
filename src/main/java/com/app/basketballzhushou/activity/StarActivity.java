/*
 * Shows a list of video items for one star, fetched as JSON from the "url" extra, under a header
 * with the star's picture, title and an optional profile button. onCreate reads the extras first,
 * then builds the toolbar and views, then starts the request, because the later steps read those
 * fields and the adapter must exist before the response arrives. The parsed items are shuffled
 * into mjordan, which the adapter and both item listeners index by list position. Tapping an item
 * opens its video page and a long press shares it. Depending on the splash config, the device
 * brand and a random draw, it may also load an interstitial and a banner ad, and clicking or
 * closing the banner stores a flag that stops later banner loads.
 */
package com.app.basketballzhushou.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.ui.BasketWebActivity1;
import com.app.basketballzhushou.ui.NBAWebActivity;
import com.app.basketballzhushou.utils.Constant;
import com.mygeneral.utils.ToastUtil;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.app.basketballzhushou.widget.ModleJordan;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.mygeneral.utils.GsonUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;
import com.brimedor.utils.MyProgressDialog;
import com.brimedor.utils.SharedPreUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class StarActivity extends SwipeBackActivity implements UnifiedBannerADListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Twelve constants held in a public static array so other classes can read them without an
     * instance.
     */
    public static String[] shuju = new String[]{Constants.lqiaodan, Constants.laifsen, Constants.lkobe,
            Constants.lkuli, Constants.louwen, Constants.ljames, Constants.ldulante, Constants.lweide,
            Constants.lnuweisiji, Constants.lmaidi, Constants.ldajia, Constants.lgaoxiao};

    /**
     * Filled only by the request callback in iniData and read by position in myadapter and the
     * item listeners, so list positions and indexes must stay in step.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();
    myadapter myadapter;

    private String url;
    private String title;
    private Toolbar toolbar;
    private ListView listview;
    private String starziliao;
    private ImageView ad_defalt;
    private View ad_layout;
    private String starZiliaoPic;
    private ViewPager vpBanner;
    private View rlBanner;
    //banner
    ViewGroup bannerContainer;
    UnifiedBannerView bannerView;
    private UnifiedInterstitialAD iad;
    /**
     * Position id of the cached interstitial, compared in getIAD to decide whether that instance
     * can be reused.
     */
    private String posId;
    private View inflate;
    private String starZiliaoTitle;
    private String jiesuoma;
    private WebView mBbs_webView;
    ProgressBar bbs_progressBar;
    /**
     * Preference key set to true once the user clicks or closes a banner, after which onCreate no
     * longer loads one.
     */
    String KEY = "key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        iniTent();
        iniTitle();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        iniUi();
        iniData();

        // The interstitial is loaded only when Constant.randNum() returns 1, SplashActivity.istime
        // is set and the configured list contains the lowercase device brand.
        if (Constant.randNum() == 1 && SplashActivity.istime) {
            if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                showAD();
            }
        }
        if (SplashActivity.istime && SplashModle.getSplashModle().getClosebannerad().contains(SplashActivity.getDeviceBrand().toLowerCase())) { // banner
            // Once the flag is true, no banner view is created or added for this screen.
            if (!SharedPreUtils.getBoolean(KEY)) {
                UnifiedBannerView bv = getBanner();
                bv.loadAD();
            }
        }
    }



    /**
     * Removes and destroys any previous banner before adding a new one, so the container holds at
     * most one banner and the old SDK view is released.
     */
    private UnifiedBannerView getBanner() {
        if (this.bannerView != null) {
            bannerContainer.removeView(bannerView);
            this.bannerView.destroy();
        }

        String posID = SplashModle.getSplashModle().getBanneridQ();
        // 注意：如果您初始化广告时传入的是 Activity，则必须在 -》 Activity的 onDestroy 回调中，
        // 调用 bv 的 destroy()方法
        // 如果您是通过传入 ViewGroup 的方式初始化的广告，则必须在合适的时机，调用 bv 的 destroy()方法，
        // 合适的时机通常是在包含它的 容器 View 被销每毁时
        bannerView = new UnifiedBannerView(this, posID, this);
        bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;
    }

    /**
     * Full screen width with a height of width / 6.4, e.g. a 1080 px wide screen gives 1080 / 6.4
     * = 168.75, rounded to a 169 px tall banner.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * Returns the cached interstitial while the configured position id is unchanged; otherwise it
     * closes and destroys the old one and builds a new one for the current id.
     */
    private UnifiedInterstitialAD getIAD() {
        String posId = SplashModle.getSplashModle().getInteridQ();
        // this.posId is only compared once iad is non-null, and it is assigned in this same method
        // before iad is created.
        if (this.iad != null && this.posId.equals(posId)) {
            return this.iad;
        }
        this.posId = posId;
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            // Extra key/value tags passed to the ad constructor along with the listener.
            Map<String, String> map = new HashMap<String, String>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(this, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    if (StarActivity.this.iad != null) {
                        StarActivity.this.iad.show();
                        // The custom download confirmation listener is attached only when the
                        // helper's flag is on.
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            StarActivity.this.iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }
            }, map);
        }
        return this.iad;
    }
    @Override
    protected void onStop() {
        if (this.iad != null)
            this.iad.destroy();
        super.onStop();
    }

    /**
     * The loaded ad is shown by the listener's onADReceive, not here.
     */
    private void showAD() {
        // 插屏2.0
        UnifiedInterstitialAD iad = getIAD();
        iad.loadAD();
    }

    private void iniTitle() {
        TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
        TextView ivBack = (TextView) findViewById(R.id.iv_back);
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        ivBack.setVisibility(View.VISIBLE);
        tvShare.setVisibility(View.VISIBLE);
        // The share button only shows a hint toast; sharing itself happens through a long press on
        // a list item.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastShow(StarActivity.this, "长按分享精彩内容~");
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolBarTitle.setText(title);
    }

    /**
     * Must run before iniTitle and iniUi, which read title, starZiliaoTitle, starZiliaoPic and
     * starziliao.
     */
    private void iniTent() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        starziliao = getIntent().getStringExtra("star");
        starZiliaoPic = getIntent().getStringExtra("starZiliaoPic");
        starZiliaoTitle = getIntent().getStringExtra("starZiliaoTitle");
        starziliao = getIntent().getStringExtra("star");
    }

    private void iniUi() {
        rlBanner = findViewById(R.id.rl_ziLiao_banner);
        vpBanner = (ViewPager) findViewById(R.id.vp_ziLiao_banner);
        ad_defalt = (ImageView) findViewById(R.id.ad_defalt);
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        listview = (ListView) findViewById(R.id.list);
        // 设置browser的信息
        iniWebview();
        ImageView imgStar = (ImageView) findViewById(R.id.img_star);
        TextView tvStar = (TextView) findViewById(R.id.tv_starziliao);
        tvStar.setText(starZiliaoTitle);
        ImageLoader.LoaderCircleNetHeadStar(this, starZiliaoPic, imgStar);
        View btnStarZiliao = findViewById(R.id.btn_starziliao);
        // The "star" extra must be present, since equals is called on it; the value "noStarZiliao"
        // hides the profile button.
        if (starziliao.equals("noStarZiliao")) {
            btnStarZiliao.setVisibility(View.GONE);
        } else {
            btnStarZiliao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile page, passing its address under the "web" extra.
                    Intent intent = new Intent(StarActivity.this, NBAWebActivity.class);
                    intent.putExtra("web", starziliao);
                    intent.putExtra("title", starZiliaoTitle);
                    startActivity(intent);
                }
            });
        }
        // Created here, before iniData sends its request, because the response callback calls
        // notifyDataSetChanged on it.
        myadapter = new myadapter();
        listview.setAdapter(myadapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No header views are added to this list, so the click position indexes mjordan
                // directly.
                String videoUrl = mjordan.get(i).getVideoUrl();
                BasketWebActivity1.starActivity(StarActivity.this, videoUrl, mjordan.get(i).getTitle());
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                String videoUrl = mjordan.get(i).getVideoUrl();
                String pictureUrl = mjordan.get(i).getPictureUrl();
                String title = mjordan.get(i).getTitle();

                share(title, videoUrl, pictureUrl);
                // Consumed: the press shares the item and does not also open it.
                return true;
            }
        });
    }

    /**
     * Replaces the page content in setWebView when the WebView reports a load error.
     */
    public String errorHtml = "<html><body><style>body{background:#d8b87b}h1{margin:50px auto;text-align:center}</style><h3>Page not find!</h3></body></html>";

    @Override
    protected void onDestroy() {
      // The banner was built with this activity as its context, so the SDK notes above require
      // destroying it here.
      if (bannerView!=null){
          bannerView.destroy();
      }
        super.onDestroy();
    }

    /**
     * The shared text is the title followed directly by the URL and a fixed promotional suffix,
     * sent through the system chooser.
     */
    private void share(String title, String url, String cover) {
        String mimeType = "text/plain";
        ShareCompat.IntentBuilder
                .from(StarActivity.this)
                .setType(mimeType)
                .setText(title + url + "分享内容来自《篮球教学助手》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou")
                .startChooser();
    }

    /**
     * 仅webView所需
     */
    private void iniWebview() {
        Button btn1 = (Button) findViewById(R.id.btn_1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the toolbar and list and forces landscape so the page area can take the
                // screen.
                toolbar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        bbs_progressBar = (ProgressBar) findViewById(R.id.bbs_progressBar);
        mBbs_webView = (WebView) findViewById(R.id.webview);
    }

    private void iniData() {
        // The dialog is hidden in both the success and the failure callback, so it never stays up
        // after the request ends.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset before parsing.
                String jsonResult = new String(bytes);
                MyProgressDialog.dialogHide();
                // Clearing first keeps a repeated load from appending duplicates to the existing
                // items.
                mjordan.clear();
                ModleJordan modleJordan = GsonUtil.buildGson().fromJson(jsonResult, ModleJordan.class);
                List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
                // The order is shuffled on every load, so list positions differ between visits.
                Collections.shuffle(aa);
                mjordan.addAll(aa);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    @Override
    public void onADReceive() {
        // Attaches the custom download confirmation to the banner when the helper flag is on.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            bannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

    }

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
        // Closing the banner sets the flag so later onCreate calls skip loading a banner.
        SharedPreUtils.putBoolean(KEY, true);

    }

    @Override
    public void onADClicked() {
        SharedPreUtils.putBoolean(KEY, true);
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle so the page stops processing while the screen is in the
        // background and resumes with it.
        mBbs_webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBbs_webView.onResume();
        super.onResume();
    }

    /**
     * Shows the progress bar, enables JavaScript and loads the URL, with an error page substitute
     * and a progress hook that hides the bar.
     */
    private void setWebView(String url) {
        bbs_progressBar.setVisibility(View.VISIBLE);
        mBbs_webView.requestFocus();
        mBbs_webView.getSettings().setJavaScriptEnabled(true);
        mBbs_webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is replaced by errorHtml and the shared flag is set.
                isError = true;
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
            }
        });
        // 进度条
        mBbs_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 percent the bar is hidden and the error flag cleared.
                if (newProgress == 100) {
                    bbs_progressBar.setVisibility(View.GONE);
                    isError = false;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
            }
        });

        mBbs_webView.setVisibility(View.VISIBLE);
        mBbs_webView.loadUrl(url);
    }

    /**
     * Backs the list with mjordan; only the title and picture of each item are bound.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mjordan.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise its holder is
            // taken from the tag, avoiding repeated findViewById calls.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.star_item, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.list);
                holder.textView7 = (TextView) view.findViewById(R.id.textView7);
                holder.imageview = (ImageView) view.findViewById(R.id.imageView8);
                holder.im_vip = (ImageView) view.findViewById(R.id.im_vip);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.titleView.setText(mjordan.get(i).getTitle());
            ImageLoader.LoaderNet(StarActivity.this, mjordan.get(i).getPictureUrl(), holder.imageview);
            return view;
        }
    }

    class ViewHolder {
        private TextView titleView;
        private ImageView imageview;
        private TextView textView7;
        private ImageView im_vip;

    }

    /**
     * Static, so its value is shared by every instance of this activity.
     */
    public static boolean isError = false;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

}
