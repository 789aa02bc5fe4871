/*
 * Registers the personal collected-information screen as an argument-free destination at route
 * "person_collect_info_page". Calling `invoke` returns this same object as the Direction, and
 * Content renders PersonCollectInfoPage.
 */
package com.lantanor.health.feature.destinations

import androidx.compose.runtime.Composable
import com.lantanor.health.feature.me.collectList.PersonCollectInfoPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonCollectInfoPageDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute = "person_collect_info_page"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // 直接渲染目标页面
        PersonCollectInfoPage()
    }
}
