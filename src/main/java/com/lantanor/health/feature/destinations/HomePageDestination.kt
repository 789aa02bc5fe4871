package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.home.HomePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HomePageDestination : DirectionDestination {
    /**
     * Calling HomePageDestination() returns this object itself as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "/home"
    override val route = baseRoute
    @Composable
    override fun DestinationScope<Unit>.Content() {
        // 直接渲染目标页面
        HomePage()
    }
}
