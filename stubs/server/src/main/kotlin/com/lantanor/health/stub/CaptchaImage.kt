/*
 * Renders a captcha code as a Base64 PNG; random noise lines, colours and jitter make each image
 * for the same code differ.
 */
package com.lantanor.health.stub

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlin.random.Random

/**
 * The code drawn as a 120x40 PNG with noise lines, as Base64 (without the data: prefix).
 */
fun captchaPng(code: String): String {
    val image = BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB)
    val graphics = image.createGraphics()
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    graphics.color = Color(0xF2F4F7)
    graphics.fillRect(0, 0, image.width, image.height)
    graphics.stroke = BasicStroke(1.5f)
    repeat(6) {
        graphics.color = Color(Random.nextInt(120, 220), Random.nextInt(120, 220), Random.nextInt(120, 220))
        graphics.drawLine(Random.nextInt(120), Random.nextInt(40), Random.nextInt(120), Random.nextInt(40))
    }
    graphics.font = Font(Font.SANS_SERIF, Font.BOLD, 26)
    code.forEachIndexed { index, char ->
        graphics.color = Color(Random.nextInt(0, 110), Random.nextInt(0, 110), Random.nextInt(0, 110))
        graphics.drawString(char.toString(), 12 + index * 26, 29 + Random.nextInt(-4, 5))
    }
    graphics.dispose()
    val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return Base64.getEncoder().encodeToString(bytes)
}
