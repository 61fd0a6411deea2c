/*
 * Shows a three-column staggered grid of video items and pages more in as the user reaches the
 * bottom. The first batch comes from a fixed text file and later pages from a search request built
 * from the title and the query fragments prepared at construction. Every response is parsed the
 * same way and appended to mdata, the list the adapter also holds, so each append is followed by
 * notifyDataSetChanged. The page counter pager is shared by the scroll listener, the bottom swipe
 * and the share click, and a failed request rolls it back. Native ads are placed at fixed item
 * positions recorded in a map the adapter shares, and an interstitial ad is cached per position
 * id.
 */
package com.app.basketballzhushou.fragment.videowallper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.basketballzhushou.MyApplication;
import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.MNVideoPlayActivity;
import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.adapter.SearchVideoPicAdapterNative;
import com.app.basketballzhushou.fragment.videowallper.model.VideoSearchModel1;
import com.app.basketballzhushou.modle.SplashModle;
import com.app.basketballzhushou.utils.TimeControlUtils;
import com.app.basketballzhushou.utils.util.DownloadConfirmHelper;
import com.app.basketballzhushou.widget.GridView_ScrollView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索单页fragment。
 */

public class SearchVideoDetaiFragmentNative1 extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {

    private EditText mEditText;
    private GridView_ScrollView mListView1;
    private SearchVideoPicAdapterNative myAdapter;
    private SwipyRefreshLayout srlForum;
    /**
     * Root view, inflated once and kept; later onCreateView calls return it without re-running
     * setup or the first load.
     */
    View view;
    /**
     * Number of the last page requested; it starts at 1 although the first batch comes from the
     * fixed file, so the first scroll to the bottom asks for page 2.
     */
    int pager = 1;
    private String title = "篮球";
    /**
     * These values are computed once, when the fragment object is constructed and before
     * onCreateView, so every request from this instance reuses them. The fragment has no activity
     * yet, so the device id is read through the application.
     */
    String uid = TimeControlUtils.getDevicesID(MyApplication.context);
    String sign = TimeControlUtils.getDevicesID(MyApplication.context);
    String token = TimeControlUtils.getDevicesID(MyApplication.context);
    String cipherTxt = TimeControlUtils.getDevicesID(MyApplication.context);
    String nonceStr = TimeControlUtils.getDevicesID(MyApplication.context);
    String dip = TimeControlUtils.getDevicesID(MyApplication.context);
    String vestId = "YOUR_VEST_ID";
    String productId = "YOUR_PRODUCT_ID";
    /**
     * The 1000L literal makes the multiplication long arithmetic, so the product cannot wrap at
     * the int range; concatenating with an empty string turns it into text.
     */
    String timestamp = TimeControlUtils.getCurrentTime() * 1000L + "";
    String searchUrlPrefix = "http://search.example/search/searchLivePhoto.do?key=";
    /**
     * SearchData joins the pieces in this order: prefix, title, page parameter, this fragment, the
     * second fragment, then the token parameter.
     */
    String queryParamsFirst = "&pageSize=18&usKey=false&vestId=" + vestId + "&productId=" + productId + "&osType=android&channel=huawei&udid=" + uid;
    String queryParamsSecond = "&version=253&phoneType=android&dip=" + dip + "&cipherTxt=" + cipherTxt + "&nonceStr=" + nonceStr + "&sign=" + sign + "&timestamp=" + timestamp;
    String tokenParam = "&token=" + token;

    /**
     * The adapter is built with this same list, so items become visible only through addAll here
     * followed by a notify call, and clearing it empties the grid.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();

    //广通部分:
    private List<NativeExpressADView> mAdViewList;
    private static final String TAG = "原生";
    /**
     * Parsed once when the class is loaded, so the splash model must already hold a value; a
     * non-numeric value makes parseInt throw NumberFormatException.
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum()); // 加载广告的数量
    private String devicesID;
    private NativeExpressAD mADManager;
    /**
     * Maps each placed ad view to its list position; the adapter gets the map at construction, and
     * onADClosed reads it to know where to remove.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    /**
     * Ad i goes at FIRST_AD_POSITION + ITEMS_PER_AD * i, so with these values the ads land at
     * positions 3, 8, 13 and so on.
     */
    public static int FIRST_AD_POSITION = 3; // 第一条广告位置
    public static int ITEMS_PER_AD = 5; // 每间隔多少个条目插入一条广告
    boolean isfist;
    private String posId;
    private UnifiedInterstitialAD iad;
    private int totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_searchmz2, container, false);
            isfist = true;
            // Uses the real device id when SplashActivity.istime is set, otherwise a random
            // 15-character string.
            if (SplashActivity.istime) {
                devicesID = TimeControlUtils.getDevicesID(getActivity());
            } else {
                devicesID = TimeControlUtils.getRandomString(15);
            }
            // iniUI must run first, because the load callback calls notifyDataSetChanged on the
            // adapter it creates.
            iniUI();
            SearchMyData();
        }
        return view;
    }

    /**
     * Returns the cached interstitial while the position id from the splash model is unchanged.
     * Otherwise it closes and destroys the old one before building a new one. On the first call
     * iad is null, so the && stops before posId, still null, is dereferenced.
     */
    private UnifiedInterstitialAD getIAD() {
        String interid = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null && posId.equals(interid)) {
            return this.iad;
        } else {
            this.posId = interid;
            if (this.iad != null) {
                this.iad.close();
                this.iad.destroy();
                this.iad = null;
            }
        }
        if (this.iad == null) {
            Map<String, String> map = new HashMap<>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(getActivity(), interid, new UnifiedInterstitialADListener() {
                public void onNoAD(AdError error) {
                }

                public void onADReceive() {

                }

                public void onRenderSuccess() {
                    if (iad != null) {
                        // Shown only once rendering has succeeded; the custom download
                        // confirmation is attached after show when the helper flag is on.
                        iad.show(); // 需要放在OnRenderSuccess方法里面show信息视频广告。
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                }

                public void onRenderFail() {

                }

                public void onADExposure() {

                }

                public void onADClicked() {

                }

                public void onADLeftApplication() {

                }

                public void onADClosed() {

                }

                public void onADOpened() {

                }

                @Override
                public void onVideoCached() {

                }
            }, map);
        }
        return this.iad;
    }

    @Override
    public void onStop() {
        // Releases the interstitial each time the fragment stops.
        if (this.iad != null) {
            this.iad.destroy();
        }
        super.onStop();
    }

    private void showAD() {
        getIAD().loadAD(); // 加载信息视频广告。
    }

    /**
     * Loads the first batch from a fixed file. An empty body, a missing data object or an empty
     * list leaves the grid unchanged, and a failure is ignored, so nothing is shown then.
     */
    private void SearchMyData() {
        AsyncHttpClientUtils.getInstance().get("http://files.example/dongtaivedio/篮球教学.txt", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                if (json.isEmpty()) {
                    return;
                }
                Gson gson = GsonUtil.buildGson();
                VideoSearchModel1 myVideo = gson.fromJson(json, VideoSearchModel1.class);
                VideoSearchModel1.DataBean data = myVideo.getData();
                if (data == null) {
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                mdata.addAll(list);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void SearchData(int pager) {
        // The page parameter shadows the field, so the failure handler can tell which page this
        // request was for.
        AsyncHttpClientUtils.getInstance().get(searchUrlPrefix + title + "&page=" + pager + queryParamsFirst + queryParamsSecond + tokenParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                if (json.isEmpty()) {
                    return;
                }
                Gson gson = GsonUtil.buildGson();
                VideoSearchModel1 myVideo = gson.fromJson(json, VideoSearchModel1.class);
                VideoSearchModel1.DataBean data = myVideo.getData();
                if (data == null) {
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                mdata.addAll(list);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The page was not loaded: the counter goes back, so the next scroll asks for it
                // again.
                if (SearchVideoDetaiFragmentNative1.this.pager == pager) {
                    SearchVideoDetaiFragmentNative1.this.pager = pager - 1;
                }
            }
        });
    }

    private void iniUI() {

        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tool_bar_title)).setText("篮球动态壁纸");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Three vertical columns, which is why the bottom test below has to take the largest of
        // three last-visible positions.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new SearchVideoPicAdapterNative(getActivity(), mdata, mAdViewPositionMap, mdata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapterNative.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(getActivity(), MNVideoPlayActivity.class);
                // The clicked position indexes mdata directly to read the video URL and title for
                // the player.
                mIntent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                mIntent.putExtra("vedio_title", mdata.get(position).getTitle() + "");
                startActivity(mIntent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked only when scrolling has stopped, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 空闲状态

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // Stays -1 if the layout manager is none of the three kinds below.
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass of it.
                    int lastVisibleItem = -1;
                    if (layoutManager instanceof GridLayoutManager) { // 网格布局
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else
                        // 线性布局
                        if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else
                            // 瀑布流布局
                            if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // One slot per column; each slot receives the last visible position in
                        // that column.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }

                    // 滚动到底部
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {

                        // The page counter advances before the response arrives; a failed
                        // request puts it back.
                        pager++;
                        SearchData(pager);
                        // The spinner is hidden as soon as the request is sent, not when the
                        // response arrives.
                        srlForum.setRefreshing(false);

                    }
                }


            }

        });
    }

    /**
     * Expects a non-empty array; here it has one entry per column. For example, [10, 12, 11] gives
     * 12.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View v) {
        // The clear button empties the text, the list and the loaded ad views, and sets isfist
        // back to true. tv_share asks again for the current page without advancing the counter.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.clear:
                mEditText.setText("");
                mdata.clear();
                if (mAdViewList != null) {
                    for (NativeExpressADView adView : mAdViewList) {
                        adView.destroy();
                        isfist = true;
                    }
                }
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_share:
                SearchData(pager);
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            int count = pager + 1;
            SearchData(count);
            pager = count;
            srlForum.setRefreshing(false);
        }

    }


    private void initNativeExpressAD() {
        // Asks for AD_COUNT ads of 120 by 180. This fragment is the listener, so the results
        // arrive in onADLoaded and the other ad callbacks below.
        ADSize adSize = new ADSize(120, 180);
        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtnrQ(), SearchVideoDetaiFragmentNative1.this);
        mADManager.loadAD(AD_COUNT);

    }

    @Override
    public void onDestroy() {
        // Destroys every native ad view loaded so far when the fragment is destroyed.
        if (mAdViewList != null) {
            for (NativeExpressADView adView : mAdViewList) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;

        // With 10 items and 3 ads the positions are 3, 8 and 13. Position 13 is not below 10, so
        // that ad is not placed or mapped, but it still gets the download listener.
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        //刷新Adapter
        myAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (myAdapter != null) {
            // The closed view must be in the map: get returns an Integer, and unboxing a missing
            // entry to int throws NullPointerException.
            int removedPosition = mAdViewPositionMap.get(adView);
            myAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
