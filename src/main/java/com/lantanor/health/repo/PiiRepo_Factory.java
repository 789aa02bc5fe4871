/*
 * Supplies PiiRepo instances for Dagger: one shared factory object builds a new PiiRepo on each
 * get() call, because the repository needs no dependencies.
 */
package com.lantanor.health.repo;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class PiiRepo_Factory implements Factory<PiiRepo> {
  @Override
  public PiiRepo get() {
    return newInstance();
  }

  public static PiiRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PiiRepo newInstance() {
    return new PiiRepo();
  }

  private static final class InstanceHolder {
    private static final PiiRepo_Factory INSTANCE = new PiiRepo_Factory();
  }
}
