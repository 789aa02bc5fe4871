/*
 * Registers NotifyVm with Hilt's view-model lookup in two parts. BindsModule puts the instance
 * into the ViewModel map under its fully qualified class name, and KeyModule adds that same name
 * to the key set. The two string literals must stay identical, or the map entry and its key will
 * not match.
 */
package com.lantanor.health.feature.me.notify;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotifyVm_HiltModules {
  private NotifyVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.lantanor.health.feature.me.notify.NotifyVm")
    public abstract ViewModel binds(NotifyVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lantanor.health.feature.me.notify.NotifyVm";
    }
  }
}
