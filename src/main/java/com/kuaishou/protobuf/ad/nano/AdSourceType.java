/*
 * Names ad source kinds as int constants numbered from 0 to 26 without gaps, under an annotation
 * kept only in source. Code that uses these constants gets the int values inlined, so existing
 * numbers should not be renumbered.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdSourceType {

    /**
     * 0 is the value of an unset int field.
     */
    int UNKNOWN_SOURCE_TYPE = 0;

    int DSP = 1;

    int ALI_BAICHUAN = 2;

    int BAIDU_MOBADS = 3;

    int FANS_TOP = 4;

    int AD_SOCIAL = 5;

    int TANX_SSP = 6;

    int MEITUAN_WAIMAI = 7;

    int GR_PHOTO = 8;

    int GR_LIVE = 9;

    int JD_ADS = 10;

    int ALI_DONGFENG = 11;

    int MERCHANT = 12;

    int NETEASE_ADS = 13;

    int TANX_DSP = 14;

    int DOMOB_DSP = 15;

    int ALI_GAME = 16;

    int IFLYTEK_DSP = 17;

    int YOUDAO_DSP = 18;

    int PINYOU_DSP = 19;

    int YOUMI_DSP = 20;

    int SANTKJ_DSP = 21;

    int ADX = 22;

    int ALI_ZHIZUAN = 23;

    int SOGOU_DSP = 24;

    int FANS_TOP_LIVE = 25;

    int SUNING_DSP = 26;
}
