/*
 * Declares the integer codes for real-time tag types, grouped into numbered ranges: general and
 * text at the bottom, sound from 128, visual from 256, file reuse from 512, with MAX_ID_LIMIT as
 * the upper bound of 65536.
 */
package com.kuaishou.protobuf.tag.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RealTimeTagProto {
    /**
     * With source retention this annotation is dropped at compile time, so the codes are plain int
     * constants that callers store and compare directly.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagType {
        /**
         [0 - 128) 预留位
         */
        /**
         所有未正式定义的，都是此类型
         未归属类型 = 0;
         */
        int UNKNOWN = 0;
        /**
         文字话题 = 1;
         */
        int TEXT = 1;


        /**
         [128 - 256) 声音
         背景音乐 = 128;
         */
        int MUSIC_BGM = 128;
        /**
         歌词卡拉OK = 129;
         */
        int MUSIC_KARA = 129;
        /**
         Lip-Sync = 130;
         */
        int MUSIC_LIP = 130;
        /**
         使用本地音乐 = 131;
         */
        int MUSIC_BGM_LOCAL = 131;
        int MUSIC_BAIDU = 132;
        /**
         原创音乐 = 133;
         */
        int MUSIC_ORIGINAL = 133;
        /**
         翻唱音乐 = 134;
         */
        int MUSIC_COVER = 134;
        int MUSIC_PHOTO_SOUND_TRACK = 135;


        /**
         [256 - 384) 视觉
         魔法表情 = 256;
         */
        int MAGIC_FACE = 256;
        /**
         * 384 is the first value after the visual range [256, 384) given above, so MMU falls
         * outside that range.
         */
        int MMU = 384;

        // [512 - 640) 文件复用
        /**
         同框 = 512;
         */
        int SAME_FRAME = 512;
        /**
         MAX_ID_LIMIT = 1 << 16; ID 上限
         */
        int MAX_ID_LIMIT = 1 << 16;
    }

}
