package com.app.basketballzhushou.fragment.videowallper.model;

import java.util.List;

/**
 * One page of the video wallpaper list (also the bundled allvedio.json): data.list[] with movUrl,
 * title and picUrl.
 */
public class VideoZuiXinModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Address of the video file.
             */
            private String movUrl;
            private String title;
            /**
             * Address of the preview picture.
             */
            private String picUrl;

            public String getMovUrl() {
                return movUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
