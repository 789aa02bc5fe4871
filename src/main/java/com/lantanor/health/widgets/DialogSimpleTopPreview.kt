package com.lantanor.health.widgets

import androidx.compose.runtime.Composable

/**
 * A composable lambda that renders DialogSimpleTop with two fixed string arguments and nothing
 * else.
 */
internal val DialogSimpleTopPreview: @Composable () -> Unit = {
    DialogSimpleTop("相机权限使用说明", "为您提供扫码功能用于接受任务、识别渠道信息，拍摄照片或视频用于更换头像、分享、以及特定场景人脸、证件识别功能")
}
