/*
 * Invocation forwards to onClick with the two IDs in that order; when item itself is null both
 * become 0, giving onClick(0, 0).
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.repo.remote.model.MedicalShowItem

/**
 * ReminderItemCard 的点击回调，传入 medicateRemindId 与 remindId，缺省为 0。
 */
internal class ReminderItemPrimaryAction(
    private val onClick: (Int, Int) -> Unit,
    private val item: MedicalShowItem?,
) : () -> Unit {
    override fun invoke() {
        onClick(item?.medicateRemindId ?: 0, item?.remindId ?: 0)
    }
}
