/*
 * Int constants 0 to 9 for ClientParams.shareChannel; its mergeFrom keeps exactly this range for
 * field 4 and discards any other number.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareChannel {
    
  int UNKNOWN_SHARE_CHANNEL = 0;

  
  int SMS_FRIENDS = 1;

  
  int WECHAT_MOMENTS = 2;

  
  int WECHAT_FRIENDS = 3;

  
  int QQ_FRIENDS = 4;

  
  int QQ_QZONE = 5;

  
  int SINA_WEIBO = 6;

  
  int FACEBOOK = 7;

  
  int INSTAGRAM = 8;

  
  int YOUTUBE = 9;
}
