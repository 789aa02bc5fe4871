/*
 * Wraps KeyModule's PersonCollectInfoVm key string as a Dagger Factory. Both get() and the static
 * provide() return it after a null check, and create() returns one shared instance.
 */
package com.lantanor.health.feature.me.collectList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module ever returns null,
    // rather than letting null reach the key set.
    return Preconditions.checkNotNullFromProvides(PersonCollectInfoVm_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until the first create() call and relies on class
   * initialization so that only a single copy ever exists.
   */
  private static final class InstanceHolder {
    private static final PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory();
  }
}
