/*
 * Registers WebViewVm with Hilt's view-model lookup. BindsModule adds the instance to the
 * ViewModel map under its fully qualified class name, and KeyModule adds that name to the key set.
 * Both literals must stay the same, or the entry and its key will not line up.
 */
package com.lantanor.health.feature.webview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewVm_HiltModules {
  private WebViewVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.lantanor.health.feature.webview.WebViewVm")
    public abstract ViewModel binds(WebViewVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lantanor.health.feature.webview.WebViewVm";
    }
  }
}
