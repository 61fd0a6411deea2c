package com.app.basketballzhushou.modle;

import java.util.List;

/**
 * One page of pictures of a picasso category: res.vertical[] for wallpapers, res.avatar[] for
 * avatars; each picture has thumb (small picture for the grid) and img (full picture).
 */
public class AndroidPicModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<PicBean> vertical;
        private List<PicBean> avatar;

        public List<PicBean> getVertical() {
            return vertical;
        }

        public List<PicBean> getAvatar() {
            return avatar;
        }

        public static class PicBean {
            private String thumb;
            private String img;

            public String getThumb() {
                return thumb;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
