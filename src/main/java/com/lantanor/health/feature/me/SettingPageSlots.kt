/*
 * Keeps the setting page's top bar and body as stored composables. Back calls up() on the router
 * only if router() is not null, and the content slot renders SettingPage.
 */
package com.lantanor.health.feature.me

import androidx.compose.runtime.Composable
import com.lantanor.health.App
import com.lantanor.health.widgets.TopBar

// Composable lambdas shared by the setting page.
internal object SettingPageSlots {
    val topBar: @Composable () -> Unit = {
        TopBar(
            title = "设置",
            onBack = {
                App.gvm().router()?.up()
            }
        )
    }

    val content: @Composable () -> Unit = {
        SettingPage()
    }
}
