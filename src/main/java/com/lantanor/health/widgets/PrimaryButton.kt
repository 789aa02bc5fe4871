/*
 * Wraps Material 3's Button with the app's defaults: a pill shape, the primary colour as fill,
 * white content and an optional outline.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.spa

/** The app's filled button; [showBorder] adds a 1 dp outline in [borderColor]. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    shape: Shape = RoundedCornerShape(50),
    showBorder: Boolean = false,
    borderColor: Color = primaryColor,
    contentColor: Color = Color.White,
    backgroundColor: Color = primaryColor,
    onClick: () -> Unit
) {
    // RoundedCornerShape(50) rounds each corner by 50 percent of the size, so the ends are fully
    // round. A null border draws no outline.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        border = if (showBorder) BorderStroke(1.dp, borderColor) else null,
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = contentColor)
    ) {
        // The text takes its colour from contentColor, which Button provides to its content.
        Text(text, fontSize = 32.spa)
    }
}
