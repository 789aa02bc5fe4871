/*
 * Composes DialogTitleContentSimple with a fixed title, body, button labels and two do-nothing
 * actions.
 */
package com.lantanor.health.widgets

import androidx.compose.runtime.Composable

internal val DialogTitleContentSimplePreview: @Composable () -> Unit = {
    DialogTitleContentSimple("即将前往\"青禾在线诊所\"", "以下内容由示例互动 xx 公司提供", "确定", "取消", DialogTitleContentSimplePreviewLeftClick, DialogTitleContentSimplePreviewRightClick)
}
