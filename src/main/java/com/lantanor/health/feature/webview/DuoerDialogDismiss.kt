/*
 * Called as a plain function, this sets duoerZYDialog in the global view model to false.
 */
package com.lantanor.health.feature.webview

import com.lantanor.health.App

// 关闭诊断工具确认对话框
object DuoerDialogDismiss : () -> Unit {
    override fun invoke() {
        App.gvm().duoerZYDialog.value = false
    }

}
