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
    // HTML is parsed only when the view is created; no update block, so later html values are not
    // shown.
    AndroidView(modifier = modifier, factory = { context ->
        TextView(context).apply {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        }
    })
}
