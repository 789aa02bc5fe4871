/*
 * Function object that opens a Material 3 drawer when invoked.
 */
package com.lantanor.health.feature.home

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenDrawerAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        // open() is suspending, so it runs in a newly launched coroutine.
        scope.launch { drawerState.open() }
    }
}
