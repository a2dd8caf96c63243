/*
 * Int constants 0 to 7 for ClientParams.itemClickType; its mergeFrom keeps exactly these values
 * and drops any other number read from field 2.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemClickType {
    
  int UNKNOWN_ITEM_CLICK_TYPE = 0;

  
  int ACTION_BAR_CLICK = 1;

  
  int PLAY_END_CLICK = 2;

  
  int CAPTION_CLICK = 3;

  
  int CAPTION_ITEM_CLICK = 4;

  
  int PROFILE_ITEM_CLICK = 5;

  
  int BRAND_PROMOTION_ITEM_CLICK = 6;

  
  int APP_DOWNLOAD_ITEM_CLICK = 7;
}
