/*
 * Shows a fixed list of eight training category titles under a toolbar with back and share
 * buttons, and hands the banner views to ShowBannerInfo2. Tapping a row starts TeachActivity1 with
 * the row position as a string extra, and that screen parses it back into an index into its own
 * category array. The share button opens the system chooser with a plain-text promotional message,
 * and the back button finishes the screen.
 */
package com.app.basketballzhushou.ui;

import android.content.Intent;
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
import com.app.basketballzhushou.view.ShowBannerInfo2;
import com.brimedor.utils.Constants;

public class JichuTeachActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Row labels for the adapter. Its length sets the row count, so row i shows Title[i] and
     * passes index i on to TeachActivity1.
     */
    private String[] Title =
            {"运球","上篮","投篮","进攻","防守","篮板","传球","弹跳"
            };
    private String[] Url = {
            Constants.yunqiu,
            Constants.shanglan,
            Constants.toulan,
            Constants.jingong,
            Constants.fanshou,
            Constants.lanban,
            Constants.chuanqiu,
            Constants.tantiao,
    };
    private ListView mListView;
    private ViewPager vpBanner;
    private View rlBanner;
    private ImageView ad_defalt;
    private View ad_layout;
    private OpenModle open;
    ViewGroup bannerContainer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jichu_teach);
        open = OpenModle.getOpen();
        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        TextView iv_back = (TextView) findViewById(R.id.iv_back);
        TextView tool_bar_title = (TextView)findViewById(R.id.tool_bar_title);
        tool_bar_title.setText("基础教学");
        iv_back.setVisibility(View.VISIBLE);
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rlBanner = findViewById(R.id.rl_ziLiao_banner);
        vpBanner = (ViewPager) findViewById(R.id.vp_ziLiao_banner);
        ad_defalt = (ImageView) findViewById(R.id.ad_defalt);
        // ShowBannerInfo2 receives the banner container, pager and fallback image; the activity
        // keeps no reference to the object it creates.
        new ShowBannerInfo2(this, rlBanner, vpBanner, ad_defalt);
        ad_layout = findViewById(R.id.ad_layout);

        mListView= (ListView) findViewById(R.id.gride);
        myAdapter myadapter=new myAdapter();
        mListView.setAdapter(myadapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position is passed on as the index of the category
                Intent intent=new Intent(JichuTeachActivity.this,TeachActivity1.class);
                // Sent as a decimal string such as "3" because TeachActivity1 reads it with
                // getStringExtra and Integer.parseInt. Position 3 then selects the fourth entry of
                // its shuju array, which has the same eight-entry length as Title.
                intent.putExtra("url",position+"");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both toolbar views route through this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                share();
                break;
            default:
                break;
        }
    }

    private void share(){
        // Builds a text/plain send intent and wraps it in a chooser so the user picks the
        // receiving app.
        ShareCompat.IntentBuilder.from(JichuTeachActivity.this)
                .setType("text/plain")
                .setText("分享内容来自《篮球教学助手》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou")
                .startChooser();
    }


    /**
     * Adapter keyed purely by position: getItem returns null and getItemId returns 0, so the click
     * handler relies on the position argument alone.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Title.length;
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
           // A new row is inflated on every call rather than reusing convertView, and its only
           // content is the label from Title[position].
           convertView = getLayoutInflater().inflate(R.layout.home_tabs_layout1, null);
           TextView   tv_tabs_home = (TextView) convertView.findViewById(R.id.tv_tabs_home);

            tv_tabs_home.setText(Title[position]);
            return convertView;
        }
    }
}
