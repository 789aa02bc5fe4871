/*
 * Reads and writes ClassificationParams as a JSON object of three Long keys (userSource,
 * classificationId and page), all through one Moshi Long adapter. fromJson tracks each key it
 * reads in a bit mask. If every key was read, it calls the primary constructor. If any key is
 * missing, it calls a default-argument constructor found by reflection and cached in
 * constructorRef. toJson writes all three keys in order.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClassificationParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ClassificationParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userSource", "classificationId",
      "page")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "userSource")

  @Volatile
  private var constructorRef: Constructor<ClassificationParams>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClassificationParams").append(')') }

  override fun fromJson(reader: JsonReader): ClassificationParams {
    // The placeholders start at 0L rather than null because the reflective call passes them as
    // primitive long arguments, which cannot be null. For a missing key, the 0L is ignored and the
    // property's default is used.
    var userSource: Long? = 0L
    reader.beginObject()
    var classificationId: Long? = userSource
    var page: Long? = classificationId
    // A set bit marks a property that was not read and takes its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userSource = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
              "userSource", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          classificationId = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("classificationId", "classificationId", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          page = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Mask ~7 (-8) means all three keys were read. For example, a body with only userSource and
    // classificationId leaves bit 2 set (mask -4), so the fallback runs and page takes its default
    // of 1.
    if (mask0 == 0x7.inv()) {
      return ClassificationParams(
          userSource = userSource as Long,
          classificationId = classificationId as Long,
          page = page as Long
      )
    }
    // Two threads may both find constructorRef empty and each look up the constructor. Either
    // reference works the same, and later reads reuse the cached one.
    val localConstructor: Constructor<ClassificationParams> = this.constructorRef
        ?: ClassificationParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
    return localConstructor.newInstance(userSource, classificationId, page, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ClassificationParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userSource")
    longAdapter.toJson(writer, value_.userSource)
    writer.name("classificationId")
    longAdapter.toJson(writer, value_.classificationId)
    writer.name("page")
    longAdapter.toJson(writer, value_.page)
    writer.endObject()
  }
}
