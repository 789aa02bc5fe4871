/*
 * Converts SMSLoginInfo to and from JSON with Moshi. It reads up to seven optional keys into
 * nullable fields and writes them back under the same names. fromJson holds the values in locals
 * while it scans the object and builds the result only after endObject, so the order of keys in
 * the input does not matter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SMSLoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SMSLoginInfo>() {
  /**
   * The index order here must match the when branches in fromJson, from "access_token" at 0 to
   * "userList" at 6. Adding or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "token_type", "expires_in", "srv_create_time", "user_list", "userList")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  /**
   * One list adapter serves both "user_list" and "userList". Each key fills its own field, and
   * neither falls back to the other.
   */
  private val nullableListOfUserListItemAdapter:
      JsonAdapter<List<UserListItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserListItem::class.java),
      emptySet(), "user_list")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SMSLoginInfo").append(')') }

  public override fun fromJson(reader: JsonReader): SMSLoginInfo {
    var accessToken: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var expiresIn: String? = null
    var srvCreateTime: String? = null
    var user_list: List<UserListItem>? = null
    var userList: List<UserListItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not listed in options. A repeated known key overwrites
      // the earlier value, so the last occurrence wins. An explicit JSON null leaves that field
      // null.
      when (reader.selectName(options)) {
        0 -> accessToken = nullableStringAdapter.fromJson(reader)
        1 -> refreshToken = nullableStringAdapter.fromJson(reader)
        2 -> tokenType = nullableStringAdapter.fromJson(reader)
        3 -> expiresIn = nullableStringAdapter.fromJson(reader)
        4 -> srvCreateTime = nullableStringAdapter.fromJson(reader)
        5 -> user_list = nullableListOfUserListItemAdapter.fromJson(reader)
        6 -> userList = nullableListOfUserListItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SMSLoginInfo(
        accessToken = accessToken,
        refreshToken = refreshToken,
        tokenType = tokenType,
        expiresIn = expiresIn,
        srvCreateTime = srvCreateTime,
        user_list = user_list,
        userList = userList
    )
  }

  /**
   * Writes all seven keys in a fixed order, whatever order they were read in. Null fields go
   * through the nullable adapters, so with Moshi's default of not serializing nulls those pairs
   * are left out of the output.
   */
  public override fun toJson(writer: JsonWriter, value_: SMSLoginInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value_.tokenType)
    writer.name("expires_in")
    nullableStringAdapter.toJson(writer, value_.expiresIn)
    writer.name("srv_create_time")
    nullableStringAdapter.toJson(writer, value_.srvCreateTime)
    writer.name("user_list")
    nullableListOfUserListItemAdapter.toJson(writer, value_.user_list)
    writer.name("userList")
    nullableListOfUserListItemAdapter.toJson(writer, value_.userList)
    writer.endObject()
  }
}
