/*
 * Runnable that calls bridge$lambda$14$Kanas on the Kanas instance given at construction.
 */
package com.kwai.kanas;

final /* synthetic */ class Kanas$$Lambda$14 implements Runnable {
  private final Kanas arg$1;

  Kanas$$Lambda$14(Kanas $this) {
    this.arg$1 = $this;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$14$Kanas();
  }
}
