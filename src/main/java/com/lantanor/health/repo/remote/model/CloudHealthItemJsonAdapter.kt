/*
 * Converts a JSON object to a CloudHealthItem and back with Moshi. fromJson matches each key
 * against options, reads the value with stringAdapter into a local variable, and builds the item
 * only after endObject, once all six values are known. toJson writes the same six keys in a fixed
 * order. Every property is a required string, so a JSON null or an absent key ends parsing with an
 * exception and no partial item is returned.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Moshi JSON 解析（CloudHealthItem 项的 Adapter）
internal class CloudHealthItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudHealthItem>() {
    /**
     * selectName returns a key's index in this list, so this order must match the numbered
     * branches in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "desc",
        "buttonText",
        "icon",
        "link",
        "backgroundImage"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    override fun toString(): String {
        // The capacity 37 is the exact length: 21 for the prefix, 15 for the type name and 1 for
        // the closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("CloudHealthItem")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CloudHealthItem {
        // Each local starts as null, so after the loop a null means that key never appeared.
        var title: String? = null
        var desc: String? = null
        var buttonText: String? = null
        var icon: String? = null
        var link: String? = null
        var backgroundImage: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested content
                    // included, so extra keys do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, while a JSON null fails at once
                // with the key named in the error.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                2 -> buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "buttonText", reader)
                3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                4 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                5 -> backgroundImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundImage", "backgroundImage", reader)
            }
        }

        // The object is closed before the item is built, so a missing key is reported only after
        // every key has been read.
        reader.endObject()

        return CloudHealthItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
            buttonText = buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            backgroundImage = backgroundImage ?: throw Util.missingProperty("backgroundImage", "backgroundImage", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CloudHealthItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and each value goes through
        // stringAdapter.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("backgroundImage")
        stringAdapter.toJson(writer, value_.backgroundImage)
        writer.endObject()
    }
}
