/*
 * Plain navigation graph holding its destinations and nested graphs, plus a route lookup map.
 */
package com.lantanor.health.feature

import com.lantanor.health.feature.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {
    /**
     * Built once at construction from destinations only; nested graphs are excluded, and for
     * duplicate routes the later destination wins.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
        destinations.associateBy { it.route }
}
