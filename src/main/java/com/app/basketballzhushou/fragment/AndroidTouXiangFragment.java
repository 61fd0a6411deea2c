/*
 * Hosts a tabbed ViewPager with one page per entry of TITLES; the tab strip takes its labels from
 * getPageTitle and each page is a child fragment built for its position. The pager and tabs are
 * wired only the first time the view is inflated, and later calls return the same view.
 */
package com.app.basketballzhushou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.basketballzhushou.R;
import com.astuetz.PagerSlidingTabStrip;

public class AndroidTouXiangFragment extends Fragment {
    private MyPageAdapter myPageAdapter;
    private PagerSlidingTabStrip tabs;
    View view;
    public static final String[] TITLES = new String[]{"有趣", "萌宠", "超级英雄",
            "动漫", "个性非主流", "星座", "欧美", "情侣", "治愈", "插画", "卡通", "小清新",
            "唯美文字", "简约", "明星", "节日"};

    /**
     * Has the same length as TITLES, sixteen entries, so an index valid for one array is valid for
     * the other.
     */
    public static final String[] TITLESID = new String[]{"55f7d4f669401b2286e9e496",
            "55f7d50669401b227e98de4c", "55f7d51469401b227e98de4d",
            "55f7d51f69401b227e98de4e", "55f7d54e69401b2286e9e498",
            "55f7d61269401b227e98de50", "55f7d52969401b227e98de4f",
            "55f7d4c069401b2286e9e492", "55f7d4d469401b2286e9e493",
            "55f7d4e569401b2286e9e494", "55f7d4ec69401b2286e9e495",
            "55f7d53769401b2286e9e497", "55f7e5df69401b22dc65fe03",
            "55f7e6d769401b22e5797a59", "55f7e7f369401b22dc65fe11",
            "55f908c969401b22dc660045"};
    String url = "http://service.picasso.adesk.com/v1/avatar/recommend?limit=6&adult=false&first=1";
    LayoutInflater inflater ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_android_tou_xiang, container, false);
            ViewPager vp_ziLiao = (ViewPager) view.findViewById(R.id.vp_ziLiao);
            // The child fragment manager is used because the pages are nested inside this
            // fragment, so their lifecycle follows it.
            FragmentManager fragmentManager = getChildFragmentManager();
            myPageAdapter = new MyPageAdapter(fragmentManager);
            vp_ziLiao.setAdapter(myPageAdapter);
            tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_ziLiao);
            tabs.setViewPager(vp_ziLiao);
        }
        return view;
    }

    private void iniTitle() {
    }

    /**
     * getCount and getPageTitle both read TITLES, so the number of pages and tab labels always
     * match and every position the pager asks for lies inside the array.
     */
    private final class MyPageAdapter extends FragmentPagerAdapter {
        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];

        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Each page is built from its index alone; FragmentPagerAdapter asks for a new one
            // only when it has no stored fragment for that position.
            return androidTXFragment.newInstance(position);
        }
    }
}
