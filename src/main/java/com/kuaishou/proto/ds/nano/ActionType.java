/*
 * Integer codes for the kinds of user action, held in a source-only annotation that exists only at
 * compile time; zero is the unknown default.
 */
package com.kuaishou.proto.ds.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
  int UNKNOW_ACTION = 0;

  int ENTER_PROFILE_ACTION = 1;

  int FOLLOW_ACTION = 2;

  int DELETE_ACTION = 3;

  int SHOW_ACTION = 4;

  int PROFILE_RECO_OPEN = 5;

  int REFRESH_ACTION = 6;

  int CLICK_PHOTO_ACTION = 7;

  int DELETE_ALL_ACTION = 8;

  int CLICK_BTN_ACTION = 9;

  int UNFOLLOW_ACTION = 10;

  int CLICK_LIVE_ACTION = 11;
}
