/*
 * Shows two fragment pages for one item id, inside a ViewPager that stays in step with a
 * two-button RadioGroup. The id comes from the launching intent. Both fragments are created up
 * front with the same id, and the adapter hands back those same instances. Tapping a radio button
 * moves the pager, and swiping the pager checks the matching button, so each listener drives the
 * other. The back icon closes the screen.
 */
package com.app.basketballzhushou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.fragment.androidbzhpZRFragment;
import com.app.basketballzhushou.fragment.androidbzhpZXFragment;

public class AndroidSecondHPActivity extends FragmentActivity {
    private androidbzhpZXFragment meizuzuixinfragment;
    private androidbzhpZRFragment meizuzuirefragment;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private String mzid;
    private String order;

    private LinearLayout ll_ad_fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_post_meizu);

        ll_ad_fullscreen = (LinearLayout) findViewById(R.id.ll_ad_fullscreen);

        Intent intent = getIntent();
        // getStringExtra returns null when the "toyxiangid" extra is absent, and in that case both
        // fragments are built with a null id.
        mzid = intent.getStringExtra("toyxiangid");
        order = intent.getStringExtra("order");

        // Both fragments must exist before setAdapter below, because getItem returns these fields
        // rather than creating new fragments.
        meizuzuixinfragment = androidbzhpZXFragment.newInstance(mzid);
        meizuzuirefragment = androidbzhpZRFragment.newInstance(mzid);
        mViewPager = (ViewPager) findViewById(R.id.id_content);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_shenghe);
        mRadioButton1 = (RadioButton) findViewById(R.id.rb_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.rb_2);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group's current checked id equals checkedId at this point. Any id other than
                // rb_1 selects page 1, so a third button added to the group would also land on
                // page 1.
                if (group.getCheckedRadioButtonId() == R.id.rb_1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        // The page count is fixed at 2. getItem maps position 0 to the first fragment and every
        // other position to the second, so page indexes must match the radio mapping above.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return meizuzuixinfragment;
                } else {
                    return meizuzuirefragment;

                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // This mirrors the radio listener: page 0 checks rb_1 and any other page checks
                // rb_2. Checking a button here fires onCheckedChanged, which asks for the page
                // that is already shown.
                if (position == 0) {
                    mRadioButton1.setChecked(true);
                } else {
                    mRadioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Pressing back simply finishes this activity; nothing is saved or returned to the caller.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }
}
