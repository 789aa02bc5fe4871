/*
 * Converts AuthInfo to and from JSON with Moshi, using one shared nullable string adapter for all
 * three tokens. fromJson collects the values and records in a mask which of the two defaulted
 * tokens appeared. It then picks the direct constructor or the cached defaults constructor. toJson
 * writes the three names in order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthInfo>() {
    /**
     * selectName returns the index in this list, which the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "refreshToken",
            "crossToken")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
            emptySet(), "token")

    @Volatile
    private var constructorRef: Constructor<AuthInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AuthInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthInfo {
        var token: String? = null
        var refreshToken: String? = null
        var crossToken: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // token has no default, so it clears no bit; when the key is absent it is
                    // simply passed as null.
                    token = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    crossToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both refreshToken and crossToken
        // were present. If only refreshToken came, the mask is 0xfffffffd and crossToken gets its
        // default through the reflective path.
        if (mask0 == 0xfffffff9.toInt()) {
            return AuthInfo(
                token = token,
                refreshToken = refreshToken,
                crossToken = crossToken
            )
        } else {
            // Fetched once and cached in constructorRef; the Int parameter receives the mask and
            // the last parameter is the marker, passed as null.
            val localConstructor: Constructor<AuthInfo> = this.constructorRef ?:
                    AuthInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                    also { this.constructorRef = it }
            return localConstructor.newInstance(
                token,
                refreshToken,
                crossToken,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AuthInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("crossToken")
        nullableStringAdapter.toJson(writer, value_.crossToken)
        writer.endObject()
    }
}
