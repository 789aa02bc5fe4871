/*
 * Draws a one-line badge of white text on a red rounded background. The background is set before
 * the horizontal padding, so the red shape takes in that padding, and the caller's modifier comes
 * first in the chain.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w

/** 角标气泡：红底白字的数字或短文字。 */
@Composable
fun Bubble(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 18.spa,
        maxLines = 1,
        modifier = modifier
            .background(Color(0xFFFF4D4F), RoundedCornerShape(16.w))
            .padding(horizontal = 8.w)
    )
}
