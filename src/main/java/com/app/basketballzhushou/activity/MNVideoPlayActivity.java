/*
 * Plays a video passed in by intent extras in a looping VideoView, lets the user download it to
 * external storage, and then sets it as a video wallpaper. iniItent must run before iniUI, because
 * iniUI hands the URL and title it read straight to the views. The download button goes through
 * preference-driven branches that may first show a review prompt, but every branch ends in
 * onDownload. onDownload starts a DownloadTask, which writes the file on a background thread and
 * then, on the UI thread, rescans media, applies the wallpaper and toasts the outcome. The one
 * progress bar is shared: it is shown while preparing, buffering or downloading.
 */
package com.app.basketballzhushou.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.utils.TimeControlUtils;
import com.app.basketballzhushou.utils.util.PermisstionUtil;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.mygeneral.utils.ToastUtil;
import com.brimedor.utils.SharedPreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MNVideoPlayActivity extends AppCompatActivity {

    private VideoView mVideoView;
    private ProgressBar mProgressbar;
    private static final String TAG = "MainActivity";
    private TextView tv_title;
    private Button btn_down;
    /**
     * Root of external storage; downloaded files are written directly here, not in a subfolder.
     */
    public static final String VIDEO_DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().toString();
    private VideoWallpaper mVideoWallpaper;
    private String vedio_url;
    private String vedio_title;
    /**
     * Preference keys: DOWN becomes true once giveFavor has launched the market page, and FIRST
     * reads as true until the first download press clears it.
     */
    public static String DOWN = "down";
    public static String FIRST = "first";
    // 权限
    private void requestPermission() {
        PermisstionUtil.requestPermission(this);
    }


    public void btnBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        // Extras must be read first, because iniUI passes vedio_url and vedio_title straight to
        // the video view and the title label.
        iniItent();
        iniUI();
    }

    @Override
    protected void onResume() {
        mVideoView.start();
        super.onResume();
    }


    private void iniUI() {
        mVideoWallpaper = new VideoWallpaper();
        btn_down = findViewById(R.id.btn_down);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(vedio_title);
        mVideoView = findViewById(R.id.video_view);
        mProgressbar = findViewById(R.id.progressbar);
        // Stays visible until onPrepared fires, and is shown again whenever buffering starts.
        mProgressbar.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(vedio_url));
        mVideoView.start();
        // 播放完毕后循环播放
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.start();
            }
        });
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the video closes the screen, the same as btnBack.
                finish();


            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressbar.setVisibility(View.GONE);
            }
        });
        //  缓冲时显示进度
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any info event other than buffering start, such as buffering end or rendering
                // start, hides the bar again.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mProgressbar.setVisibility(View.VISIBLE);
                } else {
                    mProgressbar.setVisibility(View.GONE);
                }
                return true;
            }
        });

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every branch below ends in onDownload and differs only in whether the review
                // dialog appears first. Trace with istime true and DOWN false: the first press
                // finds FIRST at its default true, clears it and downloads. A later press, on a
                // device whose lowercased brand is not in getMarketgood(), shows CancerAd and
                // starts the download at the same time.
                requestPermission();
                if (SplashActivity.istime) {
                    if (SharedPreUtils.getBoolean(DOWN)) {
                        onDownload();
                    } else {
                        if (SharedPreUtils.getBoolean(FIRST, true)) {
                            SharedPreUtils.putBoolean(FIRST, false);
                            onDownload();
                        } else {
                            if (!SplashModle.getSplashModle().getMarketgood().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                                CancerAd();
                                onDownload();
                            } else {
                                onDownload();
                            }
                        }
                    }
                } else {
                    onDownload();
                }
            }
        });

    }

    private void onDownload() {
        // Hidden again in onPostExecute on both success and failure.
        mProgressbar.setVisibility(View.VISIBLE);
        DownloadTask downloadTask = new DownloadTask();
        // Each press starts a new task with its own file, so two presses give two downloads.
        downloadTask.execute(vedio_url);
    }

    /**
     * Downloads one URL to a new .mp4 file off the UI thread and returns success as a Boolean. The
     * file field is set in doInBackground and read later by refreshAlbum and onPostExecute.
     */
    public class DownloadTask extends AsyncTask<String, Double, Boolean> {
        // Each task keeps its own file, so a second download cannot change the first one's.
        private File file;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String downloadUrl = strings[0];
            HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                // Timeouts are in milliseconds: 5 s to connect and 10 s between reads. Running
                // past either throws and lands in a catch that returns false.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Connection", "Keep-Alive");
            } catch (Exception e) {
                e.printStackTrace();
                // Opening the connection failed, so no file has been created yet.
                return false;
            }
            // getContentLength returns -1 when the server sends no length, so the total passed to
            // publishProgress can be -1.
            long fileTotalSize = connection.getContentLength();
            // The name is the title, then the current time text, then .mp4, so the name changes
            // with the time of each download.
            file = new File(VIDEO_DOWNLOAD_FOLDER, vedio_title + TimeControlUtils.getCurrentTime() + ".mp4");
            // Both streams are closed, and the connection let go, on success and on failure.
            try (InputStream inputStream = connection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
                if (null == inputStream) return false;
                // A 4 KB buffer: a 10,000-byte body takes at least three reads, for example 4096,
                // 4096 and 1808 bytes.
                byte[] bytes = new byte[1024 * 4];
                int count;
                long downloadSize = 0;
                while (-1 != (count = inputStream.read(bytes))) {
                    downloadSize += count;
                    // Progress is published before the chunk is written, carrying the running byte
                    // count and the total.
                    publishProgress((double) downloadSize, (double) fileTotalSize);
                    fileOutputStream.write(bytes, 0, count);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // A partly written file is deleted, so a failed download leaves no file behind.
                if (file.exists()) file.delete();
                e.printStackTrace();
                return false;
            } finally {
                connection.disconnect();
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Double... values) {

        }


        public void refreshAlbum() {
            // Asks the media scanner to index the new file so it shows in the gallery; this needs
            // file to have been set by doInBackground.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri localUri = Uri.fromFile(file);
            intent.setData(localUri);
            sendBroadcast(intent);
        }

        @Override
        protected void onPostExecute(Boolean isDownloadSucccess) {
            // Runs on the UI thread after doInBackground returns.
            if (isDownloadSucccess) {
                refreshAlbum();
                mProgressbar.setVisibility(View.GONE);
                // Passes the saved file's absolute path to VideoWallpaper to apply it as the
                // wallpaper.
                mVideoWallpaper.setToWallPaper(MNVideoPlayActivity.this, file.getAbsolutePath());
                Toast.makeText(MNVideoPlayActivity.this, "下载成功请在相册文件夹下中查看", Toast.LENGTH_SHORT).show();
            } else {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(MNVideoPlayActivity.this, "下载失败,请开启存储权限或者网络异常", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Opens this app's store page through a market: URI and stores DOWN right after the launch.
     * From then on, download presses take the first branch whether or not a review was left.
     */
    private void giveFavor() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            SharedPreUtils.putBoolean(DOWN, true);
        } catch (ActivityNotFoundException anf) {
            ToastUtil.toastShow(MNVideoPlayActivity.this, "無法打開應用市場");
            anf.printStackTrace();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled: its positive button calls giveFavor and its
     * negative button only dismisses it. It does not hold back the download, which the caller
     * starts right after.
     */
    private void CancerAd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MNVideoPlayActivity.this);
        builder.setTitle("功能解锁").setMessage("亲~在市场给我们一个五星好评,可以体验更多功能哦~").setPositiveButton("好评鼓励", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                giveFavor();
            }
        }).setNegativeButton("取消", null);


        AlertDialog show = builder.create();
        show.setCancelable(false);
        show.show();
        // getButton is called after show(), because the dialog buttons exist only once it has been
        // shown.
        show.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        show.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
        show.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    private void iniItent() {
        // The keys are spelled vedio_url and vedio_title; callers must put the extras under
        // exactly these names.
        vedio_url = getIntent().getStringExtra("vedio_url");
        vedio_title = getIntent().getStringExtra("vedio_title");
    }
}
