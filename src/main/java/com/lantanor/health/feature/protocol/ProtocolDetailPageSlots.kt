package com.lantanor.health.feature.protocol

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.utils.spa
import com.lantanor.health.widgets.TopBar

/**
 * Composable lambdas shared by the protocol detail page.
 */
internal object ProtocolDetailPageSlots {

    /**
     * Title text for the detail page's top bar. Its styling matches the protocol page's title,
     * so change both to keep the two headers alike.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.app_name),
            style = TextStyle(
                fontSize = 32f.spa,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight(500),
                color = Color(0xFF333333),
                lineHeight = 45f.spa))
    }

    /**
     * Back clicks use a safe call on router(), so a null router makes the click do nothing.
     */
    internal val topBar: @Composable () -> Unit =
        {
            TopBar(
                content = title, backgroundColor = Color(0xFFF4F5F7),
                onBack = { App.gvm().router()?.up() }
            )
        }
}
