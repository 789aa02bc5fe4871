/*
 * Previews DialogRouterProtocol with a prompt, two sample SignProtoc entries, two button labels
 * and the preview's dismiss and left-click callbacks.
 */
package com.lantanor.health.widgets

import androidx.compose.runtime.Composable
import com.lantanor.health.repo.remote.model.SignProtoc

internal val DialogRouterProtocolPreview: @Composable () -> Unit = {
    DialogRouterProtocol("请阅读并同意", listOf<SignProtoc>(SignProtoc("", "自由就业者服务协议自由》", "", "", "", 1), SignProtoc("", "《示例平台", "", "", "", 1)), "确定", "取消", DialogRouterProtocolPreviewDismiss, DialogRouterProtocolPreviewLeftClick)
}
