/*
 * Wraps KeyModule's LoginVm key string as a Dagger Factory. Both get() and the static provide()
 * return it after a null check, and create() returns one shared instance.
 */
package com.lantanor.health.feature.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, rather
    // than letting null reach the key set.
    return Preconditions.checkNotNullFromProvides(LoginVm_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until the first create() call and relies on class
   * initialization for a single copy.
   */
  private static final class InstanceHolder {
    private static final LoginVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginVm_HiltModules_KeyModule_ProvideFactory();
  }
}
