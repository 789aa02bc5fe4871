/*
 * Function object that opens the given drawer, usable wherever a () -> Unit is expected.
 */
package com.lantanor.health.feature.home

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenDrawerNavAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the drawer opens asynchronously within the scope.
        scope.launch { drawerState.open() }
    }
}
