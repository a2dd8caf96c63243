/*
 * Binds a Kanas instance to one ExceptionEvent, so that run can later hand that event to
 * bridge$lambda$7$Kanas.
 */
package com.kwai.kanas;

import com.kwai.kanas.interfaces.ExceptionEvent;

final /* synthetic */ class Kanas$$Lambda$7 implements Runnable {
  private final Kanas arg$1;
  private final ExceptionEvent arg$2;

  Kanas$$Lambda$7(Kanas $this, ExceptionEvent exceptionEvent) {
    this.arg$1 = $this;
    this.arg$2 = exceptionEvent;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$7$Kanas(this.arg$2);
  }
}
