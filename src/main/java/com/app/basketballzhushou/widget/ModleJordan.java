/*
 * Binding target for the list JSON described above. It has no setters or constructor, so only
 * reflection-based parsing by field name fills it. The field names must therefore stay equal to
 * the JSON keys, and a missing key leaves its field null.
 */
package com.app.basketballzhushou.widget;

import java.util.List;

/**
 * Video / picture list: {"result":{"aa":[{"title","pictureUrl","videoUrl","description"}]}}.
 */
public class ModleJordan {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Stays null when the payload has no aa array, so callers should check it before
         * iterating.
         */
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        public static class AaBean {

            private String title;
            private String pictureUrl;
            private String videoUrl;
            private String description;

            public String getTitle() {
                return title;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
