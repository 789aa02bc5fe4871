/*
 * Registers the notification screen as an argument-free destination at route "notify_page". The
 * object serves as its own Direction, and Content renders NotifyPage directly.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.me.notify.NotifyPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object NotifyPageDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute = "notify_page"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // 直接渲染目标页面
        NotifyPage()
    }
}
