/*
 * Describes the web page route, where url and showTop travel as query parameters after the base
 * route. invoke writes both values through their nav types. The navigation arguments, both
 * argsFrom methods and NavArgs all fall back to the same pair, DEFAULT_URL and true. As a result,
 * a route, bundle or saved state that lacks either value still yields complete NavArgs. Content
 * destructures NavArgs and passes both fields to WebV2Page3.
 */
package com.lantanor.health.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.lantanor.health.feature.webview.WebV2Page3
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * The web page. Both arguments are query arguments with defaults, so the plain route
 * "/web_view?url=<encoded url>" (router.withArgs) reaches it as well as WebV2Page3Destination(url, showTop).
 */
object WebV2Page3Destination : TypedDestination<WebV2Page3Destination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // This delegates to the two-value invoke so both entry points build the route the same
        // way.
        invoke(url, showTop)
    }

    operator fun invoke(
        url: String = DEFAULT_URL,
        showTop: Boolean = true,
    ): Direction {
        // Both parameters are always written, even when they equal their defaults. For example,
        // invoke(showTop = false) still puts the default url into the route and changes only the
        // showTop part.
        return Direction(
            route = "$baseRoute" +
                    "?url=${DestinationsStringNavType.serializeValue("url", url)}" +
                    "&showTop=${DestinationsBooleanNavType.serializeValue(showTop)}"
        )
    }

    override val baseRoute = "/web_view"

    override val route = "$baseRoute?url={url}&showTop={showTop}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
                // A default here makes url optional in the route, so a route without it still
                // matches this destination.
                defaultValue = DEFAULT_URL
            },
            navArgument("showTop") {
                type = DestinationsBooleanNavType
                defaultValue = true
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows NavArgs' declaration order: url first, then showTop.
        val (url, showTop) = navArgs
        WebV2Page3(url = url, showTop = showTop)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // The elvis fallbacks repeat the argument defaults, so NavArgs built from a bundle with a
        // missing key matches what navigation itself would supply.
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") ?: DEFAULT_URL,
            showTop = DestinationsBooleanNavType.safeGet(bundle, "showTop") ?: true,
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url") ?: DEFAULT_URL,
            showTop = DestinationsBooleanNavType.get(savedStateHandle, "showTop") ?: true,
        )
    }

    /**
     * These defaults equal the argument defaults, so NavArgs() and invoke() describe the same
     * page.
     */
    data class NavArgs(
        val url: String = DEFAULT_URL,
        val showTop: Boolean = true,
    )

    // WebV2Page3's own default url
    private const val DEFAULT_URL = "https://web.app.example/DSBridge/index.html"
}
