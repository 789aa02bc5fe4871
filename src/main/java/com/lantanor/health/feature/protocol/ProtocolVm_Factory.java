/*
 * Creates ProtocolVm, which takes no dependencies. The factory holds no state, so create returns
 * one shared instance from the holder class, while each get still builds a new view model.
 */
package com.lantanor.health.feature.protocol;

import dagger.internal.Factory;

public final class ProtocolVm_Factory implements Factory<ProtocolVm> {
  @Override
  public ProtocolVm get() {
    return newInstance();
  }

  public static ProtocolVm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProtocolVm newInstance() {
    return new ProtocolVm();
  }

  private static final class InstanceHolder {
    private static final ProtocolVm_Factory INSTANCE = new ProtocolVm_Factory();
  }
}
