package com.lantanor.health.widgets

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap

/** Draws a Base64 image, with or without a "data:image/…;base64," prefix; data that does not decode draws nothing. */
@Composable
fun Base64Image(base64Data: String, modifier: Modifier = Modifier) {
    val bitmap = remember(base64Data) {
        runCatching {
            val bytes = Base64.decode(base64Data.substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
        }.getOrNull()
    }
    if (bitmap != null) Image(bitmap = bitmap, contentDescription = null, modifier = modifier)
    else Box(modifier)
}
