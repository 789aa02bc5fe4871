/*
 * Offers WebViewVm's map key through Dagger's Factory interface. create returns a single shared
 * instance from a holder class that is initialized on first access. provide wraps the module's
 * string in a null check that throws if it is null.
 */
package com.lantanor.health.feature.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebViewVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WebViewVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebViewVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewVm_HiltModules_KeyModule_ProvideFactory();
  }
}
