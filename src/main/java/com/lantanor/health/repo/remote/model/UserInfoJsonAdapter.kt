/*
 * Converts UserInfo to and from a JSON object with snake_case keys, passing each value to a string
 * or boolean adapter that is fetched from the given Moshi once at construction. fromJson accepts
 * keys in any order and collects them into nullable locals. It builds UserInfo only after the
 * closing brace, so a null value or a missing key throws JsonDataException. toJson writes all
 * eight keys in a fixed order and rejects a null UserInfo.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [UserInfo].
 */
class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
  /**
   * selectName returns the index of the matching name in this list, so the when branches 0 to 7
   * must follow this order; for example, "avatar_thumb" is index 2 and fills avatarThumb.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "uuid",
      "avatar_thumb", "avatar_large", "nickname", "phone", "iso", "exist_qsc_unionid")
  /**
   * One adapter instance serves all seven string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userID")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "existQscUnionid")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')')
  }


  /**
   * A local that is still null after the loop means its key never appeared. A key that is present
   * with a JSON null fails at once in its branch through unexpectedNull. If a key repeats, the
   * later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): UserInfo? {
    var userID: String? = null
    var uuid: String? = null
    var avatarThumb: String? = null
    var avatarLarge: String? = null
    var nickname: String? = null
    var phone: String? = null
    var iso: String? = null
    var existQscUnionid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID",
            "user_id", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        2 -> avatarThumb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarThumb",
            "avatar_thumb", reader)
        3 -> avatarLarge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarLarge",
            "avatar_large", reader)
        4 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
            "nickname", reader)
        5 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        6 -> iso = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso", "iso", reader)
        7 -> existQscUnionid = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("existQscUnionid", "exist_qsc_unionid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only after the whole object is read; for example, an object that
    // lacks "iso" completes the loop and then throws missingProperty("iso", "iso").
    return UserInfo(
        userID = userID ?: throw Util.missingProperty("userID", "user_id", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        avatarThumb = avatarThumb ?: throw Util.missingProperty("avatarThumb", "avatar_thumb",
            reader),
        avatarLarge = avatarLarge ?: throw Util.missingProperty("avatarLarge", "avatar_large",
            reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        iso = iso ?: throw Util.missingProperty("iso", "iso", reader),
        existQscUnionid = existQscUnionid ?: throw Util.missingProperty("existQscUnionid",
            "exist_qsc_unionid", reader)
    )
  }

  /**
   * A null value throws here; wrapping the adapter with nullSafe() writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has all eight keys in this order, whatever order the input used, because
    // every UserInfo property is non-null.
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userID)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("avatar_thumb")
    stringAdapter.toJson(writer, value_.avatarThumb)
    writer.name("avatar_large")
    stringAdapter.toJson(writer, value_.avatarLarge)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("iso")
    stringAdapter.toJson(writer, value_.iso)
    writer.name("exist_qsc_unionid")
    booleanAdapter.toJson(writer, value_.existQscUnionid)
    writer.endObject()
  }
}
