/*
 * Stateless Callable shared through $instance; call returns whatever the static
 * Kanas.bridge$lambda$5$Kanas returns.
 */
package com.kwai.kanas;

import java.util.concurrent.Callable;

final /* synthetic */ class Kanas$$Lambda$5 implements Callable {
  static final Callable $instance = new Kanas$$Lambda$5();

  /**
   * The constructor is private, so $instance stays the only instance.
   */
  private Kanas$$Lambda$5() {
  }

  @Override
  public Object call() {
    return Kanas.bridge$lambda$5$Kanas();
  }
}
