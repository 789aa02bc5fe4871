/*
 * Draws a full-width top bar whose height adds the status-bar inset to a fixed gap, so the bar's
 * background image also fills the area behind the status bar. The bar stacks an optional back
 * button, an optional centred title, free content and an action row, all inside an inner Box
 * padded below the status bar. Any slot left null is simply not drawn.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lantanor.health.R
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.theme.pageTitleColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.utils.pxToDp

@Composable
fun MenuTopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleColor: Color = pageTitleColor,
    backgroundColor: Color = pageBodyBackgroundColor,
    tint: Color = MaterialTheme.colorScheme.onPrimary,
    onBack: (() -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {


    // Icons read LocalContentColor by default, so providing tint here colours the back arrow and
    // any icons the action or content slots draw.
    CompositionLocalProvider(LocalContentColor provides tint) {

        // gap is the bar's height below the status bar; the inner Box's statusBarsPadding takes up
        // the rest of the outer height.
        val gap = 88.w.value
        val statusBars = WindowInsets.statusBars
        val density = LocalDensity.current
        // The caller's modifier comes after fillMaxWidth, so the caller can narrow the width but
        // starts from full width. The background colour is drawn first and the cropped image is
        // painted over it across the whole height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier)
                .background(backgroundColor)
                .height((gap + pxToDp(statusBars.getTop(density).times(1f))).dp)
                .paint(
                    painterResource(R.mipmap.icon_menu_title_bg),
                    contentScale = ContentScale.Crop
                ),
            contentAlignment = Alignment.Center
        ) {
            // The inner Box fills only the height left under the status bar, which is where the
            // children are centred.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                contentAlignment = Alignment.Center
            ) {

                onBack?.let {
                    IconButton(
                        onClick = debounceClick {
                            it.invoke()
                        },
                        modifier = Modifier.align(Alignment.CenterStart)
                    ) {
                        Icon(
                            modifier = Modifier.size(16.dp),
                            painter = painterResource(R.mipmap.icon_white_back),
                            contentDescription = "返回"
                        )
                    }
                }

                title?.let {
                    // At 70% width and centred, a long title ends in an ellipsis on one line
                    // before it reaches the back button or actions.
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(0.7f),
                        style = TextStyle(
                            color = titleColor,
                            fontSize = 32.spa,
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                // Content is drawn after the title in the same Box, so it sits on top of the title
                // if both are given.
                content?.invoke()

                // The Row is drawn even when action is null; it then has no children.
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = 16.dp)
                        .align(Alignment.CenterEnd),
                    verticalAlignment = Alignment.Top
                ) {
                    action?.invoke()
                }
            }


        }
    }
}
