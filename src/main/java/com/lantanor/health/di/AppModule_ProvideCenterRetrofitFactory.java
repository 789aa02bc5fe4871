/*
 * Supplies a Retrofit for injection by resolving an OkHttpClient and a Moshi from their providers
 * and passing both to AppModule.INSTANCE.provideCenterRetrofit. Nothing is cached here: each get()
 * call resolves both providers again and invokes the module method again.
 */
package com.lantanor.health.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideCenterRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideCenterRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client provider is asked before the Moshi
    // provider.
    return provideCenterRetrofit(httpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideCenterRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideCenterRetrofitFactory(httpClientProvider, moshiProvider);
  }

  /**
   * If the module returns null, this throws instead of handing the null to the caller.
   */
  public static Retrofit provideCenterRetrofit(OkHttpClient httpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCenterRetrofit(httpClient, moshi));
  }
}
