package com.lantanor.health.feature.me.collectList

/**
 * Same identity mapping as IntIdentityA, kept as a separate object.
 */
object IntIdentityB : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
