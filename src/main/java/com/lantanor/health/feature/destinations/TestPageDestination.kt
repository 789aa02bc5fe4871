/*
 * Registers TestPage under a fixed route as a destination without navigation arguments.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.splash.TestPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TestPageDestination : DirectionDestination {
    override val baseRoute: String = "test_page"
    /**
     * The route and base route match because no argument placeholders are added.
     */
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        TestPage()
    }
}
