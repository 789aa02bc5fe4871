/*
 * Supplies the App for injection by resolving a Context from its provider and passing it to
 * AppModule.INSTANCE.providesApp. Each get() call repeats both steps, and a null result throws.
 */
package com.lantanor.health.di;

import android.content.Context;

import com.lantanor.health.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppFactory implements Factory<App> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public App get() {
    return providesApp(contextProvider.get());
  }

  public static AppModule_ProvidesAppFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppFactory(contextProvider);
  }

  /**
   * This static method lets a caller that already has a Context get the App without creating a
   * factory object.
   */
  public static App providesApp(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesApp(context));
  }
}
