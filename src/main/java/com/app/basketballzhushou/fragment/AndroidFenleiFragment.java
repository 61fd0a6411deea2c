/*
 * Hosts two child fragments in a ViewPager and keeps the pager in step with a two-button
 * RadioGroup. Checking a button moves the pager. Swiping to a page checks the matching button,
 * which fires the group's listener and asks the pager again for the page it already shows. Both
 * child fragments are created together with the layout and handed out by the pager adapter.
 */
package com.app.basketballzhushou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.basketballzhushou.R;

/**
 * 热图 tab: two pages, wallpaper categories and avatars, switched by the radio buttons on top or
 * by swiping.
 */
public class AndroidFenleiFragment extends Fragment {
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private ViewPager mViewPager;
    private AndroidFenleiHPFragment fenleiFragment;
    private AndroidTouXiangFragment touxiangFragment;
    private View inflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept, so the pager is set up once per fragment instance.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_android_fenlei, container, false);

            // getItem returns these same two instances instead of building new ones.
            fenleiFragment = new AndroidFenleiHPFragment();
            touxiangFragment = new AndroidTouXiangFragment();

            mViewPager = (ViewPager) inflate.findViewById(R.id.vp_fenlei);
            mRadioGroup = (RadioGroup) inflate.findViewById(R.id.rg_fenlei);
            mRadioButton1 = (RadioButton) inflate.findViewById(R.id.rb_fenlei_bizhi);
            mRadioButton2 = (RadioButton) inflate.findViewById(R.id.rb_fenlei_touxiang);
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked button other than rb_fenlei_bizhi selects page 1.
                    if (group.getCheckedRadioButtonId() == R.id.rb_fenlei_bizhi) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(1);
                    }
                }
            });

            // The child fragment manager is used because the pages are children of this fragment.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (position == 0) {
                        return fenleiFragment;
                    } else {
                        return touxiangFragment;
                    }
                }

                @Override
                public int getCount() {
                    // Two pages, one for each radio button.
                    return 2;
                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // setChecked fires the group listener, which calls setCurrentItem with the
                    // page already selected, so nothing changes.
                    if (position == 0) {
                        mRadioButton1.setChecked(true);
                    } else {
                        mRadioButton2.setChecked(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        return inflate;
    }
}
