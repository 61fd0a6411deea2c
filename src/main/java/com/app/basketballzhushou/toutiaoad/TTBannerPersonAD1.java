/*
 * Loads a TT express banner for a slot and shows it in a caller's container once it has rendered.
 * The SDK manager comes from TTAdManagerHolder. The latest ad is kept in a static field: each
 * successful load destroys the ad held before, and ADDestroy releases the one still held.
 */
package com.app.basketballzhushou.toutiaoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * TT express banner of the personal centre, shown in the given container once rendered.
 */
public class TTBannerPersonAD1 {

    /**
     * Shared by all calls, so only one banner is kept alive at a time. A second load, even from
     * another screen, destroys the first ad.
     */
    private static TTNativeExpressAd mTTAd;

    /**
     * Loads one banner of slot codeId, width x height in dp.
     */
    public static void LoadBannerAD(Activity activity, String codeId, final ViewGroup container, int width, int height) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the container is emptied, so an earlier banner does not stay
                // visible.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // Only the first ad of the list is used, and the list is taken to be non-empty.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever the container held, so repeated
                        // loads never stack views.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                mTTAd.render();
            }
        });
    }

    /**
     * Releases the banner loaded for the personal centre.
     */
    public static void ADDestroy(Activity activity) {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
