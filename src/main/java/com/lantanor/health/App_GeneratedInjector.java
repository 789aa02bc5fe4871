/*
 * Implemented by SingletonC, which exposes injectApp for filling an App's fields.
 */
package com.lantanor.health;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
