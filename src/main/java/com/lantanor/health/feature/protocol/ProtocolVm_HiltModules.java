/*
 * Registers ProtocolVm with Hilt's view-model lookup. BindsModule maps the instance under its
 * fully qualified class name, and KeyModule contributes the same name to the key set. Keep both
 * literals identical and equal to the class's real name, or lookups will miss.
 */
package com.lantanor.health.feature.protocol;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProtocolVm_HiltModules {
  private ProtocolVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.lantanor.health.feature.protocol.ProtocolVm")
    public abstract ViewModel binds(ProtocolVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lantanor.health.feature.protocol.ProtocolVm";
    }
  }
}
