/*
 * Holds app-wide settings as one shared instance: text, image and link values for the splash,
 * sharing and ad screens, plus string switches, all starting from the defaults in the field
 * initializers. Callers get the instance through getOpen() and change values with the setters.
 * Every caller of getOpen() receives the same object, so a value set once is what every later
 * reader sees. No setter checks its input, so setting null makes the matching getter return null
 * rather than the default.
 */
package com.app.basketballzhushou.modle;

public class OpenModle {

    private String splashtext="Copyright @篮球教学助手 2017.All Rights Reserved";
    private String splashimage="http://images.example/splash.jpg";
    private String sharepic="http://images.example/share.jpg";
    /**
     * adimg starts with the same image string as sharepic, but they are separate fields, so
     * setting one leaves the other unchanged.
     */
    private String adimg="http://images.example/share.jpg";
    private String adurl="http://www.baidu.com";

    private String sharetext="完全免费、不需要积累积分就能看篮球教学视频，意在帮助篮球爱好者学习篮球，提高篮球技术！";

    /**
     * The open* switches are plain strings such as "100", "0" and "open"; what each value means is
     * left to the code that reads them.
     */
    private String opena="100";
    private String openb="0";

    private String openc="open";
    private String opend="0";

    /**
     * The accessors for opene, and later yybsh, sit among the field declarations; Java lets a
     * method use a field declared further down.
     */
    public String getOpene() {
        return opene;
    }

    public void setOpene(String opene) {
        this.opene = opene;
    }

    private String opene="0";
    private String openf="0";
    private String openg="0";


    private String loadsuccess="1";
    private String openh="0";

    /**
     * The only int field; every other field holds a String.
     */
    private int version=55;

    private String shareurl="http://app.xiaomi.com/detail/464409";

    public String getYybsh() {
        return yybsh;
    }

    public void setYybsh(String yybsh) {
        this.yybsh = yybsh;
    }

    private String yybsh="open";
    private String classroomad="close";
    private String starad="close";
    private String homead="close";


    private String star_pic_mr="http://images.example/star.jpg";
    private String class_pic_mr="http://images.example/class.jpg";
    private String home_pic_mr="http://images.example/home.jpg";

    private String home_gg_fugai="no";

    private String class_gg_fugai="no";
    private String star_gg_fugai="no";



    private static OpenModle openModle;

    /**
     * Creates the instance on the first call and returns that same one afterwards. The implicit
     * public constructor can still be called, and an object made that way holds its own copy of
     * the defaults, unaffected by changes to the shared one.
     */
    public static OpenModle getOpen() {
        if (openModle == null) {
            openModle = new OpenModle();
        }
        return openModle;
    }

    /**
     * Accessors of the snake_case fields keep the field name unchanged after get or set, as in
     * gethome_gg_fugai, while the others use camel case, such as getHomead.
     */
    public String gethome_gg_fugai() {
        return home_gg_fugai;
    }

    public void sethome_gg_fugai(String home_gg_fugai) {
        this.home_gg_fugai = home_gg_fugai;
    }

    public int getversion() {
        return version;
    }

    /**
     * Takes any int, with no range check.
     */
    public void setversion(int version) {
        this.version = version;
    }

    public String gethome_pic_mr() {
        return home_pic_mr;
    }

    public void sethome_pic_mr(String home_pic_mr) {
        this.home_pic_mr = home_pic_mr;
    }

    public String getclass_pic_mr() {
        return class_pic_mr;
    }

    public void setclass_pic_mr(String class_pic_mr) {
        this.class_pic_mr = class_pic_mr;
    }

    public String getstar_pic_mr() {
        return star_pic_mr;
    }

    public void setstar_pic_mr(String star_pic_mr) {
        this.star_pic_mr = star_pic_mr;
    }

    public String getstar_gg_fugai() {
        return star_gg_fugai;
    }

    public void setstar_gg_fugai(String star_gg_fugai) {
        this.star_gg_fugai = star_gg_fugai;
    }

    public String getclass_gg_fugai() {
        return class_gg_fugai;
    }

    public void setclass_gg_fugai(String class_gg_fugai) {
        this.class_gg_fugai = class_gg_fugai;
    }

    public String getStarad() {
        return starad;
    }

    public void setStarad(String starad) {
        this.starad = starad;
    }

    public String getLoadsuccess() {
        return loadsuccess;
    }

    public void setLoadsuccess(String loadsuccess) {
        this.loadsuccess = loadsuccess;
    }

    public String getHomead() {
        return homead;
    }

    public void setHomead(String homead) {
        this.homead = homead;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getClassroomad() {
        return classroomad;
    }

    public void setClassroomad(String classroomad) {
        this.classroomad = classroomad;
    }

    public String getSplashtext() {
        return splashtext;
    }

    public void setSplashtext(String splashtext) {
        this.splashtext = splashtext;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getSharetext() {
        return sharetext;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public String getAdimg() {
        return adimg;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public String getSplashimage() {
        return splashimage;
    }

    public void setSplashimage(String splashimage) {
        this.splashimage = splashimage;
    }

    /**
     * Each open* accessor pair reads or replaces one field; when called on getOpen(), the change
     * reaches every holder of the shared instance. The pair for opene is declared higher up.
     */
    public String getOpena() {
        return opena;
    }
    public void setOpena(String opena) {
        this.opena = opena;
    }
    public String getOpenb() {
        return openb;
    }
    public void setOpenb(String openb) {
        this.openb = openb;
    }
    public String getOpenc() {
        return openc;
    }
    public void setOpenc(String openc) {
        this.openc = openc;
    }

    public String getOpend() {
        return opend;
    }
    public void setOpend(String opend) {
        this.opend = opend;
    }
    public String getOpenf() {
        return openf;
    }
    public void setOpenf(String openf) {
        this.openf = openf;
    }
    public String getOpeng() {
        return openg;
    }
    public void setOpeng(String openg) {
        this.openg = openg;
    }
    public String getOpenh() {
        return openh;
    }
    public void setOpenh(String openh) {
        this.openh = openh;
    }

}
