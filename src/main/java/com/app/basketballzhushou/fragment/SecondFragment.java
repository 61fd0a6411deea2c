/*
 * Builds the home tab: three rows that open screens, a grid of teaching categories and a grid of
 * stars. Fixed arrays give each grid's titles, and picture addresses are built from an array index
 * or a star key. The click listeners use the same position to pick the matching entry of
 * TeachActivity.shuju or StarActivity.shuju and the matching title, so the arrays' orders must
 * stay aligned. isFullSet, which HomeFragment1 overrides, decides whether the 寻宝 row shows. The
 * adapter uses the inflater kept by onCreateView.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.StarActivity;
import com.app.basketballzhushou.activity.XunbaoActivity;
import com.app.basketballzhushou.ui.BasketNewsWebActivity;
import com.app.basketballzhushou.ui.JichuTeachActivity;
import com.app.basketballzhushou.ui.TeachActivity;
import com.app.basketballzhushou.widget.GridView_ScrollView;
import com.brimedor.utils.ImageLoader;

/**
 * Home tab: rows for 基础教学, 新闻 and 寻宝, a grid of teaching categories (TeachActivity) and a
 * grid of stars (StarActivity). HomeFragment1 shows the same page without 寻宝.
 */
public class SecondFragment extends Fragment implements View.OnClickListener {

    /**
     * Category names, by index of TeachActivity.shuju. shuju[0] repeats shuju[1], so the grid
     * starts at index 1.
     */
    static final String[] TEACH_TITLES = {"训练教学", "训练教学", "力量训练", "女生篮球", "篮球门道",
            "NBA教学", "街头篮球", "乔丹教学", "篮球教学", "进阶技巧", "张卫平教学", "实战技巧", "教学大全"};
    /**
     * Star names, by index of StarActivity.shuju.
     */
    static final String[] STAR_TITLES = {"乔丹", "艾弗森", "科比", "库里", "欧文", "詹姆斯", "杜兰特",
            "韦德", "诺维茨基", "麦迪", "大加", "搞笑"};
    /**
     * Sent to StarActivity as starZiliaoTitle; same order as STAR_TITLES and STAR_KEYS.
     */
    static final String[] STAR_NAMES = {"迈克尔·乔丹", "阿伦·艾弗森", "科比·布莱恩特", "斯蒂芬·库里",
            "凯里·欧文", "勒布朗·詹姆斯", "凯文·杜兰特", "德怀恩·韦德", "德克·诺维茨基", "特雷西·麦格雷迪",
            "保罗·加索尔", "篮球搞笑集锦"};
    /**
     * Names of the star pictures and profile pages; the last entry (搞笑) has no profile page.
     */
    static final String[] STAR_KEYS = {"qiaodan", "aifsen", "kobe", "kuli", "ouwen", "james",
            "dulante", "weide", "nuweisiji", "maidi", "dajia", "gaoxiao"};
    static final String NEWS_URL = "http://files.example/news/index.html";

    private View view;
    /**
     * Set in onCreateView. The grid adapter inflates its cells with it, so getView depends on
     * onCreateView having run first.
     */
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned even when the view is reused, so the adapter always inflates with the latest
        // inflater.
        this.inflater = inflater;
        // The view is kept, so a recreated view shows the same page without building it again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_second, container, false);
            iniUI();
        }
        return view;
    }

    /**
     * true: the full home page; false: the page without 寻宝.
     */
    protected boolean isFullSet() {
        // Subclasses return false to hide the 寻宝 row.
        return true;
    }

    private void iniUI() {
        ((TextView) view.findViewById(R.id.tool_bar_title)).setText("篮球教学助手");
        view.findViewById(R.id.tv_home_jichu).setOnClickListener(this);
        view.findViewById(R.id.tv_home_news).setOnClickListener(this);
        View xunbao = view.findViewById(R.id.tv_home_xunbao);
        xunbao.setOnClickListener(this);
        // GONE rather than INVISIBLE, so the hidden row takes no space.
        xunbao.setVisibility(isFullSet() ? View.VISIBLE : View.GONE);

        // One shorter than TEACH_TITLES because index 0 is skipped; with 13 titles the grid has 12
        // cells.
        String[] teachPics = new String[TEACH_TITLES.length - 1];
        String[] teachTitles = new String[TEACH_TITLES.length - 1];
        for (int i = 1; i < TEACH_TITLES.length; i++) {
            teachTitles[i - 1] = TEACH_TITLES[i];
            // The picture name uses the TEACH_TITLES index, not the grid position: grid cell 0
            // shows TEACH_TITLES[1] with picture 1.jpg.
            teachPics[i - 1] = "http://images.example/teach/" + i + ".jpg";
        }
        GridView_ScrollView gridTeach = (GridView_ScrollView) view.findViewById(R.id.grid_home_teach);
        gridTeach.setAdapter(new myAdapter(teachTitles, teachPics, false));
        gridTeach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TeachActivity.class);
                // position + 1 maps the grid cell back to the TEACH_TITLES and shuju index; cell 0
                // opens shuju[1].
                intent.putExtra("url", TeachActivity.shuju[position + 1]);
                intent.putExtra("title", TEACH_TITLES[position + 1]);
                startActivity(intent);
            }
        });

        // Final because the click listener passes the chosen cell's picture on to StarActivity.
        final String[] starPics = new String[STAR_KEYS.length];
        for (int i = 0; i < STAR_KEYS.length; i++) {
            // Each key names its picture; for example, index 2 with key kobe gives star/kobe.jpg.
            starPics[i] = "http://images.example/star/" + STAR_KEYS[i] + ".jpg";
        }
        GridView_ScrollView gridStar = (GridView_ScrollView) view.findViewById(R.id.grid_home_star);
        gridStar.setAdapter(new myAdapter(STAR_TITLES, starPics, true));
        gridStar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), StarActivity.class);
                // No offset here: the star grid position is the index into STAR_TITLES, STAR_KEYS,
                // STAR_NAMES and StarActivity.shuju alike.
                intent.putExtra("url", StarActivity.shuju[position]);
                intent.putExtra("title", STAR_TITLES[position]);
                // StarActivity hides its profile button for "noStarZiliao".
                intent.putExtra("star", STAR_KEYS[position].equals("gaoxiao") ? "noStarZiliao"
                        : "http://files.example/star/" + STAR_KEYS[position] + ".html");
                intent.putExtra("starZiliaoPic", starPics[position]);
                intent.putExtra("starZiliaoTitle", STAR_NAMES[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All three rows share this fragment as their listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_home_jichu:
                startActivity(new Intent(getActivity(), JichuTeachActivity.class));
                break;
            case R.id.tv_home_news:
                BasketNewsWebActivity.starActivity(getActivity(), NEWS_URL, "篮球新闻");
                break;
            // Reachable only when the row is visible, that is, when isFullSet returns true.
            case R.id.tv_home_xunbao:
                startActivity(new Intent(getActivity(), XunbaoActivity.class));
                break;
        }
    }

    /**
     * Picture and name cells; star pictures are drawn round.
     */
    class myAdapter extends BaseAdapter {
        private String[] titles;
        private String[] pics;
        /**
         * true sends pictures through the round star loader, false through the plain one.
         */
        private boolean round;

        myAdapter(String[] titles, String[] pics, boolean round) {
            this.titles = titles;
            this.pics = pics;
            this.round = round;
        }

        @Override
        public int getCount() {
            // The count follows titles, so pics must be at least as long; both grids pass arrays
            // of equal length.
            return titles.length;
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
            // A recycled cell is reused, but with no holder the two views are looked up again on
            // every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_home_grid, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.img_home_item);
            TextView title = (TextView) convertView.findViewById(R.id.tv_home_item);
            title.setText(titles[position]);
            // The star grid is built with round set to true, the teaching grid with false.
            if (round) {
                ImageLoader.LoaderCircleNetHeadStar(getActivity(), pics[position], image);
            } else {
                ImageLoader.LoaderNetn(getActivity(), pics[position], image);
            }
            return convertView;
        }
    }
}
