/*
 * Names ways of moving from a photo to a profile as int constants, with 0 meaning unknown, the
 * value of an unset field.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdPhotoToProfileType {

    int UNKNOWN_AD_PHOTO_TO_PROFILE_TYPE = 0;

    int LEFT_SLIDE_TO_PROFILE = 1;

    int PORTRAIT_CLICK_TO_PROFILE = 2;

    int CAPTION_NAME_CLICK_TO_PROFILE = 3;

    int COMMENT_NAME_CLICK_TO_PROFILE = 4;
}
