package com.syvinor.shake;

/**
 * Describes the SDK build that sends requests: its platform is sent with every API call.
 */
public final class ShakeInfo {
    private final String platform;

    public ShakeInfo(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
