package com.lantanor.health.feature.webview

import androidx.compose.runtime.DisposableEffectResult
import com.lantanor.health.utils.LOG

class WebV2Page3DisposeEffect : DisposableEffectResult {

    /**
     * Only logs; nothing is released when the effect leaves composition.
     */
    override fun dispose() {
        LOG.d("WebV2Page3", "DisposableEffect-dispose2")
    }

}
