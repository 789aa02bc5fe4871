/*
 * Declares the argument-free destination that shows SettingPage; navigation can use
 * SettingPageDestination() or the object itself.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.me.SettingPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SettingPageDestination : DirectionDestination {
    override val baseRoute: String = "setting_page"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    /**
     * The Unit scope type means this screen receives no navigation arguments.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        SettingPage()
    }
}
