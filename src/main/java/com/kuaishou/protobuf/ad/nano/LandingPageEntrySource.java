/*
 * Int constants 0 to 2 for ClientParams.landingPageEntrySource, matching what its mergeFrom keeps
 * for field 10.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LandingPageEntrySource {
    
  int UNKNOWN_LANDING_PAGE_ENTRY_SOURCE = 0;

  
  int FROM_OLD_DETAIL_PAGE = 1;

  
  int FROM_NEW_DETAIL_PAGE = 2;
}
