/*
 * Registers the permission screen as a destination without arguments at route "permission_page".
 * Invoking it yields the object itself as the Direction, and Content draws PermissionPage.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.me.PermissionPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PermissionPageDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute = "permission_page"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // 直接渲染目标页面
        PermissionPage()
    }
}
