// Stand-in for the bytedance openadsdk TTAdLoadType (what an ad request is for).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
