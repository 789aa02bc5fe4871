/*
 * Registers the login screen as a destination with no arguments at the fixed route "/login".
 * Invoking it returns the object itself as the Direction, and Content renders LoginPage.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.login.LoginPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginPageDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute = "/login"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // 直接渲染目标页面
        LoginPage()
    }
}
