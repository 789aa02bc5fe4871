/*
 * Supplies MeVm instances through Dagger's Factory interface. Each get() call pulls a UserRepo
 * from the stored provider and passes it to the MeVm constructor, so every call yields a new MeVm.
 */
package com.lantanor.health.feature.me;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeVm_Factory implements Factory<MeVm> {
  private final Provider<UserRepo> userRepoProvider;

  public MeVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public MeVm get() {
    // The repository is requested on each call rather than held, so the provider alone decides
    // whether MeVm instances share one UserRepo.
    return newInstance(userRepoProvider.get());
  }

  public static MeVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new MeVm_Factory(userRepoProvider);
  }

  public static MeVm newInstance(UserRepo userRepo) {
    return new MeVm(userRepo);
  }
}
