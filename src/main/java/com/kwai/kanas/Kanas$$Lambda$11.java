/*
 * Packages a Kanas instance with a timeout in milliseconds and a flag as a Runnable; run passes
 * both values, in that order, to bridge$lambda$11$Kanas.
 */
package com.kwai.kanas;

final /* synthetic */ class Kanas$$Lambda$11 implements Runnable {
  private final Kanas arg$1;
  private final long arg$2;
  private final boolean arg$3;

  Kanas$$Lambda$11(Kanas $this, long setToBackgroundTimeoutMs, boolean flag) {
    this.arg$1 = $this;
    this.arg$2 = setToBackgroundTimeoutMs;
    this.arg$3 = flag;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$11$Kanas(this.arg$2, this.arg$3);
  }
}
