/*
 * Holds common params, a task id and a ClientEvent.ShowEvent together with a Kanas instance. When
 * run executes, it passes the three captured values to bridge$lambda$15$Kanas in that order.
 * Repeated run calls reuse the same references.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.kanas.interfaces.CommonParams;

final /* synthetic */ class Kanas$$Lambda$15 implements Runnable {
  private final Kanas arg$1;
  private final CommonParams arg$2;
  private final String arg$3;
  private final ClientEvent.ShowEvent arg$4;

  Kanas$$Lambda$15(Kanas $this, CommonParams params, String taskId, ClientEvent.ShowEvent showEvent) {
    this.arg$1 = $this;
    this.arg$2 = params;
    this.arg$3 = taskId;
    this.arg$4 = showEvent;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$15$Kanas(this.arg$2, this.arg$3, this.arg$4);
  }
}
