/*
 * Collects the app's preference and extra keys, the addresses its screens fetch and eight teaching
 * lists embedded as JSON text. The addresses are grouped by the screen that reads them, and each
 * group shares one payload shape. Every constant except JIESUOMAID is a compile-time constant, so
 * javac inlines its text into callers, and classes that use a changed value must be recompiled.
 * JIESUOMAID is null, which is not a constant expression, so it is read at run time.
 */
package com.brimedor.utils;

/**
 * Preference / extra keys and the addresses of the app's own files (served by the server stand-in,
 * stubs/server, from stubs/server/data/files.example).
 */
public class Constants {

    // preference and extra keys
    public static final String JIESUOMA = "jiesuoma";
    /**
     * The stored data is found by this text and not by the Java name. Changing the text orphans
     * values already saved under the old text, while renaming the constant is harmless.
     */
    public static final String XIEYIKEY = "xieyikey";
    /**
     * Must stay different from the other keys; two constants with the same text would read and
     * write the same stored value.
     */
    public static final String LUNACH = "lunach";

    /**
     * The vendor's member unlock code, which this project does not have. It stays null, so no
     * entered code can match and JiesuoActivity's check stays in force.
     */
    public static final String JIESUOMAID = null;

    /** Picture list of BizhiActivity (ModleJordan). */
    public static final String Bizhi = "http://files.example/bizhi.json";
    /** JiesuoActivity's payment info: {"viptext","vipimage","baiduyunpic"}. */
    public static final String Vip = "http://files.example/vip.json";
    /** Course grids of BasketFragment (ModleJordan; a videoUrl with ".json" is a teaching list). */
    public static final String classroom = "http://files.example/classroom.json";
    /**
     * A separate file next to classroom on the same path scheme, so updating one list leaves the
     * other unchanged.
     */
    public static final String classroomtrue = "http://files.example/classroomtrue.json";
    /** Update info read by UpgradeUtils. */
    public static final String upDataoppo = "http://files.example/update.json";
    /** File name the downloaded update is saved under. */
    public static final String DownloadAPPName = "basketballzhushou.apk";
    /** The app's works, ZuopingActivity (ModleJordan). */
    public static final String Zuoping = "http://files.example/zuoping.json";
    /** Banner lists: {"banner1":[...],"banner2":[...]} of {"titlepic","title","titlesub","noticegg"}. */
    public static final String Banner = "http://files.example/banner.json";

    // star clip lists, StarActivity.shuju (ModleJordan)
    public static final String lqiaodan = "http://files.example/star/qiaodan.json";
    /**
     * Like lqiaodan, each star list is its own JSON file in the star folder and is read with the
     * same parser. Adding a list therefore only needs a file of the same shape and one constant
     * here.
     */
    public static final String laifsen = "http://files.example/star/aifsen.json";
    public static final String lkobe = "http://files.example/star/kobe.json";
    public static final String lkuli = "http://files.example/star/kuli.json";
    public static final String louwen = "http://files.example/star/ouwen.json";
    public static final String ljames = "http://files.example/star/james.json";
    public static final String ldulante = "http://files.example/star/dulante.json";
    public static final String lweide = "http://files.example/star/weide.json";
    public static final String lnuweisiji = "http://files.example/star/nuweisiji.json";
    public static final String lmaidi = "http://files.example/star/maidi.json";
    public static final String ldajia = "http://files.example/star/dajia.json";
    public static final String lgaoxiao = "http://files.example/star/gaoxiao.json";

    // teaching lists, TeachActivity.shuju: JSON arrays of {"length","title","url","cover"}
    public static final String lxunlian = "http://files.example/teach/xunlian.json";
    /**
     * Unlike the star group, these files are bare JSON arrays with no result/aa wrapper. They
     * cannot be read as ModleJordan, and each element carries the four fields of BasketModle.
     */
    public static final String lliliang = "http://files.example/teach/liliang.json";
    public static final String lnvsheng = "http://files.example/teach/nvsheng.json";
    public static final String lmendao = "http://files.example/teach/mendao.json";
    public static final String lnbajiaoxue = "http://files.example/teach/nbajiaoxue.json";
    public static final String ljietou = "http://files.example/teach/jietou.json";
    public static final String ljiaodanjiaoxue = "http://files.example/teach/jiaodanjiaoxue.json";
    public static final String llanqiujiaoxue = "http://files.example/teach/lanqiujiaoxue.json";
    public static final String ljianong = "http://files.example/teach/jianong.json";
    public static final String lzhangweip = "http://files.example/teach/zhangweip.json";
    public static final String lbatter = "http://files.example/teach/batter.json";
    public static final String ljiaoxuedaquang = "http://files.example/teach/jiaoxuedaquang.json";

    // basic teaching lists of JichuTeachActivity (same arrays as the texts below)
    public static final String yunqiu = "http://files.example/jichu/yunqiu.json";
    /**
     * Each of these addresses pairs with the embedded text of the same name prefixed by l, for
     * example yunqiu with lyunqiu. Both forms hold arrays of the same element shape.
     */
    public static final String shanglan = "http://files.example/jichu/shanglan.json";
    public static final String toulan = "http://files.example/jichu/toulan.json";
    public static final String jingong = "http://files.example/jichu/jingong.json";
    public static final String fanshou = "http://files.example/jichu/fanshou.json";
    public static final String lanban = "http://files.example/jichu/lanban.json";
    public static final String chuanqiu = "http://files.example/jichu/chuanqiu.json";
    public static final String tantiao = "http://files.example/jichu/tantiao.json";

    // the basic teaching lists as text, TeachActivity1.shuju: JSON arrays of {"length","title","url","cover"}
    public static final String lyunqiu = "[{\"length\":\"01:10\",\"title\":\"运球 第1课\",\"url\":\"http://files.example/video/yunqiu1.mp4\",\"cover\":\"http://images.example/teach/yunqiu1.jpg\"},{\"length\":\"02:25\",\"title\":\"运球 第2课\",\"url\":\"http://files.example/video/yunqiu2.mp4\",\"cover\":\"http://images.example/teach/yunqiu2.jpg\"}]";
    /**
     * Each text is a complete JSON array with escaped quotes, and no network is needed to read it.
     * An unescaped quote ends the Java literal and breaks compilation, while malformed JSON fails
     * only when the text is parsed. length is display text such as "03:40", not a number.
     */
    public static final String lshanglan = "[{\"length\":\"01:10\",\"title\":\"上篮 第1课\",\"url\":\"http://files.example/video/shanglan1.mp4\",\"cover\":\"http://images.example/teach/shanglan1.jpg\"},{\"length\":\"02:25\",\"title\":\"上篮 第2课\",\"url\":\"http://files.example/video/shanglan2.mp4\",\"cover\":\"http://images.example/teach/shanglan2.jpg\"},{\"length\":\"03:40\",\"title\":\"上篮 第3课\",\"url\":\"http://files.example/video/shanglan3.mp4\",\"cover\":\"http://images.example/teach/shanglan3.jpg\"}]";
    /**
     * Lists hold two or three lessons: lshanglan, ljingong, llanban and ltantiao have three, and
     * lyunqiu, ltoulan, lfanshou and lchuanqiu have two.
     */
    public static final String ltoulan = "[{\"length\":\"01:10\",\"title\":\"投篮 第1课\",\"url\":\"http://files.example/video/toulan1.mp4\",\"cover\":\"http://images.example/teach/toulan1.jpg\"},{\"length\":\"02:25\",\"title\":\"投篮 第2课\",\"url\":\"http://files.example/video/toulan2.mp4\",\"cover\":\"http://images.example/teach/toulan2.jpg\"}]";
    public static final String ljingong = "[{\"length\":\"01:10\",\"title\":\"进攻 第1课\",\"url\":\"http://files.example/video/jingong1.mp4\",\"cover\":\"http://images.example/teach/jingong1.jpg\"},{\"length\":\"02:25\",\"title\":\"进攻 第2课\",\"url\":\"http://files.example/video/jingong2.mp4\",\"cover\":\"http://images.example/teach/jingong2.jpg\"},{\"length\":\"03:40\",\"title\":\"进攻 第3课\",\"url\":\"http://files.example/video/jingong3.mp4\",\"cover\":\"http://images.example/teach/jingong3.jpg\"}]";
    public static final String lfanshou = "[{\"length\":\"01:10\",\"title\":\"防守 第1课\",\"url\":\"http://files.example/video/fanshou1.mp4\",\"cover\":\"http://images.example/teach/fanshou1.jpg\"},{\"length\":\"02:25\",\"title\":\"防守 第2课\",\"url\":\"http://files.example/video/fanshou2.mp4\",\"cover\":\"http://images.example/teach/fanshou2.jpg\"}]";
    public static final String llanban = "[{\"length\":\"01:10\",\"title\":\"篮板 第1课\",\"url\":\"http://files.example/video/lanban1.mp4\",\"cover\":\"http://images.example/teach/lanban1.jpg\"},{\"length\":\"02:25\",\"title\":\"篮板 第2课\",\"url\":\"http://files.example/video/lanban2.mp4\",\"cover\":\"http://images.example/teach/lanban2.jpg\"},{\"length\":\"03:40\",\"title\":\"篮板 第3课\",\"url\":\"http://files.example/video/lanban3.mp4\",\"cover\":\"http://images.example/teach/lanban3.jpg\"}]";
    public static final String lchuanqiu = "[{\"length\":\"01:10\",\"title\":\"传球 第1课\",\"url\":\"http://files.example/video/chuanqiu1.mp4\",\"cover\":\"http://images.example/teach/chuanqiu1.jpg\"},{\"length\":\"02:25\",\"title\":\"传球 第2课\",\"url\":\"http://files.example/video/chuanqiu2.mp4\",\"cover\":\"http://images.example/teach/chuanqiu2.jpg\"}]";
    /**
     * Editing one of these texts does not change the matching remote file above; the two copies
     * are independent and can drift apart.
     */
    public static final String ltantiao = "[{\"length\":\"01:10\",\"title\":\"弹跳 第1课\",\"url\":\"http://files.example/video/tantiao1.mp4\",\"cover\":\"http://images.example/teach/tantiao1.jpg\"},{\"length\":\"02:25\",\"title\":\"弹跳 第2课\",\"url\":\"http://files.example/video/tantiao2.mp4\",\"cover\":\"http://images.example/teach/tantiao2.jpg\"},{\"length\":\"03:40\",\"title\":\"弹跳 第3课\",\"url\":\"http://files.example/video/tantiao3.mp4\",\"cover\":\"http://images.example/teach/tantiao3.jpg\"}]";
}
