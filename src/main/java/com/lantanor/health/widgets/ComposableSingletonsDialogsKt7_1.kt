package com.lantanor.health.widgets

import com.lantanor.health.repo.remote.model.UserListItem

/**
 * Selection callback for DialogSelUser; the chosen UserListItem is ignored.
 */
internal object ComposableSingletonsDialogsKt7_1 : Function1<UserListItem, Unit> {
    override fun invoke(it: UserListItem) {
    }
}
