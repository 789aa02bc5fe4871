/*
 * Defines the route for the protocol detail screen, which takes one string url as a path argument.
 * invoke appends the serialized url to the base route. argsFrom reads the url back with
 * DestinationsStringNavType from a Bundle or a SavedStateHandle, and Content passes it to
 * ProtocolDetailPage.
 */
package com.lantanor.health.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.lantanor.health.feature.protocol.ProtocolDetailPage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProtocolDetailPageDestination : TypedDestination<ProtocolDetailPageDestination.NavArgs> {

    /**
     * The url goes into the route path encoded, so one with slashes or a query stays one argument.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.url)

    /**
     * Returns an anonymous Direction whose route string is built once, when the object is created.
     */
    operator fun invoke(url: String): Direction {
        return object : Direction {
            override val route = "$baseRoute/${DestinationsStringNavType.serializeValue("url", url)}"
        }
    }

    override val baseRoute = "protocol_detail_page"
    override val route = "$baseRoute/{url}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("url") { type = DestinationsStringNavType })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ProtocolDetailPage(url = navArgs.url)
    }

    /**
     * The url has no default, so a missing value throws a RuntimeException rather than showing a
     * page with nothing to load.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        )
    }

    /**
     * The saved-state path applies the same rule, so restoring without a url fails the same way.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(val url: String)
}
