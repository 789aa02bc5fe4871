/*
 * Reads and writes CloudHealthData, a JSON object with show, title and list fields that are all
 * required. fromJson fills nullable locals as the keys arrive in any order and skips unknown keys.
 * After endObject it builds the object, or throws for the first missing field in the order show,
 * title, list. toJson emits the same three keys in that fixed order, using boolean, string and
 * list adapters that are built once from Moshi.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CloudHealthDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CloudHealthData>() {
  /**
   * The positions 0, 1 and 2 match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("show", "title", "list")

  /**
   * The boolean adapter is requested for the primitive type because show is a non-null Boolean.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "show")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The adapter is built for the parameterized List<CloudHealthItem> type, so each element goes
   * through Moshi's CloudHealthItem adapter.
   */
  private val listOfCloudHealthItemAdapter: JsonAdapter<List<CloudHealthItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CloudHealthItem::class.java),
      emptySet(), "list")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CloudHealthData").append(')') }

  public override fun fromJson(reader: JsonReader): CloudHealthData {
    var show: Boolean? = null
    var title: String? = null
    var list: List<CloudHealthItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options; its name and value are both skipped.
      when (reader.selectName(options)) {
        0 -> show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // An empty list is accepted, but an explicit null throws unexpectedNull.
        2 -> list = listOfCloudHealthItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"show":true,"list":[]} arrives here with title null, so missingProperty throws for
    // title.
    return CloudHealthData(
        show = show ?: throw Util.missingProperty("show", "show", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CloudHealthData?) {
    // A null value is refused; nullSafe() gives a wrapper that can write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show")
    booleanAdapter.toJson(writer, value_.show)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("list")
    listOfCloudHealthItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
