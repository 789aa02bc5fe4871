/*
 * Opens the link given at construction in WebV2Page3Destination; with a null router the safe call
 * skips navigation.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.App
import com.lantanor.health.feature.destinations.WebV2Page3Destination

/** SmallInsuranceCard 的点击回调：打开对应链接。 */
internal class OpenInsuranceLinkAction(private val link: String) : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav(
            WebV2Page3Destination(link)
        )
    }
}
