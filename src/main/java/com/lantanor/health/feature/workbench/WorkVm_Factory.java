/*
 * Builds WorkVm from a user repository provider. The provider is stored by create and the
 * constructor and is resolved only inside get, once per call, and newInstance is the one place the
 * constructor is called. Since each factory carries its own provider, no shared instance is kept.
 */
package com.lantanor.health.feature.workbench;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkVm_Factory implements Factory<WorkVm> {
  private final Provider<UserRepo> userRepoProvider;

  public WorkVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public WorkVm get() {
    return newInstance(userRepoProvider.get());
  }

  public static WorkVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new WorkVm_Factory(userRepoProvider);
  }

  public static WorkVm newInstance(UserRepo userRepo) {
    return new WorkVm(userRepo);
  }
}
