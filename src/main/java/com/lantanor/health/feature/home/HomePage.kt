/*
 * Builds the start screen of the root navigation graph: a side drawer wrapping a scaffold, with a
 * bottom bar that picks the home tab and a body that shows the page for that tab, plus a set of
 * global dialogs drawn over it. The selected tab lives in the shared gvm flows. BottomBar writes
 * it through changeHomeTab, and HomePage recomposes from the collected value. Each dialog is shown
 * by an observable flag or value on App.gvm() or vm.gvm, and its buttons reset that state to hide
 * it. An optional tab argument is applied once per navigation entry, tracked through the view
 * model's tabArgsOwner.
 */
package com.lantanor.health.feature.home

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.base.BaseViewState
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.feature.me.MePage
import com.lantanor.health.feature.protocol.fullText
import com.lantanor.health.feature.workbench.WorkPage
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.utils.valOrEmpty
import com.lantanor.health.widgets.DefaultDialog
import com.lantanor.health.widgets.DialogBottomSimple
import com.lantanor.health.widgets.DialogRouterProtocol
import com.lantanor.health.widgets.DialogRouterSimple
import com.lantanor.health.widgets.DialogSimple
import com.lantanor.health.widgets.DialogTitleContentSimple
import com.lantanor.health.widgets.LoadingDialog
import com.lantanor.health.widgets.LocalGifDisplay
import com.lantanor.health.widgets.SideDrawer
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.launch

@RootNavGraph(start = true)
@Composable
fun HomePage(tab: Int? = null) {
    // The view model is scoped by Hilt to the current back stack entry, so tabArgsOwner below
    // persists for as long as that entry lives.
    val vm: HomeVm = hiltViewModel()
    val uiState by vm.uiState.collectAsState()

    val currentTab by vm.gvm.currentHomeTabIndex.collectAsState()
    val oldTab by vm.gvm.oldHomeTabIndex.collectAsState()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // The page must be hosted directly in an Activity, because the cast throws for any other kind
    // of Context.
    val activity = LocalContext.current as Activity
    // Back moves the whole task to the background instead of popping the start destination, so
    // this page is never left through the back button.
    BackHandler { activity.moveTaskToBack(true) }
    // 带 tab 参数打开本页（侧边栏头像 "/home?tab=4"、退出登录 "/home?tab=0"）时切到该 tab。
    // 每次导航只切一次，从别的页返回本页时不再切。
    val entry = LocalViewModelStoreOwner.current
    // The effect is keyed on the entry and the tab, and the identity check lets only the first run
    // per entry switch tabs. For example, arriving with tab=4 records the owner and switches to 4.
    // If the user later picks tab 0 and the effect runs again for the same entry, the check fails
    // and tab 0 is kept.
    LaunchedEffect(entry, tab) {
        if (tab != null && vm.tabArgsOwner !== entry) {
            vm.tabArgsOwner = entry
            vm.gvm.changeHomeTab(tab)
        }
    }
    // Swipe gestures are enabled only on tab 0, so the drawer can be swiped open only over the
    // workbench; other tabs open it by tapping.
    SideDrawer(
        drawerState = drawerState,
        gesturesEnabled = currentTab == 0,
        groupList = emptyMap()
    ) {
        Scaffold(
            bottomBar = { BottomBar(vm, currentTab) },
            containerColor = pageBodyBackgroundColor,
            content = { paddingValues ->
                PageContent(isVisible = true) {
                    // Tab 0 and tab 4 have real pages. Every other index falls through to the
                    // HomeContent placeholder, which shows the index as text.
                    when (currentTab) {
                        // 首页：工作台，其菜单按钮打开侧边栏
                        0 -> WorkPage(paddingValues, OpenDrawerAction(scope, drawerState))
                        // 我的
                        4 -> Box(modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())) {
                            MePage()
                        }
                        else -> HomeContent(paddingValues, "$currentTab") {
                            scope.launch { drawerState.open() }
                        }
                    }
                }
            }
        )
    }

    // The flags are read straight from App.gvm() during composition. This prompt appears only
    // while tab 4 is current, and both of its buttons just clear the flag.
    if (App.gvm().addSelfDialog.value && App.gvm().currentHomeTabIndex.value == 4) {
        DialogBottomSimple(
            content = "请添加本人信息",
            leftTxt = "添加",
            rightTxt = "暂不",
            onLeftClick = { App.gvm().addSelfDialog.value = false },
            onRightClick = { App.gvm().addSelfDialog.value = false }
        )
    }
    // This is a single-button notice, and it is hidden again once it is confirmed.
    if (App.gvm().zaoShaiDialog.value) {
        DialogSimple(
            content = "请关注本地是否开展\n「健康早筛中国行」\n如开展可前往报名参加早筛服务",
            onConfirm = { App.gvm().zaoShaiDialog.value = false }, confirmTxt = "好的"
        )
    }
    // Both buttons only clear the flag, so either choice just closes the dialog.
    if (App.gvm().duoerDialog.value) {
        DialogTitleContentSimple(
            title = "即将前往\"朵尔互联网医院\"",
            "",
            leftTxt = "确定",
            rightTxt = "取消",
            onLeftClick = { App.gvm().duoerDialog.value = false },
            onRightClick = { App.gvm().duoerDialog.value = false }
        )
    }
    // The right-hand button first navigates to a web page, then clears the flag, then closes the
    // drawer.
    if (App.gvm().duoerZYDialog.value) {
        DialogTitleContentSimple(
            title = "即将前往\"朵尔互联网医院\"",
            "",
            leftTxt = "确定",
            rightTxt = "取消",
            onLeftClick = { App.gvm().duoerZYDialog.value = false },
            onRightClick = {
                App.gvm().router()?.nav(WebV2Page3Destination("https://m.health.example/diagnostic-tool"))
                App.gvm().duoerZYDialog.value = false
                scope.launch {
                    // DrawerState.close suspends, so it has to run inside the remembered coroutine
                    // scope and not directly in the click callback.
                    drawerState.close()
                }
            }
        )
    }
    // A non-null routerDialogInfo shows one of two dialogs. The protocol variant is used when
    // signProtocol is non-empty, and the simple variant is used otherwise; for example, null or ""
    // picks DialogRouterSimple.
    val dialogData = vm.gvm.routerDialogInfo.value
    if (dialogData != null) {
        val sign = dialogData.signProtocol
        if (!sign.isNullOrEmpty()) {
            DialogRouterProtocol(
                title = dialogData.popupTitle ?: "",
                content = dialogData.signProtocol,
                leftTxt = dialogData.popupConfirmBottomText ?: "确定",
                rightTxt = dialogData.popupCancelBottomText ?: "取消",
                dismiss = {
                    vm.gvm.routerDialogInfo.value = null
                },
                onLeftClick = {
                    if (it) {
                        vm.gvm.routerDialogInfo.value = null
                        vm.supple(dialogData.signProtocol)
                    } else {
                        vm.toast("请同意协议")
                    }
                }
            )
        } else {
            // Confirming clears the dialog before navigating. A null popupConfirmJumpURL is passed
            // to nav as an empty string.
            DialogRouterSimple(
                dialogData.popupContent.valOrEmpty(),
                dialogData.popupConfirmBottomText ?: "确定", dialogData.popupCancelBottomText ?: "取消",
                dismiss = {
                    vm.gvm.routerDialogInfo.value = null
                }, onLeftClick = {
                    vm.gvm.routerDialogInfo.value = null
                    vm.gvm.router()?.nav(dialogData.popupConfirmJumpURL ?: "")
                },

                )
        }
    }
    // 未同意隐私协议时（进入首页或切换 tab，见 HomeVm.init、GlobalVm.changeHomeTab）弹出的协议同意框
    DefaultDialog(
        vm.gvm.agreementProtocolDialog.value,
        title = "用户协议与隐私政策",
        dismissText = "拒绝",
        onClickDismiss = {
            vm.updateAgreementUserPrivacyProtocol(false)
        },
        onClickConfirm = {
            vm.updateAgreementUserPrivacyProtocol(true)
        },
        customContent = {
            Text(
                text = fullText,
                color = Color(0xff444444),
                fontSize = 28.spa,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 39.spa
            )
        }
    )
    // The loading overlay is visible only while uiState equals BaseViewState.Loading and
    // disappears on any other state.
    LoadingDialog(uiState == BaseViewState.Loading)
}

/**
 * When isVisible is false nothing is emitted at all, so the content leaves composition and loses
 * its remembered state. HomePage's one call passes true.
 */
@Composable
private fun PageContent(isVisible: Boolean, content: @Composable () -> Unit) {
    if (isVisible) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

// 扩展函数，减少重复代码
private fun Modifier.zIndexAndAlpha(isVisible: Boolean): Modifier = this
    .zIndex(if (isVisible) 1f else 0f)
    .graphicsLayer(alpha = if (isVisible) 1f else 0f)


/**
 * This is the placeholder body for tab indices without a dedicated page. It fills the scaffold
 * area inside its padding, and tapping the centred number opens the drawer through the supplied
 * callback.
 */
@Composable
fun HomeContent(
    paddingValues: PaddingValues,
    text: String,
    onOpenDrawer: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues), contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier.clickable {
                onOpenDrawer()
            },
            fontSize = 100.spa
        )
    }
}


/**
 * The bar is a 76dp box whose 56dp white row sits at the bottom, which leaves a 20dp strip above
 * it for the raised centre button. Each title's index also indexes btmBarIcons and
 * btmBarIconsSelect, so those lists must be at least as long as btmBarTitles.
 */
@Composable
fun BottomBar(vm:HomeVm,selectedTabIndex:Int){
    val selectedColor = Color(0xff189a7c)
    val unselectedColor = Color(0xff252830)
    Box(
        modifier = Modifier.fillMaxWidth()
            .navigationBarsPadding()
            .height(76.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The row is aligned to the bottom of the 76dp box. Every slot has weight 1f, so the slots
        // share the width left after the horizontal padding equally.
        Row(modifier = Modifier.fillMaxWidth().height(56.dp)
            .background(Color.White)
            .padding(horizontal = 36.w)
            .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // Index 2 becomes an empty weighted slot that keeps room under the centre button.
            // Index 3 opens a web page, and every other index switches the home tab.
            vm.btmBarTitles.forEachIndexed {idx,item->
                if(idx==2){
                    Spacer(modifier = Modifier.weight(1f))
                }else{
                    val isSelected = idx==selectedTabIndex
                    // The selected icon is chosen only when this index equals the tab collected in
                    // HomePage. Because of that, index 3 never looks selected unless the tab was
                    // set to 3 elsewhere.
                    val   icon=if(isSelected) vm.btmBarIconsSelect[idx] else vm.btmBarIcons[idx]
                    val txtColor = if(isSelected) selectedColor else unselectedColor
                    Column(
                        modifier = Modifier.weight(1f).fillMaxHeight().clickable {
                            // Tapping index 3 does not change currentHomeTabIndex, so the current
                            // tab stays highlighted after returning from the web page.
                            if(idx==3){
                                App.gvm().router()?.nav(
                                    WebV2Page3Destination(
                                        url = "https://m.health.example/index?entrance=app"))
                            }else{
                                vm.gvm.changeHomeTab(idx)
                            }
                        },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center) {

                        // The item title doubles as the icon's accessibility description.
                        Image(
                            painterResource(id = icon),
                            contentDescription = item,
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = item,
                            style = TextStyle(
                                color = txtColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                }
            }

        }
        val centerIndex = 2
        // The column is anchored to the top of the box, so the animated icon starts in the 20dp
        // strip and overlaps the white row beneath it. Tapping anywhere in the column opens the
        // web session page.
        Column(modifier = Modifier.align(Alignment.TopCenter).clickable {
                if (centerIndex == 2) {
                    App.gvm().router()?.nav(
                        WebV2Page3Destination(
                            url = "https://m.health.example/health-app/agent/agent-session?session_id=",
                            false
                        )
                    )
                }
            },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top) {

            // The centre icon is sized through .w, while the caption image uses a fixed 46dp
            // width.
            LocalGifDisplay(R.mipmap.icon_zzy, modifier = Modifier.size(84.w))
            // The caption image has a fixed 46dp width, and its height follows from
            // ContentScale.Fit.
            Image(
                painterResource(id = R.mipmap.icon_zzy_text),
                contentDescription = "",
                modifier = Modifier.width(46.dp),
                contentScale = ContentScale.Fit
            )
            // This is a vertical gradient running from the lighter colour at the top to the bar's
            // selected green at the bottom. It is applied below as the text brush.
            val customGradientBrush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xff50e3c2), // 起始颜色
                    Color(0xff189a7c)  // 结束颜色
                )
            )

            Text(
                text = "",//文字换成gif效果
                modifier = Modifier,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
                style = TextStyle(
                    brush = customGradientBrush,
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                )

            )
        }

    }
}
