/*
 * Provides ProtocolVm's map key through Dagger's Factory interface. create always returns the
 * single holder instance, which is created lazily on first use. provide passes the module's string
 * through a null check that throws if the value is null.
 */
package com.lantanor.health.feature.protocol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProtocolVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProtocolVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProtocolVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProtocolVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProtocolVm_HiltModules_KeyModule_ProvideFactory();
  }
}
