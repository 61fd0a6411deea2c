/*
 * Reuses the paged picture grid of its parent and swaps in three hooks: the avatar request
 * address, the avatar list of each reply and the avatar item layout. The parent's iniData and
 * adapter call these hooks, so paging by skip and the empty-page toast work unchanged.
 */
package com.app.basketballzhushou.fragment;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.modle.AndroidPicModel;

import java.util.List;

/**
 * Avatars of the category AndroidTouXiangFragment.TITLESID[i]: the same paged picture grid as the
 * wallpapers (androidbzhpZXFragment), read from the avatar list.
 */
public class androidTXFragment extends androidbzhpZXFragment {

    public static androidTXFragment newInstance(int i) {
        androidTXFragment fragment = new androidTXFragment();
        // The category id is entry i of AndroidTouXiangFragment.TITLESID, so i must be a valid
        // index of that array.
        fragment.setArguments(categoryArgs(AndroidTouXiangFragment.TITLESID[i]));
        return fragment;
    }

    @Override
    protected String getUrl(String categoryId, int skip) {
        return "http://service.picasso.adesk.com/v1/avatar/category/" + categoryId
                + "/avatar?limit=30&skip=" + skip + "&order=new";
    }

    @Override
    protected List<AndroidPicModel.ResBean.PicBean> getPics(AndroidPicModel.ResBean res) {
        return res.getAvatar();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_android_touxiang;
    }
}
