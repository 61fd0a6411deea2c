// Stand-in for the picture viewer library's (com.SuperKotlin.pictureviewer) ImagePagerActivity:
// pages through the given image URLs (Glide) from the given position, shows "n/total" when asked
// and, when downloads are allowed, saves the shown image on a long press or the save button.
// Views are built in code.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePagerActivity extends Activity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_SHOW_NUMBER = "show_number";
    private static final String EXTRA_DOWNLOAD = "download";
    private static final String EXTRA_PLACEHOLDER = "placeholder";

    private ArrayList<String> mUrls;
    private String mDownloadPath;
    private ViewPager mViewPager;
    /** The pages alive in the pager, by position (Glide owns the views' tags). */
    private final SparseArray<ImageView> mPages = new SparseArray<>();

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, config.listData);
        intent.putExtra(EXTRA_POSITION, config.position);
        intent.putExtra(EXTRA_PATH, config.downloadPath);
        intent.putExtra(EXTRA_SHOW_NUMBER, config.isShowNumber);
        intent.putExtra(EXTRA_DOWNLOAD, config.needDownload);
        intent.putExtra(EXTRA_PLACEHOLDER, config.placeHolder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrls = intent.getStringArrayListExtra(EXTRA_URLS);
        mDownloadPath = intent.getStringExtra(EXTRA_PATH);
        final boolean showNumber = intent.getBooleanExtra(EXTRA_SHOW_NUMBER, false);
        final boolean download = intent.getBooleanExtra(EXTRA_DOWNLOAD, false);
        final int placeHolder = intent.getIntExtra(EXTRA_PLACEHOLDER, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        root.addView(mViewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        final TextView number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setTextSize(16);
        number.setPadding(0, 40, 0, 0);
        number.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        root.addView(number, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        if (download) {
            Button save = new Button(this);
            save.setText("保存");
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrent();
                }
            });
            root.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                mPages.put(position, imageView);
                // A placeholder id of 0 means none.
                Glide.with(ImagePagerActivity.this).load(mUrls.get(position)).placeholder(placeHolder).into(imageView);
                if (download) {
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            saveCurrent();
                            return true;
                        }
                    });
                }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                mPages.remove(position);
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + mUrls.size());
            }
        });
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        mViewPager.setCurrentItem(position);
        number.setText((position + 1) + "/" + mUrls.size());
    }

    /** Writes the picture on the current page as a JPEG into the download folder. */
    private void saveCurrent() {
        ImageView imageView = mPages.get(mViewPager.getCurrentItem());
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            Toast.makeText(this, "图片还未加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File dir;
        if (mDownloadPath == null) {
            dir = downloads;
        } else if (new File(mDownloadPath).isAbsolute()) {
            dir = new File(mDownloadPath);
        } else {
            dir = new File(downloads, mDownloadPath);
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(this, "图片已保存至" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
