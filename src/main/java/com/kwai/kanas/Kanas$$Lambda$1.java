/*
 * Lets a Kanas instance observe upload responses: each onChanged value is cast to KanasLogConfig
 * and handed to bridge$lambda$1$Kanas.
 */
package com.kwai.kanas;

import com.kwai.kanas.upload.UploadResponseObserver;
import com.kwai.kanas.upload.response.KanasLogConfig;

final /* synthetic */ class Kanas$$Lambda$1 implements UploadResponseObserver {
  private final Kanas arg$1;

  Kanas$$Lambda$1(Kanas $this) {
    this.arg$1 = $this;
  }

  @Override
  public void onChanged(Object value) {
    // A value of any other non-null type fails this cast with ClassCastException.
    this.arg$1.bridge$lambda$1$Kanas((KanasLogConfig) value);
  }
}
