package com.app.basketballzhushou.toutiaoad;

/**
 * Ad slot ids of the TT (bytedance) SDK. Placeholders: this project has no ad account.
 */
public class TTadIdContants {

    /**
     * Full-screen video on the splash screen.
     */
    public static String qpcpid = "900000001";

    /**
     * Full-screen video on the main screen.
     */
    public static String bpcpid = "900000002";

    /**
     * Express banner of the personal centre.
     */
    public static String personbannerid = "900000003";
}
