/*
 * Opens the diagnostic tool URL in a new WebV2Page3 on top of the current screen, then closes the
 * confirmation dialog.
 */
package com.lantanor.health.feature.webview

import com.lantanor.health.App
import com.lantanor.health.feature.destinations.WebV2Page3Destination

object OpenDiagnosticTool : () -> Unit {
    override fun invoke() {
        // 跳转到诊断工具页面并关闭对话框
        App.gvm().router()?.nav(
            WebV2Page3Destination("https://m.vendor.example/diagnostic-tool"),
            isReplace = false,
        )
        // The flag is cleared even when router() returns null and no navigation happens.
        App.gvm().duoerZYDialog.value = false
    }
}
