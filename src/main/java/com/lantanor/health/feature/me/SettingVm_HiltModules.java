/*
 * Registers SettingVm with Hilt's view-model lookup. BindsModule places a SettingVm into the
 * ViewModel map under a class-name string, and KeyModule contributes that identical string to the
 * key set.
 */
package com.lantanor.health.feature.me;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingVm_HiltModules {
  private SettingVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.lantanor.health.feature.me.SettingVm")
    public abstract ViewModel binds(SettingVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lantanor.health.feature.me.SettingVm";
    }
  }
}
