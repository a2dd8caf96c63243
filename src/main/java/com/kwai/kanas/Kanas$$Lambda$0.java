/*
 * Adapts a Kanas instance to PageEventLogger by passing every addPageShowEvent argument, unchanged
 * and in the same order, to its bridge$lambda$0$Kanas method.
 */
package com.kwai.kanas;

import com.kwai.kanas.page.PageRecord;

final /* synthetic */ class Kanas$$Lambda$0 implements PageEventLogger {
  private final Kanas arg$1;

  Kanas$$Lambda$0(Kanas $this) {
    this.arg$1 = $this;
  }

  @Override
  public void addPageShowEvent(PageRecord record, int code, int status, Integer subCode, Integer subStatus, Long value, boolean flag, boolean extraFlag) {
    this.arg$1.bridge$lambda$0$Kanas(record, code, status, subCode, subStatus, value, flag, extraFlag);
  }
}
