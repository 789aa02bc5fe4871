/*
 * Opens /web_view with the today medication-reminder page as the url argument; a null router skips
 * navigation, same as the bottom variant.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.App
import com.lantanor.health.router.withArgs

/** SectionHeader 的点击回调：打开今日用药提醒页面。 */
internal class OpenMedicationReminderFromHeader : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav(
            withArgs(
                "/web_view",
                "url" to "https://m.vendor.example/health-app/patient/medication-reminder/reminder-today"
            )
        )
    }
}
