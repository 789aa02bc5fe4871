/*
 * Supplies a Context for injection by resolving one from its provider and passing it through
 * AppModule.INSTANCE.providesAppContext, which decides which Context is returned. Each get() call
 * repeats both the provider lookup and the module call.
 */
package com.lantanor.health.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppContextFactory implements Factory<Context> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return providesAppContext(contextProvider.get());
  }

  public static AppModule_ProvidesAppContextFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppContextFactory(contextProvider);
  }

  /**
   * A null result from the module is rejected with an exception.
   */
  public static Context providesAppContext(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAppContext(context));
  }
}
