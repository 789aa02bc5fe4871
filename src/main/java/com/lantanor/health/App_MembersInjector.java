/*
 * Writes a GlobalVm into App's gvm field. App_Factory calls injectGvm right after building an App,
 * and injectMembers does the same for an existing App.
 */
package com.lantanor.health;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<GlobalVm> gvmProvider;

  public App_MembersInjector(Provider<GlobalVm> gvmProvider) {
    this.gvmProvider = gvmProvider;
  }

  public static MembersInjector<App> create(Provider<GlobalVm> gvmProvider) {
    return new App_MembersInjector(gvmProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectGvm(instance, gvmProvider.get());
  }

  /**
   * Assigns the field directly, so App.gvm must be visible within this package.
   */
  public static void injectGvm(App instance, GlobalVm gvm) {
    instance.gvm = gvm;
  }
}
