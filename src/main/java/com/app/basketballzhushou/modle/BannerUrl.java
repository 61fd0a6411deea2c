/*
 * Carries a banner's picture and title as a Parcelable, so it can travel in an Intent or Bundle;
 * writeToParcel flattens the two strings and CREATOR rebuilds them through the private Parcel
 * constructor.
 */
package com.app.basketballzhushou.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerUrl implements Parcelable {

    public static final Creator<BannerUrl> CREATOR = new Creator<BannerUrl>() {
        @Override
        public BannerUrl createFromParcel(Parcel in) {
            return new BannerUrl(in);
        }

        @Override
        public BannerUrl[] newArray(int size) {
            return new BannerUrl[size];
        }
    };
    String titlepic;
    String title;

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads in the same order that writeToParcel writes, titlepic then title; changing one order
     * without the other swaps the fields.
     */
    private BannerUrl(Parcel in) {
        titlepic = in.readString();
        title = in.readString();
    }

    public BannerUrl(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titlepic);
        dest.writeString(title);
    }
}
