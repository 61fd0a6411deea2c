/*
 * Shows a grid of wallpaper categories fetched once from a remote JSON service, and opens a second
 * screen for the tapped category. onCreateView inflates the layout a single time, wires the grid
 * to the inner adapter and starts the request. The response handler shuffles the parsed categories
 * into mList and tells the adapter to redraw. mList is the state shared by the adapter and the
 * click listener, so both see the same order. Categories whose name contains a fixed word are
 * shown blank and ignore taps, and a separate helper builds and caches an interstitial ad that
 * onStop destroys.
 */
package com.app.basketballzhushou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.AndroidSecondHPActivity;
import com.app.basketballzhushou.modle.AndroidFLModel;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.mygeneral.utils.GsonUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.brimedor.utils.ImageLoader;
import com.brimedor.utils.MyProgressDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidFenleiHPFragment extends Fragment {

    private View view;
    String url = "http://service.picasso.adesk.com/v1/vertical/category?adult=false&first=1";
    /**
     * Filled only by the response handlers; its order after shuffling is both the order of the
     * grid cells and the index used on tap.
     */
    List<AndroidFLModel.ResBean.CategoryBean> mList = new ArrayList<>();
    private myAdapter myAdapter;
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because the adapter's getView inflates grid cells outside this
        // method.
        this.inflater = inflater;
        // The view is kept across calls, so when the fragment's view is recreated the same grid is
        // returned and the layout, listeners and network request are set up only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_android_fenlei, container, false);
            // iniUI must run first because it creates myAdapter, which the response handler
            // started by iniDta calls notifyDataSetChanged on.
            iniUI();
            iniDta();
        }
        return view;
    }


    private void iniJson(String str) {
        // Parses the whole response and appends its category list without shuffling; a null list
        // only raises a short toast and leaves the grid as it was.
        List<AndroidFLModel.ResBean.CategoryBean> category = GsonUtil.buildGson().fromJson(str, AndroidFLModel.class).getRes().getCategory();
        if (category == null){
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        mList.addAll(category);
        myAdapter.notifyDataSetChanged();
    }

    private UnifiedInterstitialAD iad;
    private String posId;

    /**
     * Returns the cached ad while the position id from SplashModle is unchanged; when the id
     * differs, the old ad is closed and destroyed before a new one is built for the new id.
     */
    private UnifiedInterstitialAD getIAD() {
        String posId = SplashModle.getSplashModle().getInteridQ();
        if (iad != null && this.posId.equals(posId)) {
            return iad;
        }
        // The id is stored before the ad is created so the next call has something to compare
        // against.
        this.posId = posId;

        if (iad != null) {

            iad.close();
            iad.destroy();
            iad = null;

        }

        if (iad == null) {
            Map<String, String> extraParam = new HashMap<String, String>();
            extraParam.put("tag_i1", "value_i1");
            extraParam.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(getActivity(), posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                    // The ad shows itself as soon as it is received, and the download-confirm
                    // listener is attached only when the helper flag asks for the custom dialog.
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onVideoCached() {

                }
            }, extraParam);
        }
        return iad;
    }

    @Override
    public void onStop() {
        // Releases the interstitial when the fragment stops; it is skipped when no ad was ever
        // built.
        if (iad != null) {
            iad.destroy();
        }
        super.onStop();
    }

    private void iniDta() {
        // The dialog is hidden in both the success and the failure handler, so each finished
        // request closes it.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String str = new String(responseBody);
                MyProgressDialog.dialogHide();

                List<AndroidFLModel.ResBean.CategoryBean> category = GsonUtil.buildGson().fromJson(str, AndroidFLModel.class).getRes().getCategory();

                if (category == null){
                    // The screen may have been left before the answer came.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Shuffling before appending makes the category order differ on each load; the
                // click listener indexes mList directly, so a cell and its tap target stay
                // aligned.
                Collections.shuffle(category);
                // Items are appended rather than replaced; since the request runs once per
                // inflated view, the list holds a single response.
                mList.addAll(category);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "暂无数据,服务器异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void iniUI() {
        // The layout's toolbar is hidden here, leaving only the grid on screen.
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);

        GridView gridview = (GridView) view.findViewById(R.id.grideview);
        gridview.setAdapter(myAdapter = new myAdapter());
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on categories whose name contains the filtered word do nothing; any other
                // tap opens AndroidSecondHPActivity with the category id under "toyxiangid" and
                // "new" as the order.
                if (!mList.get(position).getName().contains("美女")) {
                    Intent intent = new Intent(getActivity(), AndroidSecondHPActivity.class);
                    intent.putExtra("toyxiangid", mList.get(position).getId());
                    intent.putExtra("order", "new");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads mList directly; getItem and getItemId return placeholders because the click listener
     * looks items up in mList instead.
     */
    class myAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel hodel;
            // New cells are inflated once and their child views cached in a ViewHodel tag, so a
            // recycled convertView skips the findViewById lookups.
            if (convertView == null) {
                hodel = new ViewHodel();
                convertView = inflater.inflate(R.layout.item_fl_pic, null);
                hodel.mImageView = convertView.findViewById(R.id.imageView8);
                hodel.list = convertView.findViewById(R.id.list);

                convertView.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
            }

            // Matching items show an empty cell, also when the cell is recycled from another item.
            if (!mList.get(position).getName().contains("美女")) {
                hodel.list.setText(mList.get(position).getName());
                ImageLoader.LoaderNetn(getActivity(), mList.get(position).getCover(), hodel.mImageView);
            } else {
                hodel.list.setText("");
                Glide.clear(hodel.mImageView);
            }
            return convertView;
        }

        class ViewHodel {
            TextView list;
            private ImageView mImageView;
        }
    }


}
