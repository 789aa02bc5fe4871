/*
 * Reads and writes CollectRecordGetParams as a JSON object with the keys platformCategoryItemId,
 * timePeriod and app_key, using Moshi adapters for the long, int and string values. fromJson
 * stores each value in a local slot and records in a bit mask which keys arrived. It then calls
 * either the plain constructor or a reflective defaults constructor, so absent keys take the class
 * defaults. toJson always writes all three fields in a fixed order.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectRecordGetParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CollectRecordGetParams>() {
  /**
   * The index that selectName returns follows this order, so it must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platformCategoryItemId",
      "timePeriod", "app_key")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "platformCategoryItemId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "timePeriod")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_key")

  /**
   * Cached defaults constructor: it is looked up the first time it is needed and reused after
   * that, and it is volatile so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<CollectRecordGetParams>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CollectRecordGetParams").append(')') }

  override fun fromJson(reader: JsonReader): CollectRecordGetParams {
    var platformCategoryItemId: Long? = 0L
    var timePeriod: Int? = 0
    var appKey: String? = null
    // Starts with every bit set, and a cleared bit marks a field that was read: bit 0 is
    // platformCategoryItemId, bit 1 is timePeriod and bit 2 is app_key. A key repeated in the JSON
    // just overwrites the slot.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws a data exception instead of falling back to the default.
          platformCategoryItemId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("platformCategoryItemId", "platformCategoryItemId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timePeriod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timePeriod",
              "timePeriod", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          appKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key", "app_key",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff8 only when bits 0 to 2 are all cleared. Example: {"timePeriod":7}
    // leaves the mask at 0xfffffffd, so the reflective branch runs, and the still-set bits 0 and 2
    // select the defaults for platformCategoryItemId and app_key.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CollectRecordGetParams(
          platformCategoryItemId = platformCategoryItemId!!,
          timePeriod = timePeriod!!,
          app_key = appKey!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CollectRecordGetParams> =
          this.constructorRef ?:
          CollectRecordGetParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter of the defaults constructor.
      return localConstructor.newInstance(
          platformCategoryItemId,
          timePeriod,
          appKey,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CollectRecordGetParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformCategoryItemId")
    longAdapter.toJson(writer, value_.platformCategoryItemId)
    writer.name("timePeriod")
    intAdapter.toJson(writer, value_.timePeriod)
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.endObject()
  }
}
