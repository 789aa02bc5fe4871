package com.lantanor.health.widgets

import androidx.compose.runtime.Composable
import com.lantanor.health.repo.remote.model.UserListItem

/**
 * A composable lambda that renders DialogSelUser with a one-item list, built from four literal
 * strings, and the no-op DialogSelUserPreviewSelect callback.
 */
internal val DialogSelUserPreview: @Composable () -> Unit = {
    DialogSelUser(listOf<UserListItem>(UserListItem("", "123", "", "")), DialogSelUserPreviewSelect)
}
