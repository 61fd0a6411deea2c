package com.app.basketballzhushou.fragment.videowallper.model;

/**
 * One page of video search results, in the same form as the video wallpaper list: data.list[] with
 * movUrl, title and picUrl.
 */
public class VideoSearchModel1 extends VideoZuiXinModel {
}
