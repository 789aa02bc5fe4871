/*
 * Reads and writes Classification as a JSON object whose id, name and defaultFlag fields are all
 * required. fromJson walks the object and stores each value in a nullable local as its key
 * arrives, in any order. It builds the result only after endObject, so an absent field is reported
 * there. toJson writes the three keys in a fixed order through the same per-type adapters.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ClassificationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Classification>() {
  /**
   * The positions 0, 1 and 2 are the cases matched by fromJson's when, so reordering these names
   * changes which variable each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "defaultFlag")

  /**
   * This single adapter serves both id and defaultFlag and is requested for the primitive long
   * type.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Classification").append(')') }

  public override fun fromJson(reader: JsonReader): Classification {
    var id: Long? = null
    var name: String? = null
    var defaultFlag: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key, whose name and
      // value are then both skipped so the reader moves on to the next key.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here instead of leaving id unset, and a repeated key
        // overwrites the earlier value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> defaultFlag = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultFlag",
            "defaultFlag", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":3,"name":"a"} reaches this point with defaultFlag still null, so
    // missingProperty throws.
    return Classification(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        defaultFlag = defaultFlag ?: throw Util.missingProperty("defaultFlag", "defaultFlag",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Classification?) {
    // A null value is refused; wrap the adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("defaultFlag")
    longAdapter.toJson(writer, value_.defaultFlag)
    writer.endObject()
  }
}
