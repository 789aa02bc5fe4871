/*
 * Lays out the notification and personalisation settings as one scrollable rounded card. The card
 * holds two switch rows bound to NotifyVm and one row that navigates to the personalised-ad page.
 * ToggleItem builds each switch row and gives the same callback to both the row and its switch.
 */
package com.lantanor.health.feature.me.notify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantanor.health.feature.destinations.PersonalityAdPageDestination
import com.lantanor.health.feature.me.ActionTile
import com.lantanor.health.theme.contentTitleColor
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.HDivider
import com.lantanor.health.widgets.StatusBarAutoReset
import com.lantanor.health.widgets.ToggleSwitch
import com.lantanor.health.widgets.TopBar
import com.lantanor.health.widgets.WSpace
import com.lantanor.health.widgets.roundedBackground

/**
 * 通知与个性化: the notification and personalised-service switches; personalised ads have their
 * own page. The switches are kept in DataStore by NotifyVm.
 */
@Composable
fun NotifyPage(vm: NotifyVm = hiltViewModel()) {
    StatusBarAutoReset("NotifyPage", true)
    Scaffold(
        topBar = {
            TopBar(title = "通知与个性化", onBack = { vm.router().up() })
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
                .verticalScroll(rememberScrollState())
        ) {
            // The switch shows whatever vm.allowNotify holds. The tap passes no new value, so
            // changeStateNotify decides the next state.
            ToggleItem(
                title = "消息通知",
                content = "开启后，您将收到健康提醒、咨询回复等消息通知",
                isOn = vm.allowNotify.value,
                onToggle = vm::changeStateNotify
            )
            HDivider()
            // This works the same way as the row above, but is bound to allowPersonalizeService
            // and its own change method.
            ToggleItem(
                title = "个性化服务",
                content = "开启后，我们将根据您的使用情况为您推荐更相关的内容和服务",
                isOn = vm.allowPersonalizeService.value,
                onToggle = vm::changeStatePersonalizeService
            )
            HDivider()
            // Unlike the two switches, this row opens PersonalityAdPageDestination through the
            // router.
            ActionTile(title = "个性化广告", onAction = {
                vm.router().nav(PersonalityAdPageDestination)
            })
        }
    }
}

/**
 * A title with an optional explanation under it, and a switch at the end; a tap anywhere on the
 * row flips the switch.
 */
@Composable
fun ToggleItem(title: String, content: String? = null, isOn: Boolean, onToggle: () -> Unit) {
    // The row and the switch are both given onToggle, so taps on the title, the explanation or the
    // padding flip the setting too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(vertical = 36.w),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the space left by the spacer and switch, so long
        // text wraps instead of pushing the switch out.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = TextStyle(color = contentTitleColor, fontSize = 32.spa))
            // When content is null, no second Text or 10.w top padding is drawn, so the title sits
            // alone.
            if (content != null) Text(
                text = content,
                modifier = Modifier.padding(top = 10.w),
                style = TextStyle(color = Color(0xFF999999), fontSize = 24.spa, lineHeight = 34.spa)
            )
        }
        WSpace(30.w)
        ToggleSwitch(isOn = isOn, onToggle = onToggle)
    }
}
