/*
 * Navigates to the settings destination when router() is non-null, then runs the close callback,
 * without launching a coroutine.
 */
package com.lantanor.health.widgets

import com.lantanor.health.App
import com.lantanor.health.feature.destinations.SettingPageDestination

class SideDrawerSettingsAction(
    private val onCloseDrawer: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav(SettingPageDestination)
        onCloseDrawer()
    }
}
