/*
 * Maps JSON objects with the snake_case keys random_sign, phone, iso and current_user onto
 * User.MergeUser. Every property is nullable, so an absent key and a JSON null both leave the
 * property null. fromJson therefore never checks for required fields and skips any key it does not
 * know. toJson writes the four keys in fixed order and passes null values on to the writer's own
 * null handling.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class User_MergeUserJsonAdapter(moshi: Moshi) : JsonAdapter<User.MergeUser>() {

  /**
   * The JSON keys differ from the Kotlin names, so the mapping is done by index: 0 randomSign, 1
   * phone, 2 iso, 3 currentUser.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("random_sign", "phone", "iso", "current_user")

  /**
   * One nullable String adapter is shared by randomSign, phone and iso.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "randomSign")

  /**
   * javaObjectType requests the boxed Boolean type, which matches the nullable Boolean? property.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "currentUser")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter").append('(').append("User.MergeUser").append(')')
  }

  override fun fromJson(reader: JsonReader): User.MergeUser {
    var randomSign: String? = null
    var phone: String? = null
    var iso: String? = null
    var currentUser: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check, so "random_sign":null simply stores null.
          randomSign = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          phone = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          iso = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          currentUser = nullableBooleanAdapter.fromJson(reader)
        }
        -1 -> {
          // An unknown key is skipped together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The values are passed through as read; {"phone":"123"} yields a MergeUser with only phone
    // set and the other three null.
    return User.MergeUser(
        randomSign = randomSign,
        phone = phone,
        iso = iso,
        currentUser = currentUser
    )
  }

  override fun toJson(writer: JsonWriter, value_: User.MergeUser?) {
    // A null top-level value is rejected; nullSafe() is needed to write one.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("random_sign")
    nullableStringAdapter.toJson(writer, value_.randomSign)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("iso")
    nullableStringAdapter.toJson(writer, value_.iso)
    writer.name("current_user")
    nullableBooleanAdapter.toJson(writer, value_.currentUser)
    writer.endObject()
  }
}
