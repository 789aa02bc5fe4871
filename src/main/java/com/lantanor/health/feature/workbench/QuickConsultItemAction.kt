/*
 * Handles a tap on a quick-consult item: logged-out users go to the login page, while logged-in
 * users either get one of two dialogs for two specific links or open the item's link in
 * WebV2Page3Destination.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.App
import com.lantanor.health.feature.destinations.LoginPageDestination
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.repo.remote.model.CloudHealthItem

internal class QuickConsultItemAction(
    private val item: CloudHealthItem
) : () -> Unit {
    override fun invoke() {
        if (App.gvm().hasLogin.value) {
            // Exact string matches: these links set a dialog flag in the global view model instead
            // of navigating, then return early.
            if (item.link == "https://m.partner-hospital.example/jddiagnosis/chat") {
                App.gvm().duoerDialog.value = true
                return
            }
            if (item.link == "https://m.vendor.example/health-app/health-archive/index-detail?screenId=0") {
                App.gvm().zaoShaiDialog.value = true
                return
            }
            App.gvm().router()?.nav(
                WebV2Page3Destination(
                    item.link
                )
            )
        } else {
            App.gvm().router()?.nav(
                LoginPageDestination()
            )
        }
    }
}
