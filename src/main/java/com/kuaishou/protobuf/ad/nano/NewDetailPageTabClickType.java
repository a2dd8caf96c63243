/*
 * Int constants 0 to 2 for ClientParams.newDetailPageTabClickType, matching what its mergeFrom
 * keeps for field 9.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NewDetailPageTabClickType {
    
  int UNKNOWN_NEW_DETAIL_PAGE_TAB_CLICK_TYPE = 0;

  
  int COMMENT_TAB_CLICK = 1;

  
  int DETAIL_TAB_CLICK = 2;
}
