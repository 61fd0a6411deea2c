/*
 * Saves the image currently shown in an ImageView into the device gallery. SaveImag checks its
 * inputs, renders the drawable to a Bitmap with drawableToBitamp, and shows a progress dialog.
 * After a one-second delay on the given handler it calls saveImageToGallery, toasts the outcome
 * and hides the dialog. saveImageToGallery writes the bitmap as a JPEG to a fixed file in a Qrcode
 * folder at the storage root, inserts it into MediaStore and broadcasts a scan request.
 */
package com.app.basketballzhushou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimedor.utils.MyProgressDialog;
import com.brimedor.utils.SharedPreUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyUtitl {
    //    线程保存本地
    public static void SaveImag(Handler handler, final Context context, final String url, final ImageView iv) {

        // url is only checked, never used to fetch anything. A null or empty value returns
        // silently before any dialog is shown.
        if (url == null || url.isEmpty()) {

            return;
        }

        Drawable drawable = iv.getDrawable();
        if (drawable == null) {

            return;
        }
        final Bitmap bitmap = drawableToBitamp(drawable);
        if (bitmap == null) {

            return;
        }
        // The cast requires context to be an Activity.
        MyProgressDialog.dialogShow((Activity) context);
        // The save runs 1000 ms later on whichever thread owns the handler's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    // Records the time of this save attempt under the key "currentTimeMillis".
                    SharedPreUtils.putLong("currentTimeMillis", System.currentTimeMillis());
                    if (saveImageToGallery(context, bitmap)) {
                        Toast.makeText(context, "保存成功！！！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "添加失敗", Toast.LENGTH_SHORT).show();
                    }

                }
                // The dialog is hidden in every case, including when context is null.
                MyProgressDialog.dialogHide();
            }
        }, 1000);
    }


    // 保存图片的方法; false when the file could not be written (nothing is added to the gallery then)
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片  

        File qrFileDir = new File(Environment.getExternalStorageDirectory(),
                "Qrcode");
        // mkdir creates only this one folder. If it cannot be made, opening the file below throws
        // FileNotFoundException and the method returns false.
        if (!qrFileDir.exists()) {
            qrFileDir.mkdir();
        }

        // The file name is fixed, so each save replaces the previous qrcode.jpg on disk.
        File qrFile = new File(qrFileDir, "qrcode.jpg");
        try (FileOutputStream fos = new FileOutputStream(qrFile)) {
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        //  把文件插入到系统图库          
        if (context != null) {
            // A failed insert only shows a toast. The method still returns true because the file
            // itself was written.
            try {
                // Runs only once the file is written.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), qrFile.getAbsolutePath(), "qrcode.jpg", null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context,"添加失敗",Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(context,"添加失敗",Toast.LENGTH_SHORT).show();
            }
        }

        // 通知图库更新  
        String path = qrFile.getAbsolutePath();
        if (context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
        return true;
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        Bitmap bitmap;
        if (drawable != null) {
            // Uses the drawable's intrinsic size, which is -1 for drawables without one.
            // Bitmap.createBitmap rejects sizes that are not positive by throwing
            // IllegalArgumentException.
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables that are not fully opaque get ARGB_8888 to keep alpha. Opaque ones use
            // RGB_565 at 2 bytes per pixel, so 100×100 takes 20,000 bytes instead of 40,000.
            Bitmap.Config config =
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(w, h, config);
            // 把drawable画到bitmap上
            Canvas canvas = new Canvas(bitmap);
            // The bounds match the bitmap so the drawable fills it exactly at its intrinsic size.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        } else {
            bitmap = null;
        }

        return bitmap;
    }

}
