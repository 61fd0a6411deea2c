/*
 * Hosts two pages in a ViewPager, switched either by swiping or by a two-button radio group. Page
 * 0 is VideoZuiXinFragment and page 1 is SearchVideoDetaiFragmentNative1. Both page fragments and
 * the root view are created on the first onCreateView and reused after that. The radio listener
 * moves the pager, and the page listener checks the matching button, so the two controls stay in
 * step in both directions.
 */
package com.app.basketballzhushou.fragment.videowallper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.activity.SplashActivity;

public class SecondVideoFragment extends Fragment  {
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private ViewPager mViewPager;
    private VideoZuiXinFragment meizumlnxfragment;
    private FragmentTransaction fragmentTransaction;
    private SearchVideoDetaiFragmentNative1 searchvediotabfragment;
    /**
     * Root view, built once; it holds the pager, the radio group and the page fragments it sets
     * up.
     */
    private View inflate;
    private LinearLayout ll_ad_fullscreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.layout_post_note_video, container, false);

            ll_ad_fullscreen = (LinearLayout) inflate.findViewById(R.id.ll_ad_fullscreen);

            // Created once and returned by getItem every time, so the pager always gets these same
            // two instances.
            meizumlnxfragment = new VideoZuiXinFragment();
            searchvediotabfragment = new SearchVideoDetaiFragmentNative1();

            mViewPager = (ViewPager) inflate.findViewById(R.id.id_content);
            mRadioGroup = (RadioGroup) inflate.findViewById(R.id.radio_shenghe);
            mRadioButton1 = (RadioButton) inflate.findViewById(R.id.rb_1);
            mRadioButton2 = (RadioButton) inflate.findViewById(R.id.rb_2);
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // rb_1 selects page 0; any other checked button selects page 1.
                    if (group.getCheckedRadioButtonId() == R.id.rb_1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(1);
                    }
                }
            });


            // Uses the child fragment manager, so the two pages belong to this fragment and not to
            // the activity.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {

                    if (position == 0) {
                        return meizumlnxfragment;
                    } else {
                        // Both branches return the same search fragment, so the flag does not
                        // change which page is shown.
                        if (SplashActivity.istime) {
                            return searchvediotabfragment;
                        } else {
                            return searchvediotabfragment;
                        }
                    }
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        // Checking the button fires the radio listener, which then asks the pager
                        // for the page it is already showing.
                        mRadioButton1.setChecked(true);
                    } else {
                        mRadioButton2.setChecked(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            View view = inflate.findViewById(R.id.tv_share);
            // The button is hidden but still has a listener that opens
            // SearchVideoDetaiActivityNative.
            view.setVisibility(View.INVISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SearchVideoDetaiActivityNative.class));
                }
            });
        }
        return inflate;
    }
}
