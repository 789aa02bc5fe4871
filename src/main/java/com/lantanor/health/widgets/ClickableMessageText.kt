package com.lantanor.health.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.spa

/**
 * [text] with each of [keys] shown as a link in [highlightedColor]; a tap gives the key's index to [onClick].
 * A key listed twice marks its first and then its second occurrence in the text.
 */
@Composable
fun ClickableMessageText(
    modifier: Modifier = Modifier,
    text: String,
    keys: List<String>,
    highlightedColor: Color = primaryColor,
    onClick: (Int) -> Unit
) {
    val annotated = buildAnnotatedString {
        append(text)
        val from = mutableMapOf<String, Int>()
        keys.forEachIndexed { index, key ->
            if (key.isEmpty()) return@forEachIndexed
            val start = text.indexOf(key, from[key] ?: 0)
            if (start < 0) return@forEachIndexed
            from[key] = start + key.length
            addLink(
                LinkAnnotation.Clickable(key, TextLinkStyles(SpanStyle(color = highlightedColor))) { onClick(index) },
                start,
                start + key.length
            )
        }
    }
    Text(annotated, modifier = modifier, color = Color(0xFF666666), fontSize = 26.spa)
}
