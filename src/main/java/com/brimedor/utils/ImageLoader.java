package com.brimedor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide loads of a network picture into an ImageView.
 */
public class ImageLoader {

    /**
     * Whole picture, as it is (splash, wallpapers, big pictures).
     */
    public static void LoaderSplash(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * List cover, cropped to fill the view, fading in.
     */
    public static void LoaderNet(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().crossFade().into(imageView);
    }

    /**
     * Grid cover, cropped to fill the view, shown without animation.
     */
    public static void LoaderNetn(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().dontAnimate().into(imageView);
    }

    /**
     * Ad picture: never cached, so a picture replaced on the server under the same address shows
     * at once.
     */
    public static void LoaderNetAD(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * Round head picture.
     */
    public static void LoaderCircleNetHeadStar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Crops the centre square of the bitmap into a circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.brimedor.utils.ImageLoader.CircleTransform";
        }
    }
}
