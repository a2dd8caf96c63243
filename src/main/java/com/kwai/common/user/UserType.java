/*
 * Groups account-related enums; Login lists the sign-in sources the SDK distinguishes, such as
 * channel, visitor, phone and QR code.
 */
package com.kwai.common.user;

public interface UserType {

    /**
     * Constant order fixes ordinal() and values(), so inserting a constant mid-list shifts the
     * ordinals of all later ones.
     */
    enum Login {
        /**
         * 渠道
         */
        CHANNEL,
        /**
         * qq登录
         */
        QQ,
        /**
         * 微信登录
         */
        WEIXIN,
        /**
         * 游客登录
         */
        VISITOR,
        /**
         * 手机号登录
         */
        PHONE,
        /**
         * 单机渠道
         */
        STAND_ALONE,
        /**
         * 快手账号
         */
        KS,
        /**
         * 二维码
         */
        QRCODE,
        /**
         * FACEBOOK
         */
        FACEBOOK,
        /**
         * GOOGLE
         */
        GOOGLE
    }

}
