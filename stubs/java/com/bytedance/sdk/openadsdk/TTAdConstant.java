// Stand-in for the bytedance openadsdk TTAdConstant (the constants the app uses).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int VERTICAL = 1;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
