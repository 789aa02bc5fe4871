/*
 * Supplies an AppInitializer for injection by resolving the Application from its provider and
 * passing it to AppModule.INSTANCE.provideAppInitializer. Each get() call resolves the provider
 * again and asks the module again, because this factory keeps no instance of its own.
 */
package com.lantanor.health.di;

import android.app.Application;

import com.lantanor.health.base.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppInitializerFactory implements Factory<AppInitializer> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppInitializerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppInitializer get() {
    return provideAppInitializer(applicationProvider.get());
  }

  public static AppModule_ProvideAppInitializerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppInitializerFactory(applicationProvider);
  }

  /**
   * This static entry point is for callers that already hold the Application. A null return from
   * the module is turned into an exception by checkNotNullFromProvides.
   */
  public static AppInitializer provideAppInitializer(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInitializer(application));
  }
}
