/*
 * Shows one switch for personalised ads inside a rounded card, under a top bar whose back arrow
 * moves the router up. The page holds no switch state of its own. It reads the view model's value
 * on each composition and passes every flip to vm.changeStatePersonalizeAd.
 */
package com.lantanor.health.feature.me.notify

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.StatusBarAutoReset
import com.lantanor.health.widgets.TopBar
import com.lantanor.health.widgets.roundedBackground

/**
 * The personalised-ad switch (NotifyVm.allowPersonalizeAd, on unless turned off).
 */
@Composable
fun PersonalityAdPage(vm: NotifyVm = hiltViewModel()) {
    StatusBarAutoReset("PersonalityAdPage", true)
    Scaffold(
        topBar = {
            TopBar(title = "个性化广告", onBack = { vm.router().up() })
        },
        containerColor = pageBodyBackgroundColor
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(30.w)
                .fillMaxWidth()
                .roundedBackground()
                .padding(horizontal = 30.w)
        ) {
            // The switch shows whatever vm.allowPersonalizeAd.value holds at composition. The
            // switch only moves if changeStatePersonalizeAd changes that value.
            ToggleItem(
                title = "个性化广告推荐",
                content = "关闭后，您看到的广告数量不会减少，但广告与您的相关度会降低",
                isOn = vm.allowPersonalizeAd.value,
                onToggle = vm::changeStatePersonalizeAd
            )
        }
    }
}
