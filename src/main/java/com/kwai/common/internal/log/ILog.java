/*
 * Contract for the logging back end that Flog and KwaiSDKlog forward to, plus shared constants:
 * log levels, crash platform and type codes, and keys and action names for events. Crash features
 * live in the nested ICrash interface, which callers reach only through an instanceof check on the
 * back end.
 */
package com.kwai.common.internal.log;

import android.app.Application;

import com.kwai.common.internal.report.IReportData;

import java.util.Map;

public interface ILog {
    enum LogLevel {
        /**
         * Numbers run from 0 for VERSION to 5 for ASSERT and are returned by getLevel; Flog and
         * GameLog write ASSERT at the info level.
         */
        VERSION(0), DEBUG(1), INFO(2), WARN(3), ERROR(4), ASSERT(5);
        private final int level;


        LogLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }
    int getMinSupport();

    interface CrashPlatform {
        /**
         * Unity 3D 平台
         */
        int U3D = 4;
        /**
         * cocos2dx js
         */
        int COCOS2DX_JS = 5;
        /**
         * cocos2dx lua
         */
        int COCOS2DX_LUA = 6;
        /**
         * H5
         */
        int H5 = 8;
    }

    interface SCHEDULE {
        String START = "START";
        String CANCEL = "CANCEL";
        String FINISH = "FINISH";
        String ERROR = "ERROR";
    }

    interface CrashType {
        String CRASHTYPE_JAVA_CRASH = "CRASHTYPE_JAVA";
        String CRASHTYPE_NATIVE = "CRASHTYPE_NATIVE";
        String CRASHTYPE_JAVA_CATCH = "CRASHTYPE_JAVA_CATCH";
        String CRASHTYPE_U3D = "CRASHTYPE_U3D";
        String CRASHTYPE_COCOS2DX_JS = "CRASHTYPE_COCOS2DX_JS";
        String CRASHTYPE_COCOS2DX_LUA = "CRASHTYPE_COCOS2DX_LUA";
        String CRASHTYPE_ANR = "CRASHTYPE_ANR";
        String CRASHTYPE_UNKOWN = "CRASHTYPE_UNKOWN";
    }

    interface KEY {

        /**
         * 用户id key
         */
        String USER_ID = "USER_ID";
        /**
         * 结果 key
         */
        String RESULT = "RESULT";
        /**
         * 设备id key
         */
        String DEVICE = "DEVICE";
        /**
         * 消息 key
         */
        String MSG = "MSG";
        /**
         * 渠道包 key
         */
        String CHANNEL_KEY = "CHANNEL";

        /**
         * 进度
         */
        String SCHEDULE = "SCHEDULE";
        /**
         * 切换次数
         */
        String SWITCH_COUNT = "SWITCH_COUNT";

        String CODE_ERROR = "CODE_ERROR";

    }

    interface ACTION {
        String APP_START = "APP_START";
        String APP_EXIT = "APP_EXIT";
        /**
         * 发生错误
         */
        String ERROR = "APP_ERROR";

        /**
         * 登出
         */
        String LOGIN_OUT = "LOGIN_OUT";
        /**
         * 游戏登陆
         */
        String LOGIN = "LOGIN";
        /**
         * 支付
         */
        String PAY = "PAY";
    }

    /**
     * Flog and KwaiSDKlog call logException with their catchType first and their method name,
     * params and stack strings in the next three slots, and call crashLog from logCrash.
     */
    interface ICrash {


        /**
         * 外部上报的Crash 由日志模块上抛
         *
         * @param minutes  分析崩溃的中文描述
         * @param function 出现问题的代码位置描述
         * @param cause    错误代码堆栈的描述
         * @param platform 所属平台
         */
        void logException(int platform, String minutes, String function, String cause, Map<String, String> extra);

        /**
         * 向外部上抛中断线程
         */
        void testANR();

        /**
         * 向外部上抛crash
         */
        void testJava();

        /**
         * 向外部上抛native错误
         */
        void testNative();

        /**
         * Receives logCrash calls from Flog and KwaiSDKlog with the level and message unchanged.
         */
        void crashLog(LogLevel level, String msg);
    }

    /**
     * Flog passes reports here directly once sLog is set, and replays queued reports when
     * initCrash drains its cache.
     */
    void report(IReportData data);

    void logCustom(String eventName, Map<String, String> params);

    /**
     * Both façades pass Thread.currentThread() together with the throwable.
     */
    void logException(Thread t, Throwable e);

    void logPay(String eventName, Map<String, String> params);

    void logLogin(String eventName, Map<String, String> param);

    /**
     * Flog.onLogin passes the game id taken from KwaiUserDispatcher.
     */
    void onLogin(String gameId);

    void initSdk(boolean debug);

    /**
     * Flog calls this from initLog with the given channel; KwaiSDKlog calls it from init with
     * CommonConfig's channel.
     */
    void onAppCreate(Application application, String channel);


}
