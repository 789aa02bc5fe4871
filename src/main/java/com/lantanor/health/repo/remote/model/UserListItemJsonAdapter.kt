/*
 * Reads and writes UserListItem as a JSON object of four optional string fields. fromJson walks
 * the object key by key, decodes each known value through one shared String adapter into a local,
 * and builds the item after the object ends. toJson emits the same four keys in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserListItem>() {
    /**
     * selectName returns a matched key's position here, so "user_id" yields 2 and "random_num"
     * yields 3; any other key yields -1, and the when branches must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar_thumb", "nickname",
            "user_id", "random_num")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "avatarThumb")

    override fun toString(): String {
        // 21 prefix characters, 12 for UserListItem and 1 closing parenthesis size the builder at
        // exactly 34.
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("UserListItem").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): UserListItem {
        var avatarThumb: String? = null
        var nickname: String? = null
        // This local is passed to the userID property; a missing key or a JSON null leaves it
        // null, and a repeated key keeps the last value.
        var userId: String? = null
        var randomNum: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatarThumb = nullableStringAdapter.fromJson(reader)
                1 -> nickname = nullableStringAdapter.fromJson(reader)
                2 -> userId = nullableStringAdapter.fromJson(reader)
                3 -> randomNum = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserListItem(
                avatarThumb = avatarThumb,
                nickname = nickname,
                userID = userId,
                randomNum = randomNum
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserListItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written even when their values are null; the writer's serializeNulls
        // setting decides whether null pairs are kept.
        writer.beginObject()
        writer.name("avatar_thumb")
        nullableStringAdapter.toJson(writer, value_.avatarThumb)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.userID)
        writer.name("random_num")
        nullableStringAdapter.toJson(writer, value_.randomNum)
        writer.endObject()
    }
}
