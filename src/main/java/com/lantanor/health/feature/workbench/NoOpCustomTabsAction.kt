/*
 * Supplies a no-argument callback for CustomTabs whose invocation does nothing.
 */
package com.lantanor.health.feature.workbench

/**
 * CustomTabs 使用的空回调。
 */
internal class NoOpCustomTabsAction : () -> Unit {
    override fun invoke() = Unit
}
