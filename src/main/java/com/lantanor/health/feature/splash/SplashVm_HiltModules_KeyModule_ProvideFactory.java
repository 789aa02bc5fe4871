/*
 * Serves SplashVm's map key as a Dagger Factory of String. create hands out one shared instance,
 * created when the holder class loads. provide forwards the module's value only after a null check
 * that throws on null.
 */
package com.lantanor.health.feature.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SplashVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SplashVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SplashVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SplashVm_HiltModules_KeyModule_ProvideFactory();
  }
}
