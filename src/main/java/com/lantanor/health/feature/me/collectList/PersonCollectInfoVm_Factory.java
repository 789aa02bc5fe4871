/*
 * Supplies PersonCollectInfoVm instances through Dagger's Factory interface. Each get() call pulls
 * a UserRepo from piiRepoProvider and passes it to the PersonCollectInfoVm constructor, so every
 * call yields a new PersonCollectInfoVm.
 */
package com.lantanor.health.feature.me.collectList;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonCollectInfoVm_Factory implements Factory<PersonCollectInfoVm> {
  private final Provider<UserRepo> piiRepoProvider;

  public PersonCollectInfoVm_Factory(Provider<UserRepo> piiRepoProvider) {
    this.piiRepoProvider = piiRepoProvider;
  }

  @Override
  public PersonCollectInfoVm get() {
    // The repository is requested on each call rather than held, so the provider alone decides
    // whether PersonCollectInfoVm instances share one UserRepo; the field name does not change the
    // type injected.
    return newInstance(piiRepoProvider.get());
  }

  public static PersonCollectInfoVm_Factory create(Provider<UserRepo> piiRepoProvider) {
    return new PersonCollectInfoVm_Factory(piiRepoProvider);
  }

  public static PersonCollectInfoVm newInstance(UserRepo piiRepo) {
    return new PersonCollectInfoVm(piiRepo);
  }
}
