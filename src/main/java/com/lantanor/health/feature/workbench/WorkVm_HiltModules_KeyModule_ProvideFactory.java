/*
 * Provides WorkVm's map key as a Dagger Factory of String. create always returns the one holder
 * instance, which is built lazily on first access. provide runs the module's value through a null
 * check that throws if the value is null.
 */
package com.lantanor.health.feature.workbench;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WorkVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WorkVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkVm_HiltModules_KeyModule_ProvideFactory();
  }
}
