/*
 * Same body as ReminderItemPrimaryAction: onClick gets medicateRemindId first and remindId second,
 * and a null item gives onClick(0, 0).
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.repo.remote.model.MedicalShowItem

/**
 * ReminderItemCard 的另一处点击回调，传入 medicateRemindId 与 remindId，缺省为 0。
 */
internal class ReminderItemSecondaryAction(
    private val onClick: (Int, Int) -> Unit,
    private val item: MedicalShowItem?,
) : () -> Unit {
    override fun invoke() {
        onClick(item?.medicateRemindId ?: 0, item?.remindId ?: 0)
    }
}
