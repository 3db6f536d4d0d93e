/*
 * Stand-in for the Leyo ads/analytics/privacy SDK, which no registry serves: only what SDKUtil
 * calls. No ad network or analytics server is reached.
 */
package com.leyo.sdk.protocol;

public class ProtocolParam {

    public static class Builder {

        public ProtocolParam build() {
            return new ProtocolParam();
        }
    }
}
