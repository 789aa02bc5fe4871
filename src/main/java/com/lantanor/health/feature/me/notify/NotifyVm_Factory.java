/*
 * Builds NotifyVm objects for Dagger from two stored providers, one for the user repository and
 * one for the Application. create and the constructor only keep the providers and resolve neither
 * of them. get resolves both on every call and passes the results to newInstance, which is the
 * only place the view model's constructor is called.
 */
package com.lantanor.health.feature.me.notify;

import android.app.Application;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyVm_Factory implements Factory<NotifyVm> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<Application> applicationProvider;

  public NotifyVm_Factory(Provider<UserRepo> userRepoProvider,
      Provider<Application> applicationProvider) {
    this.userRepoProvider = userRepoProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotifyVm get() {
    // The user repository is resolved first, then the Application, to match the constructor's
    // parameter order.
    return newInstance(userRepoProvider.get(), applicationProvider.get());
  }

  public static NotifyVm_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<Application> applicationProvider) {
    return new NotifyVm_Factory(userRepoProvider, applicationProvider);
  }

  public static NotifyVm newInstance(UserRepo userRepo, Application application) {
    return new NotifyVm(userRepo, application);
  }
}
