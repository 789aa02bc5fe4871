/*
 * Supplies LoginVm instances through Dagger's Factory interface. Each get() call pulls a UserRepo
 * from the stored provider and hands it to the LoginVm constructor, so every call builds a fresh
 * LoginVm.
 */
package com.lantanor.health.feature.login;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginVm_Factory implements Factory<LoginVm> {
  private final Provider<UserRepo> userRepoProvider;

  public LoginVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public LoginVm get() {
    // The repository is requested on every call rather than cached, so the provider alone decides
    // whether LoginVm instances share one UserRepo.
    return newInstance(userRepoProvider.get());
  }

  public static LoginVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new LoginVm_Factory(userRepoProvider);
  }

  public static LoginVm newInstance(UserRepo userRepo) {
    return new LoginVm(userRepo);
  }
}
