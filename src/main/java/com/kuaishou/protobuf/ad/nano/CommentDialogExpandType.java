/*
 * Int constants 0 to 2 for ClientParams.commentDialogExpandType, matching the values its mergeFrom
 * keeps.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CommentDialogExpandType {
    
  int UNKNOWN_EXPAND_TYPE = 0;

  
  int BUTTOM_COMMENT_ICON = 1;

  
  int ROLLING_HOT_COMMENT = 2;
}
