/*
 * Registers a navigation destination with a fixed route and no arguments, which renders
 * PersonalityAdPage when the app navigates to it.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.me.notify.PersonalityAdPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonalityAdPageDestination : DirectionDestination {
    override val baseRoute: String = "personality_ad_page"
    override val route: String = baseRoute

    /**
     * Calling the object returns itself as the Direction to navigate with, since there are no
     * arguments to encode.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PersonalityAdPage()
    }
}
