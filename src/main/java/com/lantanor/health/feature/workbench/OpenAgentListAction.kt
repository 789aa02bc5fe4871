/*
 * Opens the fixed agent-list web page in WebV2Page3Destination when invoked; with a null router,
 * nothing happens.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.App
import com.lantanor.health.feature.destinations.WebV2Page3Destination

internal object OpenAgentListAction : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav(
            WebV2Page3Destination("https://m.vendor.example/health-app/agent/agent-list")
        )
    }
}
