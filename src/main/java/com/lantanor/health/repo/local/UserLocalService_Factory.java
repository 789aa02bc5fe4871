/*
 * Creates UserLocalService objects for Dagger from a Context provider and a Moshi provider; get()
 * resolves both on each call and hands them to newInstance, which callers that already hold both
 * values can also use directly.
 */
package com.lantanor.health.repo.local;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class UserLocalService_Factory implements Factory<UserLocalService> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public UserLocalService_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserLocalService get() {
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static UserLocalService_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new UserLocalService_Factory(contextProvider, moshiProvider);
  }

  /**
   * Skips the providers, so the caller supplies the Context and Moshi passed in.
   */
  public static UserLocalService newInstance(Context context, Moshi moshi) {
    return new UserLocalService(context, moshi);
  }
}
