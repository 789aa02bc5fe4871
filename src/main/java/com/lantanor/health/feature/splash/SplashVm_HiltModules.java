/*
 * Registers SplashVm with Hilt's view-model lookup. BindsModule puts the instance into the
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds the same name to the
 * key set. The two literals must match, or Hilt cannot pair the entry with its key.
 */
package com.lantanor.health.feature.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashVm_HiltModules {
  private SplashVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.lantanor.health.feature.splash.SplashVm")
    public abstract ViewModel binds(SplashVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lantanor.health.feature.splash.SplashVm";
    }
  }
}
