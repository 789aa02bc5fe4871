/*
 * Converts UserTodosData to and from JSON through Moshi, reusing one sub-adapter per property type
 * on every call. fromJson reads keys in any order, matches them against a fixed options table, and
 * records in a bit mask which defaulted properties were seen. It then rejects any required
 * property that is still null. When both optional keys were present it calls the primary
 * constructor; otherwise it calls the Kotlin default-arguments constructor, which is found by
 * reflection once and cached in constructorRef. toJson writes all nine keys in declaration order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTodosDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserTodosData>() {
  /**
   * The key order here fixes the index that selectName returns in fromJson, so the when branches 0
   * to 8 must follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "userSource", "title",
      "type", "status", "targetLink", "btnName", "customParams", "modal")

  /**
   * Shared by userID, title, targetLink and btnName; fromJson turns a null result for any of them
   * into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userID")

  /**
   * Adapter for primitive long, shared by userSource, type and status.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userSource")

  /**
   * Reads the same String type as stringAdapter, but here a null result is kept as a valid
   * customParams value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customParams")

  private val nullableUserTodosModalAdapter: JsonAdapter<UserTodosModal?> =
      moshi.adapter(UserTodosModal::class.java, emptySet(), "modal")

  /**
   * Filled on first use of the defaults path; Volatile makes the stored reference visible to other
   * threads, so a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UserTodosData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserTodosData").append(')')
  }

  /**
   * Every property starts as null, so after the loop a null means its key never appeared; a key
   * given twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): UserTodosData {
      reader.beginObject()
      var userID: String? = null
      var userSource: Long? = null
      var title: String? = null
      var type: Long? = null
      var status: Long? = null
      var targetLink: String? = null
      var btnName: String? = null
      var customParams: String? = null
      var modal: UserTodosModal? = null
      // Bit n stands for constructor parameter n and stays set while that parameter should take
      // its default; only bit 7 (customParams) and bit 8 (modal) are ever cleared.
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> userID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID",
              "userId", reader)
          1 -> userSource = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
              "userSource", reader)
          2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          3 -> type = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          4 -> status = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
          5 -> targetLink = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("targetLink", "targetLink", reader)
          6 -> btnName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("btnName",
              "btnName", reader)
          7 -> {
            customParams = nullableStringAdapter.fromJson(reader)
            // customParams == null is valid value. Clear bit.
            mask0 = mask0 and 0xffffff7f.toInt()
          }
          8 -> {
            modal = nullableUserTodosModalAdapter.fromJson(reader)
            // modal == null is valid value. Clear bit.
            mask0 = mask0 and 0xfffffeff.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: with both optional keys read, -1 with bits 7 and 8 cleared gives 0xfffffe7f, and
      // the direct constructor runs; if modal was absent, mask0 is 0xffffff7f, bit 8 stays set,
      // and the else branch runs.
      if (mask0 == 0xfffffe7f.toInt()) {
        // All parameters default value unmasked.

        if (userID == null) {
          throw Util.missingProperty("userID", "userId", reader)
        }

        if (userSource == null) {
          throw Util.missingProperty("userSource", "userSource", reader)
        }

        if (title == null) {
          throw Util.missingProperty("title", "title", reader)
        }

        if (type == null) {
          throw Util.missingProperty("type", "type", reader)
        }

        if (status == null) {
          throw Util.missingProperty("status", "status", reader)
        }

        if (targetLink == null) {
          throw Util.missingProperty("targetLink", "targetLink", reader)
        }

        if (btnName == null) {
          throw Util.missingProperty("btnName", "btnName", reader)
        }

        return UserTodosData(
            userID = userID,
            userSource = userSource,
            title = title,
            type = type,
            status = status,
            targetLink = targetLink,
            btnName = btnName,
            customParams = customParams,
            modal = modal
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
          // The parameter list is the nine property types followed by the Int mask and the marker,
          // which is the shape Kotlin gives its default-arguments constructor.
          constructorRef = UserTodosData::class.java.getDeclaredConstructor(String::class.java,
              Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, String::class.java, String::class.java,
              String::class.java, UserTodosModal::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = constructorRef
        }
        // Required properties are checked again here, because the mask covers only the two
        // defaulted parameters and cannot make up for a missing required key.
        if (userID == null) {
          throw Util.missingProperty("userID", "userId", reader)
        }

        if (userSource == null) {
          throw Util.missingProperty("userSource", "userSource", reader)
        }

        if (title == null) {
          throw Util.missingProperty("title", "title", reader)
        }

        if (type == null) {
          throw Util.missingProperty("type", "type", reader)
        }

        if (status == null) {
          throw Util.missingProperty("status", "status", reader)
        }

        if (targetLink == null) {
          throw Util.missingProperty("targetLink", "targetLink", reader)
        }

        if (btnName == null) {
          throw Util.missingProperty("btnName", "btnName", reader)
        }

        // Passing mask0 makes Kotlin apply the null default to each optional parameter whose bit
        // is still set; the trailing null fills the marker slot.
        return constructorRef!!.newInstance(
            userID,
            userSource,
            title,
            type,
            status,
            targetLink,
            btnName,
            customParams,
            modal,
            mask0,
            null
        )
      }
    }

    /**
     * Writes the same nine keys as options, in declaration order; whether a null customParams or
     * modal appears as a JSON null depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UserTodosData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userID)
        writer.name("userSource")
        longAdapter.toJson(writer, value.userSource)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        longAdapter.toJson(writer, value.type)
        writer.name("status")
        longAdapter.toJson(writer, value.status)
        writer.name("targetLink")
        stringAdapter.toJson(writer, value.targetLink)
        writer.name("btnName")
        stringAdapter.toJson(writer, value.btnName)
        writer.name("customParams")
        nullableStringAdapter.toJson(writer, value.customParams)
        writer.name("modal")
        nullableUserTodosModalAdapter.toJson(writer, value.modal)
        writer.endObject()
    }
}
