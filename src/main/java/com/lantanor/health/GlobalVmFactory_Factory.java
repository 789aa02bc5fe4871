/*
 * Supplies GlobalVmFactory instances. The constructor and create only store the three providers,
 * so no dependency is resolved until get runs. Each get call pulls an App, AppInitializer and
 * UserRepo from the providers and constructs a new GlobalVmFactory through newInstance.
 */
package com.lantanor.health;

import com.lantanor.health.base.AppInitializer;
import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalVmFactory_Factory implements Factory<GlobalVmFactory> {
  private final Provider<App> appProvider;

  private final Provider<AppInitializer> initializerProvider;

  private final Provider<UserRepo> userRepoProvider;

  public GlobalVmFactory_Factory(Provider<App> appProvider,
      Provider<AppInitializer> initializerProvider, Provider<UserRepo> userRepoProvider) {
    this.appProvider = appProvider;
    this.initializerProvider = initializerProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public GlobalVmFactory get() {
    return newInstance(appProvider.get(), initializerProvider.get(), userRepoProvider.get());
  }

  public static GlobalVmFactory_Factory create(Provider<App> appProvider,
      Provider<AppInitializer> initializerProvider, Provider<UserRepo> userRepoProvider) {
    return new GlobalVmFactory_Factory(appProvider, initializerProvider, userRepoProvider);
  }

  /**
   * Passes the arguments to the GlobalVmFactory constructor in the same order, with no providers
   * involved.
   */
  public static GlobalVmFactory newInstance(App app, AppInitializer initializer,
      UserRepo userRepo) {
    return new GlobalVmFactory(app, initializer, userRepo);
  }
}
