/*
 * Reads and writes MedicateRemindItem as a JSON object through Moshi's streaming API, with one
 * shared String delegate for all three keys. While scanning the keys, fromJson collects values in
 * nullable locals. After endObject it checks that each key was seen, because the item's properties
 * cannot hold null. toJson writes the three keys in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MedicateRemindItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MedicateRemindItem>() {

    /**
     * Positions here are the indices matched by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "medicine_name",
        "dosage_standard",
        "dosage_amount"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "medicineName"
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MedicateRemindItem")
        append(')') }

    override fun fromJson(reader: JsonReader): MedicateRemindItem {
        var medicineName: String? = null
        var dosageStandard: String? = null
        var dosageAmount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails right here through
                // unexpectedNull, naming both the property and the key, rather than waiting for
                // the end of the object.
                0 -> medicineName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("medicineName", "medicine_name", reader)
                1 -> dosageStandard = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dosageStandard", "dosage_standard", reader)
                2 -> dosageAmount = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dosageAmount", "dosage_amount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared still holds its null start value, which missingProperty
        // reports. The checks run in declaration order, so if both medicine_name and dosage_amount
        // are absent, the error names medicineName.
        if (medicineName == null) {
            throw Util.missingProperty("medicineName", "medicine_name", reader)
        }
        if (dosageStandard == null) {
            throw Util.missingProperty("dosageStandard", "dosage_standard", reader)
        }
        if (dosageAmount == null) {
            throw Util.missingProperty("dosageAmount", "dosage_amount", reader)
        }
        return MedicateRemindItem(
            medicineName = medicineName,
            dosageStandard = dosageStandard,
            dosageAmount = dosageAmount
        )
    }

    /**
     * A null item is rejected, and none of the three fields can be null, so every write emits a
     * string value.
     */
    override fun toJson(writer: JsonWriter, value: MedicateRemindItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medicine_name")
        stringAdapter.toJson(writer, value.medicineName)
        writer.name("dosage_standard")
        stringAdapter.toJson(writer, value.dosageStandard)
        writer.name("dosage_amount")
        stringAdapter.toJson(writer, value.dosageAmount)
        writer.endObject()
    }
}
