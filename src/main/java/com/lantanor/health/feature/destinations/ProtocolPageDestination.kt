/*
 * Maps a fixed route to ProtocolPage as a navigation destination that takes no arguments.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.protocol.ProtocolPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProtocolPageDestination : DirectionDestination {
    override val baseRoute: String = "protocol_page"
    /**
     * With no arguments to append, the full route is just the base route.
     */
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProtocolPage()
    }
}
