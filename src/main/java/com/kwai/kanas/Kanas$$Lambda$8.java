/*
 * Wraps a Kanas instance and one ClientStat.LaunchEvent in a Runnable; run forwards that event to
 * bridge$lambda$8$Kanas.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;

final /* synthetic */ class Kanas$$Lambda$8 implements Runnable {
  private final Kanas arg$1;
  private final ClientStat.LaunchEvent arg$2;

  Kanas$$Lambda$8(Kanas $this, ClientStat.LaunchEvent launchEvent) {
    this.arg$1 = $this;
    this.arg$2 = launchEvent;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$8$Kanas(this.arg$2);
  }
}
