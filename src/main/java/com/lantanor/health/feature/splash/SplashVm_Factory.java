/*
 * Creates SplashVm, which needs no dependencies. The factory is stateless, so create returns one
 * lazily built shared instance, while get makes a new view model on every call.
 */
package com.lantanor.health.feature.splash;

import dagger.internal.Factory;

public final class SplashVm_Factory implements Factory<SplashVm> {
  @Override
  public SplashVm get() {
    return newInstance();
  }

  public static SplashVm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SplashVm newInstance() {
    return new SplashVm();
  }

  private static final class InstanceHolder {
    private static final SplashVm_Factory INSTANCE = new SplashVm_Factory();
  }
}
