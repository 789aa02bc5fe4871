/*
 * Two flag lists, sized 5 and 3, with only the first entry true by default.
 */
package com.lantanor.health

data class UserState (
    val tab1: List<Boolean> = List(5){it == 0},
    val tab2: List<Boolean> = List(3){it == 0}
)
