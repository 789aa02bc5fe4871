/*
 * Reads and writes CollectRecordSaveParams as a JSON object with the keys platformCategoryItemId,
 * content, contentList and app_key. fromJson collects values in local slots and records in a bit
 * mask which of the defaulted fields arrived. If both arrived it calls the plain constructor, and
 * otherwise it calls the reflective defaults constructor. content and contentList have no
 * defaults, so both must appear in the JSON on either path. toJson writes all four fields in a
 * fixed order.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectRecordSaveParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CollectRecordSaveParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("platformCategoryItemId", "content",
      "contentList", "app_key")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "platformCategoryItemId")

  /**
   * Shared by content and app_key, because both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentList")

  /**
   * Cached defaults constructor: it is found once, reused by later reads, and volatile so the
   * stored reference is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<CollectRecordSaveParams>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CollectRecordSaveParams").append(')') }

  override fun fromJson(reader: JsonReader): CollectRecordSaveParams {
    var platformCategoryItemId: Long? = 0L
    var content: String? = null
    var contentList: List<String>? = null
    var appKey: String? = null
    // Only bit 0 (platformCategoryItemId) and bit 3 (app_key) are ever cleared. Bit positions
    // follow the constructor parameter order, so content and contentList hold bits 1 and 2, which
    // stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          platformCategoryItemId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("platformCategoryItemId", "platformCategoryItemId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for a required field throws here, while a key that never appears is caught
          // later by missingProperty.
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
              reader)
        }
        2 -> {
          contentList = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contentList", "contentList", reader)
        }
        3 -> {
          appKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key", "app_key",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff6 has every bit set except bits 0 and 3. Example:
    // {"content":"a","contentList":["b"]} leaves the mask at -1, so the reflective branch builds
    // the object with platformCategoryItemId 1 and the default app_key.
    if (mask0 == 0xfffffff6.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CollectRecordSaveParams(
          platformCategoryItemId = platformCategoryItemId!!,
          content = content ?: throw Util.missingProperty("content", "content", reader),
          contentList = contentList ?: throw Util.missingProperty("contentList", "contentList",
              reader),
          app_key = appKey!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CollectRecordSaveParams> =
          this.constructorRef ?:
          CollectRecordSaveParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The missing-property checks run while the arguments are built, so an absent content or
      // contentList throws a data exception that names the field, before the constructor is
      // invoked.
      return localConstructor.newInstance(
          platformCategoryItemId,
          content ?: throw Util.missingProperty("content", "content", reader),
          contentList ?: throw Util.missingProperty("contentList", "contentList", reader),
          appKey,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws, and callers that need nulls must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: CollectRecordSaveParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformCategoryItemId")
    longAdapter.toJson(writer, value_.platformCategoryItemId)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("contentList")
    listOfStringAdapter.toJson(writer, value_.contentList)
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.endObject()
  }
}
