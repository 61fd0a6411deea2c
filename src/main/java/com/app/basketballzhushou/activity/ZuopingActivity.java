/*
 * Shows a grid of works loaded over HTTP from Constants.Zuoping. BaseActivity2.onCreate calls
 * initViews before initLoadData, so the adapter and click listener exist before the request goes
 * out. The response handler refills mjordan, which both the adapter and the click listener read by
 * position, and then tells the adapter to redraw. A failed request only shows a toast and leaves
 * the grid as it was.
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

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.base.BaseActivity2;
import com.app.basketballzhushou.ui.BasketWebActivity1;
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

/**
 * The app's works (作品): a grid read from Constants.Zuoping; a tap opens the work's page in
 * BasketWebActivity1.
 */
public class ZuopingActivity extends BaseActivity2 {

    /**
     * Read by index from the adapter and from the click listener. Cell i draws element i and opens
     * element i, so grid positions and list indexes must stay the same.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();
    private myAdapter myAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.bizhi_activity);
        TextView title = (TextView) findViewById(R.id.tool_bar_title);
        title.setText("作品");

        GridView mGrideView = (GridView) findViewById(R.id.gride);
        myAdapter = new myAdapter();
        mGrideView.setAdapter(myAdapter);
        // Position i equals the mjordan index because the adapter counts and draws straight from
        // that list.
        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BasketWebActivity1.starActivity(ZuopingActivity.this, mjordan.get(i).getVideoUrl(), mjordan.get(i).getTitle());
            }
        });
    }

    @Override
    protected void initLoadData() {
        // The loopj handler is created here on the main thread and delivers its callbacks there,
        // so onSuccess can touch the adapter directly.
        AsyncHttpClientUtils.getInstance().get(Constants.Zuoping, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // new String(bytes) decodes the body with the platform's default charset.
                String data = new String(bytes);
                // Clearing before addAll means a repeated load replaces the list instead of
                // appending the same works again.
                mjordan.clear();
                ModleJordan app = GsonUtil.buildGson().fromJson(data, ModleJordan.class);
                mjordan.addAll(app.getResult().getAa());
                // The list changed in place, so the grid must be told to read it again.
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.toastShow(ZuopingActivity.this, "下载失败");
            }
        });
    }

    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows the list; before the response arrives it is 0 and the grid is
            // empty.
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
            viewHolder viewHolder;
            // A recycled cell already carries its viewHolder in its tag, so findViewById runs only
            // when a cell is first inflated.
            if (view == null) {
                viewHolder = new viewHolder();
                view = getLayoutInflater().inflate(R.layout.bizhi_activity_item, null);
                viewHolder.mImageView = (ImageView) view.findViewById(R.id.img_bzhi);
                viewHolder.tv_down = (TextView) view.findViewById(R.id.tv_down);
                view.setTag(viewHolder);
            } else {
                viewHolder = (viewHolder) view.getTag();
            }
            // The picture and title are set on every call, because a recycled cell may have shown
            // a different work.
            ImageLoader.LoaderNet(ZuopingActivity.this, mjordan.get(i).getPictureUrl(), viewHolder.mImageView);
            viewHolder.tv_down.setText(mjordan.get(i).getTitle());
            return view;
        }

        class viewHolder {
            ImageView mImageView;
            TextView tv_down;
        }
    }
}
