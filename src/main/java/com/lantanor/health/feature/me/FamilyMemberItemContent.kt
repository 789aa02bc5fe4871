/*
 * Renders one lazy-list row per index, marking it selected when the index equals selectedIndex and
 * binding a click that reports that index.
 */
package com.lantanor.health.feature.me

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.lantanor.health.repo.remote.model.ChatgptUserInfo

class FamilyMemberItemContent(
    private val items: List<ChatgptUserInfo.FamilyMember>,
    private val selectedIndex: Int,
    private val onMemberSelected: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isSelected = index == selectedIndex

        // The click lambda is remembered per callback and index, so recompositions reuse it.
        FamilyMemberItem(
            item,
            isSelected,
            remember(onMemberSelected, index) { { onMemberSelected(index) } }
        )
    }
}
