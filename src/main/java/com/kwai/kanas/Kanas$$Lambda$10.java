/*
 * Binds a Kanas instance to one CustomProtoEvent at construction, so that run can later hand that
 * event to bridge$lambda$10$Kanas.
 */
package com.kwai.kanas;

import com.kwai.kanas.interfaces.CustomProtoEvent;

final /* synthetic */ class Kanas$$Lambda$10 implements Runnable {
  private final Kanas arg$1;
  private final CustomProtoEvent arg$2;

  Kanas$$Lambda$10(Kanas $this, CustomProtoEvent protoEvent) {
    this.arg$1 = $this;
    this.arg$2 = protoEvent;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$10$Kanas(this.arg$2);
  }
}
