/*
 * Shows a three-column staggered grid of video wallpapers fetched page by page over HTTP, and
 * opens a player activity for the tapped item. onCreateView builds the view once, reads a bundled
 * JSON asset to use as a fallback and requests page 1. The scroll listener requests the next page
 * whenever the grid comes to rest on its last item. Each page that arrives is shuffled, appended
 * to moredata (the list given to the adapter) and redrawn. When a response is empty or has no
 * items, the bundled asset is parsed and appended instead.
 */
package com.app.basketballzhushou.fragment.videowallper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.MNVideoPlayActivity;
import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.adapter.VideoPicZuiXinAdapter;
import com.app.basketballzhushou.fragment.videowallper.model.VideoZuiXinModel;
import com.app.basketballzhushou.utils.TimeControlUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brimedor.utils.MyProgressDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoZuiXinFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Cached root view; once it is set, onCreateView returns it without re-reading the asset or
     * requesting page 1 again.
     */
    private View view;
    private SwipyRefreshLayout srlForum;
    LayoutInflater inflater;
    private VideoPicZuiXinAdapter myAdapter;
    /**
     * Contents of the bundled allvedio.json asset, parsed by iniJson whenever a server page yields
     * nothing.
     */
    private String json_s;
    String listUrlBase="http://ddmh.livehk.wsljf.com/liveWallpaper/list.do?channel=appstore&osType=ios";
    String pageSizeParams="&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=2";
    String deviceVersionParams="&udid=YOUR_UDID&version=1.4.1";
    private String devicesID ;
    /**
     * Handed to the adapter in iniUI; items are appended here before notifyDataSetChanged, and
     * click positions index straight into it.
     */
    List<VideoZuiXinModel.DataBean.ListBean> moredata = new ArrayList<>();
    /**
     * Page number of the last request sent. It starts at 1 and grows by one each time the end of
     * the grid is reached; a page that fails takes it back.
     */
    int pager=1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_meizu, container, false);
            iniUI();
            // The asset and device ID must be ready before MoreData runs, because a fallback reads
            // json_s and the URL embeds devicesID.
            json_s = TimeControlUtils.readAssets(getActivity(), "allvedio.json");
            devicesID = TimeControlUtils.getDevicesID(getActivity());
            MoreData(pager);
        }
        return view;
    }
    /**
     * Parses JSON in the server's model shape and appends its shuffled list to the grid. When data
     * or its list is null it shows a "no data" toast and leaves the grid unchanged; unlike
     * onSuccess, it appends an empty list without complaint.
     */
    private void iniJson(String json){
        MyProgressDialog.dialogHide();
        Gson gson = GsonUtil.buildGson();
        VideoZuiXinModel result = gson.fromJson(json,VideoZuiXinModel.class);
        VideoZuiXinModel.DataBean data = result.getData();
        if (data==null){
            Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoZuiXinModel.DataBean.ListBean> resultsBeanList = data.getList();
        if (resultsBeanList==null){
            Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }

        Collections.shuffle(resultsBeanList);
        moredata.addAll(resultsBeanList);
        myAdapter.notifyDataSetChanged();

    }
    private void MoreData(int page){
        MyProgressDialog.dialogShow(getActivity());
        // The page number goes right after the base query and the device ID after pageSizeParams;
        // for page 2 the query carries &page=2 and asks for the page size of 12 set there.
        String videoUrl= listUrlBase +"&page=" + page +pageSizeParams +"&udid=" +devicesID +"&version=1.4.1";



        AsyncHttpClientUtils.getInstance().get( videoUrl,new AsyncHttpResponseHandler() {
            // A body that is empty, has no data, or has a null or empty list falls back to the
            // asset through iniJson, so each such page appends the whole asset list again in a new
            // shuffled order.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // This local shadows the field, which is why the fallback calls name
                // VideoZuiXinFragment.this.json_s; the bytes are decoded with the platform default
                // charset.
                String json_s = new String(responseBody);
                MyProgressDialog.dialogHide();
                if (json_s.isEmpty()){
                    iniJson(VideoZuiXinFragment.this.json_s);
                    return;
                }
                Gson gson = GsonUtil.buildGson();
                VideoZuiXinModel result = gson.fromJson(json_s,VideoZuiXinModel.class);
                VideoZuiXinModel.DataBean data = result.getData();
                if (data==null){
                    iniJson(VideoZuiXinFragment.this.json_s);
                    return;
                }
                List<VideoZuiXinModel.DataBean.ListBean> resultsBeanList = data.getList();

                if (resultsBeanList==null||resultsBeanList.isEmpty()){
                    iniJson(VideoZuiXinFragment.this.json_s);
                    return;
                }

                // Only the new page is reordered before it is appended, so items already shown
                // keep their positions.
                Collections.shuffle(resultsBeanList);
                moredata.addAll(resultsBeanList);
                myAdapter.notifyDataSetChanged();

            }
            // The pager == page guard keeps a late failure from undoing a newer page. With pager
            // at 4 after page 4 was requested, a failure sets it to 3. If a later scroll has
            // already moved pager to 5, the failure of page 4 leaves it at 5.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog is hidden and nothing is appended or loaded from the
                // fallback. The counter goes back, so the next scroll asks for the page again.
                MyProgressDialog.dialogHide();
                if (pager == page) {
                    pager = page - 1;
                }
            }
        });
    }

    /**
     * Must run before any response arrives, because both the callbacks and iniJson use myAdapter.
     */
    private void iniUI() {
        srlForum = (SwipyRefreshLayout)view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        // 顶部工具栏
        View toolBar = view.findViewById(R.id.tool_bar);
        if(SplashActivity.istime||SplashActivity.isverson){
            toolBar.setVisibility(View.GONE);}else{
            toolBar.setVisibility(View.VISIBLE);
        }
        TextView bar = (TextView) view.findViewById(R.id.tool_bar_title);
        TextView barRight = (TextView) view.findViewById(R.id.tv_share);
        bar.setText("视频壁纸");


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gride);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new VideoPicZuiXinAdapter(getActivity(),moredata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new VideoPicZuiXinAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MNVideoPlayActivity.class);
                intent.putExtra("vedio_url",moredata.get(position).getMovUrl());
                // Appending "" turns a null title into the text "null" instead of passing null.
                intent.putExtra("vedio_title",moredata.get(position).getTitle()+"");

                startActivity(intent);

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            // Grid is tested before Linear because GridLayoutManager extends LinearLayoutManager;
            // with the staggered grid set above, only the third branch runs. For an unmatched
            // manager lastVisibleItem stays -1, which matches only an empty list.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        //通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        // Example: spans reporting 10, 11 and 9 give 11, which triggers a load
                        // when the grid holds 12 items.
                        lastVisibleItem = findMax(lastPositions);
                    }

                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int nextpager=pager+1;
                        MoreData(nextpager);
                        // pager advances as soon as the request is sent; a failure puts it back.
                        pager=nextpager;
                        // Clears any refresh spinner, since loading more is driven by this
                        // listener and not by onRefresh.
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });




    }
    //取第一个数字为初始最大值，
//再遍历一遍数组依次得到position值，如果有position值大于目前保存的值则替换
    private int findMax(int[] lastPositions) {
        // Expects at least one element, which holds because the array length is the span count (3
        // here); for [7, 9, 8] it returns 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Neither direction fetches anything; a top pull only reports that the data is already newest,
     * and both directions stop the spinner.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }
}
