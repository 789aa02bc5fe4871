/*
 * Holds one decoded page of user to-do items together with its pagination and modals.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTodos(
    val datas: List<UserTodosData>,
    val pagination: UserTodosPagination,
    val modals: List<UserTodosModal>
)
