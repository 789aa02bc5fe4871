/*
 * Reads and writes one PersonalItem, whose JSON keys are snake_case (personal_info_key,
 * personal_info_name) while the Kotlin properties are camelCase. Both values are required strings
 * sharing one string adapter, and the error helpers get the property name and the JSON key so a
 * failure points at both.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalItems_PersonalItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalItems.PersonalItem>() {
    /**
     * Only these exact spellings match; a camelCase personalInfoKey in the JSON falls to -1, is
     * skipped, and then fails the presence check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("personal_info_key",
            "personal_info_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "personalInfoKey")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PersonalItems.PersonalItem").append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalItems.PersonalItem {
        var personalInfoKey: String? = null
        var personalInfoName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example {"personal_info_key": null} throws here, naming personalInfoKey and
                // personal_info_key.
                0 -> personalInfoKey =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "personalInfoKey", "personal_info_key", reader)
                1 -> personalInfoName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "personalInfoName", "personal_info_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both must be present once the object closes; there is no default for either.
        return PersonalItems.PersonalItem(
            personalInfoKey = personalInfoKey ?: throw Util.missingProperty("personalInfoKey",
                    "personal_info_key", reader),
            personalInfoName = personalInfoName ?: throw Util.missingProperty("personalInfoName",
                    "personal_info_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalItems.PersonalItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The snake_case keys are written back, so a read followed by a write keeps the server's
        // spelling.
        writer.name("personal_info_key")
        stringAdapter.toJson(writer, value_.personalInfoKey)
        writer.name("personal_info_name")
        stringAdapter.toJson(writer, value_.personalInfoName)
        writer.endObject()
    }
}
