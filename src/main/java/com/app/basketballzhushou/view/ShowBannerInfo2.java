/*
 * Fetches the banner JSON once, as soon as the object is built, and then shows either a pager with
 * one cropped picture per banner or the default picture. The constructor shows the banner
 * container and starts the request right away, so all three views must already be inflated. The
 * two network callbacks only switch visibility between vpBanner and ad_defalt. BannerAdapter
 * builds each page from the fetched list and hands a tapped banner to BannerShowUtils1.openBanner.
 */
package com.app.basketballzhushou.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.basketballzhushou.modle.Banermodle;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Shows the banner list "banner2" of Constants.Banner as pages of a ViewPager; a tap opens the
 * banner's page in MyADWebActivity. Without banners the default picture ad_defalt is shown
 * instead of the pager.
 */
public class ShowBannerInfo2 {

    /**
     * Context for the page ImageViews, for the picture loads and for opening a tapped banner.
     */
    private Activity activity;
    private ViewPager vpBanner;
    private ImageView ad_defalt;

    public ShowBannerInfo2(Activity activity, View rlBanner, ViewPager vpBanner, ImageView ad_defalt) {
        this.activity = activity;
        this.vpBanner = vpBanner;
        this.ad_defalt = ad_defalt;
        // Only the container is shown here; the pager and the default picture keep their layout
        // visibility until a response arrives.
        rlBanner.setVisibility(View.VISIBLE);
        iniData();
    }

    private void iniData() {
        // Every construction sends a new request through the one shared client; nothing is cached
        // here.
        AsyncHttpClientUtils.getInstance().get(Constants.Banner, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and passed to
                // BannerShowUtils1.getBanners together with 2.
                List<Banermodle> list = BannerShowUtils1.getBanners(new String(responseBody), 2);
                // A null or empty result counts as a failure, so an empty pager is never shown.
                if (list == null || list.isEmpty()) {
                    showDefault();
                    return;
                }
                // A fresh adapter is set on every successful response, and it keeps the list by
                // reference.
                vpBanner.setAdapter(new BannerAdapter(list));
                vpBanner.setVisibility(View.VISIBLE);
                ad_defalt.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP error or network failure ends on the default picture, with no retry.
                showDefault();
            }
        });
    }

    /**
     * Shared by both failure paths, so the pager is hidden whenever the default picture shows.
     */
    private void showDefault() {
        vpBanner.setVisibility(View.GONE);
        ad_defalt.setVisibility(View.VISIBLE);
    }

    private class BannerAdapter extends PagerAdapter {
        private List<Banermodle> list;

        BannerAdapter(List<Banermodle> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its ImageView itself, which matches what instantiateItem
            // returns and what destroyItem removes.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a new ImageView; views are not reused when pages come back into
            // range.
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.LoaderNet(activity, list.get(position).getTitlepic(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per page, so a tap on the third page opens list.get(2).
                    BannerShowUtils1.openBanner(activity, list.get(position));
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // PagerAdapter leaves removal to the adapter; without this, pages that scroll out of
            // range would stay in the container.
            container.removeView((View) object);
        }
    }
}
