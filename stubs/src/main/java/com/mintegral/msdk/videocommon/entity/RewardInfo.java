/* Stand-in for the missing class RewardInfo of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.entity;

public class RewardInfo {
    public static RewardInfo parse(String a0) {
        return new RewardInfo();
    }
}
