/*
 * Draws a full-screen tinted layer whose click sets the shared showChangeTimeType state to false,
 * which closes the time-type chooser. It has the content signature of an animated-visibility
 * block, taking AnimatedVisibilityScope.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ChangeTimeTypeOverlay(
    private val showChangeTimeType: MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xB3000000))
                .clickable(
                    onClick = remember {
                        { showChangeTimeType.value = false }
                    }
                )
        )
    }
}
