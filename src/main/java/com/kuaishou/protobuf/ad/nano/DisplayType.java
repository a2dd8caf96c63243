/*
 * Int constants for a display style, kept in a source-retention annotation, so the annotation
 * itself is discarded at compile time. The values are not contiguous: 0 to 7, then 11 and 12, then
 * 100 to 109.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DisplayType {
    
  int UNKNOWN_DISPLAY_TYPE = 0;

  
  int DISPLAY_DYNAMIC_BAR_GREEN = 1;

  
  int DISPLAY_DYNAMIC_BAR_BLUE = 2;

  
  int DISPLAY_FLOATING_LINK = 3;

  
  int DISPLAY_FLOATING_IMAGE = 4;

  
  int DISPLAY_BUTTON_IN_CAPTION = 5;

  
  int DISPLAY_EMBEDDED = 6;

  
  int DISPLAY_FANS_TOP = 7;

  
  /**
   * Values 8 to 10 are not assigned.
   */
  int DISPLAY_DYNAMIC_BAR_NONE = 11;

  
  int ICON_DESC_TITLE_LINK = 12;

  
  int DYNAMIC_BAR_YELLOW = 100;

  
  int ITEM_CELL_TITLE_PRICE = 101;

  
  int ITEM_CELL_PRICE = 102;

  
  int ITEM_LOOK_IN_CAPTION = 103;

  
  int ITEM_BUTTON_YELLOW_IN_CAPTION = 104;

  
  int ITEM_LINK_IN_CAPTION = 105;

  
  int ITEM_UP_LINK = 106;

  
  int ITEM_UP_LOOK = 107;

  
  int ITEM_DOWN_LINK = 108;

  
  int ITEM_DOWN_LOOK = 109;
}
