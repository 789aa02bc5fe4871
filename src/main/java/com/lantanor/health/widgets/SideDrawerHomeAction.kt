/*
 * Launches on the given scope the close callback, then router up and upTo /home, then selects home
 * tab 0.
 */
package com.lantanor.health.widgets

import com.lantanor.health.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SideDrawerHomeAction(
    private val scope: CoroutineScope,
    private val onCloseDrawer: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            onCloseDrawer()
            // Each router step is skipped when router() is null.
            App.gvm().router()?.up()
            App.gvm().router()?.upTo("/home")
            App.gvm().changeHomeTab(0)
        }
    }
}
