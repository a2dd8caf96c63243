/*
 * Int constants 0 to 5 for ClientParams.reportType; its mergeFrom drops any other number read from
 * field 5.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportType {
    
  int UNKNOWN_REPORT_TYPE = 0;

  
  int FALSE = 1;

  
  int SIMILAR = 2;

  
  int CLICKBAIT = 3;

  
  int BORING = 4;

  
  int UNPLEASANT = 5;
}
