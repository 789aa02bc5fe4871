/*
 * Defines an argument-free navigation destination that draws DelTracePage; since it takes no
 * arguments, its route equals the base route.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.me.deleteTrace.DelTracePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DelTracePageDestination : DirectionDestination {
    override val baseRoute = "del_trace_page"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DelTracePage()
    }

    /**
     * Invoking the object yields the object itself as the Direction to navigate to.
     */
    operator fun invoke(): Direction {
        return this
    }
}
