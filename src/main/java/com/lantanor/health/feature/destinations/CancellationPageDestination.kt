/*
 * Defines a navigation destination that takes no arguments and whose Content draws
 * CancellationPage; callers navigate to it by invoking the object.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.me.cancellation.CancellationPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CancellationPageDestination : DirectionDestination {
    override val baseRoute = "cancellation_page"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CancellationPage()
    }

    /**
     * With no arguments to encode, the object itself serves as the Direction.
     */
    operator fun invoke(): Direction {
        return this
    }
}
