/*
 * Int constants 0 to 5 for ClientParams.itemCloseType, the same range its mergeFrom keeps for
 * field 3.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemCloseType {
    
  int UNKNOWN_CLOSE_TYPE = 0;

  
  int CLICK_CLOSE = 1;

  
  int LEFT_PULL_CLOSE = 2;

  
  int RIGHT_PULL_CLOSE = 3;

  
  int UP_SLIDE_CLOSE = 4;

  
  int DOWN_SLIDE_CLOSE = 5;
}
