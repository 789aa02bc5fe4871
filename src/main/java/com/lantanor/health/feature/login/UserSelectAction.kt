/*
 * Clears the user selection list, then passes the chosen user's randomNum to phoneMultiUser.
 */
package com.lantanor.health.feature.login

import com.lantanor.health.repo.remote.model.UserListItem

class UserSelectAction(
    private val vm: LoginVm,
) : (UserListItem) -> Unit {
    override operator fun invoke(user: UserListItem) {
        vm.selUserList.clear()
        // A null randomNum throws NullPointerException here.
        vm.phoneMultiUser(user.randomNum!!)
    }
}
