/*
 * Draws a full-width page header in Compose. A Box stacks up to four layers: an optional back
 * button at the start, an optional single-line centred title, optional caller content in the
 * centre, and an action row at the end. The `tint` colour is supplied to every child as the
 * content colour, but the back icon and the title use `titleColor` instead. A preview shows the
 * bar with only a back button.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lantanor.health.R
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.theme.pageTitleColor
import com.lantanor.health.utils.h
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w

/**
 * 顶部栏
 * @param modifier Modifier
 * @param title String?
 * @param titleColor Color
 * @param backgroundColor Color
 * @param tint Color
 * @param onBack Function0<Unit>?
 * @param action Function0<Unit>?
 * @param content Function0<Unit>?
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    enableImageBg: Boolean = false,// 是否启用头部背景图
    topImgId: Int = R.mipmap.icon_menu_title_bg,
    title: String? = null,
    titleColor: Color = pageTitleColor,
    backgroundColor: Color = pageBodyBackgroundColor,
    tint: Color = MaterialTheme.colorScheme.onPrimary,
    onBack: (() -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // Children that read LocalContentColor, such as icons inside `action` or `content` with no
    // explicit tint, pick up `tint`.
    CompositionLocalProvider(LocalContentColor provides tint) {
        // Order matters here. The background colour and the optional cropped image come before
        // statusBarsPadding, so they also paint under the status-bar inset. The 88.h height then
        // applies only to the area below that inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier)
                .background(color = backgroundColor)
                .then(
                    if (enableImageBg) Modifier.paint(
                        painterResource(topImgId),
                        contentScale = ContentScale.Crop,
                    ) else Modifier
                )
                .statusBarsPadding()
                .height(height = 88.h),
            contentAlignment = Alignment.Center,
        ) {
            // The back button is aligned to the start on its own, ignoring the Box's centre
            // alignment. Its click is routed through debounceClick rather than calling onBack
            // directly.
            if (onBack != null) {
                IconButton(
                    onClick = debounceClick { onBack() },
                    modifier = Modifier.align(Alignment.CenterStart),
                    content = {
                        Icon(
                            painter = painterResource(id = R.mipmap.duoer_icon_back_black),
                            contentDescription = null,
                            modifier = Modifier.size(size = 52.w),
                            tint = titleColor
                        )
                    }
                )
            }
            // The title is capped at 70% of the width and one line, ending in an ellipsis, so a
            // long title stays centred and clear of the side buttons.
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = titleColor, fontSize = 32.spa, fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center
                    )
                )
            }
            // `content` is drawn after the title, so when both are given it sits on top of the
            // title in the centre.
            if (content != null)
                content()
            // The Row is always laid out, but wrapContentSize keeps it empty when `action` is
            // null. When `action` is given, it sits 16.dp in from the end.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 16.dp)
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    if (action != null)
                        action()
                }
            )
        }
    }
}

@Composable
@Preview
fun TopBarPreview() {
    // No title is passed and the content lambda is empty, so only the back icon renders.
    TopBar(
        onBack = {},
        content = {}
    )
}
