/*
 * Runnable that passes the stored Kanas to the static Kanas$2.bridge$lambda$0$Kanas$2.
 */
package com.kwai.kanas;

final /* synthetic */ class Kanas$2$$Lambda$0 implements Runnable {
  private final Kanas arg$1;

  Kanas$2$$Lambda$0(Kanas kanas) {
    this.arg$1 = kanas;
  }

  @Override
  public void run() {
    Kanas$2.bridge$lambda$0$Kanas$2(this.arg$1);
  }
}
