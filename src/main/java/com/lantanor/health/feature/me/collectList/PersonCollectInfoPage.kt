/*
 * Lists the personal-info items the user can inspect and sends a tap on one to its detail page. A
 * LaunchedEffect calls loadList when the page enters composition. The rows are read from
 * vm.personalItems, and each row navigates through the view model's router with only that item's
 * key.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantanor.health.feature.destinations.PersonCollectDetailPageDestination
import com.lantanor.health.feature.me.ActionTile
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.HDivider
import com.lantanor.health.widgets.StatusBarAutoReset
import com.lantanor.health.widgets.TopBar
import com.lantanor.health.widgets.roundedBackground

/**
 * The personal-info items the app collects (from the server); a row opens that item's detail.
 */
@Composable
fun PersonCollectInfoPage(vm: PersonCollectInfoVm = hiltViewModel()) {
    StatusBarAutoReset("PersonCollectInfoPage", true)
    // Keyed on Unit, so recomposition does not reload the list, but coming back to the page after
    // it left composition does.
    LaunchedEffect(Unit) {
        vm.loadList()
    }
    Scaffold(
        topBar = {
            TopBar(title = "个人信息收集清单", onBack = PersonCollectBackAction)
        },
        containerColor = pageBodyBackgroundColor
    ) { innerPadding ->
        val items = vm.personalItems.value?.list.orEmpty()
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(30.w)
                .fillMaxWidth()
                .roundedBackground()
                .padding(horizontal = 30.w)
                .verticalScroll(rememberScrollState())
        ) {
            items.forEachIndexed { index, item ->
                ActionTile(title = item.personalInfoName, onAction = {
                    vm.router().nav(PersonCollectDetailPageDestination(DetailPageParamsV2(item.personalInfoKey)))
                })
                // Dividers go only between rows. For example, with 3 items they follow index 0 and
                // index 1 but not index 2.
                if (index < items.size - 1) HDivider()
            }
        }
    }
}
