/*
 * Converts MedicalShowItem to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson walks the object's keys once, matches each one against the options table by position,
 * and routes its value to the string or integer delegate. It then builds the item from whatever
 * was found. toJson writes all eight keys in a fixed order through the same two delegates, so the
 * key list in options, the when branches and the writes must stay in step.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MedicalShowItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MedicalShowItem>() {

    /**
     * Order matters: selectName returns a key's position in this list, so index 0 is dosage_time
     * and 7 is dosage_amount in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dosage_time",
        "patient_name",
        "medicine_remind_id",
        "remind_id",
        "medical_image",
        "medicine_name",
        "dosage_standard",
        "dosage_amount"
    )
    /**
     * One String? delegate is shared by all six string fields, although its lookup is labelled
     * with dosageTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dosageTime"
        )
    /**
     * The boxed Integer class lets a JSON null come back as null; both id fields share this
     * delegate.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "medicateRemindId"
        )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MedicalShowItem")
        append(')') }

    override fun fromJson(reader: JsonReader): MedicalShowItem {
        var dosageTime: String? = null
        var patientName: String? = null
        var medicateRemindId: Int? = null
        var remindId: Int? = null
        var medicalImage: String? = null
        var medicineName: String? = null
        var dosageStandard: String? = null
        var dosageAmount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key absent from the object leaves its variable null, and a repeated key overwrites
            // the earlier value, so remind_id 5 then 7 yields 7. A result of -1 means selectName
            // left the name unread, which is why the name is skipped before its value.
            when (reader.selectName(options)) {
                0 -> dosageTime = nullableStringAdapter.fromJson(reader)
                1 -> patientName = nullableStringAdapter.fromJson(reader)
                2 -> medicateRemindId = nullableIntAdapter.fromJson(reader)
                3 -> remindId = nullableIntAdapter.fromJson(reader)
                4 -> medicalImage = nullableStringAdapter.fromJson(reader)
                5 -> medicineName = nullableStringAdapter.fromJson(reader)
                6 -> dosageStandard = nullableStringAdapter.fromJson(reader)
                7 -> dosageAmount = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MedicalShowItem(
            dosageTime = dosageTime,
            patientName = patientName,
            medicateRemindId = medicateRemindId,
            remindId = remindId,
            medicalImage = medicalImage,
            medicineName = medicineName,
            dosageStandard = dosageStandard,
            dosageAmount = dosageAmount
        )
    }

    /**
     * Null fields are still passed to the delegates, so every key is named on each write.
     */
    override fun toJson(writer: JsonWriter, value: MedicalShowItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dosage_time")
        nullableStringAdapter.toJson(writer, value.dosageTime)
        writer.name("patient_name")
        nullableStringAdapter.toJson(writer, value.patientName)
        writer.name("medicine_remind_id")
        nullableIntAdapter.toJson(writer, value.medicateRemindId)
        writer.name("remind_id")
        nullableIntAdapter.toJson(writer, value.remindId)
        writer.name("medical_image")
        nullableStringAdapter.toJson(writer, value.medicalImage)
        writer.name("medicine_name")
        nullableStringAdapter.toJson(writer, value.medicineName)
        writer.name("dosage_standard")
        nullableStringAdapter.toJson(writer, value.dosageStandard)
        writer.name("dosage_amount")
        nullableStringAdapter.toJson(writer, value.dosageAmount)
        writer.endObject()
    }
}
