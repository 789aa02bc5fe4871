/*
 * Converts UserInfoParams to and from a one-field JSON object, using Moshi's String adapter for
 * the user_id value. Reading skips unknown keys and fails if user_id is missing or null. Writing
 * always emits user_id and rejects a null object.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserInfoParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfoParams>() {
  /**
   * selectName returns 0 for the user_id key and -1 for any other name, and the when branches
   * below rely on that.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "user_id")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserInfoParams").append(')') }

  public override fun fromJson(reader: JsonReader): UserInfoParams {
    var user_id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
            user_id = this.stringAdapter.fromJson(reader)
            // A JSON null is rejected here, so the missing-property check after the loop only
            // fires when the key never appeared at all.
            if (user_id == null) {
              throw Util.unexpectedNull("user_id", "user_id", reader)
            }
            continue
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfoParams(
      user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UserInfoParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    this.stringAdapter.toJson(writer, value_.user_id)
    writer.endObject()
  }
}
