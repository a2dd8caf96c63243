/*
 * Int constants 0 to 5 for ClientParams.itemShowType, the same range its mergeFrom keeps for field
 * 1.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemShowType {
    
  int UNKNOWN_SHOW_TYPE = 0;

  
  int CLICK_SHOW = 1;

  
  int LEFT_PULL_SHOW = 2;

  
  int RIGHT_PULL_SHOW = 3;

  
  int UP_SLIDE_SHOW = 4;

  
  int DOWN_SLIDE_SHOW = 5;
}
