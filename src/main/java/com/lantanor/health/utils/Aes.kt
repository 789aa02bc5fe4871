package com.lantanor.health.utils

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Personal info travels AES-encrypted. The app and the stand-in server (stubs/server) both compile
 * this file, so they share this key (16 bytes: AES-128).
 */
private const val AES_KEY = "LantanorHealth16"

private const val TRANSFORMATION = "AES/GCM/NoPadding"
private const val IV_LENGTH = 12
private const val TAG_BITS = 128

/**
 * Base64 of a random IV followed by the AES-GCM ciphertext; null when encryption fails.
 */
fun String.aesEncrypt(): String? = try {
    val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(Cipher.ENCRYPT_MODE, aesKey(), GCMParameterSpec(TAG_BITS, iv))
    Base64.getEncoder().encodeToString(iv + cipher.doFinal(toByteArray(Charsets.UTF_8)))
} catch (e: Exception) {
    null
}

/**
 * Reverses aesEncrypt; null when the text is not something aesEncrypt made with this key (GCM
 * checks that), e.g. plain text.
 */
fun String.aesDecrypt(): String? = try {
    val bytes = Base64.getDecoder().decode(this)
    val cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(Cipher.DECRYPT_MODE, aesKey(), GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH))
    String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
} catch (e: Exception) {
    null
}

private fun aesKey() = SecretKeySpec(AES_KEY.toByteArray(Charsets.UTF_8), "AES")

/**
 * Masks personal data for display: a phone number keeps its first 3 and last 4 digits, an id
 * number its first 6 and last 4, a Chinese name its first character, an email its first character
 * and the domain. Anything else (ids, links, screen sizes) is returned as it is.
 */
fun String.autoMask(): String {
    val text = trim()
    return when {
        text.matches(Regex("1\\d{10}")) -> text.replaceRange(3, 7, "****")
        text.matches(Regex("\\d{17}[\\dXx]|\\d{15}")) ->
            text.take(6) + "*".repeat(text.length - 10) + text.takeLast(4)
        text.matches(Regex("[\\u4e00-\\u9fa5·]{2,10}")) -> text.take(1) + "*".repeat(text.length - 1)
        text.matches(Regex("[^@\\s]+@[^@\\s]+")) -> text.take(1) + "***" + text.substring(text.indexOf('@'))
        else -> this
    }
}
