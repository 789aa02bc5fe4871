/*
 * Converts a UserTodos to and from a JSON object with three required members: a list of
 * UserTodosData under datas, a UserTodosPagination object under pagination and a list of
 * UserTodosModal under modals. Decoding of the nested values is handed to adapters the Moshi
 * instance supplies at construction, so Moshi must be able to resolve those types. This adapter
 * only routes each member name to the matching adapter and checks for absence and null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserTodosJsonAdapter(moshi: Moshi) : JsonAdapter<UserTodos>() {
    private val options: JsonReader.Options = JsonReader.Options.of("datas", "pagination", "modals")

    /**
     * Types.newParameterizedType builds the List<UserTodosData> type, so Moshi returns a list
     * adapter that decodes each element with the element type's adapter.
     */
    private val listOfUserTodosDataAdapter: JsonAdapter<List<UserTodosData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserTodosData::class.java),
            emptySet(), "datas")

    private val userTodosPaginationAdapter: JsonAdapter<UserTodosPagination> =
            moshi.adapter(UserTodosPagination::class.java, emptySet(), "pagination")

    private val listOfUserTodosModalAdapter: JsonAdapter<List<UserTodosModal>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserTodosModal::class.java),
            emptySet(), "modals")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UserTodos").append(')')
    }

    override fun fromJson(reader: JsonReader): UserTodos {
        var datas: List<UserTodosData>? = null
        var pagination: UserTodosPagination? = null
        var modals: List<UserTodosModal>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list; only a JSON null for the whole
                // member is refused.
                0 -> datas =
                        listOfUserTodosDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "datas", "datas", reader)
                1 -> pagination =
                        userTodosPaginationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pagination", "pagination", reader)
                2 -> modals =
                        listOfUserTodosModalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "modals", "modals", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent members throw missingProperty, checked in the order datas, pagination, modals.
        return UserTodos(
            datas = datas ?: throw Util.missingProperty("datas", "datas", reader),
            pagination = pagination ?: throw Util.missingProperty("pagination", "pagination",
                    reader),
            modals = modals ?: throw Util.missingProperty("modals", "modals", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserTodos?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datas")
        // toJson hands each nested value back to the same adapters used for reading, so the output
        // has the shape fromJson accepts.
        listOfUserTodosDataAdapter.toJson(writer, value_.datas)
        writer.name("pagination")
        userTodosPaginationAdapter.toJson(writer, value_.pagination)
        writer.name("modals")
        listOfUserTodosModalAdapter.toJson(writer, value_.modals)
        writer.endObject()
    }
}
