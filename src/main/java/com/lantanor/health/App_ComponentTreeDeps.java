/*
 * Empty final class with no fields or methods, so nothing here runs.
 */
package com.lantanor.health;

public final class App_ComponentTreeDeps {
}
