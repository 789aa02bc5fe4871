/*
 * Converts a User to and from a JSON object with Moshi. The constructor fetches one shared adapter
 * per value type from the given Moshi instance. fromJson matches each incoming key against a fixed
 * name table, decodes its value into a local, and builds the User once the object closes. toJson
 * writes the same nine snake_case keys back in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * selectName returns a key's position in this list, so "exist_qsc_unionid" yields 6 and
     * "user_id" yields 8. Reordering these names without changing the when branches would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "avatar_thumb",
            "avatar_large", "nickname", "phone", "iso", "exist_qsc_unionid", "merge_list",
            "user_id")

    /**
     * One nullable String adapter serves all seven string fields; the last argument only names the
     * property in lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "existQscUnionid")

    private val nullableListOfMergeUserAdapter: JsonAdapter<List<User.MergeUser>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, User.MergeUser::class.java),
            emptySet(), "mergeList")

    override fun toString(): String {
        // The capacity matches the output exactly: 21 prefix characters, 4 for User and 1
        // parenthesis make 26.
        val sb = StringBuilder(26)
        sb.append("GeneratedJsonAdapter(").append("User").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): User {
        // Each field starts null and stays null when its key is absent or its value is JSON null,
        // so an empty object yields a User whose fields are all null. A repeated key overwrites
        // the earlier value.
        var uuid: String? = null
        var avatarThumb: String? = null
        var avatarLarge: String? = null
        var nickname: String? = null
        var phone: String? = null
        var iso: String? = null
        var existQscUnionid: Boolean? = null
        var mergeList: List<User.MergeUser>? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = nullableStringAdapter.fromJson(reader)
                1 -> avatarThumb = nullableStringAdapter.fromJson(reader)
                2 -> avatarLarge = nullableStringAdapter.fromJson(reader)
                3 -> nickname = nullableStringAdapter.fromJson(reader)
                4 -> phone = nullableStringAdapter.fromJson(reader)
                5 -> iso = nullableStringAdapter.fromJson(reader)
                6 -> existQscUnionid = nullableBooleanAdapter.fromJson(reader)
                7 -> mergeList = nullableListOfMergeUserAdapter.fromJson(reader)
                8 -> userId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return User(
                uuid = uuid,
                avatarThumb = avatarThumb,
                avatarLarge = avatarLarge,
                nickname = nickname,
                phone = phone,
                iso = iso,
                existQscUnionid = existQscUnionid,
                mergeList = mergeList,
                userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; the writer's serializeNulls setting
        // decides whether those null pairs appear in the output.
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("avatar_thumb")
        nullableStringAdapter.toJson(writer, value_.avatarThumb)
        writer.name("avatar_large")
        nullableStringAdapter.toJson(writer, value_.avatarLarge)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("iso")
        nullableStringAdapter.toJson(writer, value_.iso)
        writer.name("exist_qsc_unionid")
        nullableBooleanAdapter.toJson(writer, value_.existQscUnionid)
        writer.name("merge_list")
        nullableListOfMergeUserAdapter.toJson(writer, value_.mergeList)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
