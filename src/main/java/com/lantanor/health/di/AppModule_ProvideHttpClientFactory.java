/*
 * Supplies an OkHttpClient for injection by resolving an AppInitializer and a Moshi and passing
 * both to AppModule.INSTANCE.provideHttpClient. The Retrofit factories in this package each take a
 * Provider<OkHttpClient>, which is the type this factory produces. Each get() here calls the
 * module again.
 */
package com.lantanor.health.di;

import com.lantanor.health.base.AppInitializer;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideHttpClientFactory(Provider<AppInitializer> appInitializerProvider,
      Provider<Moshi> moshiProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public OkHttpClient get() {
    // The AppInitializer provider is asked before the Moshi provider, because Java evaluates
    // arguments left to right.
    return provideHttpClient(appInitializerProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideHttpClientFactory create(
      Provider<AppInitializer> appInitializerProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideHttpClientFactory(appInitializerProvider, moshiProvider);
  }

  /**
   * A null client from the module throws here rather than reaching a consumer.
   */
  public static OkHttpClient provideHttpClient(AppInitializer app, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHttpClient(app, moshi));
  }
}
