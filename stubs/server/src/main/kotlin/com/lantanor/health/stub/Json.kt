package com.lantanor.health.stub

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer

/**
 * JSON as plain values (Map, List, String, Boolean, Long, Double, null) through Moshi's reader and
 * writer; no adapters, no reflection. Whole numbers come back as Long.
 */
fun parseJson(text: String): Any? = normalize(JsonReader.of(Buffer().writeUtf8(text)).readJsonValue())

private fun normalize(value: Any?): Any? = when (value) {
    is Map<*, *> -> value.entries.associate { it.key.toString() to normalize(it.value) }
    is List<*> -> value.map { normalize(it) }
    is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
    else -> value
}

/**
 * Null values are left out, as the app's Moshi does.
 */
fun toJson(value: Any?): String {
    val buffer = Buffer()
    JsonWriter.of(buffer).use { it.jsonValue(value) }
    return buffer.readUtf8()
}

/**
 * A JSON data file from the classpath (src/main/resources).
 */
fun resourceText(name: String): String =
    ApiStub::class.java.getResourceAsStream("/$name")?.use { String(it.readBytes(), Charsets.UTF_8) }
        ?: error("missing resource $name")

@Suppress("UNCHECKED_CAST")
fun resourceJson(name: String): Map<String, Any?> = parseJson(resourceText(name)) as Map<String, Any?>

@Suppress("UNCHECKED_CAST")
fun Any?.asMap(): Map<String, Any?> = this as? Map<String, Any?> ?: emptyMap()

fun Any?.asList(): List<Any?> = this as? List<Any?> ?: emptyList()
