/*
 * Holds Compose state for the personal-information screens: the collected item list, one item's
 * detail, its key and the chosen recent period. loadList and loadItem each launch a repository
 * call through safeLaunch and publish data only on an ok result, keeping the earlier value
 * otherwise. secContent turns the loaded detail into display text.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.isOk
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.model.PersonalInfoData
import com.lantanor.health.repo.remote.model.PersonalItems
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.aesDecrypt
import com.lantanor.health.utils.autoMask
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job

class PersonCollectInfoVm @Inject constructor(private val piiRepo: UserRepo) : BaseVM() {
    val personalItems: MutableState<PersonalItems?> = mutableStateOf<PersonalItems?>(null)
    val personalInfo: MutableState<PersonalInfoData?> = mutableStateOf<PersonalInfoData?>(null)
    val key: MutableState<String> = mutableStateOf("")
    val recentTimeType: MutableState<TimeType> = mutableStateOf(TimeType.DAY_7)

    /** The load of the period last chosen; a newer choice cancels it, so an older answer can't replace a newer one. */
    private var loadItemJob: Job? = null

    fun loadItem(key: String, timePeriod: Int) {
        // The key is stored before the request starts, so it reflects the latest selection even
        // while the load is pending or after it fails.
        this@PersonCollectInfoVm.key.value = key
        LOG.d(
            "PersonCollectInfoVm",
            "[PII] ~ loadItem = $key / $timePeriod" + "    | ${recentTimeType.value.time()}"
        )
        loadItemJob?.cancel()
        loadItemJob = safeLaunch {
            val ret = piiRepo.getPersonalInfo(key, timePeriod)
            LOG.d("loadItem", "[PII] ~ loadItem =!!!" + ret)
            if (ret.isOk()) {
                personalInfo.value = ret.data
            }
        }
    }

    fun loadList() {
        LOG.d(
            "loadList",
            "[PII] ~ loadItem =!!!",
        )
        safeLaunch {
            val ret = piiRepo.getPersonalItems()
            LOG.d("loadList", "[PII] ~ loadItem =!!!" + ret)
            if (ret.isOk()) {
                personalItems.value = ret.data
            }
        }
    }

    override fun handleError(exception: Throwable) {
        exception.printStackTrace()
    }

    /**
     * If decryption yields null, the raw text is returned unchanged. If decryption throws, the
     * stack trace is printed and the raw text is returned. With no content, the no-data
     * placeholder is returned.
     */
    fun secContent(): String {
        var content = personalInfo.value?.content
        if (content != null) {
            try {
                // Only replace the raw content once it has been both decrypted and masked
                val masked = content.aesDecrypt()?.autoMask()
                if (masked != null) {
                    content = masked
                }
                return content
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return content ?: "暂无上报数据"
    }
}

/**
 * Returns epoch milliseconds for now minus the period, in the default time zone; Calendar clamps
 * the day, so one month before 31 March gives 28 or 29 February.
 */
fun TimeType.time(): Long {
    val calendar = Calendar.getInstance()
    when (this) {
        TimeType.DAY_7 -> calendar.add(Calendar.DAY_OF_YEAR, -7)
        TimeType.MONTH_1 -> calendar.add(Calendar.MONTH, -1)
        TimeType.MONTH_3 -> calendar.add(Calendar.MONTH, -3)
        TimeType.YEAR_1 -> calendar.add(Calendar.YEAR, -1)
    }
    return calendar.timeInMillis
}
