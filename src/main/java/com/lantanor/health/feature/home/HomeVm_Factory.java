/*
 * Supplies HomeVm instances through Dagger's Factory interface. Each get() call pulls a UserRepo
 * from the stored provider and passes it to the HomeVm constructor, so every call yields a new
 * HomeVm.
 */
package com.lantanor.health.feature.home;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeVm_Factory implements Factory<HomeVm> {
  private final Provider<UserRepo> userRepoProvider;

  public HomeVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public HomeVm get() {
    // The repository is requested on each call rather than held, so the provider alone decides
    // whether HomeVm instances share one UserRepo.
    return newInstance(userRepoProvider.get());
  }

  public static HomeVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new HomeVm_Factory(userRepoProvider);
  }

  public static HomeVm newInstance(UserRepo userRepo) {
    return new HomeVm(userRepo);
  }
}
