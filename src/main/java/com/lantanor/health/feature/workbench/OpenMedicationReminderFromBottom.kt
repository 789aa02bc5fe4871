/*
 * Opens the /web_view route built by withArgs, passing the today medication-reminder page as url;
 * behaves the same as OpenMedicationReminderFromHeader.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.App
import com.lantanor.health.router.withArgs

/**
 * SectionBottom 的点击回调：打开今日用药提醒页面。
 */
internal class OpenMedicationReminderFromBottom : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav(
            withArgs(
                "/web_view",
                "url" to "https://m.vendor.example/health-app/patient/medication-reminder/reminder-today"
            )
        )
    }
}
