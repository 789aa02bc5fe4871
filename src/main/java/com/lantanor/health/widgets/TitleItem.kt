/*
 * Lays out one tappable row from left to right: a fixed-size icon, a 20.w gap, the title taking
 * the remaining width and a small arrow image, all centred vertically.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import com.lantanor.health.R
import com.lantanor.health.theme.contentTitleColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w

/** 设置页的一行：图标、标题、右箭头；整行可点。onItemClick 的返回值不用。 */
@Composable
fun TitleItem(itemTitle: String, iconRes: Int, onItemClick: () -> Unit?) {
    // clickable is set on the full-width row, so a tap anywhere in it, including empty space,
    // calls onItemClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(40.w),
            contentScale = ContentScale.Fit
        )
        WSpace(20.w)
        // weight(1f) gives the title all the space left over, which pushes the arrow to the right
        // edge however short the title is.
        Text(
            text = itemTitle,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = contentTitleColor, fontSize = 30.spa)
        )
        // The arrow is fixed at 13.w by 22.w, and FillWidth scales the image to that width.
        Image(
            painter = painterResource(R.mipmap.duoer_item_arr_right),
            contentDescription = null,
            modifier = Modifier
                .width(13.w)
                .height(22.w),
            contentScale = ContentScale.FillWidth
        )
    }
}
