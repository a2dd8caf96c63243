/*
 * Captures a Kanas instance and an UploadResponseObserver, so that run can pass the observer to
 * bridge$lambda$2$Kanas.
 */
package com.kwai.kanas;

import com.kwai.kanas.upload.UploadResponseObserver;

final /* synthetic */ class Kanas$$Lambda$2 implements Runnable {
  private final Kanas arg$1;
  private final UploadResponseObserver arg$2;

  Kanas$$Lambda$2(Kanas $this, UploadResponseObserver observer) {
    this.arg$1 = $this;
    this.arg$2 = observer;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$2$Kanas(this.arg$2);
  }
}
