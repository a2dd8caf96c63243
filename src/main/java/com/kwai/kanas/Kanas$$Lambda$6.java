/*
 * Adapts a Kanas instance to an RxJava Consumer: each accepted item is cast to
 * ClientLog.ReportEvent and passed to bridge$lambda$6$Kanas.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.nano.ClientLog;

import io.reactivex.functions.Consumer;

final /* synthetic */ class Kanas$$Lambda$6 implements Consumer {
  private final Kanas arg$1;

  Kanas$$Lambda$6(Kanas $this) {
    this.arg$1 = $this;
  }

  public void accept(Object obj) {
    this.arg$1.bridge$lambda$6$Kanas((ClientLog.ReportEvent) obj);
  }
}
