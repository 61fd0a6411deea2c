/*
 * Holds the parsed category list reply: a res object whose category array gives each category's
 * id, name and cover picture address. There are only getters, so the fields can be filled only by
 * reflection, as a JSON parser such as Gson does, and each field stays null when its key is
 * absent.
 */
package com.app.basketballzhushou.modle;

import java.util.List;

/**
 * Wallpaper category list: {"res":{"category":[{"id","name","cover"}]}}.
 */
public class AndroidFLModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {

        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {

            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
