/*
 * Maps the personal-info detail screen to a route that carries one DetailPageParamsV2 as a path
 * segment. invoke serializes the params with detailPageParamsV2NavType into that segment. On
 * arrival, argsFrom reads the value back through the same nav type, from either a Bundle or a
 * SavedStateHandle, and Content hands it to PersonCollectDetailPage.
 */
package com.lantanor.health.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.lantanor.health.feature.me.collectList.DetailPageParamsV2
import com.lantanor.health.feature.me.collectList.PersonCollectDetailPage
import com.lantanor.health.feature.navtype.detailPageParamsV2NavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * One personal-info item's detail; the item travels in the route as a parcelable (detailPageParamsV2NavType).
 */
object PersonCollectDetailPageDestination : TypedDestination<PersonCollectDetailPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.pageParams)

    operator fun invoke(pageParams: DetailPageParamsV2): Direction {
        // The params fill a path segment with no default, so a route without them does not match
        // this destination.
        return Direction(route = "$baseRoute/${detailPageParamsV2NavType.serializeValue(pageParams)}")
    }

    override val baseRoute = "person_collect_detail_page"
    override val route = "$baseRoute/{pageParams}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("pageParams") { type = detailPageParamsV2NavType })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        PersonCollectDetailPage(pageParams = navArgs.pageParams)
    }

    /**
     * The argument has no fallback value, so a bundle without pageParams throws instead of opening
     * an empty page.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            pageParams = detailPageParamsV2NavType.safeGet(bundle, "pageParams")
                ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!")
        )
    }

    /**
     * This is the same mandatory rule as the bundle path, applied when the arguments come back
     * from saved state.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            pageParams = detailPageParamsV2NavType.get(savedStateHandle, "pageParams")
                ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(val pageParams: DetailPageParamsV2)
}
