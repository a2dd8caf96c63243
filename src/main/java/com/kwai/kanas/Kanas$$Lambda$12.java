/*
 * Defers a call to bridge$lambda$12$Kanas until run is invoked, carrying the common params, task
 * id, stat package and process id captured at construction. The fields are final, so every run
 * call forwards the same four values. The StatPackage reference is stored as given, so its
 * contents are read only when the Kanas method reads them.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.interfaces.CommonParams;

final /* synthetic */ class Kanas$$Lambda$12 implements Runnable {
  private final Kanas arg$1;
  private final CommonParams arg$2;
  private final String arg$3;
  private final ClientStat.StatPackage arg$4;
  private final int arg$5;

  Kanas$$Lambda$12(Kanas $this, CommonParams params, String taskId, ClientStat.StatPackage packageInfo, int processId) {
    this.arg$1 = $this;
    this.arg$2 = params;
    this.arg$3 = taskId;
    this.arg$4 = packageInfo;
    this.arg$5 = processId;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$12$Kanas(this.arg$2, this.arg$3, this.arg$4, this.arg$5);
  }
}
