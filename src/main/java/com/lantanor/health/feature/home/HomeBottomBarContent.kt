/*
 * Adapts BottomBar into a composable function object for the home screen.
 */
package com.lantanor.health.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class HomeBottomBarContent(
    private val vm: HomeVm,
    private val homeTabIndex: State<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading value here makes this composable recompose when the tab index changes.
        BottomBar(vm, homeTabIndex.value)
    }
}
