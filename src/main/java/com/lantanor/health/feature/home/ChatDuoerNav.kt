/*
 * Callable singleton that opens a web page through the global router, then hides the duoer dialog.
 */
package com.lantanor.health.feature.home

import com.lantanor.health.App
import com.lantanor.health.feature.destinations.WebV2Page3Destination

data object ChatDuoerNav: () -> Unit {
    override fun invoke() {

        // If router() returns null, navigation is skipped but the dialog still closes.
        App.gvm().router()?.nav(
            WebV2Page3Destination("https://m.duoerehospital.com/jddiagnosis/chat")
        )
        App.gvm().duoerDialog.value = false

    }
}
