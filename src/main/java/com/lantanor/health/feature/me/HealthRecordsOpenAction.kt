/*
 * Navigates to the web view route with the member-list URL, and is skipped when router() is null.
 */
package com.lantanor.health.feature.me

import com.lantanor.health.App
import com.lantanor.health.router.withArgs

object HealthRecordsOpenAction : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav(
            withArgs("/web_view", "url" to "https://m.records.example/health-app/member/member-list")
        )
    }
}
