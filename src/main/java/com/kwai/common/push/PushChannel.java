/*
 * Maps the channel names reported by push callbacks to fixed constants, with UNKNOWN as the
 * catch-all.
 */
package com.kwai.common.push;

/**
 * The push channels, by the name each channel's IPush reports in its callbacks. mType is the key
 * of the channel's token in the token report.
 */
public enum PushChannel {
    GETUI("getui"),
    XIAOMI("xiaomi"),
    HUAWEI("huawei"),
    OPPO("oppo"),
    VIVO("vivo"),
    MEIZU("meizu"),
    UNKNOWN("unknown");

    public final String mType;

    PushChannel(String type) {
        mType = type;
    }

    /**
     * The channel with that name, ignoring case; UNKNOWN for any other name.
     */
    public static PushChannel parsePushChannel(String pushChannel) {
        // Scans the channels in declaration order. A null name matches nothing, because
        // equalsIgnoreCase returns false for null, so null yields UNKNOWN.
        for (PushChannel channel : values()) {
            if (channel.mType.equalsIgnoreCase(pushChannel)) {
                return channel;
            }
        }
        return UNKNOWN;
    }
}
