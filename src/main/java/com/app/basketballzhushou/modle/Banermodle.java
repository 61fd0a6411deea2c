/*
 * Plain holder for a banner's picture, title, subtitle and notice text, each read and written
 * through its own getter and setter with no checks.
 */
package com.app.basketballzhushou.modle;

public class Banermodle {

    private String titlepic;
    private String title;
    private String noticegg;

    public String getTitle() {
        return title;
    }

    public String getNoticegg() {
        return noticegg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNoticegg(String noticegg) {
        this.noticegg = noticegg;
    }

    public String getTitleSub() {
        return titlesub;
    }

    public void setTitleSub(String titlesub) {
        this.titlesub = titlesub;
    }

    /**
     * Declared after its accessors, which spell it getTitleSub and setTitleSub.
     */
    private String titlesub;

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getTitlepic() {
        return titlepic;
    }



}
