package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Shows DialogSimpleTop with fixed title and body text and no callbacks.
 */
internal object ComposableSingletonsDialogsKt3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Re-emits unless nothing changed and the composer permits skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Key matches the lambda_3 entry.
                traceEventStart(1957211728, changed, -1, "com.lantanor.health.widgets.ComposableSingletons${'$'}DialogsKt.lambda-3.<anonymous> (Dialogs.kt:151)")
            }
            DialogsKt.DialogSimpleTop("相机权限使用说明", "为您提供扫码功能用于接受任务、识别渠道信息，拍摄照片或视频用于更换头像、分享、以及特定场景人脸、证件识别功能", composer, 54)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
