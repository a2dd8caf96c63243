package com.kwai.opensdk.allin.cloudgame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 云游戏下发的Cmd
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CloudGameCmd {

    /**
     * 下单指令
     */
    String CMD_PAY = "KWAI.CGAME.PAY";

    /**
     * 下单完成的指令
     */
    String CMD_PAY_END = "KWAI.CGAME.PAY.END";

    /**
     * 获取新AuthCode指令
     */
    String CMD_NEW_AUTH_CODE = "KWAI.CGAME.NEW.AUTHCODE";

    /**
     * 刷新AuthCode指令
     */
    String CMD_REFRESH_AUTH_CODE = "KWAI.CGAME.REFRESH.AUTHCODE";

    /**
     * 收到云游戏指令是否接收到的反馈
     */
    String CMD_ACK = "KWAI.CGAME.ACK";

    /**
     * 播放激励广告指令
     */
    String CMD_INCENTIVE_AD_PLAY = "KWAI.CGAME.INCENTIVE.AD.PLAY";

    /**
     * 取消播放中的激励广告指令
     */
    String CMD_INCENTIVE_AD_CANCEL = "KWAI.CGAME.INCENTIVE.AD.CANCEL";

    /**
     * 通知 激励广告播放完成
     */
    String CMD_INCENTIVE_AD_COMPLETED = "KWAI.CGAME.INCENTIVE.AD.COMPLETED";
}
