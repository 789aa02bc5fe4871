/*
 * Logs under the MePage tag when the effect enters composition and returns an onDispose result
 * that logs again when it is disposed.
 */
package com.lantanor.health.feature.me

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.lantanor.health.utils.LOG

object MePageDisposableEffect : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        LOG.d("MePage", "DisposableEffect-1")
        return scope.onDispose {
            LOG.d("MePage", "DisposableEffect-dispose2")
        }
    }

}
