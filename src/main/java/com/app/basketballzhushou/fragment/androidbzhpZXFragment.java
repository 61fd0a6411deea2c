/*
 * Shows one category's pictures in a grid and loads them page by page from a remote list.
 * onCreateView builds the view once and starts the first request. iniData asks for the page whose
 * skip is the number of pictures already in mList, then appends the reply's pictures and refreshes
 * myAdapter, which draws mList. The grid's scroll listener calls iniData again when scrolling
 * stops on the last loaded picture. Its click listener passes the tapped picture's full image
 * address to BizhiPicActivity, and subclasses steer the address, the list taken from each reply
 * and the item layout through the protected hooks.
 */
package com.app.basketballzhushou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.BizhiPicActivity;
import com.app.basketballzhushou.modle.AndroidPicModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.mygeneral.utils.GsonUtil;
import com.brimedor.utils.ImageLoader;
import com.brimedor.utils.MyProgressDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Newest wallpapers of one category, 30 a page; the next page is fetched when the grid is
 * scrolled to its end. A tap opens the picture in BizhiPicActivity. Subclasses change the order
 * (androidbzhpZRFragment) or the list (androidTXFragment).
 */
public class androidbzhpZXFragment extends Fragment {

    private static final String CATEGORY_ID = "categoryId";
    private View view;
    /**
     * Kept from onCreateView so that myAdapter can inflate cells; it is assigned before iniUI
     * attaches the adapter.
     */
    LayoutInflater inflater;
    private myAdapter myAdapter;
    /**
     * Pictures loaded so far; its size is the skip of the next page.
     */
    List<AndroidPicModel.ResBean.PicBean> mList = new ArrayList<>();

    public static androidbzhpZXFragment newInstance(String categoryId) {
        androidbzhpZXFragment fragment = new androidbzhpZXFragment();
        fragment.setArguments(categoryArgs(categoryId));
        return fragment;
    }

    /**
     * Used by every newInstance shown here, so each variant stores the id under CATEGORY_ID, the
     * key iniData reads back.
     */
    static Bundle categoryArgs(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID, categoryId);
        return bundle;
    }

    /**
     * "new" for the newest first, "hot" for the most viewed first.
     */
    protected String getOrder() {
        return "new";
    }

    /**
     * Example: category id "abc" with 30 pictures loaded gives skip=30 and order=new, which asks
     * for the next 30 pictures after those shown.
     */
    protected String getUrl(String categoryId, int skip) {
        return "http://service.picasso.adesk.com/v1/vertical/category/" + categoryId
                + "/vertical?limit=30&skip=" + skip + "&adult=false&first=0&order=" + getOrder();
    }

    protected List<AndroidPicModel.ResBean.PicBean> getPics(AndroidPicModel.ResBean res) {
        return res.getVertical();
    }

    protected int getItemLayout() {
        return R.layout.item_android_bizhi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is kept, so the grid and the pictures already loaded survive a recreated view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_android_pic, container, false);
            iniUI();
            iniData();
        }
        return view;
    }

    private void iniUI() {
        GridView gridview = (GridView) view.findViewById(R.id.grid_pic);
        gridview.setAdapter(myAdapter = new myAdapter());
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BizhiPicActivity.class);
                // position indexes mList directly, which holds because getCount is mList.size()
                // and pictures are only ever appended.
                intent.putExtra("picurl", mList.get(position).getImg());
                startActivity(intent);
            }
        });
        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Scrolled to the last picture: fetch the next page.
                if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == mList.size() - 1) {
                    iniData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Appends the next page. A page without pictures leaves the grid as it is.
     */
    private void iniData() {
        MyProgressDialog.dialogShow(getActivity());
        // The arguments must hold the id, so the fragment has to be created through a newInstance
        // method.
        String url = getUrl(getArguments().getString(CATEGORY_ID), mList.size());
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                String str = new String(responseBody);
                // The whole reply is parsed as AndroidPicModel, and the subclass hook picks which
                // list of res is used.
                List<AndroidPicModel.ResBean.PicBean> pics = getPics(GsonUtil.buildGson().fromJson(str, AndroidPicModel.class).getRes());
                // A missing or empty list leaves mList and its size as they are, so nothing is
                // redrawn and the next request uses the same skip.
                if (pics == null || pics.isEmpty()) {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                mList.addAll(pics);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                Toast.makeText(getActivity(), "暂无数据,服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Draws mList in the grid. getItem and getItemId are not relied on, because the click listener
     * reads mList itself.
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
            // A recycled cell is reused and only its picture is reloaded, from the small thumb
            // address, while a tap opens the full img.
            if (convertView == null) {
                convertView = inflater.inflate(getItemLayout(), parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.img_pic);
            ImageLoader.LoaderNetn(getActivity(), mList.get(position).getThumb(), imageView);
            return convertView;
        }
    }
}
