/*
 * Lists training videos for one category whose JSON is held locally in shuju, chosen by the index
 * string that JichuTeachActivity sends in the "url" extra. onCreate sets up the toolbar and ad
 * area, wires the adapter and list listeners, and then calls data(). data() parses the selected
 * array into mList synchronously and refreshes the adapter. A tap opens an item's url in
 * BasketWebActivity1, a long press shares its title and url, and the toolbar share button only
 * shows a hint.
 */
package com.app.basketballzhushou.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.modle.OpenModle;
import com.mygeneral.utils.ToastUtil;
import com.app.basketballzhushou.widget.BasketModle;
import com.brimedor.utils.Constants;
import com.brimedor.utils.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeachActivity1 extends AppCompatActivity implements View.OnClickListener {

    private ListView mListView;
    private String url;
    private String title;
    ArrayList<BasketModle> mList = new ArrayList<>();
    myAdapter4 myAdapter4;
    private ViewPager vpBanner;
    private View rlBanner;
    private ImageView ad_defalt;
    private View ad_layout;
    ViewGroup bannerContainer;

    /**
     * Eight JSON array strings. data() parses the one picked by the index from the intent, so
     * valid indexes run from 0 to 7.
     */
    public static String[] shuju = {Constants.lyunqiu, Constants.lshanglan, Constants.ltoulan
            , Constants.ljingong, Constants.lfanshou, Constants.llanban, Constants.lchuanqiu, Constants.ltantiao};


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach);
        OpenModle open = OpenModle.getOpen();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        iniTitle();

        ad_layout = findViewById(R.id.ad_layout);
        ImageView ad_all_img = (ImageView) findViewById(R.id.ad_all_img);
        // The ad image is loaded from getclass_pic_mr() before its visibility is decided, so it is
        // already set if it is shown.
        ImageLoader.LoaderNetAD(TeachActivity1.this,open.getclass_pic_mr(), ad_all_img);
        // ad_layout shows only when getClassroomad() is "open", and the full ad image also needs
        // getclass_gg_fugai() to be "yes". equals is called on the returned values, so they must
        // be non-null.
        if (open.getClassroomad().equals("open")) {

            if (open.getclass_gg_fugai().equals("yes")) {
                ad_all_img.setVisibility(View.VISIBLE);
            } else {
                ad_all_img.setVisibility(View.GONE);
            }
            ad_layout.setVisibility(View.VISIBLE);
        } else {
            ad_layout.setVisibility(View.GONE);
        }
        bannerContainer = (ViewGroup) findViewById(R.id.bannerContainer);

        mListView = (ListView) findViewById(R.id.list);
        myAdapter4 = new myAdapter4();
        mListView.setAdapter(myAdapter4);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String s = mList.get(position).getUrl();
                // Opens the item's url, passing the fixed second argument "a".
                BasketWebActivity1.starActivity(TeachActivity1.this, s, "a");
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                String u = mList.get(position).getUrl();
                String title = mList.get(position).getTitle();
                String cover = mList.get(position).getCover();
                share(title, u, cover);
                // Consumed: the press shares the item and does not also open it.
                return true;
            }
        });

        // Called after setAdapter, so the notifyDataSetChanged at the end of data() reaches the
        // attached adapter.
        data();
    }

    private void iniTitle() {
        TextView tool_bar_title = (TextView) findViewById(R.id.tool_bar_title);
        TextView iv_back = (TextView) findViewById(R.id.iv_back);
        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        iv_back.setVisibility(View.VISIBLE);
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tool_bar_title.setText(title);
        rlBanner = findViewById(R.id.rl_ziLiao_banner);
        vpBanner = (ViewPager) findViewById(R.id.vp_ziLiao_banner);
        ad_defalt = (ImageView) findViewById(R.id.ad_defalt);
    }

    /**
     * Only title and url go into the shared text, joined without a separator before the message;
     * cover is not used.
     */
    private void share(String title, String url, String cover) {
        ShareCompat.IntentBuilder.from(TeachActivity1.this)
                .setType("text/plain")
                .setText(title + url + "分享内容来自《篮球教学助手》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou")
                .startChooser();
    }

    private void data() {
        // Cleared first, so a malformed object leaves only the items parsed before it.
        mList.clear();
        JSONArray jo = null;
        try {
            // url carries the index of the category in shuju
            jo = new JSONArray(shuju[Integer.parseInt(url)]);
            for (int a = 0; a < jo.length(); a++) {
                JSONObject item = (JSONObject) jo.get(a);
                String length = item.getString("length");
                String title = item.getString("title");
                String url = item.getString("url");
                String cover = item.getString("cover");
                // Constructor order is length, cover, title, url.
                mList.add(new BasketModle(length, cover, title, url));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so the rows always match mList.
        myAdapter4.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // Sharing is per item by long press, so the toolbar button only prompts for it.
                ToastUtil.toastShow(TeachActivity1.this, "长按分享精彩内容~");
                break;
            default:
                break;

        }
    }

    public class myAdapter4 extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            TeachActivity1.ViewHolder viewHolder;
            // Rows are inflated once and recycled, and their child views are cached in the tag's
            // ViewHolder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item, null);
                viewHolder = new TeachActivity1.ViewHolder();

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.list);
                viewHolder.textView7 = (TextView) convertView.findViewById(R.id.textView7);
                viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageView8);
                viewHolder.im_vip = (ImageView) convertView.findViewById(R.id.im_vip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TeachActivity1.ViewHolder) convertView.getTag();
            }

            viewHolder.titleView.setText(mList.get(position).getTitle());
            // Every bind resets the secondary text, its colour and the vip badge, so recycled rows
            // carry nothing over from an earlier position.
            viewHolder.textView7.setText("");
            viewHolder.textView7.setTextColor(Color.parseColor("#000000"));
            viewHolder.im_vip.setVisibility(View.GONE);
            ImageLoader.LoaderNet(TeachActivity1.this, mList.get(position).getCover(), viewHolder.imageview);
            return convertView;
        }
    }

    /**
     * Child views of one row, filled once at inflation and fetched back through getTag.
     */
    class ViewHolder {
        private TextView titleView;
        private TextView textView7;
        private ImageView imageview;
        private ImageView im_vip;
    }
}
