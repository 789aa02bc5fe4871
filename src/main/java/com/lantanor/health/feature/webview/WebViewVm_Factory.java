/*
 * Builds WebViewVm from a user repository provider. create and the constructor store the provider
 * without resolving it, and get resolves it on each call before handing the result to newInstance.
 * Because each factory holds its own provider, create makes a new factory every time instead of
 * sharing one.
 */
package com.lantanor.health.feature.webview;

import com.lantanor.health.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewVm_Factory implements Factory<WebViewVm> {
  private final Provider<UserRepo> userRepoProvider;

  public WebViewVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public WebViewVm get() {
    return newInstance(userRepoProvider.get());
  }

  public static WebViewVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new WebViewVm_Factory(userRepoProvider);
  }

  public static WebViewVm newInstance(UserRepo userRepo) {
    return new WebViewVm(userRepo);
  }
}
