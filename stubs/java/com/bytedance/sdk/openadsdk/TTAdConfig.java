// Stand-in for the bytedance openadsdk TTAdConfig and its Builder. The stand-in SDK requests no
// ads, so the values are not kept.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
