/*
 * Displays the page at url in a CWebView inside a Scaffold, under a ConfigurableTopAppBar whose
 * back action calls navBack on the router of a BaseVM looked up inside the top-bar slot.
 */
package com.lantanor.health.feature.protocol

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.baseVmOf
import com.lantanor.health.widgets.CWebView
import com.lantanor.health.widgets.ConfigurableTopAppBar
import com.lantanor.health.widgets.StatusBarAutoReset
import com.ramcosta.composedestinations.annotation.Destination

@Destination
@Composable
fun ProtocolDetailPage(url: String) {
    StatusBarAutoReset(name = "ProtocolPage", darkIcons = true)
    Scaffold(topBar =  {
        val baseVm = baseVmOf<BaseVM>()
        ConfigurableTopAppBar("协议") {
            baseVm.router().navBack()
        }
    },
        ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues),
            contentAlignment = Alignment.TopStart){
            // The Box takes the Scaffold's padding, so the web content starts below the top bar
            // and is aligned to the top-left.
            CWebView(url)
        }
    }
}
