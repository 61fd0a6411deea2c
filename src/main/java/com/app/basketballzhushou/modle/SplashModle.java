/*
 * Keeps the remote configuration in one lazily created instance that callers reach through
 * getSplashModle and share for the life of the process. Every value is stored as a string, and the
 * loader stores each entry through a setter. Readers that need numbers parse the text, which is
 * why nativeadnum, version and timectl start with digits while the rest start empty. Several
 * fields have only a setter, so they are stored but never read back through this class.
 */
package com.app.basketballzhushou.modle;

/**
 * Remote config (https://market-config.example/ads/config.txt), filled in by
 * SplashActivity.iniData2. One shared instance; until the config arrives every value is "", except
 * the numeric ones (nativeadnum "3", version "0", timectl "0"), which are parsed as numbers.
 */
public class SplashModle {

    /**
     * Created on the first call of getSplashModle and returned on every later call, so values set
     * while loading are seen by all later readers. The null check is not synchronized.
     */
    private static SplashModle splashModle;

    public static SplashModle getSplashModle() {
        if (splashModle == null) {
            splashModle = new SplashModle();
        }
        return splashModle;
    }

    /**
     * Private, so getSplashModle is the only way to obtain an instance.
     */
    private SplashModle() {
    }

    /**
     * An empty string stands for "not received yet": a reader comparing against a configured value
     * finds no match until the config has been stored.
     */
    private String openall = "";
    private String openaddm = "";
    private String openadbb = "";
    private String openadurl = "";
    private String appid = "";
    private String bannerid = "";
    private String splashid = "";
    private String interid = "";
    private String nativedtkp = "";
    private String nativedtnr = "";
    private String nativestxw = "";
    private String appidQ = "";
    private String banneridQ = "";
    private String splashidQ = "";
    private String interidQ = "";
    private String nativedtkpQ = "";
    private String nativedtnrQ = "";
    private String nativestxwQ = "";
    private String opena = "";
    private String openb = "";
    private String openc = "";
    private String opend = "";
    private String opene = "";
    private String openf = "";
    private String openi = "";
    private String adurldm = "";
    private String adurlbb = "";
    private String adurl = "";
    private String gzhurl = "";
    private String downad = "";
    private String interidnum = "";
    /**
     * Starts as digits rather than empty so that a reader parsing it as a number gets 3 before the
     * config arrives.
     */
    private String nativeadnum = "3";
    private String marketgood = "";
    private String closenativead = "";
    private String closebannerad = "";
    /**
     * TimeControlUtils.VersionControll parses this with Integer.parseInt. With the default "0",
     * every installed versionCode of 0 or more counts as the configured version or newer. If a
     * setter stores "" or any non-number text, that parse throws NumberFormatException.
     */
    private String version = "0";
    /**
     * Returned by geTtimectl. Its "0" default keeps a number-parsing reader working before the
     * config arrives.
     */
    private String timectl = "0";
    private String opencity = "";

    public void setOpenall(String openall) {
        this.openall = openall;
    }

    public String getOpenall() {
        return openall;
    }

    public void setOpenaddm(String openaddm) {
        this.openaddm = openaddm;
    }

    public void setOpenadbb(String openadbb) {
        this.openadbb = openadbb;
    }

    public void setOpenadurl(String openadurl) {
        this.openadurl = openadurl;
    }

    public String getOpenadurl() {
        return openadurl;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public void setSplashid(String splashid) {
        this.splashid = splashid;
    }

    public void setInterid(String interid) {
        this.interid = interid;
    }

    public void setNativedtkp(String nativedtkp) {
        this.nativedtkp = nativedtkp;
    }

    public void setNativedtnr(String nativedtnr) {
        this.nativedtnr = nativedtnr;
    }

    public void setNativestxw(String nativestxw) {
        this.nativestxw = nativestxw;
    }

    public void setAppidQ(String appidQ) {
        this.appidQ = appidQ;
    }

    public String getAppidQ() {
        return appidQ;
    }

    public void setBanneridQ(String banneridQ) {
        this.banneridQ = banneridQ;
    }

    public String getBanneridQ() {
        return banneridQ;
    }

    public void setSplashidQ(String splashidQ) {
        this.splashidQ = splashidQ;
    }

    public void setInteridQ(String interidQ) {
        this.interidQ = interidQ;
    }

    public String getInteridQ() {
        return interidQ;
    }

    public void setNativedtkpQ(String nativedtkpQ) {
        this.nativedtkpQ = nativedtkpQ;
    }

    public String getNativedtkpQ() {
        return nativedtkpQ;
    }

    public void setNativedtnrQ(String nativedtnrQ) {
        this.nativedtnrQ = nativedtnrQ;
    }

    public String getNativedtnrQ() {
        return nativedtnrQ;
    }

    public void setNativestxwQ(String nativestxwQ) {
        this.nativestxwQ = nativestxwQ;
    }

    public String getNativestxwQ() {
        return nativestxwQ;
    }

    public void setOpena(String opena) {
        this.opena = opena;
    }

    public String getOpena() {
        return opena;
    }

    public void setOpenb(String openb) {
        this.openb = openb;
    }

    public void setOpenc(String openc) {
        this.openc = openc;
    }

    public void setOpend(String opend) {
        this.opend = opend;
    }

    public void setOpene(String opene) {
        this.opene = opene;
    }

    public void setOpenf(String openf) {
        this.openf = openf;
    }

    public void setOpeni(String openi) {
        this.openi = openi;
    }

    public void setAdurldm(String adurldm) {
        this.adurldm = adurldm;
    }

    public void setAdurlbb(String adurlbb) {
        this.adurlbb = adurlbb;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setGzhurl(String gzhurl) {
        this.gzhurl = gzhurl;
    }

    /**
     * The setter name differs from the field: setOpenDownad stores downad.
     */
    public void setOpenDownad(String downad) {
        this.downad = downad;
    }

    public void setInteridnum(String interidnum) {
        this.interidnum = interidnum;
    }

    public void setNativeadnum(String nativeadnum) {
        this.nativeadnum = nativeadnum;
    }

    public String getNativeadnum() {
        return nativeadnum;
    }

    public void setMarketgood(String marketgood) {
        this.marketgood = marketgood;
    }

    public String getMarketgood() {
        return marketgood;
    }

    public void setClosenativead(String closenativead) {
        this.closenativead = closenativead;
    }

    public String getClosenativead() {
        return closenativead;
    }

    public void setClosebannerad(String closebannerad) {
        this.closebannerad = closebannerad;
    }

    public String getClosebannerad() {
        return closebannerad;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setTimectl(String timectl) {
        this.timectl = timectl;
    }

    /**
     * Getter of timectl, spelled geTtimectl; callers must use this exact name.
     */
    public String geTtimectl() {
        return timectl;
    }

    public void setOpencity(String opencity) {
        this.opencity = opencity;
    }

    /**
     * Getter of opencity, named getOpenacity.
     */
    public String getOpenacity() {
        return opencity;
    }
}
