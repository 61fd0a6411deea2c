/*
 * Shows the basketball lesson screen: a banner, a title bar with a share action, and a grid of
 * lessons loaded from one of two configured URLs. onCreateView builds the UI once and then starts
 * the request. Its handler replaces mList with the shuffled result and redraws the grid through
 * myadapter. Tapping a lesson opens TeachActivity when its video URL contains ".json" and
 * MyADWebActivity otherwise, both reading the same mList entry the grid shows.
 */
package com.app.basketballzhushou.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.MyADWebActivity;
import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.modle.OpenModle;
import com.app.basketballzhushou.ui.TeachActivity;
import com.mygeneral.utils.GsonUtil;
import com.app.basketballzhushou.view.BannerShowUtils1;
import com.app.basketballzhushou.widget.GridView_ScrollView;
import com.app.basketballzhushou.widget.ListView_ScrollView;
import com.app.basketballzhushou.widget.ModleJordan;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;
import com.brimedor.utils.MyProgressDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketFragment extends Fragment implements View.OnClickListener {

    //Banner
    private ConvenientBanner mConvenientBanner;
    private OpenModle open;
    /**
     * Container that the success handler makes visible once a lesson list has arrived.
     */
    private View basket_ket;
    LayoutInflater inflater;
    private GridView_ScrollView mgride;
    private myadapter myadapter;

    private String classroomurl;

    List<ModleJordan.ResultBean.AaBean> mList = new ArrayList<>();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Refreshed from OpenModle on every onCreateView, even when the cached view is reused.
        open = OpenModle.getOpen();
        // Layout, request and title bar are set up only for the first inflation; iniUI must
        // precede initData because the response handler uses myadapter and basket_ket.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_basket, container, false);
            iniUI();
            initData();
            iniTitleUI();
        }
        return view;
    }


    private void iniTitleUI() {
        TextView mTitle = (TextView) view.findViewById(R.id.tool_bar_title);
        TextView mTvShare = (TextView) view.findViewById(R.id.tv_share);//分享
        mTitle.setText("课堂教学");
        mTitle.setVisibility(View.VISIBLE);
        mTvShare.setVisibility(View.VISIBLE);
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    /**
     * Opens the system chooser with a plain-text message made of a fixed prefix and a download
     * link, using the current activity as the source.
     */
    private void share() {
        String shareText = "分享内容来自《篮球教学助手》APP下载:";
        shareText += "https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou";
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(shareText)
                .startChooser();
    }

    /**
     * Returns the manufacturer brand reported by the platform.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private void initData() {
        MyProgressDialog.dialogShow(getActivity());
        // SplashActivity.istime selects which of the two Constants URLs is requested.
        if (SplashActivity.istime) {
            classroomurl = Constants.classroomtrue;
        } else {
            classroomurl = Constants.classroom;
        }
        AsyncHttpClientUtils.getInstance().get(classroomurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String mString = new String(responseBody);
                MyProgressDialog.dialogHide();
                // Clearing first makes each successful response replace the grid contents instead
                // of adding to them.
                mList.clear();
                List<ModleJordan.ResultBean.AaBean> aa = GsonUtil.buildGson().fromJson(mString, ModleJordan.class).getResult().getAa();
                // The lessons are shuffled before display, so the grid order changes on each load;
                // taps index the shuffled mList, keeping each cell and its target in line.
                Collections.shuffle(aa);
                mList.addAll(aa);
                myadapter.notifyDataSetChanged();
                basket_ket.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the dialog is hidden; the grid stays empty and basket_ket keeps
                // the visibility set by the layout.
                MyProgressDialog.dialogHide();
            }
        });

    }


    private void iniUI() {

        basket_ket = view.findViewById(R.id.basket_ket);
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        new BannerShowUtils1(getActivity(), 1, mConvenientBanner); //主页banner  1


        basket_ket = view.findViewById(R.id.basket_ket);
        mgride = (GridView_ScrollView) view.findViewById(R.id.gride);
        ListView_ScrollView mlist = (ListView_ScrollView) view.findViewById(R.id.list);
        myadapter = new myadapter();

        mgride.setAdapter(myadapter);
        mgride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The URL text decides the target: ".json" links go to TeachActivity with url and
                // title extras, and all others open in MyADWebActivity under the "web" extra.
                if (mList.get(position).getVideoUrl().contains(".json")) {
                    Intent intent = new Intent(getActivity(), TeachActivity.class);
                    intent.putExtra("url", mList.get(position).getVideoUrl());
                    intent.putExtra("title", mList.get(position).getTitle());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyADWebActivity.class);
                    intent.putExtra("web", mList.get(position).getVideoUrl());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {


        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private class myadapter extends BaseAdapter {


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


            // Each call inflates a fresh row and ignores convertView, so nothing carries over from
            // a recycled cell, at the cost of one inflation per item drawn.
            convertView = inflater.inflate(R.layout.layout_basket_item, null);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
            ImageView image = convertView.findViewById(R.id.image);
            tv_title.setText(mList.get(position).getTitle());
            tv_subtitle.setText(mList.get(position).getDescription());
            ImageLoader.LoaderNet(getActivity(), mList.get(position).getPictureUrl(), image);
            return convertView;
        }


    }


}
