/*
 * Binds a Kanas instance to one CustomStatEvent, so that run can later hand that event to
 * bridge$lambda$9$Kanas.
 */
package com.kwai.kanas;

import com.kwai.kanas.interfaces.CustomStatEvent;

final /* synthetic */ class Kanas$$Lambda$9 implements Runnable {
  private final Kanas arg$1;
  private final CustomStatEvent arg$2;

  Kanas$$Lambda$9(Kanas $this, CustomStatEvent statEvent) {
    this.arg$1 = $this;
    this.arg$2 = statEvent;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$9$Kanas(this.arg$2);
  }
}
