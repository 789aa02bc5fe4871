/*
 * Converts CardEntranceItem to and from a JSON object keyed title, desc, icon and link. One string
 * adapter serves the three text fields and an Any adapter serves desc. Reading fills nullable
 * locals while scanning keys in any order, then builds the item only after the object closes, so a
 * missing or null field fails with an exception.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardEntranceItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardEntranceItem>() {
    /**
     * The key order sets the indices selectName returns below: title 0, desc 1, icon 2, link 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "desc", "icon",
        "link")
    /**
     * The last argument only names the field for Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")
    /**
     * Any accepts whatever JSON value desc holds, decoded as a map, list, string, number or
     * boolean.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
        "desc")

    override fun toString(): String = "GeneratedJsonAdapter(CardEntranceItem)"

    override fun fromJson(reader: JsonReader): CardEntranceItem {
        var title: String? = null
        var desc: Any? = null
        var icon: String? = null
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, e.g. "title":"a" then
            // "title":"b" gives "b".
            when (reader.selectName(options)) {
                // An explicit null, e.g. "title": null, fails here; an absent key fails later as a
                // missing property.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> desc = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                3 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                        "link", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so the reader lands on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field still null here means its key never appeared.
        return CardEntranceItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader)
        )
    }

    /**
     * Fields are always written in this fixed order, whatever order the input used.
     */
    override fun toJson(writer: JsonWriter, value_: CardEntranceItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        anyAdapter.toJson(writer, value_.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
