/*
 * Runnable that calls bridge$lambda$1$Kanas$2 on the stored Kanas$2 connection object.
 */
package com.kwai.kanas;

final /* synthetic */ class Kanas$2$$Lambda$1 implements Runnable {
  private final Kanas$2 arg$1;

  Kanas$2$$Lambda$1(Kanas$2 connection) {
    this.arg$1 = connection;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$1$Kanas$2();
  }
}
