/*
 * Names ad exchange sources as int constants under a source-only annotation. Each nonzero value
 * equals the AdSourceType constant with the matching name, for example ADX_TANX_SSP and TANX_SSP
 * are both 6. Only a subset is present, so values such as 1, 4 and 5 have no constant here.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdxSourceType {

    int UNKNOWN_ADX_SOURCE_TYPE = 0;

    /**
     * Declared first but numbered 6; declaration order does not follow value order.
     */
    int ADX_TANX_SSP = 6;

    int ADX_ALI_BAICHUAN = 2;

    int ADX_BAIDU_MOBADS = 3;

    int ADX_MEITUAN_WAIMAI = 7;

    int ADX_JD_ADS = 10;

    int ADX_ALI_DONGFENG = 11;

    int ADX_NETEASE_ADS = 13;

    int ADX_TANX_DSP = 14;

    int ADX_DOMOB_DSP = 15;

    int ADX_ALI_GAME = 16;

    int ADX_IFLYTEK_DSP = 17;

    int ADX_YOUDAO_DSP = 18;

    int ADX_PINYOU_DSP = 19;

    int ADX_YOUMI_DSP = 20;

    int ADX_SANTKJ_DSP = 21;

    int ADX_ALI_ZHIZUAN = 23;

    int ADX_SOGOU = 24;

    int ADX_SUNING = 26;
}
