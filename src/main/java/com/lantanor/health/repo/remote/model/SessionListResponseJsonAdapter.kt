/*
 * Converts the JSON form of a paged session list to and from SessionListResponse with Moshi.
 * fromJson reads the object's keys once and passes each value to an adapter built in the
 * constructor. A bit mask records which of the three nullable fields appeared: month_count,
 * time_range_summary and week_count. After the object closes, the required fields are checked. The
 * result is then built by a direct constructor call, or through a cached reflective constructor
 * when a nullable field was absent, so that field's declared default applies.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SessionListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionListResponse>() {
  /**
   * The order of these names fixes the index that selectName returns, so each when branch in
   * fromJson must keep the same position as its key here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("has_next", "has_prev",
      "health_assistant_mode", "month_count", "page", "page_size", "sessions",
      "time_range_summary", "total", "total_pages", "week_count")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "has_next")

  /**
   * Boxed Int type, so a JSON null comes back as null; required counts use intAdapter instead.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "month_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val listOfSessionAdapter: JsonAdapter<List<Session>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Session::class.java), emptySet(),
      "sessions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "time_range_summary")

  /**
   * Set the first time the reflective path runs and reused after that. It is volatile so other
   * threads see the stored reference, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SessionListResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SessionListResponse)"

  override fun fromJson(reader: JsonReader): SessionListResponse {
    var hasNext: Boolean? = null
    var hasPrev: Boolean? = null
    var healthAssistantMode: Boolean? = null
    var monthCount: Int? = null
    var page: Int? = null
    var pageSize: Int? = null
    var sessions: List<Session>? = null
    var timeRangeSummary: String? = null
    var total: Int? = null
    var totalPages: Int? = null
    var weekCount: Int? = null
    // Starts with every bit set. Reading month_count, time_range_summary or week_count clears 0x8,
    // 0x80 or 0x400, so a bit that is still set marks a parameter that gets its default.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a key not listed; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for a required field fails here with unexpectedNull, while an absent
          // field fails later with missingProperty.
          hasNext = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_next",
              "has_next", reader)
        }
        1 -> {
          hasPrev = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_prev",
              "has_prev", reader)
        }
        2 -> {
          healthAssistantMode = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("health_assistant_mode", "health_assistant_mode", reader)
        }
        3 -> {
          monthCount = nullableIntAdapter.fromJson(reader)
          // Cleared even when the value read is null, so an explicit null is kept rather than
          // replaced by the default.
          mask = mask and (0x8).inv()
        }
        4 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
         5 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page_size",
            "page_size", reader)
         6 -> sessions = listOfSessionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sessions", "sessions", reader)
         7 -> {
          timeRangeSummary = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x80).inv()
        }
         8 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
         9 -> totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_pages",
            "total_pages", reader)
         10 -> {
          weekCount = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x400).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // With all three optional keys present, the mask is -1 with 0x8, 0x80 and 0x400 cleared, which
    // is 0xfffffb77. For example, if only week_count is missing the mask is 0xffffff77, so the
    // reflective branch runs with bit 0x400 still set.
    if (mask == 0xfffffb77.toInt()) {
      // All parameters with reflection defaults are present, invoke the constructor directly.
      return SessionListResponse(
        has_next = hasNext ?: throw Util.missingProperty("has_next", "has_next", reader),
        has_prev = hasPrev ?: throw Util.missingProperty("has_prev", "has_prev", reader),
        health_assistant_mode = healthAssistantMode ?:
            throw Util.missingProperty("health_assistant_mode", "health_assistant_mode", reader),
        month_count = monthCount,
        page = page ?: throw Util.missingProperty("page", "page", reader),
        page_size = pageSize ?: throw Util.missingProperty("page_size", "page_size", reader),
        sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader),
        time_range_summary = timeRangeSummary,
        total = total ?: throw Util.missingProperty("total", "total", reader),
        total_pages = totalPages ?: throw Util.missingProperty("total_pages", "total_pages", reader),
        week_count = weekCount
      )
    } else {
      // Reflectively invoke the synthetic constructor when parameters with reflection defaults are
      // missing.
      @Suppress("UNCHECKED_CAST") // Constructor type is known at compile time
      val localConstructor: Constructor<SessionListResponse> = this.constructorRef ?:
          SessionListResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, then null for the trailing
      // marker parameter of the synthetic constructor; required fields are still checked before
      // the call.
      return localConstructor.newInstance(
        hasNext ?: throw Util.missingProperty("has_next", "has_next", reader),
        hasPrev ?: throw Util.missingProperty("has_prev", "has_prev", reader),
        healthAssistantMode ?: throw Util.missingProperty("health_assistant_mode",
            "health_assistant_mode", reader),
        monthCount,
        page ?: throw Util.missingProperty("page", "page", reader),
        pageSize ?: throw Util.missingProperty("page_size", "page_size", reader),
        sessions ?: throw Util.missingProperty("sessions", "sessions", reader),
        timeRangeSummary,
        total ?: throw Util.missingProperty("total", "total", reader),
        totalPages ?: throw Util.missingProperty("total_pages", "total_pages", reader),
        weekCount,
        mask,
        null
      )
    }
  }

  /**
   * A null value is rejected, so callers needing null output must wrap this adapter with nullSafe.
   * Every key is written in the same order as options, and nullable fields are passed to their
   * adapter even when null.
   */
  override fun toJson(writer: JsonWriter, value_: SessionListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_next")
    booleanAdapter.toJson(writer, value_.has_next)
    writer.name("has_prev")
    booleanAdapter.toJson(writer, value_.has_prev)
    writer.name("health_assistant_mode")
    booleanAdapter.toJson(writer, value_.health_assistant_mode)
    writer.name("month_count")
    nullableIntAdapter.toJson(writer, value_.month_count)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.page_size)
    writer.name("sessions")
    listOfSessionAdapter.toJson(writer, value_.sessions)
    writer.name("time_range_summary")
    nullableStringAdapter.toJson(writer, value_.time_range_summary)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("total_pages")
    intAdapter.toJson(writer, value_.total_pages)
    writer.name("week_count")
    nullableIntAdapter.toJson(writer, value_.week_count)
    writer.endObject()
  }
}
