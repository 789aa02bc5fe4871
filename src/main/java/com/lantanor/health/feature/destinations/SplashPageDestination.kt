/*
 * Binds a fixed route to SplashPage as a destination that takes no arguments.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.splash.SplashPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SplashPageDestination : DirectionDestination {
    override val baseRoute: String = "splash_page"
    override val route: String = baseRoute

    /**
     * Returns the singleton itself, so every navigation to this page targets the same route.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SplashPage()
    }
}
