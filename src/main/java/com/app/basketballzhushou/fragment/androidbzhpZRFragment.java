package com.app.basketballzhushou.fragment;

/**
 * Hottest wallpapers of one category: the newest list (androidbzhpZXFragment) in order "hot".
 */
public class androidbzhpZRFragment extends androidbzhpZXFragment {

    public static androidbzhpZRFragment newInstance(String categoryId) {
        androidbzhpZRFragment fragment = new androidbzhpZRFragment();
        fragment.setArguments(categoryArgs(categoryId));
        return fragment;
    }

    @Override
    protected String getOrder() {
        return "hot";
    }
}
