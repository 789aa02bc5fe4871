/*
 * Converts PersonalItems to and from a JSON object holding one array, list, whose elements go
 * through the List of PersonalItems.PersonalItem adapter the Moshi instance supplies. Other keys
 * are skipped; the list must be present and non-null, though it may be empty.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PersonalItemsJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalItems>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose, so
     * the Moshi instance can pick the adapter for each PersonalItem.
     */
    private val listOfPersonalItemAdapter: JsonAdapter<List<PersonalItems.PersonalItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PersonalItems.PersonalItem::class.java), emptySet(), "list")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PersonalItems").append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalItems {
        var list: List<PersonalItems.PersonalItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for list throws at once, naming list.
                0 -> list =
                        listOfPersonalItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent list key throws here; an empty array passes and yields an empty list.
        return PersonalItems(
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalItems?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfPersonalItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
