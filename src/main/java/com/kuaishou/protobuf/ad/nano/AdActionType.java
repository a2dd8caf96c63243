/*
 * Groups int constants that name kinds of ad-related user actions, under an annotation kept only
 * in source, so the annotation itself leaves nothing at run time. Each constant is implicitly
 * public static final and is inlined wherever it is used. Values fall into numeric ranges rather
 * than following declaration order: 1–4 for items, 10–28 for photos, 30–36 for downloads, 50–53
 * for landing pages, 60–67 for live playback and 300–322 for later additions.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdActionType {

    /**
     * An int field that was never set holds 0, which reads as this constant.
     */
    int UNKNOWN_ACTION_TYPE = 0;

    int AD_ITEM_IMPRESSION = 1;

    int AD_ITEM_CLICK = 2;

    int AD_ITEM_CLOSE = 3;

    int AD_ITEM_NEGATIVE = 4;

    int AD_PHOTO_IMPRESSION = 10;

    int AD_PHOTO_CLICK = 11;

    int AD_PHOTO_LIKE = 12;

    int AD_PHOTO_COMMENT = 13;

    int AD_PHOTO_FOLLOW = 14;

    int AD_PHOTO_SHARE = 15;

    int AD_PHOTO_CANCEL_LIKE = 16;

    int AD_PHOTO_REPORT = 17;

    int AD_PHOTO_NEGATIVE = 18;

    /**
     * Declared before the constant numbered 19; only the value counts, so the two can be reordered
     * freely.
     */
    int AD_PHOTO_BLOCK = 20;

    int AD_PHOTO_UNFOLLOW = 19;

    int AD_PHOTO_PLAYED_3S = 21;

    int AD_PHOTO_PLAYED_5S = 22;

    int AD_PHOTO_PLAYED_END = 23;

    int AD_PHOTO_REPLAYED = 24;

    int AD_PHOTO_HATE = 25;

    int AD_PHOTO_CANCEL_HATE = 26;

    int AD_HIDE_PHOTO_INFO = 27;

    int AD_PHOTO_LEAVE = 28;

    /**
     * Declared among the download constants, but its value lies outside their 30–36 range.
     */
    int AD_OPEN_DOWNLOAD_CENTER_ITEM = 150;

    int AD_ITEM_DOWNLOAD_STARTED = 30;

    int AD_ITEM_DOWNLOAD_COMPLETED = 31;

    int AD_ITEM_DOWNLOAD_INSTALLED = 32;

    int AD_ITEM_DOWNLOAD_PAUSED = 33;

    int AD_ITEM_DOWNLOAD_RESUMED = 34;

    int AD_ITEM_DOWNLOAD_DELETED = 35;

    int AD_ITEM_DOWNLOAD_LOW_STORAGE = 36;

    int AD_ITEM_INSTALL_NOTICE_CONFIRMED = 45;

    int AD_ITEM_INSTALL_NOTICE_CANCELLED = 46;

    int AD_LANDING_PAGE_ENTERED = 50;

    int AD_LANDING_PAGE_LOADED = 51;

    int AD_LANDING_PAGE_CLOSED = 52;

    int AD_LANDING_PAGE_FORM_SUBMITTED = 53;

    /**
     * The 120–124 block covers moving from a photo to a profile or to live.
     */
    int AD_MERCHANT_CAPTION_URL_CLICK = 100;

    int AD_PHOTO_TO_PROFILE = 120;

    int AD_PHOTO_TO_PROFILE_FOLLOW = 121;

    int AD_PHOTO_TO_PROFILE_UNFOLLOW_CLICK = 122;

    int AD_PHOTO_TO_PROFILE_UNFOLLOW_CONFIRM = 123;

    int AD_PHOTO_TO_LIVE = 124;

    int AD_PHOTO_INTRO = 200;

    int AD_NEW_DETAIL_PAGE_LOADED = 210;

    int AD_DETAIL_PAGE_CLOSED = 160;

    int AD_EXPAND_COMMENT_DIALOG = 170;

    int AD_CONVERSION = 180;

    int AD_PURCHASE = 190;

    int AD_LIVE_IMPRESSION = 60;

    int AD_LIVE_CLICK = 61;

    int AD_LIVE_PLAYED_3S = 62;

    int AD_LIVE_PLAYED_1M = 63;

    int AD_LIVE_PLAYED_MEDIAN = 64;

    int AD_LIVE_PLAYED_MEAN = 65;

    int AD_LIVE_PLAYED_END = 66;

    int AD_LIVE_LEAVE = 67;

    /**
     * Live interaction actions start at 300, apart from the 60–67 live playback range.
     */
    int AD_LIVE_FOLLOW = 300;

    int AD_LIVE_LIKE = 301;

    int AD_LIVE_REWARD = 302;

    int AD_LIVE_SHARE = 303;

    int AD_LIVE_CANCEL_FOLLOW = 304;

    int AD_LIVE_REPORT = 305;

    int AD_LIVE_HATE = 306;

    int AD_LIVE_SHOP_CLICK = 307;

    int AD_LIVE_SHOP_LINK_JUMP = 308;

    int AD_NEW_DETAIL_PAGE_CLICK = 310;

    int AD_NEW_DETAIL_PAGE_ENTERED = 311;

    int AD_NEW_DETAIL_PAGE_TAB_CLICK = 312;

    int AD_DEEPLINK_EVOCATION_SUCCESS = 320;

    int AD_DEEPLINK_EVOCATION_FAIL = 321;

    int AD_DEEPLINK_REBOUND_SUCCESS = 322;

    /**
     * Value 70 sits between the live and merchant ranges even though it is declared last.
     */
    int AD_PHOTO_REPORT_SUBMIT = 70;
}
