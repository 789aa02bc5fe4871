/*
 * Wraps KeyModule.provide as a Dagger Factory of the class-name key. create returns one shared
 * instance that is built when the nested holder class is first loaded. provide throws instead of
 * passing on a null from the module.
 */
package com.lantanor.health.feature.me.notify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotifyVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotifyVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NotifyVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NotifyVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotifyVm_HiltModules_KeyModule_ProvideFactory();
  }
}
