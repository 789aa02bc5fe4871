/*
 * Builds an App with its no-argument constructor, then fills its gvm field through
 * App_MembersInjector, taking the GlobalVm from the provider on every get call.
 */
package com.lantanor.health;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class App_Factory implements Factory<App> {
  private final Provider<GlobalVm> gvmProvider;

  public App_Factory(Provider<GlobalVm> gvmProvider) {
    this.gvmProvider = gvmProvider;
  }

  @Override
  public App get() {
    App instance = newInstance();
    App_MembersInjector.injectGvm(instance, gvmProvider.get());
    return instance;
  }

  public static App_Factory create(Provider<GlobalVm> gvmProvider) {
    return new App_Factory(gvmProvider);
  }

  public static App newInstance() {
    return new App();
  }
}
