/*
 * Turns a result code into a fixed English message. It covers 0, the positive codes 101 to 109 and
 * the negative codes -200003 to -200009. For example, code2msg(106) gives "please not repeat
 * load".
 */
package com.kwai.allin.ad;

/**
 * Messages of the result codes this module hands to OnADListener.onAdDidLoad, onAdDidCompletion
 * and onAdDidReward. Channel SDK codes are mapped to these through IAD.convertSDKErrorCode.
 */
public class ADCode {

    public static String code2msg(int code) {
        switch (code) {
            case 0:
                return "success";
            case 101:
                return "ad load error";
            case 102:
                return "params error";
            case 103:
                return "un support";
            case 104:
                return "skip";
            case 105:
                return "reward fail";
            case 106:
                return "please not repeat load";
            case 107:
                return "network error";
            case 108:
                return "closed without show";
            case 109:
                return "load time out";
            case -200003:
                return "slot id is empty";
            case -200004:
                return "no ad channel";
            case -200005:
                return "no ad config";
            case -200006:
                return "unknown position";
            case -200007:
                return "local ad play limit";
            case -200008:
                return "ad always closed without show";
            case -200009:
                return "exposure limit of today";
            // Every code not listed, such as 100 or -200001, gives "unknown error", so a new code
            // needs its own case to get a readable message.
            default:
                return "unknown error";
        }
    }
}
