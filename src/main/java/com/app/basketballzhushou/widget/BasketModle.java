package com.app.basketballzhushou.widget;

/**
 * One teaching video of a list: its length, cover picture, title and address.
 */
public class BasketModle {

    private String length;
    private String cover;
    private String title;
    private String url;

    public BasketModle(String length, String cover, String title, String url) {
        this.length = length;
        this.cover = cover;
        this.title = title;
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
