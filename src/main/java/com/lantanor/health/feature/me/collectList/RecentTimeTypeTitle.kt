/*
 * Shows the title of the view model's current recentTimeType as right-aligned grey text.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.lantanor.health.utils.spa

class RecentTimeTypeTitle(
    private val vm: PersonCollectInfoVm
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The title is read from vm.recentTimeType on each composition. SelectTimeTypeAction
        // writes that same field when a new type is picked, so the two must stay in step.
        Text(
            text = vm.recentTimeType.value.title,
            style = TextStyle(
                color = Color(0xFF717583),
                fontSize = 28.spa,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Right,
                lineHeight = 39.spa
            )
        )
    }
}
