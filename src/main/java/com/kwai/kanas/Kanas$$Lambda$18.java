/*
 * Binds a Kanas instance to one KanasLogConfig, so that run can later pass that config to
 * bridge$lambda$18$Kanas.
 */
package com.kwai.kanas;

import com.kwai.kanas.upload.response.KanasLogConfig;

final /* synthetic */ class Kanas$$Lambda$18 implements Runnable {
  private final Kanas arg$1;
  private final KanasLogConfig arg$2;

  Kanas$$Lambda$18(Kanas $this, KanasLogConfig logConfig) {
    this.arg$1 = $this;
    this.arg$2 = logConfig;
  }

  @Override
  public void run() {
    this.arg$1.bridge$lambda$18$Kanas(this.arg$2);
  }
}
