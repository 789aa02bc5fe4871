/*
 * Registers PersonCollectInfoVm with Hilt's view-model lookup. BindsModule places a
 * PersonCollectInfoVm into the ViewModel map under its full class-name string, and KeyModule adds
 * that same string to the key set.
 */
package com.lantanor.health.feature.me.collectList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonCollectInfoVm_HiltModules {
  private PersonCollectInfoVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.lantanor.health.feature.me.collectList.PersonCollectInfoVm")
    public abstract ViewModel binds(PersonCollectInfoVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lantanor.health.feature.me.collectList.PersonCollectInfoVm";
    }
  }
}
