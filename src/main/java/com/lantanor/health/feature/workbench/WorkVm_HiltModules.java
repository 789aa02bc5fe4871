/*
 * Registers WorkVm with Hilt's view-model lookup. BindsModule places the instance into the
 * ViewModel map under its fully qualified class name, and KeyModule contributes the same name to
 * the key set. The two literals must stay equal, or the entry and its key will not match.
 */
package com.lantanor.health.feature.workbench;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkVm_HiltModules {
  private WorkVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.lantanor.health.feature.workbench.WorkVm")
    public abstract ViewModel binds(WorkVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lantanor.health.feature.workbench.WorkVm";
    }
  }
}
