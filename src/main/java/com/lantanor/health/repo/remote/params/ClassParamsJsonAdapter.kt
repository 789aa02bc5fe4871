/*
 * Converts ClassParams to and from a JSON object keyed userSource and showType, with one Moshi
 * String adapter serving both values. fromJson records in mask0 which keys it read, and toJson
 * always writes both keys in a fixed order, so no key is omitted.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClassParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ClassParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userSource", "showType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userSource")

  @Volatile
  private var constructorRef: Constructor<ClassParams>? = null

  /**
   * Capacity 33 equals the built length: a 21-character prefix, 11 characters for the class name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ClassParams").append(')') }

  override fun fromJson(reader: JsonReader): ClassParams {
    reader.beginObject()
    var userSource: String? = null
    var showType: String? = null
    // A set bit marks a property that was not read and takes its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails through Util.unexpectedNull instead of being stored. A repeated key
          // overwrites the earlier value and clears the same bit again.
          userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
              "userSource", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          showType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showType",
              "showType", reader)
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
    // Mask ~3 (-4) means both keys were read, so the primary constructor runs and the casts cannot
    // fail.
    if (mask0 == 0x3.inv()) {
      return ClassParams(
          userSource = userSource as String,
          showType = showType as String
      )
    }
    // When a key is missing, its slot stays null. The bit still set for it goes, with a null
    // marker, to the reflective constructor, which is looked up once and cached in constructorRef.
    val localConstructor: Constructor<ClassParams> = this.constructorRef
        ?: ClassParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
    return localConstructor.newInstance(userSource, showType, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ClassParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userSource")
    stringAdapter.toJson(writer, value_.userSource)
    writer.name("showType")
    stringAdapter.toJson(writer, value_.showType)
    writer.endObject()
  }
}
