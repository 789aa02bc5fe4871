/*
 * Composes DialogRouterSimple with fixed sample text, button labels and two do-nothing actions.
 */
package com.lantanor.health.widgets

import androidx.compose.runtime.Composable

internal val DialogRouterSimplePreview: @Composable () -> Unit = {
    DialogRouterSimple("您有新的待办，为避免影响任务分发及完成，请及时完成哦", "确定", "取消", DialogRouterSimplePreviewDismiss, DialogRouterSimplePreviewLeftClick)
}
