/*
 * Wraps a Kanas instance and one ClientLog.ReportEvent in a Runnable; run forwards that event to
 * bridge$lambda$17$Kanas.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.nano.ClientLog;

final /* synthetic */ class Kanas$$Lambda$17 implements Runnable {
  private final Kanas arg$1;
  private final ClientLog.ReportEvent arg$2;

  Kanas$$Lambda$17(Kanas $this, ClientLog.ReportEvent reportEvent) {
    this.arg$1 = $this;
    this.arg$2 = reportEvent;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$17$Kanas(this.arg$2);
  }
}
