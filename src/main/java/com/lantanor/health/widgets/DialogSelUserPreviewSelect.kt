package com.lantanor.health.widgets

import com.lantanor.health.repo.remote.model.UserListItem

/**
 * A singleton (UserListItem) -> Unit callback that ignores the given user entirely.
 */
internal object DialogSelUserPreviewSelect : (UserListItem) -> Unit {
    override fun invoke(user: UserListItem) {
    }
}
