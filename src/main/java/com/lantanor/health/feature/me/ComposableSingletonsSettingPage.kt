package com.lantanor.health.feature.me

import androidx.compose.runtime.Composable
import com.lantanor.health.App
import com.lantanor.health.widgets.TopBar

// Composable lambdas shared by the setting page.
internal object ComposableSingletonsSettingPage {
    /**
     * Back goes up one route. A null router turns the press into a no-op.
     */
    val `lambda-1`: @Composable () -> Unit = {
        TopBar(
            title = "设置",
            onBack = {
                App.gvm().router()?.up()
            }
        )
    }

    /**
     * Hosts SettingPage as plain slot content.
     */
    val `lambda-2`: @Composable () -> Unit = {
        SettingPage()
    }
}
