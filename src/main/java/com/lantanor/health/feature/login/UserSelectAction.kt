package com.lantanor.health.feature.login

import com.lantanor.health.repo.remote.model.UserListItem

class UserSelectAction(
    private val vm: LoginVm,
) : kotlin.Function1<UserListItem, kotlin.Unit> {
    override operator fun invoke(p1: UserListItem): kotlin.Unit {
        // The list is emptied before the call, so anything phoneMultiUser adds survives. randomNum
        // must be non-null.
        vm.selUserList.clear()
        vm.phoneMultiUser(p1.randomNum!!)
    }
}
