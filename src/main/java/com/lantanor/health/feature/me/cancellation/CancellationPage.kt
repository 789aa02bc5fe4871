/*
 * Shows the account-cancellation screen as a scaffold whose top bar goes back through the app-wide
 * router and whose body is a web view of a bundled HTML asset, padded by the scaffold's inner
 * padding so it sits below the bar.
 */
package com.lantanor.health.feature.me.cancellation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lantanor.health.App
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.widgets.CWebView
import com.lantanor.health.widgets.StatusBarAutoReset
import com.lantanor.health.widgets.TopBar

@Composable
fun CancellationPage() {
    StatusBarAutoReset("PersonCollectInfoPage")
    Scaffold (topBar = {
        TopBar(
            title = "注销账户",
            onBack = {
                App.gvm().router()?.up()
            })
    }, containerColor = pageBodyBackgroundColor) { innerPadding ->
        CWebView("file:///android_asset/cancel_account.html", modifier = Modifier.padding(innerPadding).fillMaxSize())
    }
}
