/*
 * Hosts the app's bottom tab bar and, when SplashActivity.istime is set, starts one full-screen ad
 * at launch. The ad comes from one of two SDKs, chosen by the getOpenadurl value. The two paths
 * fall back to each other through the isTTnocpad and isTXnocpad flags: a failure on one side loads
 * the other, unless the other side's flag already marks it as failed. getIAD caches the
 * Tencent-side ad per position id, and onStop drops that cache. The tab set also depends on
 * SplashActivity flags, and a back press must be repeated within two seconds to finish.
 */
package com.app.basketballzhushou.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.fragment.AndroidFenleiFragment;
import com.app.basketballzhushou.fragment.BasketFragment;
import com.app.basketballzhushou.fragment.HomeFragment1;
import com.app.basketballzhushou.fragment.PersonFragment;
import com.app.basketballzhushou.fragment.SecondFragment;
import com.app.basketballzhushou.fragment.videowallper.fragment.SearchVideoDetaiFragmentNative1;
import com.app.basketballzhushou.fragment.videowallper.fragment.SecondVideoFragment;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.toutiaoad.TTAdManagerHolder;
import com.app.basketballzhushou.toutiaoad.TTadIdContants;
import com.app.basketballzhushou.toutiaoad.TToast;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class MainActivity1 extends AppCompatActivity {

    private FragmentTabHost mTabHost;

    /**
     * Time of the last back press in ms; starting at 0 means the first press always shows the
     * hint.
     */
    private long exitTime = 0;
    /**
     * The cached Tencent interstitial and the position id it was built for; getIAD compares the
     * two to decide whether to reuse it.
     */
    private UnifiedInterstitialAD iad;
    private String posId;

    /**
     * Returns the cached interstitial if it was built for the current getInteridQ value; otherwise
     * it closes and destroys the old one and builds a new ad with that id. Example: with an ad for
     * X cached and getInteridQ now Y, the X ad is torn down, posId becomes Y and a fresh ad is
     * returned. iad is checked first, and posId is always assigned before any ad is built, so
     * posId.equals never sees a null posId.
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null) {
            if (posId.equals(interidQ)) {
                return this.iad;
            }
        }
        posId = interidQ;
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("tag_i1", "value_i1");// 测试key1-value1
            extraInfo.put("tag_i2", "value_i2");// 测试key2-value2
            this.iad = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    //广告数据请求成功
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        // Download confirmations go to the helper's listener only when the
                        // helper's flag is on.
                        iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError error) {
                    //广告数据请求失败，error包含错误码和错误信息
                    if (isTTnocpad) {
                        //广告和广点通都加载失败 不显示插屏广告
                    } else {
                        // Marks the Tencent side as failed before switching, so a later bytedance
                        // error will not call showAD again.
                        isTXnocpad = true;
                        loadInsertAD(MainActivity1.this);
                    }
                }

                @Override
                public void onRenderSuccess() {
                    if (iad != null) {
                        // The ad is displayed here, once rendering succeeds; showAD only requests
                        // it.
                        iad.show();
                    }
                }

                @Override
                public void onRenderFail() {
                    // A render failure switches to bytedance without setting isTXnocpad, so a
                    // bytedance error can lead back to showAD once more; by then isTTnocpad is
                    // set, so a second render failure stops here.
                    if (!isTTnocpad) {
                        loadInsertAD(MainActivity1.this);
                    }
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {

                }


            }, extraInfo); //extraInfo是一个Map类型的数据，包含了扩展字段

        }
        return this.iad;
    }

    @Override
    protected void onStop() {
        // A destroyed ad is dropped, so getIAD builds a new one for a later fallback.
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
        super.onStop();
    }

    /**
     * Requests the Tencent interstitial; it is shown later, from onRenderSuccess.
     */
    private void showAD() {
        UnifiedInterstitialAD iad = getIAD();
        iad.loadAD();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // Ads start only when istime is set; a getOpenadurl value other than the two strings shows
        // no ad at launch.
        if (SplashActivity.istime) {
            if (SplashModle.getSplashModle().getOpenadurl().equals("openCSJAD")) {
                loadInsertAD(this);//启动插屏广告
            } else if (SplashModle.getSplashModle().getOpenadurl().equals("openGDTAD")) {
                showAD();
            }
        }

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);//1，实例化
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);//2，绑定
        // With istime or isverson set, iniTab builds five tabs; otherwise iniTab1 builds four,
        // without tag d.
        if (SplashActivity.istime||SplashActivity.isverson) {
            iniTab();
        } else {
            iniTab1();
        }
        //获取上次选择的tab
        if (savedInstanceState != null) {
            String tab = savedInstanceState.getString("tab");
            mTabHost.setCurrentTabByTag(tab);
        }


    }


    /**
     * Tags a to e pair with getView ids 1 to 5, so each tab's label and icon follow its position.
     */
    private void iniTab() {
        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)), SecondFragment.class, null);//3，切换

        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(2)), BasketFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(3)), SecondVideoFragment.class, null);


        mTabHost.addTab(mTabHost.newTabSpec("d").setIndicator(getView(4)), AndroidFenleiFragment.class, null);


        mTabHost.addTab(mTabHost.newTabSpec("e").setIndicator(getView(5)), PersonFragment.class, null);
    }

    /**
     * Uses the same tags and indicators as iniTab, but with other fragments for a and c and no d
     * tab, so getView(4) is not used.
     */
    private void iniTab1() {
        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)), HomeFragment1.class, null);//3，切换

        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(2)), BasketFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(3)), SearchVideoDetaiFragmentNative1.class, null);


        mTabHost.addTab(mTabHost.newTabSpec("e").setIndicator(getView(5)), PersonFragment.class, null);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the hint and stores 10,000. A second press at
            // 11,500 is 1,500 ms later, not over 2,000, so the activity finishes; a press at
            // 12,500 instead shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one tab indicator from home_tabs_layout: ids 1 to 5 set an icon selector and a label,
     * and any other id keeps the layout's defaults.
     */
    private View getView(int id) {

        View view = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_tabs_home);
        TextView tv_tabs_name = (TextView) view.findViewById(R.id.tv_tabs_home);
        switch (id) {
            case 1:
                img.setImageResource(R.drawable.home_seletor);
                tv_tabs_name.setText("首页");
                break;
            case 2:
                img.setImageResource(R.drawable.ketang_seletor);
                tv_tabs_name.setText("课堂");
                break;
            case 3:
                img.setImageResource(R.drawable.qiuxing_seletor);
                tv_tabs_name.setText("动态");
                break;
            case 4:
                img.setImageResource(R.drawable.sport_seletor);
                tv_tabs_name.setText("热图");
                break;
            case 5:
                img.setImageResource(R.drawable.person_seletor);
                tv_tabs_name.setText("个人");
                break;
        }
        return view;


    }


    /**
     * Static, so each loadInsertAD call replaces it and it is shared across instances.
     */
    public static TTAdNative mTTAdNative;
    /**
     * Code id used by every bytedance request made in loadInsertAD.
     */
    public static String codeId = TTadIdContants.bpcpid;
    /**
     * Set once the Tencent or bytedance side has failed; each failure handler checks the other
     * side's flag before switching.
     */
    private boolean isTXnocpad;
    private boolean isTTnocpad;
    // 是否手机竖屏

    public static int orientation = TTAdConstant.VERTICAL;

    /**
     * Requests one bytedance full-screen video with codeId and shows it as soon as its material is
     * cached. The context must be an Activity, since the cached callback casts it; both callers
     * pass this activity. On error it toasts the SDK message, marks this side as failed and falls
     * back to showAD unless the Tencent side has already failed.
     */
    public void loadInsertAD(final Context context) {
        //初始化TTAdNative
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD) //用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
                .setCodeId(codeId)
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(context, message);
                isTTnocpad = true;
                if (!isTXnocpad) {
                    showAD();
                }
            }

            //视频物料加载完成，比如下载完成。
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mIsLoaded = true;
                // Shown at once, with GAME_GIFT_BONUS as the scene and no custom scene text.
                ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            public boolean mIsLoaded;

            /**
             * 视频广告素材加载到内存的回调
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Keeps the ad and resets mIsLoaded; display waits for onFullScreenVideoCached.
                this.mttFullVideoAd = ttFullScreenVideoAd;
                this.mIsLoaded = false;
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.show(context, "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.show(context, "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(context, "FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        TToast.show(context, "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(context, "FullVideoAd skipped");
                    }
                });
                ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // Limits the "downloading" toast to once per download run; onIdle clears it so
                    // the next run shows it again.
                    public boolean mHasShowDownloadActive;

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(context, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);

                    }
                });
            }

            // Holds the last ad passed to onFullScreenVideoAdLoad for this request.
            public TTFullScreenVideoAd mttFullVideoAd;

            @Override
            public void onFullScreenVideoCached() {
            }

        });
    }
}
