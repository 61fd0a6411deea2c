/*
 * Builds the personal-centre screen: it inflates its layout once, wires each menu row to open
 * another screen, share, contact support or clear caches, and shows the app version and current
 * cache size. When SplashActivity.istime is set it requests one native express ad; on success the
 * ad view goes into container, and on failure a TTBannerPersonAD1 banner fills ttcontainer
 * instead. Clearing caches asks for confirmation, then after a one-second delay wipes image caches
 * and several app directories behind a progress dialog. An interstitial is kept in iad and rebuilt
 * whenever its configured position id changes.
 */
package com.app.basketballzhushou.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.BizhiActivity;
import com.app.basketballzhushou.activity.GuanyuActivity;
import com.app.basketballzhushou.activity.JiesuoActivity;
import com.app.basketballzhushou.activity.LianjieActivity;
import com.app.basketballzhushou.activity.MyADWebActivity;
import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.activity.XieyiActivity;
import com.app.basketballzhushou.activity.YijianFankuiActivity;
import com.app.basketballzhushou.activity.ZuopingActivity;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.toutiaoad.TTBannerPersonAD1;
import com.app.basketballzhushou.toutiaoad.TTadIdContants;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.bumptech.glide.Glide;
import com.mygeneral.dialog.RemindDialogUtil;
import com.mygeneral.utils.ToastUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.brimedor.utils.Constants;
import com.brimedor.utils.MyProgressDialog;
import com.brimedor.utils.VersionUtils;
import com.brimedor.utils.fielutil.DataCleanManager;
import com.brimedor.utils.fielutil.FileUtils;
import com.brimedor.utils.fielutil.GetFileSizeUtil;
import com.brimedor.utils.htpp.PathInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every menu row and as the listener that receives native
 * express ad results.
 */
public class PersonFragment extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Root view kept across onCreateView calls, so the layout, listeners and ad request are set up
     * only the first time the fragment builds its view.
     */
    private View view;
    private TextView tv_vip, tv_qchc;
    private LayoutInflater inflater;
    /**
     * Host for the native express ad view; onADLoaded empties it before adding a new ad.
     */
    private ViewGroup container;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    /**
     * Host for the fallback banner that onNoAD loads.
     */
    private ViewGroup ttcontainer;
    /**
     * Formatted cache size from DataCleanManager.getFileSize, shown in tv_qchc.
     */
    private String size;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // Reusing the stored view means a recreated fragment view keeps its earlier state and does
        // not send a second ad request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_person, container, false);
            iniUI();
            // The native ad is requested only when the splash flag is set; without it, neither the
            // native ad nor the fallback banner loads, since the banner is only requested from
            // onNoAD.
            if (SplashActivity.istime) iniNevAd();
        }
        return view;
    }


    @Override
    public void onDestroy() {
        // Null when no native ad was ever loaded.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // Called even when onNoAD never ran and no banner was requested.
        TTBannerPersonAD1.ADDestroy(getActivity());
        super.onDestroy();

    }

    private void iniUI() {
        container = this.view.findViewById(R.id.container);
        ttcontainer = this.view.findViewById(R.id.ttcontainer);
        tv_vip = this.view.findViewById(R.id.tv_vip);
        tv_qchc = this.view.findViewById(R.id.tv_qchc);
        TextView jcgx = this.view.findViewById(R.id.tv_jcgx);
        // The version label is filled once from the installed package's version name.
        jcgx.setText("当前版本" + VersionUtils.getCurrVersionName(getActivity()));
        // Each row registered here routes to onClick, which acts only on the ids it has a case
        // for.
        this.view.findViewById(R.id.tv_share).setOnClickListener(this);
        this.view.findViewById(R.id.favo).setOnClickListener(this);
        this.view.findViewById(R.id.qq).setOnClickListener(this);
        this.view.findViewById(R.id.his_massage).setOnClickListener(this);
        this.view.findViewById(R.id.tv_send).setOnClickListener(this);
        this.view.findViewById(R.id.jiesuo).setOnClickListener(this);
        this.view.findViewById(R.id.jcgx).setOnClickListener(this);
        this.view.findViewById(R.id.qchc).setOnClickListener(this);
        this.view.findViewById(R.id.gy).setOnClickListener(this);
        this.view.findViewById(R.id.fujinqiuc).setOnClickListener(this);
        this.view.findViewById(R.id.liaotiandating).setOnClickListener(this);
        this.view.findViewById(R.id.tv_bizhi).setOnClickListener(this);
        this.view.findViewById(R.id.gg_massage).setOnClickListener(this);
        this.view.findViewById(R.id.xunbao).setOnClickListener(this);
        this.view.findViewById(R.id.appzhichi).setOnClickListener(this);
        this.view.findViewById(R.id.yhxy).setOnClickListener(this);
        this.view.findViewById(R.id.tv_beian).setOnClickListener(this);
        this.view.findViewById(R.id.tv_fragment_mine_security_setting).setOnClickListener(this);
        TextView title = this.view.findViewById(R.id.tool_bar_title);
        title.setText("个人中心");
        title.setVisibility(View.VISIBLE);
        // Cache size is measured synchronously while the view is built.
        setBtnCache();
    }


    public void iniNevAd() {
        // Full width with content height, so the ad's height follows what it renders.
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The position id comes from the shared SplashModle singleton; results come back through
        // this fragment's NativeExpressADListener methods.
        nativeExpressAD = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativestxwQ(), this);
        // Asks for a single ad; onADLoaded uses only the first element of the list.
        nativeExpressAD.loadAD(1);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                share();
                break;
            // favo and gy both open GuanyuActivity.
            case R.id.favo:
                startActivity(new Intent(getActivity(), GuanyuActivity.class));
                break;
            case R.id.tv_bizhi:
                startActivity(new Intent(getActivity(), BizhiActivity.class));
                break;
            case R.id.qchc: //清除缓存
                // With the splash flag set, the confirm-and-delete flow runs; otherwise the
                // success toast is shown and the label set to 0.0MB without any deletion.
                if (SplashActivity.istime) clearCache();
                else {
                    Toast.makeText(getActivity(), "清除緩存成功", Toast.LENGTH_SHORT).show();
                    tv_qchc.setText("0.0MB");
                }
                break;
            case R.id.appzhichi:
                qq();
                break;
            case R.id.jcgx:
                // The update check is local only: it always shows the already-latest toast without
                // any network request.
                Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gg_massage:  //开发者公告
                Intent kaifa = new Intent(getActivity(), XieyiActivity.class);
                // The extra under Constants.XIEYIKEY carries the developer-notice title to
                // XieyiActivity.
                kaifa.putExtra(Constants.XIEYIKEY, "开发者公告");
                startActivity(kaifa);
                break;
            case R.id.gy:
                startActivity(new Intent(getActivity(), GuanyuActivity.class));
                break;
            case R.id.xunbao:
                startActivity(new Intent(getActivity(), LianjieActivity.class));
                break;
            //用户协议
            case R.id.yhxy:
                Intent intent = new Intent(getActivity(), MyADWebActivity.class);
                // MyADWebActivity receives the page address under the key web.
                intent.putExtra("web", "https://files.example/yonghuxieyi.txt");
                startActivity(intent);
                break;
            case R.id.jiesuo:
                startActivity(new Intent(getActivity(), JiesuoActivity.class));
                break;
            case R.id.qq:
                startActivity(new Intent(getActivity(), ZuopingActivity.class));
                break;
            case R.id.tv_send:
                startActivity(new Intent(getActivity(), YijianFankuiActivity.class));
                break;
            case R.id.tv_beian:
                // Implicit view intent, so the system picks whichever app handles the https
                // address.
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://beian.miit.gov.cn");
                it.setData(uri);
                startActivity(it);
                break;

        }
    }

    private void share() {
        // Plain-text share of a download link; startChooser lets the user pick the target app each
        // time.
        String text = "分享内容来自《篮球教学助手》APP下载:" + "https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou";
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(text)
                .startChooser();
    }

    /**
     * 分享
     */
    public void testShare() {
        // Builds the same text and chooser as share().
        String text = "分享内容来自《篮球教学助手》APP下载:" + "https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou";
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(text)
                .startChooser();
    }

    /**
     * 点赞
     */
    private void giveFavor() {
        try {
            // The market scheme passes this app's own package id to whatever store app handles it;
            // if none does, ActivityNotFoundException is turned into a toast.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started for a result with request code 1002, and with FLAG_ACTIVITY_NEW_TASK added.
            startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(getActivity(), "无法打开应用市场");
            e.printStackTrace();
        }
    }

    /**
     * 联系客服
     */
    private void qq() {
        // The chat link is opened only after the installed-package check passes; otherwise a toast
        // explains that the client is missing.
        if (isQQClientAvailable(getActivity())) {
            String qq = "123456789";
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Toast.makeText(getActivity(), "您未安装QQ或者是QQ不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        // Walks the whole installed-package list looking for one exact package name; returns false
        // on a null list or when nothing matches.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 清除缓存
     */
    private void clearCache() {
        // Nothing is deleted until the user confirms; clickCancel only hides the dialog.
        RemindDialogUtil.showRemindDialog(getActivity(), "确定清除缓存吗？", new RemindDialogUtil.DialogCallBack() {
            @Override
            public void clickYes() {
                RemindDialogUtil.hideRemindDialog();
                // The progress dialog stays up until the finally block hides it, whether clearing
                // succeeds or throws.
                MyProgressDialog.dialogShow(getActivity());
                // Kept for the delayed work below, which still runs if the user leaves the screen
                // in the meantime and getActivity() is null by then.
                final Activity activity = getActivity();
                // The Handler is created on the main thread, so the runnable runs there after 1000
                // ms; the toasts and the label update below depend on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Glide requires disk-cache clearing off the main thread, so it runs on a
                        // separate thread that is not awaited before the success toast appears.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(activity).clearDiskCache();
                            }
                        }).start();
                        // Glide's memory cache, by contrast, must be cleared on the main thread,
                        // which this runnable is on.
                        Glide.get(activity).clearMemory();
                        try {
                            // Deletion order: the external Downloads files directory, then
                            // internal cache, application cache directory, external cache, files,
                            // and the custom root path.
                            FileUtils.delFilesFromPath(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                            DataCleanManager.cleanInternalCache(activity);
                            GetFileSizeUtil.deleteCache(activity.getApplication().getCacheDir());
                            DataCleanManager.cleanExternalCache(activity);
                            DataCleanManager.cleanFiles(activity);
                            DataCleanManager.cleanCustomCache(PathInfo.getRootPath());
                            // Runs only after cleanCustomCache, so whatever it creates is not
                            // removed by that call.
                            PathInfo.createAllPath();
                            Toast.makeText(activity, "清除緩存成功", Toast.LENGTH_SHORT).show();
                            // The label is set straight to zero rather than re-measured after
                            // deletion.
                            tv_qchc.setText("0.0MB");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A throw from any step skips the remaining steps; the deletions
                            // already done stay done.
                            Toast.makeText(activity, "缓存清除失败", Toast.LENGTH_SHORT).show();
                        } finally {
                            MyProgressDialog.dialogHide();
                        }
                    }
                }, 1000);
            }

            @Override
            public void clickCancel() {
                RemindDialogUtil.hideRemindDialog();

            }
        });
    }


    /**
     * 设置缓存
     */
    private void setBtnCache() {
        try {
            // If this throws, size keeps its previous value, which is null on first use.
            size = DataCleanManager.getFileSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // String concatenation turns a null size into the text null rather than throwing.
        tv_qchc.setText("" + size);

    }


    /**
     * Interstitial reused by getIAD while its position id stays the same.
     */
    private UnifiedInterstitialAD iad; // 插屏广告


    /**
     * Position id that iad was created with; getIAD compares it to the current configured id.
     */
    private String posId;

    /**
     * Returns the cached interstitial when posId matches the id now in SplashModle; otherwise
     * closes and destroys the old one and builds a new one for the new id.
     */
    private UnifiedInterstitialAD getIAD() {
        String positionId = SplashModle.getSplashModle().getInteridQ();
        if (iad != null) {
            // posId is always assigned before iad is created, so it is non-null whenever iad is.
            if (posId.equals(positionId)) {

                return iad;
            }

        }
        posId = positionId;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            Map<String, Object> localExtraParams = new HashMap<String, Object>();
            // Fixed key-value pairs handed to the SDK with the interstitial request.
            localExtraParams.put("tag_i1", "value_i1");
            localExtraParams.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this.getActivity(), positionId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {//只在获得广告数据后使用
                    // The ad is shown as soon as its data arrives, so calling loadAD alone is
                    // enough to display it.
                    if (iad != null) {
                        iad.show();
                        // The custom download-confirm listener is attached only when
                        // DownloadConfirmHelper enables its own dialog.
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {//只在点击下载按钮自定义弹窗时调用
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                }

                // The remaining interstitial callbacks are left empty, so failures, closes and
                // clicks have no effect here.
                @Override
                public void onNoAD(AdError error) {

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
                public void onVideoCached() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }

            }, localExtraParams);
        }

        return iad;
    }


    @Override
    public void onStop() {
        // Releases the interstitial each time the fragment stops.
        if (iad != null)
            iad.destroy();
        super.onStop();

    }

    /**
     * 点击显示后，需要在 ADReceive 回调之后再 调用show方法
     */
    private void showAD() {
        // Loading goes through getIAD so a changed position id is picked up; display then happens
        // in onADReceive.
        getIAD().loadAD();
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the SDK error code and message before falling back.
        Log.i("原生广告", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        // When the native ad fails, a TTBannerPersonAD1 banner with the configured person banner
        // id and the size arguments 360 and 250 goes into ttcontainer instead.
        TTBannerPersonAD1.LoadBannerAD(
                getActivity(),
                TTadIdContants.personbannerid,
                ttcontainer,
                360,
                250);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("原生广告", "原生广告");
        // The previously shown ad view is destroyed before it is replaced.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // Made visible in case the layout starts the container hidden.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Clears any earlier ad so the container holds only the new one.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressADView = list.get(0);
        container.addView(nativeExpressADView);
        // The view is attached to the container first, then rendered.
        nativeExpressADView.render();
        // The same optional download-confirm listener as the interstitial uses.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {//只在点击下载按钮自定义弹窗时调用
            nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

    }

    /**
     * The remaining native ad callbacks are required by the listener interface and left empty.
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }
}
