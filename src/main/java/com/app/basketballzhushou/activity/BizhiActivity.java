/*
 * Shows a grid of basketball pictures loaded from one remote JSON endpoint. Tapping a cell opens a
 * full-screen pager over all of the pictures. onCreate reads the shared OpenModle settings to
 * decide whether the ad area is visible. It then builds the title and grid in initTitleUI, and
 * only after that calls iniData, because the network callback calls notifyDataSetChanged on the
 * adapter that initTitleUI creates. The list mjordan is shared by the adapter, the response
 * handler and the click handler.
 */
package com.app.basketballzhushou.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.base.BaseActivity2;
import com.app.basketballzhushou.modle.OpenModle;
import com.app.basketballzhushou.widget.ModleJordan;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class BizhiActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * onSuccess writes to this list and replaces its contents on each success. The grid adapter
     * and the tap handler both read it.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();
    private myAdapter myAdapter;
    /**
     * Rebuilt from mjordan on every tap in the same order, so a grid index is also the pager
     * index.
     */
    private List<String> SImage = new ArrayList<>();
    private View ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bizhi_activity);
        OpenModle open = OpenModle.getOpen();
        initTitleUI();
        ad_layout = findViewById(R.id.ad_layout);
        ImageView ad_all_img = (ImageView) findViewById(R.id.ad_all_img);

        // The ad image is always requested, and the flags below only decide whether it shows. For
        // example, homead "open" with home_gg_fugai "no" shows ad_layout but hides ad_all_img.
        ImageLoader.LoaderNetAD(BizhiActivity.this, open.gethome_pic_mr(), ad_all_img);
        // This is an exact, case-sensitive match on "open". Any other value hides the whole ad
        // layout.
        if (open.getHomead().equals("open")) {
            if (open.gethome_gg_fugai().equals("yes")) {
                ad_all_img.setVisibility(View.VISIBLE);
            } else {
                ad_all_img.setVisibility(View.GONE);
            }
            ad_layout.setVisibility(View.VISIBLE);
        } else {
            ad_layout.setVisibility(View.GONE);
        }
        // Must run after initTitleUI, because onSuccess calls notifyDataSetChanged on myAdapter.
        iniData();
    }


    @Override
    protected void initLoadData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables() {

    }

    ViewGroup bannerContainer;

    private void iniData() {
        AsyncHttpClientUtils.getInstance().
                get(Constants.Bizhi, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The response bytes are decoded with the platform default charset.
                        String  data = new String(bytes);
                        // Clearing before addAll makes a repeated response replace the grid
                        // contents instead of appending duplicates.
                        mjordan.clear();
                        // Gson maps the JSON onto ModleJordan. The picture list is read from
                        // result.aa.
                        ModleJordan app = GsonUtil.buildGson().fromJson(data, ModleJordan.class);
                        List<ModleJordan.ResultBean.AaBean> list_all = app.getResult().getAa();
                        mjordan.addAll(list_all);
                        myAdapter.notifyDataSetChanged();//更新适配器
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // On failure only a toast appears, and the grid keeps whatever it showed
                        // before.
                        ToastUtil.toastShow(BizhiActivity.this, "下载失败");
                    }
                });

    }


    private void initTitleUI() {

        TextView title = (TextView) findViewById(R.id.tool_bar_title);
        title.setText("篮球美图");


        GridView mGrideView = (GridView) findViewById(R.id.gride);
        myAdapter = new myAdapter();
        mGrideView.setAdapter(myAdapter);
        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Example: with 12 pictures loaded, tapping cell 3 passes all 12 URLs with
                // position 3, so the pager opens on that picture and the user can swipe to the
                // rest.
                SImage.clear();
                for (int y = 0; y < mjordan.size(); y++) {
                    SImage.add(mjordan.get(y).getPictureUrl());
                }
                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) SImage)//大图的地址
                        .setPosition(i)//图片下标（即第几张）
                        .setDownloadPath("篮球教学助手壁纸")//图片下载地址
                        .setIsShowNumber(true)//是否显示数字下标
                        .needDownload(true)//是否支持图片下载
                        .setPlacrHolder(R.mipmap.empty)//占位图
                        .build();

                ImagePagerActivity.startActivity(BizhiActivity.this, config);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * getCount reads mjordan directly, so the grid size follows the list after each
     * notifyDataSetChanged. getItem and getItemId return fixed placeholders that the shown code
     * never reads.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mjordan.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            viewHolder viewHolder = null;
            // A holder is created and tagged only for a newly inflated cell. Recycled cells reuse
            // the holder from their tag, which avoids repeated findViewById calls.
            if (view == null) {
                viewHolder = new viewHolder();
                view = getLayoutInflater().inflate(R.layout.bizhi_activity_item, null);
                viewHolder.mImageView = (ImageView) view.findViewById(R.id.img_bzhi);
                viewHolder.img_vip = (ImageView) view.findViewById(R.id.img_vip);
                viewHolder.tv_vip = (TextView) view.findViewById(R.id.tv_vip);
                viewHolder.tv_down = (TextView) view.findViewById(R.id.tv_down);
                view.setTag(viewHolder);
            } else {
                viewHolder = (viewHolder) view.getTag();
            }

            // Every bind reloads the URL and the title for position i, so a recycled cell never
            // keeps the previous item's content.
            ImageLoader.LoaderSplash(BizhiActivity.this, mjordan.get(i).getPictureUrl(), viewHolder.mImageView);

            viewHolder.tv_down.setText(mjordan.get(i).getTitle());
            return view;
        }

        class viewHolder {
            ImageView mImageView;
            ImageView img_vip;
            TextView tv_vip;
            TextView tv_down;
        }
    }

}
