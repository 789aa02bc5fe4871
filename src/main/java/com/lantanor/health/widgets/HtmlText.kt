package com.lantanor.health.widgets

import android.text.Html
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier
) {
    // The update block parses the HTML again whenever html changes.
    AndroidView(modifier = modifier, factory = { context ->
        TextView(context)
    }, update = { it.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) })
}
