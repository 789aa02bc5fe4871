/*
 * Closes the drawer from a plain callback by launching its suspending close on the given scope.
 */
package com.lantanor.health.widgets

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SideDrawerCloseAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            drawerState.close()
        }
    }
}
