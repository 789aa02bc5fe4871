package com.lantanor.health.repo.remote.model

/**
 * True only for a non-null receiver whose token has at least six characters; a null receiver, null
 * token or shorter token gives false.
 */
fun AuthInfo?.hasAuth(): Boolean {
    if(this?.token?.isNotEmpty()==true && this.token.length>5) {
        return true
    } else {
        return false
    }
}
