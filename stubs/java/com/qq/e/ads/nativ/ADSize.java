// Stand-in for the GDT ad SDK's ADSize (requested ad width and height; the stand-in loads no ad,
// so the size is not kept).
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
