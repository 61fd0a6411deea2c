/*
 * Holds one shared record of the latest update-check reply: download code and link, feature text,
 * share text and link, two version codes, notice text, file length and a flag. The single instance
 * is created on the first getInstanst call, and later calls return that same object, so every
 * caller reads and writes the same fields. setUpgrade refreshes everything at once, while the
 * accessors read or change single fields.
 */
package com.brimedor.utils.htpp;

public class Upgrade {

    /**
     * The one shared instance; it stays null until getInstanst is first called.
     */
    private static Upgrade upgrade;
    private String qrcode;//下载二维码
    private String qrurl;//下载链接
    /**
     * Reached through two accessor pairs, getIoson/setIoson and getVersion/setVersion, which read
     * and write this same field; setUpgrade fills it from its version parameter.
     */
    private int ioson;
    private String feature;//功能介绍
    private String sharetext;//分享的文字内容
    private String sharelink;//分享的链接
    /**
     * Exposed only through getVo and setVo; the update check compares it with the installed
     * version code.
     */
    private int latestVersion;//最新版本
    private String notice;
    private int filelen;
    /**
     * setUpgrade never touches this flag, so it keeps its value across each refresh of the other
     * fields.
     */
    private boolean isSeting = false;//是否设置

    public int getIoson() {
        return ioson;
    }

    public void setIoson(int ioson) {
        this.ioson = ioson;
    }

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static Upgrade getInstanst() {
        if (null == upgrade) {
            upgrade = new Upgrade();
        }
        return upgrade;
    }

    /**
     * Private, so getInstanst is the only way to obtain an instance.
     */
    private Upgrade() {

    }

    public String getQrcode() {
        return qrcode;
    }

    public void setqrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrurl() {
        return qrurl;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public int getVersion() {
        return ioson;
    }

    public void setVersion(int ioson) {
        this.ioson = ioson;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getFilelen() {
        return filelen;
    }

    public void setFilelen(int filelen) {
        this.filelen = filelen;
    }

    public String getSharetext() {
        return sharetext;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    /**
     * Overwrites every field except isSeting; the version argument lands in ioson, and
     * latestVersion is stored through setVo.
     */
    public void setUpgrade(String qrcode, String qrurl, int version, String feature, int filelen, String sharetext, String sharelink, int latestVersion, String notice) {
        this.qrcode = qrcode;
        this.qrurl = qrurl;
        this.ioson = version;
        this.feature = feature;
        this.filelen = filelen;
        this.sharetext = sharetext;
        this.sharelink = sharelink;
        this.notice = notice;
        setVo(latestVersion);
    }

    public int getVo() {
        return latestVersion;
    }

    public void setVo(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getGg() {
        return notice;
    }

    public void setGg(String notice) {
        this.notice = notice;
    }

    public boolean isSeting() {
        return isSeting;
    }

    public void setSeting(boolean seting) {
        isSeting = seting;
    }
}
