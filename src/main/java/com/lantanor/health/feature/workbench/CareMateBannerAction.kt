/*
 * Navigates to the banner link at index page in the view model's healthSwiper list, opening
 * WebV2Page3Destination; agent-session links get an explicit false as second argument.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.App
import com.lantanor.health.feature.destinations.WebV2Page3Destination

/**
 * CareMateBanner 内各页的点击处理。
 */
internal class CareMateBannerAction(
    private val vm: WorkVm,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        // Any null step or an out-of-range page gives null, so the click is ignored.
        val link = vm.homePageData.value?.healthSwiper?.list?.getOrNull(page)?.link
        if (link.isNullOrEmpty()) return

        // 智能体会话链接显式传入 false
        if (link.startsWith("https://m.vendor.example/health-app/agent/agent-session?session_id=")) {
            App.gvm().router()?.nav(
                WebV2Page3Destination(
                    link,
                    false
                )
            )
            return
        }

        App.gvm().router()?.nav(
            WebV2Page3Destination(link)
        )
    }
}
