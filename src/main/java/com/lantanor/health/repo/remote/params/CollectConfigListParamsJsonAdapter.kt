/*
 * Maps CollectConfigListParams to and from a JSON object with a Long platformId and a String
 * app_key, each handled by its own Moshi adapter. Parsing marks each key it reads in mask0. When
 * either key is absent, it falls back to the cached default-argument constructor, so omitted keys
 * take the class defaults. Serializing always writes both keys.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectConfigListParamsJsonAdapter(moshi: Moshi) : JsonAdapter<CollectConfigListParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("platformId", "app_key")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "platformId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_key")

  @Volatile
  private var constructorRef: Constructor<CollectConfigListParams>? = null

  /**
   * 45 is the exact length: 21 prefix characters, 23 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CollectConfigListParams").append(')') }

  override fun fromJson(reader: JsonReader): CollectConfigListParams {
    // platformId starts at 0L because it reaches the reflective constructor as a primitive long.
    // app_key can stay null because it is passed as an object.
    var platformId: Long? = 0L
    reader.beginObject()
    var app_key: String? = null
    // A set bit marks a property that was not read and takes its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          platformId = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("platformId", "platformId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key",
              "app_key", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~3 means both keys were present. An empty object {} keeps mask0 at -1 and yields platformId
    // 2 with the default app_key.
    if (mask0 == 0x3.inv()) {
      return CollectConfigListParams(
          platformId = platformId as Long,
          app_key = app_key as String
      )
    }
    val localConstructor: Constructor<CollectConfigListParams> = this.constructorRef
        ?: CollectConfigListParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(platformId, app_key, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: CollectConfigListParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformId")
    // Default values are written out too, so an object read from {} serializes back with both
    // keys.
    longAdapter.toJson(writer, value_.platformId)
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.endObject()
  }
}
