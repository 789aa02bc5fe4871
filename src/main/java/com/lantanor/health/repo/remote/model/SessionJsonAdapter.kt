/*
 * Converts Session to and from JSON with one shared String adapter. Every field must be present
 * and non-null. fromJson fails on an explicit null while reading, and on an absent key only after
 * the whole object has been read.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {
  private val options: JsonReader.Options = JsonReader.Options.of("created_at", "session_id",
      "session_title", "user_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "createdAt")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Session").append(')') }

  public override fun fromJson(reader: JsonReader): Session {
    var createdAt: String? = null
    var sessionId: String? = null
    var sessionTitle: String? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the options order. Unknown keys hit -1 and are skipped together with
      // their values. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        // An explicit null, for example "created_at": null, throws here at once instead of being
        // stored and reported later.
        0 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        1 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "session_id", reader)
        2 -> sessionTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sessionTitle", "session_title", reader)
        3 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor order, so {"session_id":"a"} reports createdAt first
    // even though other keys are also absent.
    return Session(
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        sessionTitle = sessionTitle ?: throw Util.missingProperty("sessionTitle", "session_title",
            reader),
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader)
    )
  }

  /**
   * The fields are non-null, so all four keys are always written.
   */
  public override fun toJson(writer: JsonWriter, value_: Session?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("session_id")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("session_title")
    stringAdapter.toJson(writer, value_.sessionTitle)
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
