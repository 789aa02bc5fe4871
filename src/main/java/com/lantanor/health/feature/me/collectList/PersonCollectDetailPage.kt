/*
 * Shows one collected personal-info item's content for a chosen time period and lets the user
 * switch that period from a bottom sheet. A LaunchedEffect keyed on pageParams asks the view model
 * to load the item for its current period. The view model holds both the period, recentTimeType,
 * and the item text returned by secContent. One remembered boolean, showChangeTimeType, drives
 * both the fading scrim and the sliding sheet, and every opening, choosing or cancelling action
 * receives that same flag.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantanor.health.R
import com.lantanor.health.theme.contentTitleColor
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.HDivider
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.StatusBarAutoReset
import com.lantanor.health.widgets.TopBar
import com.lantanor.health.widgets.WSpace
import com.lantanor.health.widgets.roundedBackground

/**
 * One personal-info item as last reported in the chosen period (7 days by default), decrypted and
 * masked. The period title opens a chooser at the bottom over a scrim.
 */
@Composable
fun PersonCollectDetailPage(pageParams: DetailPageParamsV2, vm: PersonCollectInfoVm = hiltViewModel()) {
    StatusBarAutoReset("PersonCollectDetailPage", true)
    // This uses remember, not rememberSaveable, so the chooser starts closed whenever the page
    // re-enters composition.
    val showChangeTimeType = remember { mutableStateOf(false) }
    LaunchedEffect(pageParams) {
        // The period is sent as its ordinal plus one, so the first TimeType entry goes out as 1.
        // The effect is keyed only on pageParams, so changing recentTimeType alone does not re-run
        // it.
        vm.loadItem(pageParams.key, vm.recentTimeType.value.ordinal + 1)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The Scaffold sits inside a Box so the scrim and sheet can be layered over it and the
        // sheet aligned to the bottom edge.
        Scaffold(
            topBar = {
                TopBar(title = "个人信息收集详情", onBack = PersonCollectBackAction)
            },
            containerColor = pageBodyBackgroundColor
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(30.w)
                    .fillMaxWidth()
                    .roundedBackground()
                    .padding(30.w)
            ) {
                // The action is remembered without keys, so the click handler keeps one instance
                // while the page stays composed.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = remember { ShowChangeTimeTypeAction(showChangeTimeType) }),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "收集时间",
                        modifier = Modifier.weight(1f),
                        style = TextStyle(color = contentTitleColor, fontSize = 30.spa)
                    )
                    // The title composable is remembered per vm and then invoked in place. This
                    // draws the current period between the label and the arrow.
                    remember(vm) { RecentTimeTypeTitle(vm) }()
                    WSpace(10.w)
                    // FillWidth keeps the arrow's aspect ratio while matching its 13.w width.
                    Image(
                        painter = painterResource(R.mipmap.duoer_item_arr_right),
                        contentDescription = null,
                        modifier = Modifier
                            .width(13.w)
                            .height(22.w),
                        contentScale = ContentScale.FillWidth
                    )
                }
                HSpace(30.w)
                HDivider()
                HSpace(30.w)
                Text(
                    text = vm.secContent(),
                    style = TextStyle(color = contentTitleColor, fontSize = 30.spa, lineHeight = 42.spa)
                )
            }
        }
        // The overlay is called, not handed over as the content lambda: the Compose compiler gives a
        // class that implements a composable function type no bridge for the function interface.
        val overlay = remember { ChangeTimeTypeOverlay(showChangeTimeType) }
        // This full-screen layer only fades. It reads the same flag as the sheet below, so the two
        // appear and leave together.
        AnimatedVisibility(
            visible = showChangeTimeType.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            overlay(this)
        }
        // The sheet is drawn after the scrim, so it sits on top. The offset functions return the
        // full height they receive, so the sheet starts and ends one whole height below its
        // resting place. For example, a 600 px sheet slides in from 600 px down.
        AnimatedVisibility(
            visible = showChangeTimeType.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = FullHeightEnterOffset),
            exit = slideOutVertically(targetOffsetY = FullHeightExitOffset)
        ) {
            // The sheet takes its own taps, so they don't reach the scrim below and close it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 24.w, topEnd = 24.w))
                    .clickable(onClick = NoOpAction)
                    .navigationBarsPadding()
            ) {
                // There is one row per TimeType entry, in declaration order, and the entry equal
                // to recentTimeType is drawn in primaryColor. Each row builds its own
                // SelectTimeTypeAction from that entry, the page params and the flag.
                TimeType.entries.forEach { timeType ->
                    Text(
                        text = timeType.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = SelectTimeTypeAction(vm, timeType, pageParams, showChangeTimeType))
                            .padding(vertical = 30.w),
                        style = TextStyle(
                            color = if (timeType == vm.recentTimeType.value) primaryColor else contentTitleColor,
                            fontSize = 30.spa,
                            textAlign = TextAlign.Center
                        )
                    )
                    // A divider follows every entry, including the last, which separates it from
                    // the cancel row.
                    HDivider()
                }
                // Cancel receives only the flag, not the view model, so it can close the chooser
                // but cannot change the period.
                Text(
                    text = "取消",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = HideChangeTimeTypeAction(showChangeTimeType))
                        .padding(vertical = 30.w),
                    style = TextStyle(color = Color(0xFF999999), fontSize = 30.spa, textAlign = TextAlign.Center)
                )
            }
        }
    }
}
