/*
 * Draws a pill-shaped on/off switch whose track color and knob position animate toward values
 * chosen by isOn. The caller owns the state: a tap only calls onToggle, and the switch moves only
 * after the caller recomposes it with a new isOn.
 */
package com.lantanor.health.widgets

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lantanor.health.utils.w

@Composable
fun ToggleSwitch(
    modifier: Modifier = Modifier,
    isOn: Boolean,
    onToggle: () -> Unit
) {
    // Each change of isOn starts a color animation from the current color, so quick taps reverse
    // smoothly.
    val bg by animateColorAsState(if (isOn) Color(0xFF0C9575) else Color(0xFF989DAC), label = "bg")

    // In w units, 88 track width minus 4 padding per side minus the 36 knob leaves 44, so the on
    // position rests the knob against the right inner edge.
    val pos by animateDpAsState(
        targetValue = if (isOn) 44.w else 0.dp,
        label = "pos"
    )

    // Suppress the click indication on the switch
    CompositionLocalProvider(LocalIndication provides NoIndication) {
        // Background and clickable come before padding, so the color and the tap area cover the
        // full track, padding included.
        Box(
            modifier = modifier
                .width(88.w)
                .height(44.w)
                .background(bg, CircleShape)
                .clickable { onToggle() }
                .padding(4.w),
            contentAlignment = Alignment.CenterStart
        ) {
            // CenterStart puts the knob at the left inner edge when pos is zero, and offset shifts
            // only where it is drawn, so the track never grows.
            Box(
                modifier = Modifier
                    .size(36.w)
                    .offset(x = pos)
                    .background(Color.White, CircleShape)
            )
        }
    }
}
