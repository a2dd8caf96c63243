/*
 * Supplies a network score and a network description, which NetSpeedManager reads only after
 * hasImpl returns true.
 */
package com.kwai.allin.ad.netspeed;

public interface NetSpeedImplListener {

    boolean hasImpl();

    /**
     * 网络评分
     */
    int getNetworkScore();

    /**
     * 网络信息
     */
    String getNetworkInfo();

}
