package com.app.basketballzhushou.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.modle.IPModel;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.toutiaoad.TTAdManagerHolder;
import com.app.basketballzhushou.toutiaoad.TTadIdContants;
import com.app.basketballzhushou.toutiaoad.TToast;
import com.app.basketballzhushou.utils.TimeControlUtils;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.NetworkStateUtil;
import com.mygeneral.utils.ToastUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.brimedor.utils.SharedPreUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. On first run it shows the privacy dialog, then fetches the remote config into
 * SplashModle and decides between a full-screen video ad (TTAdNative), a native express ad (GDT)
 * or going straight to MainActivity1.
 */
public class SplashActivity extends Activity implements NativeExpressAD.NativeExpressADListener {

    public static final String sGetAddrUrl = "http://ip-api.com/json/";
    private ViewGroup container;
    public static String TTAd = "ttad";
    public static String UMENG = "umeng";

    private Handler handler = new Handler(Looper.getMainLooper());
    private NativeExpressADView nativeExpressADView;
    private boolean isonADClicked;
    private boolean iskipView;
    private SplashModle open;
    private boolean isTTsp;
    private boolean isTTspnoad;
    private boolean isTXspnoad;

    private boolean ischeckAndRequestPermission1;
    private NativeExpressAD nativeExpressAD;
    String u = "https://market-config.example/ads/config.txt";

    public static TTAdNative mTTAdNative;

    public void iniNevAd() {
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeExpressAD = new NativeExpressAD(this, adSize, open.getNativedtkpQ(), this);
        nativeExpressAD.loadAD(1);
    }

    private String YINSI2 = "yinsi2";
    private String YINSI = "yinsi";

    /**
     * 开屏优化代码
     */
    private ImageView splashHolder;

    @Override
    public void onDestroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // Drops pending main-looper callbacks and the countdown so nothing navigates after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // Marks that the splash has been closed at least once.
        SharedPreUtils.putBoolean("FIRST1", true);
        task.cancel();
        timer.cancel();
        super.onDestroy();
    }

    private View app_logo;
    private TextView skipView;
    private TextView tv_run;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);

        // Without a network only a toast is shown: no config is fetched and the activity stays on
        // the splash screen.
        if (NetworkStateUtil.checkNetworkState(SplashActivity.this)) {

            if( !NetworkStateUtil.isWifi(SplashActivity.this)){
                ToastUtil.toastShow(SplashActivity.this,"您当前不是wifi网络,请谨慎使用流量,土豪随意~");
            }
            open = SplashModle.getSplashModle();
            container = findViewById(R.id.splash_container);
            app_logo = findViewById(R.id.app_logo);
            skipView = findViewById(R.id.skip_view);
            tv_run = findViewById(R.id.tv_run);
            splashHolder = findViewById(R.id.splash_holder);

            // istime is static, so its value outlives this instance. ADControl and getIPCity
            // overwrite it later.
            istime = TimeControlUtils.getTimes(1695173206, 5);

            // The config fetch, and with it every ad SDK start, waits until the privacy terms have
            // been accepted once.
            if (!SharedPreUtils.getBoolean(YINSI)) {
                YSDialog(this);
            } else {
                iniData2(u);
            }

        } else {
            Toast.makeText(SplashActivity.this, "抱歉~没有网络！请在设置中打开网络~", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The ad SDKs are initialised only after consent. The persisted TTAd flag makes callers skip
     * this on later launches.
     */
    private void iniYinSiAD() {
        SharedPreUtils.putBoolean(TTAd, true);
        GDTAdSdk.init(this, SplashModle.getSplashModle().getAppidQ());
        TTAdManagerHolder.init(this.getApplicationContext());
    }

    public void YSDialog(final Activity context) {
        final Dialog dia = new Dialog(context, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.layout_yinsi);
        TextView yinsi = dia.findViewById(R.id.yinsi);
        TextView yhxy = dia.findViewById(R.id.yhxy);
        Button cancer = dia.findViewById(R.id.cancer);
        Button sure = dia.findViewById(R.id.sure);

        dia.show();
        dia.setCancelable(false); // 点击外部或返回键不可取消,只能同意或不同意
        Window dialogWindow = dia.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 40;
        // Keeps the dialog centred horizontally and moves it 40 px down.
        dia.onWindowAttributesChanged(lp);
        yinsi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent gui = new Intent(context, MyADWebActivity.class);
                gui.putExtra("web", "https://policy.example/app/privacy.txt");
                context.startActivity(gui);
            }
        });
        yhxy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent gui = new Intent(context, MyADWebActivity.class);
                gui.putExtra("web", "https://policy.example/agreement.txt");

                context.startActivity(gui);
            }
        });
        // 取消
        cancer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Notice();

            }
        });

        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dia.cancel();
                // Consent flags and the consent timestamp are stored before the fetch, because
                // ADControl measures timectl from "time".
                SharedPreUtils.putBoolean(YINSI, true);
                SharedPreUtils.putBoolean(YINSI2, true);
                SharedPreUtils.putBoolean(UMENG, true);
                SharedPreUtils.putLong("time", TimeControlUtils.getCurrentTime());
                iniData2(u);
            }
        });

    }
    private void Notice() {
        // "继续使用" only closes this notice and leaves the privacy dialog open. "退出应用" finishes the
        // activity and ends the process.
        AlertDialog okdialog = new AlertDialog.Builder(this).setTitle("用户须知").setMessage("如果您选择不同意用户协议与隐私政策将退出应用回到桌面").setPositiveButton("继续使用", null).setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        }).create();
        okdialog.show();


        Button qdbut=okdialog.getButton(DialogInterface.BUTTON_POSITIVE);
        qdbut.setTextColor(getResources().getColor(R.color.colorPrimary));
        Button qxbut=okdialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        qxbut.setTextColor(getResources().getColor(R.color.colorPrimary));
        Button tcbut=okdialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        tcbut.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public static boolean istime;

    private void iniData2(String url) {

        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                final String str = new String(responseBody);
                if (!str.isEmpty()) {
                    try {
                        // Every key below is required. A missing one makes getString throw, the
                        // rest of the config is not applied, and the start goes on as when the
                        // config cannot be fetched.
                        JSONObject json = new JSONObject(str);
                        String openall = json.getString("openall");
                        String openaddm = json.getString("openaddm");
                        String openadbb = json.getString("openadbb");
                        String openadurl = json.getString("openadurl");

                        String appid = json.getString("appid");
                        String bannerid = json.getString("bannerid");
                        String splashid = json.getString("splashid");
                        String interid = json.getString("interid");
                        String nativedtkp = json.getString("nativedtkp");
                        String nativedtnr = json.getString("nativedtnr");
                        String nativestxw = json.getString("nativestxw");

                        String appidQ = json.getString("appidQ");
                        String banneridQ = json.getString("banneridQ");
                        String splashidQ = json.getString("splashidQ");
                        String interidQ = json.getString("interidQ");
                        String nativedtkpQ = json.getString("nativedtkpQ");
                        String nativedtnrQ = json.getString("nativedtnrQ");
                        String nativestxwQ = json.getString("nativestxwQ");

                        String opena = json.getString("opena");
                        String openb = json.getString("openb");
                        String openc = json.getString("openc");
                        String opend = json.getString("opend");
                        String opene = json.getString("opene");
                        String openf = json.getString("openf");
                        String openi = json.getString("openi");
                        String adurldm = json.getString("adurldm");
                        String adurlbb = json.getString("adurlbb");
                        String adurl = json.getString("adurl");
                        String gzhurl = json.getString("gzhurl");

                        String downad = json.getString("downad");

                        String interidnum = json.getString("interidnum");
                        String nativeadnum = json.getString("nativeadnum");

                        String marketgood = json.getString("marketgood");
                        String closenativead = json.getString("closenativead");
                        String closebannerad = json.getString("closebannerad");
                        String version = json.getString("version");
                        String timectl = json.getString("timectl");
                        String opencity = json.getString("opencity");
                        //广告开关
                        open.setOpenall(openall);
                        open.setOpenaddm(openaddm);
                        open.setOpenadbb(openadbb);
                        open.setOpenadurl(openadurl);


                        open.setAppid(appid);
                        open.setBannerid(bannerid);
                        open.setSplashid(splashid);
                        open.setInterid(interid);
                        open.setNativedtkp(nativedtkp);
                        open.setNativedtnr(nativedtnr);
                        open.setNativestxw(nativestxw);

                        open.setAppidQ(appidQ);
                        open.setBanneridQ(banneridQ);
                        open.setSplashidQ(splashidQ);
                        open.setInteridQ(interidQ);
                        open.setNativedtkpQ(nativedtkpQ);
                        open.setNativedtnrQ(nativedtnrQ);
                        open.setNativestxwQ(nativestxwQ);

                        open.setOpena(opena);
                        open.setOpenb(openb);
                        open.setOpenc(openc);
                        open.setOpend(opend);
                        open.setOpene(opene);
                        open.setOpenf(openf);
                        open.setOpeni(openi);

                        open.setAdurldm(adurldm);
                        open.setAdurlbb(adurlbb);
                        open.setAdurl(adurl);

                        open.setGzhurl(gzhurl);

                        open.setOpenDownad(downad);

                        open.setInteridnum(interidnum);
                        open.setNativeadnum(nativeadnum);

                        open.setMarketgood(marketgood);
                        open.setClosenativead(closenativead);
                        open.setClosebannerad(closebannerad);
                        open.setVersion(version);
                        open.setTimectl(timectl);
                        open.setOpencity(opencity);
                            // The value "0" skips the IP lookup and goes straight to ADControl.
                            if (!open.getOpenacity().equals("0")) {
                                getIPCity(SplashActivity.this);
                            } else {
                                ADControl();
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(statusCode, headers, responseBody, e);
                    }
                } else {
                    onFailure(statusCode, headers, responseBody, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // If the config cannot be fetched or read, the decision falls back to the istime
                // value set in onCreate.
                if (istime) {
                    if (!SharedPreUtils.getBoolean(TTAd)) {
                        iniYinSiAD();
                    }
                    iniAD();
                } else {
                    iniNOAD();
                }
            }
        });
    }

    /**
     * Decides whether ads run, based on istime. If istime is false, ads run only when the device
     * brand is listed in opena and at least timectl has passed since consent. If istime is true
     * and VersionControll passes, the same timectl check applies; otherwise ads run at once.
     * Example: a stored "time" of 1000 and a timectl of 500 show ads from a current time of 1500
     * on, in the units TimeControlUtils.getCurrentTime returns.
     */
    private void ADControl() {
        if (!istime) {
            if (open.getOpena().toLowerCase().contains(getDeviceBrand().toLowerCase())) {
                isverson = true;
                long getShareTime = SharedPreUtils.getLong("time");
                // timectl must be a plain integer string: Long.parseLong throws
                // NumberFormatException otherwise, and nothing here catches it.
                long timectl = Long.parseLong(open.geTtimectl());
                if (TimeControlUtils.getCurrentTime() >= getShareTime + timectl) {

                    istime = true;
                    if (!SharedPreUtils.getBoolean(TTAd)) {
                        iniYinSiAD();
                    }
                    iniAD();
                } else {
                    iniNOAD();
                }
            } else {
                iniNOAD();
            }
        } else {

            if (TimeControlUtils.VersionControll(SplashActivity.this)) {
                long getShareTime = SharedPreUtils.getLong("time");
                long timectl = Long.parseLong(open.geTtimectl());
                isverson = true;
                if (TimeControlUtils.getCurrentTime() >= getShareTime + timectl) {

                    istime = true;
                    if (!SharedPreUtils.getBoolean(TTAd)) {
                        iniYinSiAD();
                    }
                    iniAD();
                } else {
                    istime = false;
                    iniNOAD();
                }
            } else {
                istime = true;
                if (!SharedPreUtils.getBoolean(TTAd)) {
                    iniYinSiAD();
                }
                iniAD();
            }
        }
    }

    /**
     * Looks up the country, region and city for the device's IP. Outside "china" no ads are shown.
     * A city or region contained in the opencity list goes through ADControl's time rules. Any
     * other Chinese location shows ads at once. An empty body or a failed request falls back to
     * ADControl.
     */
    public void getIPCity(Context context) {

        AsyncHttpClientUtils.getInstance().get(sGetAddrUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String str = new String(responseBody);
                if (!str.isEmpty()) {
                    IPModel ip = GsonUtil.buildGson().fromJson(str, IPModel.class);
                    String regionName = ip.getRegionName();
                    String city = ip.getCity();
                    String ctry = ip.getCountry();

                    if (!ctry.toLowerCase().equals("china")) {
                        isverson = false;
                        istime = false;
                        iniNOAD();
                    } else {
                        // Substring match, case-insensitive on both sides, so a list entry only
                        // needs to contain the city or region name.
                        if (open.getOpenacity().toLowerCase().contains(city.toLowerCase()) || open.getOpenacity().toLowerCase().contains(regionName.toLowerCase())) {
                            ADControl();
                        } else {
                            istime = true;
                            isverson = true;
                            if (!SharedPreUtils.getBoolean(TTAd)) {
                                iniYinSiAD();
                            }
                            iniAD();
                        }
                    }
                } else {
                    ADControl();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ADControl();
            }

        });
    }


    public static String codeId = TTadIdContants.qpcpid;
    public static int orientation = TTAdConstant.VERTICAL;
    public static boolean isverson;
    public static int anInt;
    /**
     * Returns Build.BRAND unchanged. Callers lowercase it before matching.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private void iniNOAD() {

        startActivity(new Intent(SplashActivity.this, MainActivity1.class));
        finish();
    }



    /**
     * This initializer runs when the activity is constructed, before the config is fetched, so
     * iniAD recomputes it. Only the brand is lowercased, so entries in marketgood must be
     * lowercase to match.
     */
    private boolean isCSJqp = SplashModle.getSplashModle().getMarketgood().contains(getDeviceBrand().toLowerCase());

    private void iniAD() {


        isCSJqp = SplashModle.getSplashModle().getMarketgood().contains(getDeviceBrand().toLowerCase());

        // Runtime permissions exist only from API 23. Older versions go straight to the
        // full-screen video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            checkAndRequestPermission();
        } else {

            loadInsertAD(SplashActivity.this);
        }
    }

    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();

        boolean isumeng = SharedPreUtils.getBoolean(YINSI2);

        // READ_PHONE_STATE is asked for only when consent was given just now (YINSI2), ads are on
        // (istime) and the brand is listed in openall.
        if (isumeng && istime) {
            if (SplashModle.getSplashModle().getOpenall().toLowerCase().contains(getDeviceBrand().toLowerCase())) {
                if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
        }
        // Cleared right after the check, so the permission prompt can appear at most once after
        // consent.
        SharedPreUtils.putBoolean(YINSI2, false);
        if (lackedPermission.size() == 0) {
            // isCSJqp picks the first network: true tries the full-screen video, false tries the
            // native express ad.
            if (isCSJqp) {
                loadInsertAD(SplashActivity.this);
            } else {

                iniNevAd();
            }
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 must match the code checked in onRequestPermissionsResult.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private void checkAndRequestPermission1() {
        ischeckAndRequestPermission1 = true;
        List<String> lackedPermission = new ArrayList<>();

        boolean isumeng = SharedPreUtils.getBoolean(YINSI2);

        SharedPreUtils.putBoolean(YINSI2, false);
        if (lackedPermission.size() == 0) {
            startActivity(new Intent(SplashActivity.this, MainActivity1.class));
            finish();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }

    }

    /**
     * An empty grantResults array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (ischeckAndRequestPermission1) {
                startActivity(new Intent(SplashActivity.this, MainActivity1.class));
                finish();
            } else {
                if (isCSJqp) {
                    loadInsertAD(SplashActivity.this);
                } else {

                    iniNevAd();
                }
            }
        } else {
            // A denied permission does not block ads: with istime still true the ad is loaded
            // anyway.
            if (istime) {

                if (isCSJqp) {
                    loadInsertAD(SplashActivity.this);
                } else {

                    iniNevAd();
                }
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity1.class));
                finish();
            }
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {

        splashHolder.setVisibility(View.INVISIBLE);
        // time (5) is also the initial delay in milliseconds. Ticks at 5, 1005, 2005, 3005 and
        // 4005 ms take the countdown to 4, 3, 2, 1 and 0, so the auto-skip fires about 4 s after
        // the ad loads.
        timer.schedule(task, time, 1000);
        Log.e("原生广告", "原生广告");
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // loadAD(1) asks for one ad, so only the first entry is used.
        nativeExpressADView = adList.get(0);
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        isonADClicked = true;
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so Activity's own onKeyDown handling never runs on
        // this screen.
        return false;
    }

    @Override
    public void onNoAD(AdError adError) {
        // GDT fallback chain. If TT has already failed, leave for the main screen. Otherwise mark
        // GDT as failed and try TT, which sends it back here only if GDT had not failed. The two
        // flags stop the networks retrying each other forever. With istime false nothing happens
        // here.
        if (istime) {
            if (isTTspnoad) {
                startActivity(new Intent(SplashActivity.this, MainActivity1.class));
                finish();
            } else {
                isTXspnoad = true;
                loadInsertAD(SplashActivity.this);

            }
        }
    }

    /**
     * Shared by the countdown text and the initial timer delay in onADLoaded.
     */
    int time = 5;
    private Timer timer = new Timer();

    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {// UI thread
                @Override
                public void run() {

                    // Runs on the UI thread, so time and the views are only touched there. The
                    // skip listener is set again on every tick.
                    time--;
                    skipView.setText(time + "秒后跳过");

                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iskipView = true;
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                            startActivity(new Intent(SplashActivity.this, MainActivity1.class));
                            finish();
                        }
                    });
                    // At zero the timer stops and a manual skip appears. The activity leaves on
                    // its own only if the user neither clicked the ad nor pressed skip.
                    if (time <= 0) {
                        skipView.setEnabled(true);
                        timer.cancel();
                        skipView.setText("手动点击跳过");
                        tv_run.setVisibility(View.VISIBLE);
                        tv_run.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(SplashActivity.this, MainActivity1.class));
                                finish();
                            }
                        });
                        if (!isonADClicked && !iskipView) {
                            startActivity(new Intent(SplashActivity.this, MainActivity1.class));
                            finish();
                        }
                    }
                }
            });
        }
    };

    /**
     * 加载全屏视频广告
     */
    public void loadInsertAD(Activity context) {



        // If the TT SDK failed to initialise, no ad is tried and the app opens the main screen.
        if (TTAdManagerHolder.isinitTTfail) {
            context.startActivity(new Intent(context, MainActivity1.class));
            context.finish();
        } else {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

            AdSlot adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId(codeId)
                    .build();

            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                public boolean mIsLoaded;
                public TTFullScreenVideoAd mttFullVideoAd;

                // TT fallback chain, mirroring onNoAD: mark TT as failed, then leave if GDT
                // already failed, otherwise try the GDT native ad.
                @Override
                public void onError(int i, String s) {
                    isTTspnoad = true;
                    if (isTXspnoad) {
                        context.startActivity(new Intent(context, MainActivity1.class));
                        context.finish();
                    } else {
                        iniNevAd();
                    }
                    TToast.show(context, s);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    mttFullVideoAd = ad;
                    mIsLoaded = false;
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            //广告真实曝光
                            TToast.show(context, "FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            TToast.show(context, "FullVideoAd bar click");
                        }

                        // Close, completion and skip each send the user to MainActivity1 and
                        // finish the splash; whichever comes first, the others find it finishing.
                        @Override
                        public void onAdClose() {
                            if (!context.isFinishing()) {
                                context.startActivity(new Intent(context, MainActivity1.class));
                                context.finish();
                            }
                            TToast.show(context, "FullVideoAd close");
                        }

                        @Override
                        public void onVideoComplete() {
                            //广告播放完成
                            if (!context.isFinishing()) {
                                context.startActivity(new Intent(context, MainActivity1.class));
                                context.finish();
                            }
                            TToast.show(context, "FullVideoAd complete");

                        }

                        @Override
                        public void onSkippedVideo() {
                            TToast.show(context, "FullVideoAd skipped");
                            if (!context.isFinishing()) {
                                context.startActivity(new Intent(context, MainActivity1.class));
                                context.finish();
                            }
                        }
                    });
                    mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {

                        public boolean mHasShowDownloadActive = false;

                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                            // The first progress callback starts MainActivity1 and finishes the
                            // splash; later ones find it finishing. The toast shows only once until
                            // onIdle resets the flag.
                            if (!context.isFinishing()) {
                                context.startActivity(new Intent(context, MainActivity1.class));
                                context.finish();
                            }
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

                // This no-argument callback is empty. The ad is shown from the overload that
                // receives the ad object.
                @Override
                public void onFullScreenVideoCached() {

                }


                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    mIsLoaded = true;
                    // The ad is shown only once the video is cached, not on load.
                    ttFullScreenVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

                }
            });
        }
    }
}
