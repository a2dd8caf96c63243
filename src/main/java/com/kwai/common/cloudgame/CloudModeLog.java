/*
 * Shows debug text as long toasts posted through ThreadUtil.executeUI, only while enabled and
 * CloudRunMode reports cloud mode. CloudRunMode sets the flag from the visualLogEnable launch
 * field and routes its own events through visualLog.
 */
package com.kwai.common.cloudgame;

import android.widget.Toast;

import com.kwai.common.GlobalData;
import com.kwai.common.utils.ThreadUtil;

/**
 * 云游戏模式下以Toast形式展示调试日志，帮助开发者可视化调试
 */
public class CloudModeLog {

    static final String LOG_TEMPLATE = "******* CloudVisualLog *******\n%s";

    /**
     * Starts false, so no toast appears until launch data enables it.
     */
    private static boolean sEnable;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void visualLog(String log) {
        if (sEnable && CloudRunMode.isOn()) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GlobalData.getContext(), String.format(LOG_TEMPLATE, log), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
