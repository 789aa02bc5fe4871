/*
 * Converts a UserTodosModal to and from a JSON object of four required strings: title, content,
 * btnName and targetLink. fromJson reads members in any order into locals, skips names it does not
 * know and builds the object after the closing brace. toJson writes the four names in the order
 * listed. A single string adapter from the Moshi instance handles every field.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTodosModalJsonAdapter(moshi: Moshi) : JsonAdapter<UserTodosModal>() {
    /**
     * Indexes 0 to 3 here are the cases in fromJson, so adding a member means extending both this
     * list and the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "btnName",
            "targetLink")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * The capacity 36 is the label's length: 21 for the prefix, 14 for UserTodosModal and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserTodosModal").append(')')
    }

    override fun fromJson(reader: JsonReader): UserTodosModal {
        var title: String? = null
        var content: String? = null
        var btnName: String? = null
        var targetLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the four is refused at once, before the rest of the
                // object is read.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader)
                2 -> btnName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "btnName", "btnName", reader)
                3 -> targetLink =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetLink",
                        "targetLink", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run top to bottom, so a body missing both title and content reports title.
        return UserTodosModal(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader),
            btnName = btnName ?: throw Util.missingProperty("btnName", "btnName", reader),
            targetLink = targetLink ?: throw Util.missingProperty("targetLink", "targetLink",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserTodosModal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("btnName")
        stringAdapter.toJson(writer, value_.btnName)
        writer.name("targetLink")
        stringAdapter.toJson(writer, value_.targetLink)
        writer.endObject()
    }
}
