/*
 * Two image widgets. LocalGifDisplay hosts a classic ImageView to play a local GIF resource.
 * CircleImage loads a network avatar through Coil's AsyncImage, clipped to a circle, with the
 * logo_ava resource shown while loading, on failure and for an empty url.
 */
package com.lantanor.health.widgets

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.lantanor.health.R

/** 播放本地 GIF 资源；Android 9 以下只显示首帧。 */
@Composable
fun LocalGifDisplay(@DrawableRes resId: Int, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        },
        update = { view ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android 9, ImageDecoder turns a GIF into an AnimatedImageDrawable, which
                // stays on its first frame until start() is called. The as? cast leaves other
                // drawables as still images.
                val drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(view.resources, resId))
                view.setImageDrawable(drawable)
                (drawable as? AnimatedImageDrawable)?.start()
            } else {
                view.setImageResource(resId)
            }
        },
        modifier = modifier
    )
}

/** 圆形网络图片（头像），url 为空或加载失败时显示默认头像。 */
@Composable
fun CircleImage(sizeDp: Dp, url: String, modifier: Modifier = Modifier) {
    // An empty url is replaced by the local resource itself, so no request is made for it. Crop
    // fills the square before the clip rounds it.
    AsyncImage(
        model = if (url.isEmpty()) R.mipmap.logo_ava else url,
        contentDescription = null,
        placeholder = painterResource(R.mipmap.logo_ava),
        error = painterResource(R.mipmap.logo_ava),
        contentScale = ContentScale.Crop,
        modifier = modifier
            .size(sizeDp)
            .clip(CircleShape)
    )
}
