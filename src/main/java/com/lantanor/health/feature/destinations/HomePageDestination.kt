/*
 * Maps the home screen to a navigation route with one optional integer argument, `tab`. Callers
 * build a Direction through `invoke`, which writes the tab into the query string. The navigation
 * host matches that against `route` and decodes the value with the type declared in `arguments`.
 * `argsFrom` then rebuilds NavArgs from a Bundle or SavedStateHandle, and Content passes the tab
 * on to HomePage. The key "tab" must be spelled the same in `route`, `arguments` and both
 * `argsFrom` methods.
 */
package com.lantanor.health.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.lantanor.health.feature.home.HomePage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * "/home" opens the page on the current tab; "/home?tab=4" (see withArgs) opens it on tab 4.
 */
object HomePageDestination : TypedDestination<HomePageDestination.NavArgs> {

    /**
     * Lets a typed NavArgs value become a Direction through the same route-building path as the
     * tab-only overload.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(tab)
    }

    operator fun invoke(
        tab: Int? = null,
    ): Direction {
        return Direction(
            route = "$baseRoute?tab=${DestinationsIntNavType.serializeValue(tab)}"
        )
    }

    override val baseRoute = "/home"
    override val route = "$baseRoute?tab={tab}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("tab") {
                type = DestinationsIntNavType
                // Nullable with a null default, so the argument may be left out and NavArgs.tab
                // stays null.
                nullable = true
                defaultValue = null
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (tab) = navArgs
        HomePage(tab = tab)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            tab = DestinationsIntNavType.safeGet(bundle, "tab"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            tab = DestinationsIntNavType.get(savedStateHandle, "tab"),
        )
    }

    data class NavArgs(
        val tab: Int? = null,
    )
}
