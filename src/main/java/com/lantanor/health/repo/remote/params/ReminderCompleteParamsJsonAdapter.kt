/*
 * Converts ReminderCompleteParams to and from a JSON object with the two integer keys
 * medicine_remind_id and remind_id, both read and written through one shared Int adapter. Reading
 * matches each key by index against a prepared options table, skips unknown keys, and fails on a
 * JSON null or if either key is missing at the end. Writing emits both keys in a fixed order and
 * rejects a null value.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReminderCompleteParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReminderCompleteParams>() {
  /**
   * Order matters: selectName returns 0 for medicine_remind_id and 1 for remind_id, matching the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("medicine_remind_id", "remind_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "medicine_remind_id")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ReminderCompleteParams").append(')') }

  public override fun fromJson(reader: JsonReader): ReminderCompleteParams {
    // Nullable locals record whether each key was seen; a key repeated in the input simply
    // overwrites the earlier value.
    var medicine_remind_id: Int? = null
    var remind_id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> medicine_remind_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("medicine_remind_id", "medicine_remind_id", reader)
        1 -> remind_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("remind_id", "remind_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReminderCompleteParams(
        medicine_remind_id = medicine_remind_id ?: throw
            Util.missingProperty("medicine_remind_id", "medicine_remind_id", reader),
        remind_id = remind_id ?: throw Util.missingProperty("remind_id", "remind_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReminderCompleteParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("medicine_remind_id")
    intAdapter.toJson(writer, value_.medicine_remind_id)
    writer.name("remind_id")
    intAdapter.toJson(writer, value_.remind_id)
    writer.endObject()
  }
}
