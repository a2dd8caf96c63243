/*
 * Optional settings for the game log, plus a pass-through to GameLog.writeLog. Either setter
 * creates the shared config on first use. GameLog reads the config only when it initialises, so
 * set values before then.
 */
package com.kwai.common.internal.log;

public class KwaiGameLogClient {
     /**
      * Defaults are seven days in ms (604,800,000) and a size of 37,748,736 bytes.
      */
     private long fileKeepPeriod = 7 * 24 * 60 * 60 * 1000L;
     private long fileKeepSzie = 36 * 1024 * 1024L;
    public static  KwaiGameLogClient config = null;
    public static KwaiGameLogClient getConfig(){
        return config;
    }

    public static void printlnLog(ILog.LogLevel level, String tag, String log){
        GameLog.writeLog(level,tag,log);
    }
    public static void setFileKeepPeriod(long fileKeepPeriod){
        if(config==null){
            config = new KwaiGameLogClient();
        }
        config.fileKeepPeriod = fileKeepPeriod;
    }

    /**
     *
     * @param maxSize  单位字节
     */
    public static void setMaxFileKeepSize(long maxSize){
        if(config==null){
            config = new KwaiGameLogClient();
        }
        config.fileKeepSzie = maxSize;
    }
    public static void printlnLog(ILog.LogLevel level, String log){
        GameLog.writeLog(level,log);
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }

    public long getFileKeepSzie() {
        return fileKeepSzie;
    }
}
