/*
 * Builds UserRepo objects for Dagger from six providers: a local user service and five Retrofit
 * clients. The providers are stored at construction and queried only when get() runs, so each
 * get() resolves all six and passes them by position to a new UserRepo.
 */
package com.lantanor.health.repo;

import com.lantanor.health.repo.local.UserLocalService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class UserRepo_Factory implements Factory<UserRepo> {
  private final Provider<UserLocalService> userLocalServiceProvider;

  /**
   * All five Retrofit providers share one type, so only argument position tells them apart;
   * swapping two in create() or the constructor would still compile but would wire the wrong
   * client into UserRepo.
   */
  private final Provider<Retrofit> retrofitHealthProvider;

  private final Provider<Retrofit> retrofitMedProvider;

  private final Provider<Retrofit> retrofitMedQsProvider;

  private final Provider<Retrofit> retrofitCenterProvider;

  private final Provider<Retrofit> retrofitAiAppProvider;

  public UserRepo_Factory(Provider<UserLocalService> userLocalServiceProvider,
      Provider<Retrofit> retrofitHealthProvider, Provider<Retrofit> retrofitMedProvider,
      Provider<Retrofit> retrofitMedQsProvider, Provider<Retrofit> retrofitCenterProvider,
      Provider<Retrofit> retrofitAiAppProvider) {
    this.userLocalServiceProvider = userLocalServiceProvider;
    this.retrofitHealthProvider = retrofitHealthProvider;
    this.retrofitMedProvider = retrofitMedProvider;
    this.retrofitMedQsProvider = retrofitMedQsProvider;
    this.retrofitCenterProvider = retrofitCenterProvider;
    this.retrofitAiAppProvider = retrofitAiAppProvider;
  }

  @Override
  public UserRepo get() {
    // Each call asks every provider again, so whether UserRepo instances share their services
    // depends on how the providers are scoped, not on this factory.
    return newInstance(userLocalServiceProvider.get(), retrofitHealthProvider.get(), retrofitMedProvider.get(), retrofitMedQsProvider.get(), retrofitCenterProvider.get(), retrofitAiAppProvider.get());
  }

  public static UserRepo_Factory create(Provider<UserLocalService> userLocalServiceProvider,
      Provider<Retrofit> retrofitHealthProvider, Provider<Retrofit> retrofitMedProvider,
      Provider<Retrofit> retrofitMedQsProvider, Provider<Retrofit> retrofitCenterProvider,
      Provider<Retrofit> retrofitAiAppProvider) {
    return new UserRepo_Factory(userLocalServiceProvider, retrofitHealthProvider, retrofitMedProvider, retrofitMedQsProvider, retrofitCenterProvider, retrofitAiAppProvider);
  }

  public static UserRepo newInstance(UserLocalService userLocalService, Retrofit retrofitHealth,
      Retrofit retrofitMed, Retrofit retrofitMedQs, Retrofit retrofitCenter,
      Retrofit retrofitAiApp) {
    return new UserRepo(userLocalService, retrofitHealth, retrofitMed, retrofitMedQs, retrofitCenter, retrofitAiApp);
  }
}
