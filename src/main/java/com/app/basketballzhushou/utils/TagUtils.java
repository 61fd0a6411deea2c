package com.app.basketballzhushou.utils;

/**
 * Script the web screens load after each page: a full-screen request of any video on the page
 * calls the page's "onClick" interface (onClick.fullscreen()) instead, so the screen turns.
 */
public class TagUtils {

    public static String getJs(String url) {
        return "javascript:(function(){"
                + "var vs=document.getElementsByTagName('video');"
                + "for(var i=0;i<vs.length;i++){"
                + "var f=function(){onClick.fullscreen();};"
                + "vs[i].requestFullscreen=f;"
                + "vs[i].webkitRequestFullscreen=f;"
                + "vs[i].webkitEnterFullscreen=f;"
                + "}"
                + "})()";
    }
}
