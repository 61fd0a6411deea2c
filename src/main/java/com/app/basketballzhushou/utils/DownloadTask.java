/*
 * Downloads one URL in the background to a file at the external storage root, named from
 * TimeControlUtils.getCurrentTime() plus ".jpg". On the UI thread it then asks the media scanner
 * to index the file and shows a toast. The constructor requests permissions through
 * PermisstionUtil before the task runs. doInBackground sets the file field that refreshAlbum later
 * reads, so refreshAlbum depends on a finished download. A failure while streaming deletes the
 * partial file and returns false, which onPostExecute turns into the failure toast.
 */
package com.app.basketballzhushou.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.app.basketballzhushou.utils.util.PermisstionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Double, Boolean> {
    Context context;
    private File file;
    /**
     * Root of external storage, read once when the class loads.
     */
    public static final String VIDEO_DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().toString();

    public DownloadTask(Context context) {
        this.context = context;
        requestPermission(context);
    }

    private void requestPermission(Context context) {
        PermisstionUtil.requestPermission(context);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Callers must pass at least one URL; only params[0] is read.
        String url_str = params[0];
        URL url;
        HttpURLConnection connection;
        try {
            url = new URL(url_str);
            connection = (HttpURLConnection) url.openConnection();
            // Allows 5 s to connect and 10 s between reads. A timeout raises an exception that is
            // caught below and yields false.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestProperty("Connection", "Keep-Alive");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // getContentLength gives -1 when the server sends no length, and the total passed in
        // progress reports is then -1.
        double length = connection.getContentLength();
        // set file path in sd card
        file = new File(VIDEO_DOWNLOAD_FOLDER, TimeControlUtils.getCurrentTime() + ".jpg");
        // append=false: an existing file with the same name is overwritten.
        // Both streams are closed, and the connection let go, on success and on failure.
        try (InputStream inputStream = connection.getInputStream();
             FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
            if (inputStream == null) {
                return  false;
            }
            int length_already = 0;
            byte[] buf = new byte[1024 * 4];
            int ch;
            // Reads up to 4 KB per pass, and read returns -1 at end of stream. The running total
            // goes to publishProgress before each chunk is written. With full reads, a 10,000-byte
            // body reports 4096, 8192, then 10000.
            while ((ch = inputStream.read(buf)) != -1) {
                length_already += ch;
                publishProgress((double)length_already, length);
                fileOutputStream.write(buf, 0, ch);
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            // Removes a partly written file so a failed download leaves nothing behind. file is
            // already set here because it is assigned before the try.
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
            return false;
        } finally {
            connection.disconnect();
        }
        return true;
    }

    /**
     * @desc 更新图库
     */
    public void refreshAlbum() {

        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Uses the file from doInBackground; the broadcast lets gallery apps pick up the
        // downloaded image.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);

    }

    @Override
    protected void onProgressUpdate(Double... values) {

    }

    @Override
    protected void onPostExecute(Boolean isDownloadSuccess) {
        // Runs on the UI thread with doInBackground's result, and the gallery refresh happens only
        // on success.
        if (isDownloadSuccess) {
            refreshAlbum();
            Toast.makeText(context, "下载成功请在相册文件夹下中查看", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "下载失败,请开启存储权限或者网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
