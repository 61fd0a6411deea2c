package com.app.basketballzhushou.fragment;

/**
 * Home tab of the review set: the home page of SecondFragment without 寻宝.
 */
public class HomeFragment1 extends SecondFragment {

    @Override
    protected boolean isFullSet() {
        return false;
    }
}
