/*
 * Source-only int constants 0 to 3 naming where an item ad appears.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemAdSourceType {
    
  int UNKNOWN_ITEM_SOURCE_TYPE = 0;

  
  int BETWEEN_COMMENTS = 1;

  
  int ABOVE_COMMENTS = 2;

  
  int PLAY_END = 3;
}
