/*
 * Supplies SettingVm instances through Dagger's Factory interface. Each get() call pulls a
 * UserRepo from the stored provider and hands it to the SettingVm constructor, so every call
 * builds a fresh SettingVm.
 */
package com.lantanor.health.feature.me;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingVm_Factory implements Factory<SettingVm> {
  private final Provider<UserRepo> userRepoProvider;

  public SettingVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public SettingVm get() {
    // The repository is requested on every call rather than cached, so the provider alone decides
    // whether SettingVm instances share one UserRepo.
    return newInstance(userRepoProvider.get());
  }

  public static SettingVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new SettingVm_Factory(userRepoProvider);
  }

  public static SettingVm newInstance(UserRepo userRepo) {
    return new SettingVm(userRepo);
  }
}
