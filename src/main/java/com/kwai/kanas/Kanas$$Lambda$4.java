/*
 * Runnable that calls bridge$lambda$4$Kanas on the Kanas instance given at construction.
 */
package com.kwai.kanas;

final /* synthetic */ class Kanas$$Lambda$4 implements Runnable {
  private final Kanas arg$1;

  Kanas$$Lambda$4(Kanas $this) {
    this.arg$1 = $this;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$4$Kanas();
  }
}
