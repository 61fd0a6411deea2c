/*
 * Tests for the personal tab of the main screen and the screens it opens. Each test builds the
 * main screen with AppDriver.main, clicks a view by id, and checks either the intent that click
 * starts (through click) or, after starting that intent, the new screen's texts (through open).
 * The cache tests first create files of known sizes in the app's folders with fill, then compare
 * the size label and which files survive. The tests read the application's folders, assets and
 * system services through app(). StubServer routes are cleared after each test.
 */
package com.app.basketballzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.basketballzhushou.activity.GuanyuActivity;
import com.app.basketballzhushou.activity.JiesuoActivity;
import com.app.basketballzhushou.activity.LianjieActivity;
import com.app.basketballzhushou.activity.MyADWebActivity;
import com.app.basketballzhushou.activity.XXActivity1;
import com.app.basketballzhushou.activity.XieyiActivity;
import com.app.basketballzhushou.activity.YijianFankuiActivity;
import com.app.basketballzhushou.activity.ZuopingActivity;
import com.app.basketballzhushou.ui.BasketWebActivity1;
import com.brimedor.utils.Constants;
import com.brimedor.utils.SharedPreUtils;
import com.brimedor.utils.htpp.PathInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The personal tab (个人) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @After
    public void reset() {
        // Clears any route a test changed so it cannot leak into the next test.
        StubServer.reset();
    }

    private static Application app() {
        // The Robolectric application gives these tests the same cache, files and asset folders
        // the screens use.
        return RuntimeEnvironment.getApplication();
    }

    /** Clicks the view on the screen and returns the intent of the screen it starts. */
    private static Intent click(Activity screen, int id) {
        // The click runs synchronously; only the started screen has to be waited for.
        screen.findViewById(id).performClick();
        // Returns null when nothing starts within the wait, which the QQ test relies on.
        return AppDriver.nextStarted(screen, 500);
    }

    /** Clicks the view and starts the screen of the app that it opens. */
    private static Activity open(Activity screen, int id, Class<?> expected) {
        Intent next = click(screen, id);
        // Checking the class before starting makes a wrong target fail with its name rather than
        // break inside the start.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppDriver.start(next);
    }

    /** The text the view with that id shows. */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String asset(String name) throws Exception {
        // Read as UTF-8 so the text compares equal to what the disclaimer or privacy screen shows
        // from the same asset.
        try (InputStream in = app().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static File fill(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file an exact size without writing its content, so the size
            // label can be predicted.
            out.setLength(bytes);
        }
        return file;
    }

    @Test
    public void shareOffersTheAppsLinkThroughTheChooser() {
        Intent chooser = click(AppDriver.main(false, "e"), R.id.tv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the store link, identified by its package name parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("pkgname=com.app.lanqiujiaoxuezhushou"));
    }

    @Test
    public void clearingTheCacheWithAdsOnAsksThenDeletesTheAppsCachesAndFiles() throws Exception {
        // Sizes total 1024 + 512 + 470 = 2006 KiB, plus a 10-byte update package in the root
        // folder.
        File cache = fill(app().getCacheDir(), "c.bin", 1024 * 1024);
        File files = fill(app().getFilesDir(), "f.bin", 512 * 1024);
        File down = fill(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "d.bin", 470 * 1024);
        File update = fill(new File(PathInfo.getRootPath()), Constants.DownloadAPPName, 10);
        Activity main = AppDriver.main(true, "e");
        // 2006 KiB is about 1.96 in units of 1024×1024 bytes, which the label shows as 2.0MB.
        assertEquals("2.0MB", text(main, R.id.tv_qchc));

        main.findViewById(R.id.qchc).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Deletion happens after a delay, so the clock is moved on past it before anything is
        // checked.
        AppDriver.later(1000);
        assertTrue(cache.exists());
        assertEquals("2.0MB", text(main, R.id.tv_qchc));

        main.findViewById(R.id.qchc).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(main).contains("确定清除缓存吗？"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.later(1000);
        // All four files are removed, including the update package in the root folder.
        assertFalse(cache.exists() || files.exists() || down.exists() || update.exists());
        // The root folder itself is kept, so later downloads still have a place to land.
        assertTrue(new File(PathInfo.getRootPath()).isDirectory());
        assertEquals("0.0MB", text(main, R.id.tv_qchc));
        assertEquals("清除緩存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCacheIsClearedAlsoWhenTheScreenIsLeftDuringTheDelay() throws Exception {
        File cache = fill(app().getCacheDir(), "c.bin", 1024);
        Activity main = AppDriver.main(true, "e");
        main.findViewById(R.id.qchc).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the screen is left.
        AppDriver.pump(0);
        // Leaving the screen before the delay ends does not cancel the pending clear.
        AppDriver.leave(main);
        AppDriver.later(1000);
        assertFalse(cache.exists());
        assertEquals("清除緩存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheWithAdsOffOnlyResetsTheLabel() throws Exception {
        // 280 KiB is about 0.27 in units of 1024×1024 bytes, which the label shows as 0.3MB.
        File files = fill(app().getFilesDir(), "f.bin", 280 * 1024);
        Activity main = AppDriver.main(false, "e");
        assertEquals("0.3MB", text(main, R.id.tv_qchc));
        main.findViewById(R.id.qchc).performClick();
        // With the first argument false, the click asks nothing and deletes nothing; it only
        // zeroes the label and still shows the success toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(files.exists());
        assertEquals("0.0MB", text(main, R.id.tv_qchc));
        assertEquals("清除緩存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkingForUpdatesSaysTheVersionIsTheLatest() {
        Activity main = AppDriver.main(false, "e");
        assertEquals("当前版本1.0", text(main, R.id.tv_jcgx));
        main.findViewById(R.id.jcgx).performClick();
        // The click reports the latest version from the screen itself, with no dialog involved.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheDisclaimer() throws Exception {
        Activity about = open(AppDriver.main(false, "e"), R.id.gy, GuanyuActivity.class);
        assertEquals("V 1.0", text(about, R.id.tv_version));
        Activity disclaimer = open(about, R.id.more_about, XXActivity1.class);
        // The disclaimer shows the bundled asset text in full and unchanged.
        assertEquals(asset("mzsm.txt"), text(disclaimer, R.id.zwxx));
    }

    @Test
    public void privacyOpensThePolicyPageOnlineAndTheBundledTextOffline() throws Exception {
        Activity main = AppDriver.main(false, "e");
        Activity about = open(main, R.id.gy, GuanyuActivity.class);
        Intent page = click(about, R.id.more_invite);
        assertEquals(MyADWebActivity.class.getName(), page.getComponent().getClassName());
        // When online, the policy opens as a web page whose address is passed in the "web" extra.
        assertEquals("https://policy.example/privacy.txt", page.getStringExtra("web"));

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline, so a freshly opened about screen
        // falls back to the bundled text.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = open(main, R.id.gy, GuanyuActivity.class);
        Activity bundled = open(offline, R.id.more_invite, XXActivity1.class);
        assertEquals(asset("yinsi.txt"), text(bundled, R.id.zwxx));
    }

    @Test
    public void developerNoticeShowsItsText() {
        Activity notice = open(AppDriver.main(false, "e"), R.id.gg_massage, XieyiActivity.class);
        assertEquals("开发者公告", text(notice, R.id.tool_bar_title));
        assertEquals("暂无公告", text(notice, R.id.xiexitv));
    }

    @Test
    public void userAgreementLoadsTheServedPage() {
        Activity page = open(AppDriver.main(false, "e"), R.id.yhxy, MyADWebActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // The agreement page loads the served address directly in the WebView.
        assertEquals("https://files.example/yonghuxieyi.txt", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesAnEmptyContentAndThanksForAFilledOne() {
        Activity form = open(AppDriver.main(false, "e"), R.id.tv_send, YijianFankuiActivity.class);
        ((EditText) form.findViewById(R.id.edt_fatie_title1)).setText("标题");
        form.findViewById(R.id.btn_fatie_Post).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // After a refusal the form stays open for another try.
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.edt_fatie_content)).setText("视频加载慢");
        form.findViewById(R.id.btn_fatie_Post).performClick();
        assertEquals("感谢您的反馈内容！", ShadowToast.getTextOfLatestToast());
        // A filled content field ends with thanks, and the form closes.
        assertTrue(form.isFinishing());
    }

    @Test
    public void unlockShowsTheServedVipInfoAndRefusesEveryCode() throws Exception {
        Activity unlock = open(AppDriver.main(false, "e"), R.id.jiesuo, JiesuoActivity.class);
        // Gives the VIP info time to be fetched and shown.
        AppDriver.pump(1000);
        String vip = new String(Files.readAllBytes(Paths.get("stubs/server/data/files.example/vip.json")), StandardCharsets.UTF_8);
        // The shown pay text must appear as a quoted value in the served file.
        assertTrue(vip.contains("\"" + text(unlock, R.id.tv_zhifu) + "\""));
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.text).getVisibility());
        assertNotNull(((ImageView) unlock.findViewById(R.id.img_zhifu)).getDrawable());
        assertNotNull(((ImageView) unlock.findViewById(R.id.bdy)).getDrawable());
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.vip).getVisibility());
        assertEquals(View.GONE, unlock.findViewById(R.id.viped).getVisibility());

        unlock.findViewById(R.id.sure).performClick();
        assertEquals("会员解锁码不能为空！", ShadowToast.getTextOfLatestToast());
        // Every code is refused, including the literal "null", and none of them is stored.
        for (String code : new String[]{"123456", "null", "VIP2024"}) {
            ((EditText) unlock.findViewById(R.id.ed_jiesuo)).setText(code);
            unlock.findViewById(R.id.sure).performClick();
            assertEquals("解锁失败,请重试！", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(unlock.isFinishing());
        // The stored unlock code stays empty after the refusals.
        assertEquals("", SharedPreUtils.getString(Constants.JIESUOMA));
    }

    @Test
    public void thePayPictureIsSavedAtMostOnceAMinute() throws Exception {
        Activity unlock = open(AppDriver.main(false, "e"), R.id.jiesuo, JiesuoActivity.class);
        // The pay picture has to be loaded before it can be saved.
        AppDriver.pump(1000);
        unlock.findViewById(R.id.img_zhifu).performClick();
        AppDriver.later(1000);
        assertEquals("保存成功！！！", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "Qrcode/qrcode.jpg");
        Drawable shown = ((ImageView) unlock.findViewById(R.id.img_zhifu)).getDrawable();
        BufferedImage kept = ImageIO.read(saved);
        // The saved image keeps the shown picture's intrinsic width and height.
        assertEquals(shown.getIntrinsicWidth(), kept.getWidth());
        assertEquals(shown.getIntrinsicHeight(), kept.getHeight());

        // The file is deleted so that the second click can prove it writes nothing.
        saved.delete();
        unlock.findViewById(R.id.img_zhifu).performClick();
        AppDriver.later(1000);
        // Within a minute the save is refused with the seconds left, 60 or 59 depending on how the
        // clock has moved.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("請(60|59)秒後在試！！！"));
        assertFalse(saved.exists());
    }

    @Test
    public void worksListTheServedItemsAndOpenTheTappedOne() {
        Activity works = open(AppDriver.main(false, "e"), R.id.qq, ZuopingActivity.class);
        AppDriver.pump(500);
        List<String> texts = AppDriver.texts(works);
        assertTrue(texts.contains("作品"));
        assertTrue(texts.contains("三步上篮分解"));
        GridView grid = works.findViewById(R.id.gride);
        // One grid cell per served item, three in all.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent page = shadowOf(works).getNextStartedActivity();
        assertEquals(BasketWebActivity1.class.getName(), page.getComponent().getClassName());
        // Tapping the second cell opens its video address in the player screen.
        assertEquals("http://files.example/video/zuoping_shanglan.mp4", page.getStringExtra("web"));
    }

    @Test
    public void treasureOpensTheShareLinkInTheBrowser() {
        Activity link = open(AppDriver.main(false, "e"), R.id.xunbao, LianjieActivity.class);
        Intent browser = click(link, R.id.xiexitv);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The treasure link opens in the browser as a plain view intent.
        assertEquals("http://share.example/s/videos", browser.getDataString());
    }

    @Test
    public void customerServiceNeedsQq() {
        Activity main = AppDriver.main(false, "e");
        // Without QQ installed, nothing starts and the click only shows a toast.
        assertNull(click(main, R.id.appzhichi));
        assertEquals("您未安装QQ或者是QQ不可用", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package with QQ's name is enough for the click to open a chat intent.
        shadowOf(app().getPackageManager()).installPackage(qq);
        Intent chat = click(main, R.id.appzhichi);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin="));
    }

    @Test
    public void recordFilingOpensTheBrowser() {
        Intent browser = click(AppDriver.main(false, "e"), R.id.tv_beian);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The record-filing link opens in the browser as a view intent.
        assertEquals("https://beian.miit.gov.cn", browser.getDataString());
    }
}
