/*
 * Supplies the GlobalVm for injection by resolving an AppInitializer, the App and a UserRepo from
 * three providers and passing them to AppModule.INSTANCE.provideGlobalVm. The factory holds only
 * the providers. Each get() call resolves all three again and asks the module for a GlobalVm
 * again.
 */
package com.lantanor.health.di;

import com.lantanor.health.App;
import com.lantanor.health.GlobalVm;
import com.lantanor.health.base.AppInitializer;
import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGlobalVmFactory implements Factory<GlobalVm> {
  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<App> appProvider;

  private final Provider<UserRepo> userRepoProvider;

  public AppModule_ProvideGlobalVmFactory(Provider<AppInitializer> appInitializerProvider,
      Provider<App> appProvider, Provider<UserRepo> userRepoProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.appProvider = appProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public GlobalVm get() {
    // Arguments are evaluated left to right, so the initializer is requested first, then the App,
    // then the repository. If one provider throws, the providers after it are never asked.
    return provideGlobalVm(appInitializerProvider.get(), appProvider.get(), userRepoProvider.get());
  }

  public static AppModule_ProvideGlobalVmFactory create(
      Provider<AppInitializer> appInitializerProvider, Provider<App> appProvider,
      Provider<UserRepo> userRepoProvider) {
    return new AppModule_ProvideGlobalVmFactory(appInitializerProvider, appProvider, userRepoProvider);
  }

  /**
   * This static entry point is for callers that already hold all three dependencies. A null from
   * the module is rejected here with an exception.
   */
  public static GlobalVm provideGlobalVm(AppInitializer initializer, App app,
      UserRepo userRepo) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGlobalVm(initializer, app, userRepo));
  }
}
