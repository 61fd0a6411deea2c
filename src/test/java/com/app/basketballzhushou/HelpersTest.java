/*
 * Tests for the helpers a screen calls directly: the update check in UpgradeUtils, the rating
 * prompt in CommentUtil, and the three download tasks. The update tests rewrite the served update
 * file's vo and ioson fields, run a check from the main screen, and pump the looper so the
 * response and any dialog arrive before the assertions. The rating test drives the static counter
 * SplashActivity.anInt. The download tests clear DownloadTask.VIDEO_DOWNLOAD_FOLDER and wait for a
 * task's closing toast. StubServer routes and the Upgrade singleton's settings flag outlive a
 * test, so reset() clears both after each one.
 */
package com.app.basketballzhushou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.utils.CommentUtil;
import com.app.basketballzhushou.utils.DownloadTask;
import com.app.basketballzhushou.utils.DownloadTaskGif;
import com.app.basketballzhushou.utils.DownloadTaskWeb;
import com.brimedor.utils.Constants;
import com.brimedor.utils.htpp.PathInfo;
import com.brimedor.utils.htpp.Upgrade;
import com.brimedor.utils.htpp.UpgradeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** The public helpers a caller uses: update check, rating prompt, downloads. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * One URL serves both cases: its real bytes in the success test, and a failure once
     * StubServer.fail is called on it.
     */
    private static final String PIC = "http://images.example/download/pic.jpg";

    @After
    public void reset() {
        // Routes set with put or fail would otherwise still answer in the next test.
        StubServer.reset();
        // The flag changes which toasts a check shows, so leaving it true would alter later update
        // tests.
        Upgrade.getInstanst().setSeting(false);
    }

    /** Serves the update file with these values in place of the data folder's. */
    private static void serveUpdate(int vo, int ioson) throws Exception {
        // Starts from the data folder's file, so every field other than the two replaced below
        // keeps its served value.
        String update = new String(Files.readAllBytes(Paths.get("stubs/server/data/files.example/update.json")), StandardCharsets.UTF_8);
        // The replacements match the exact text "vo": 1 and "ioson": 1, spacing included; if the
        // file is formatted differently, nothing changes and both stay 1. For example,
        // serveUpdate(2, 10) serves "vo": 2 and "ioson": 10.
        StubServer.put(Constants.upDataoppo, update.replace("\"vo\": 1", "\"vo\": " + vo).replace("\"ioson\": 1", "\"ioson\": " + ioson));
    }

    private static AlertDialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null covers both "no update dialog" and "shown then dismissed". The rating prompt is an
        // android.app.AlertDialog rather than this support class, so it never counts here.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void aNewerVersionShowsTheDialogWhoseUpdateDownloadsThePackage() throws Exception {
        serveUpdate(2, 1);
        Activity caller = AppDriver.main(false, "e");
        UpgradeUtils.checkUpgrade(caller);
        // Gives the network response time to come back and the dialog time to be posted.
        AppDriver.pump(500);
        AlertDialog dialog = updateDialog();
        assertNotNull(dialog);
        assertTrue(AppDriver.texts(caller).contains("目前已有98.3%的用户选择了更新"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(0);
        DownloadManager manager = (DownloadManager) caller.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request means the positive button queued a single download and did not
        // install.
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor request = manager.query(new DownloadManager.Query());
        request.moveToFirst();
        assertEquals("http://files.example/app/basketballzhushou.apk", request.getString(request.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The package is saved under the LQZY folder with the same name the next test creates in
        // advance under PathInfo.getRootPath().
        assertTrue(request.getString(request.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/LQZY/" + Constants.DownloadAPPName));
    }

    @Test
    public void aPackageOfThatVersionAlreadyDownloadedIsInstalled() throws Exception {
        serveUpdate(2, 1);
        Activity caller = AppDriver.main(false, "e");
        PathInfo.createAllPath();
        // This file sits where the download would land, and its archive info reports versionCode
        // 2, the served vo, so the positive button starts the installer instead of a download.
        File apk = new File(PathInfo.getRootPath(), Constants.DownloadAPPName);
        Files.write(apk.toPath(), new byte[]{1});
        PackageInfo downloaded = new PackageInfo();
        downloaded.versionCode = 2;
        shadowOf(caller.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), downloaded);
        UpgradeUtils.checkUpgrade(caller);
        AppDriver.pump(500);
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(0);
        Intent install = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void noNewerVersionToastsOnlyWhenAskedFromSettings() throws Exception {
        Activity caller = AppDriver.main(false, "e");
        UpgradeUtils.checkUpgrade(caller);
        AppDriver.pump(500);
        assertNull(updateDialog());
        assertNull(ShadowToast.getLatestToast());

        // With the flag set, the same check with no newer version now shows a toast.
        Upgrade.getInstanst().setSeting(true);
        UpgradeUtils.checkUpgrade(caller);
        AppDriver.pump(500);
        assertNull(updateDialog());
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());

        // The settings flag is still true here, so a failed fetch also surfaces as a toast.
        StubServer.fail(Constants.upDataoppo);
        UpgradeUtils.checkUpgrade(caller);
        AppDriver.pump(500);
        assertEquals("版本獲取失敗！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMainScreenCheckAlsoNeedsIoson10() throws Exception {
        serveUpdate(2, 1);
        Activity caller = AppDriver.main(false, "e");
        // With vo 2 but ioson 1, this check shows no dialog even though checkUpgrade would; only
        // ioson 10 below brings it up.
        UpgradeUtils.checkUpgradMain(caller);
        AppDriver.pump(500);
        assertNull(updateDialog());

        serveUpdate(2, 10);
        UpgradeUtils.checkUpgradMain(caller);
        AppDriver.pump(500);
        assertNotNull(updateDialog());
        assertTrue(AppDriver.texts(caller).contains("更新"));
    }

    @Test
    public void theRatingPromptComesFromTheFourthCallUntilPutOff() {
        Activity caller = AppDriver.main(false, "e");
        // The counter is static, so it is zeroed here so that earlier calls in the same JVM do not
        // shift which call shows the prompt.
        SplashActivity.anInt = 0;
        for (int i = 1; i <= 3; i++) {
            CommentUtil.CancerAd1(caller);
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The fourth call is the first to show the prompt. After it is dismissed, a fifth call
        // shows it again.
        CommentUtil.CancerAd1(caller);
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(caller).contains("亲~赏个五星好评吧"));
        prompt.dismiss();
        CommentUtil.CancerAd1(caller);
        prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        // The negative button puts the counter back to 0, so the next call counts as the first
        // again and shows nothing.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.pump(0);
        assertEquals(0, SplashActivity.anInt);
        CommentUtil.CancerAd1(caller);
        // The latest dialog is still the dismissed prompt, which proves no new prompt was created.
        assertTrue(ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
    }

    /** Runs the task on the URL and returns the file it added to the folder (null if none). */
    private static File download(AsyncTask<String, Double, Boolean> task, String url) throws Exception {
        // Every task writes here; deleting old files first lets the single file left afterwards be
        // taken as this run's result.
        File folder = new File(DownloadTask.VIDEO_DOWNLOAD_FOLDER);
        folder.mkdirs();
        for (File old : folder.listFiles()) {
            old.delete();
        }
        ShadowToast.reset();
        task.execute(url);
        // Each task ends by showing a toast, so the loop waits for that toast, up to 100 pumps of
        // 50 each, instead of a fixed time.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            AppDriver.pump(50);
        }
        File[] files = folder.listFiles(File::isFile);
        // Only files are counted, so subfolders are ignored; zero files, or more than one, gives
        // null.
        return files.length == 1 ? files[0] : null;
    }

    @Test
    public void eachDownloadTaskSavesTheServedFileUnderItsOwnName() throws Exception {
        Activity caller = AppDriver.main(false, "e");
        // Reads PIC with a plain URL stream so the saved files can be compared byte for byte with
        // what that URL returns.
        byte[] served = served(PIC);
        // Expected names in task order: ten digits plus an extension, with the GIF task using an
        // upper-case extension.
        String[] names = {"\\d{10}\\.jpg", "\\d{10}\\.GIF", "\\d{10}\\.jpg"};
        AsyncTask<String, Double, Boolean>[] tasks = new AsyncTask[]{
                new DownloadTask(caller), new DownloadTaskGif(caller), new DownloadTaskWeb(caller)};
        for (int i = 0; i < tasks.length; i++) {
            File saved = download(tasks[i], PIC);
            assertNotNull(saved);
            assertTrue(saved.getName(), saved.getName().matches(names[i]));
            assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
            assertEquals("下载成功请在相册文件夹下中查看", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachDownloadTaskSaysItsOwnFailureAndKeepsNoFile() throws Exception {
        Activity caller = AppDriver.main(false, "e");
        // After this, all three tasks fail on the same URL. The first two share one message, while
        // the web task shows its own.
        StubServer.fail(PIC);
        assertNull(download(new DownloadTask(caller), PIC));
        assertEquals("下载失败,请开启存储权限或者网络异常", ShadowToast.getTextOfLatestToast());
        assertNull(download(new DownloadTaskGif(caller), PIC));
        assertEquals("下载失败,请开启存储权限或者网络异常", ShadowToast.getTextOfLatestToast());
        assertNull(download(new DownloadTaskWeb(caller), PIC));
        assertEquals("该页面无法下载请返回页面长按下载", ShadowToast.getTextOfLatestToast());
    }

    /** The bytes the stand-in serves for a URL. */
    private static byte[] served(String url) throws Exception {
        // Try-with-resources closes the stream even if the read throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
