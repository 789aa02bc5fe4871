/*
 * Wraps KeyModule's HomeVm key string as a Dagger Factory. Both get() and the static provide()
 * return it after a null check, and create() returns one shared instance.
 */
package com.lantanor.health.feature.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module ever returns null,
    // rather than letting null reach the key set.
    return Preconditions.checkNotNullFromProvides(HomeVm_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until the first create() call and relies on class
   * initialization for a single copy.
   */
  private static final class InstanceHolder {
    private static final HomeVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeVm_HiltModules_KeyModule_ProvideFactory();
  }
}
