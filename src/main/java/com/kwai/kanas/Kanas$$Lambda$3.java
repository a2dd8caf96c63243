/*
 * Runnable that calls bridge$lambda$3$Kanas on the Kanas instance given at construction.
 */
package com.kwai.kanas;

final /* synthetic */ class Kanas$$Lambda$3 implements Runnable {
  private final Kanas arg$1;

  Kanas$$Lambda$3(Kanas $this) {
    this.arg$1 = $this;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$3$Kanas();
  }
}
