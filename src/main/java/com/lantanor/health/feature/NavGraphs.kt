/*
 * Declares the app's single navigation graph, routed "root", which opens at the splash page and
 * holds fifteen destinations with no nested graphs. Navigation code reads destinations through
 * this graph's route map, built by NavGraph from the list below. Where a route is looked up in
 * that map, a destination missing from the list is not found, so each new page must be added here.
 */
package com.lantanor.health.feature

import com.lantanor.health.feature.destinations.CancellationPageDestination
import com.lantanor.health.feature.destinations.DelTracePageDestination
import com.lantanor.health.feature.destinations.HomePageDestination
import com.lantanor.health.feature.destinations.LoginPageDestination
import com.lantanor.health.feature.destinations.NotifyPageDestination
import com.lantanor.health.feature.destinations.PermissionPageDestination
import com.lantanor.health.feature.destinations.PersonCollectDetailPageDestination
import com.lantanor.health.feature.destinations.PersonCollectInfoPageDestination
import com.lantanor.health.feature.destinations.PersonalityAdPageDestination
import com.lantanor.health.feature.destinations.ProtocolDetailPageDestination
import com.lantanor.health.feature.destinations.ProtocolPageDestination
import com.lantanor.health.feature.destinations.SettingPageDestination
import com.lantanor.health.feature.destinations.SplashPageDestination
import com.lantanor.health.feature.destinations.TestPageDestination
import com.lantanor.health.feature.destinations.TypedDestination
import com.lantanor.health.feature.destinations.WebV2Page3Destination

/**
 * As an object, root is created once, on first access to NavGraphs, and the same graph is reused
 * afterwards.
 */
object NavGraphs {
    /**
     * SplashPageDestination is both the start route and a list entry, so its route is in
     * destinationsByRoute too; the explicit TypedDestination<*> type argument fixes the list's
     * element type to the one NavGraph expects.
     */
    val root =
        NavGraph(
            route = "root",
            startRoute = SplashPageDestination,
            destinations = listOf<TypedDestination<*>>(
                HomePageDestination,
                LoginPageDestination,
                PermissionPageDestination,
                SettingPageDestination,
                CancellationPageDestination,
                PersonCollectDetailPageDestination,
                PersonCollectInfoPageDestination,
                DelTracePageDestination,
                NotifyPageDestination,
                PersonalityAdPageDestination,
                ProtocolDetailPageDestination,
                ProtocolPageDestination,
                SplashPageDestination,
                TestPageDestination,
                WebV2Page3Destination,
            )
        )

}
