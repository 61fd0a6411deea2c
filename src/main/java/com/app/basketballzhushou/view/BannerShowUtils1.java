/*
 * Creating the object is enough: the constructor starts the banner request at once, and the reply
 * callback alone sets the pages, the click handler, the turning and the visibility. getBanners and
 * openBanner are static and package-visible, so they can be used without an instance.
 */
package com.app.basketballzhushou.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.app.basketballzhushou.activity.MyADWebActivity;
import com.app.basketballzhushou.modle.Banermodle;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.GsonUtil;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Fills a ConvenientBanner with the banner list "banner" + type of Constants.Banner and turns it
 * every 4 seconds; a tap opens the banner's page (titlesub) in MyADWebActivity. Without banners
 * the banner is hidden.
 */
public class BannerShowUtils1 {

    private Activity activity;
    private ConvenientBanner<Banermodle> convenientBanner;

    public BannerShowUtils1(Activity activity, int type, ConvenientBanner<Banermodle> convenientBanner) {
        this.activity = activity;
        this.convenientBanner = convenientBanner;
        iniData(type);
    }

    /**
     * The list "banner" + type of the banner file, or null when there is none.
     */
    static List<Banermodle> getBanners(String json, int type) {
        // Example: type 2 reads the array under key "banner2". An absent key makes get return
        // null, and Gson's fromJson of a null element returns null, which the caller treats as no
        // banners.
        JsonObject all = GsonUtil.buildGson().fromJson(json, JsonObject.class);
        return GsonUtil.buildGson().fromJson(all.get("banner" + type), new TypeToken<List<Banermodle>>() {
        }.getType());
    }

    static void openBanner(Activity activity, Banermodle banner) {
        Intent intent = new Intent(activity, MyADWebActivity.class);
        // The web screen receives the banner's titlesub under the key "web".
        intent.putExtra("web", banner.getTitleSub());
        activity.startActivity(intent);
    }

    private void iniData(final int type) {
        AsyncHttpClientUtils.getInstance().get(Constants.Banner, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final List<Banermodle> list = getBanners(new String(responseBody), type);
                // A missing or empty list hides the banner instead of starting it with no pages.
                if (list == null || list.isEmpty()) {
                    convenientBanner.setVisibility(View.GONE);
                    return;
                }
                convenientBanner.setPages(new CBViewHolderCreator<ImageHolder>() {
                    @Override
                    public ImageHolder createHolder() {
                        return new ImageHolder();
                    }
                }, list).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // list is final and captured, so position indexes the same list that was
                        // passed to setPages.
                        openBanner(activity, list.get(position));
                    }
                }).startTurning(4000);
                // Made visible only after the pages, the click handler and the turning are in
                // place.
                convenientBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request hides the banner, whatever state it had before.
                convenientBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One banner page: the banner's picture.
     */
    static class ImageHolder implements Holder<Banermodle> {
        /**
         * Set in createView and used by UpdateUI, so each holder draws into the view it created.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banermodle data) {
            // Loads the banner's titlepic address into this holder's view.
            ImageLoader.LoaderNet(context, data.getTitlepic(), imageView);
        }
    }
}
