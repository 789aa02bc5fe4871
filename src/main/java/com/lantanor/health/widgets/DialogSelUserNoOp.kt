/*
 * A single shared no-argument function object whose call does nothing.
 */
package com.lantanor.health.widgets

object DialogSelUserNoOp : () -> Unit {
    override operator fun invoke() {
        /* no-op */
    }
}
