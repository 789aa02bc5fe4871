/*
 * Builds the app's modal side drawer in Compose and routes its taps to other screens. SideDrawer
 * wraps the screen content in a ModalNavigationDrawer and supplies SideDrawerContent, which gets a
 * close callback that launches drawerState.close() on a remembered coroutine scope; the
 * composables that navigate receive this callback. The sheet stacks a scrollable column (profile
 * header, two image buttons, a recently used row) above a divider and a bottom bar pinned to the
 * bottom of the sheet. Navigation goes through App.gvm().router() with a null-safe call, so a tap
 * does nothing when router() returns null. HistorySection and HistoryItem render chat sessions
 * grouped by TimeCategory.
 */
package com.lantanor.health.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.repo.remote.model.Session
import com.lantanor.health.router.withArgs
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.utils.pxToDp
import com.lantanor.health.utils.TimeCategory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 侧边栏主容器：
 * - 可滚动区域包含：头像、行动按钮、最近使用
 * - 底部固定条：设置 / 返回首页
 */
@Composable
fun SideDrawer(
    drawerState: DrawerState,
    gesturesEnabled: Boolean,
    groupList: Map<TimeCategory, List<Session>>?,
    content: @Composable () -> Unit
) {
    // The scope outlives single clicks, so the close callback can launch the suspending
    // drawerState.close() from a plain click handler.
    val scope = rememberCoroutineScope()
    val showDelay = remember { mutableStateOf(false) }
    // Resets showDelay when SideDrawer leaves composition, so a later entry starts from false
    // again.
    DisposableEffect(Unit) {
        onDispose {
            showDelay.value = false
        }
    }
    // Keyed on Unit, so this runs once per entry into composition and sets showDelay to true 300
    // ms later.
    LaunchedEffect(Unit) {
        delay(300)
        showDelay.value = true
    }
    // Swipe gestures follow drawerState.isOpen, so the drawer can be swiped shut while open but
    // cannot be swiped open from the closed state.
    ModalNavigationDrawer(
        drawerContent = {
            SideDrawerContent(
                modifier = Modifier.alpha(if (drawerState.isClosed && !drawerState.isAnimationRunning) 0f else 1f),
                groupList = groupList,
                onCloseDrawer = {
                    scope.launch { drawerState.close() }
                }
            )
        },
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        content = content
    )
}

/**
 * The caller's modifier goes first in the chain, so the alpha from SideDrawer is applied before
 * the height and 80% width constraints.
 */
@Composable
fun SideDrawerContent(
    modifier: Modifier,
    groupList: Map<TimeCategory, List<Session>>?,
    onCloseDrawer: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Zero window insets stop the sheet from padding itself for the system bars; ProfileHeader
    // adds status bar padding and SDBottomBar adds the navigation bar inset instead.
    ModalDrawerSheet(
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth(0.8f),
        windowInsets = WindowInsets(0, 0, 0, 0),
        drawerContainerColor = Color(0xFFF4F8F8),
    ) {
        // weight(1f) gives this column all height left over after the divider and bottom bar, so
        // only this part scrolls and the bar stays at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFFB8FFFB),
                            Color.Transparent
                        ), 0f, 840.w.value
                    )
                )
                .padding(vertical = 30.w, horizontal = 0.dp)
        ) {
            // 头像 + 我的主页
            ProfileHeader(onCloseDrawer)

            Spacer(modifier = Modifier.height(26.w))

            // 行动按钮
            ActionButtons(onCloseDrawer)

            Spacer(modifier = Modifier.height(30.w))

            // 最近使用
            RecentlyUsedSection(onCloseDrawer)

        }

        // The divider and SDBottomBar sit outside the scrolling column, so they stay visible
        // however far the content scrolls.
        Divider(modifier = Modifier.height(1.w), color = Color.LightGray.copy(alpha = 0.5f))
        // 设置：打开设置页并关闭侧边栏；回主页：关闭侧边栏并回到首页第 0 个 tab。
        SDBottomBar(
            onSettingsClick = SideDrawerSettingsAction(onCloseDrawer),
            onGoHomeClick = SideDrawerHomeAction(scope, onCloseDrawer)
        )
    }
}

// 头部区域（头像/用户名 + 我的主页）
@Composable
fun ProfileHeader(onCloseDrawer: () -> Unit) {
    // statusBarsPadding keeps the avatar below the status bar, because the sheet itself ignores
    // window insets.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 30.w, vertical = 0.dp)
    ) {
        // Tapping the whole row closes the drawer first and then navigates to the home route with
        // tab 4.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onCloseDrawer()
                    App.gvm().router()?.nav("/home".withArgs("tab" to 4))
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 头像
            CircleImage(90.w, App.gvm().chatgptUserInfo.value?.userImage ?: "")
            // The avatar falls back to an empty image string, and the name falls back to "示例应用",
            // when the user info value is null.
            Spacer(modifier = Modifier.width(20.w))
            // 姓名+主页
            Column(modifier = Modifier) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 用户名
                    Text(
                        App.gvm().chatgptUserInfo.value?.userName ?: "示例应用",
                        fontSize = 32.spa,
                        fontWeight = FontWeight.Bold,
                        color = Color.Black
                    )
                    Spacer(modifier = Modifier.width(16.w))
                }

                Spacer(modifier = Modifier.height(8.w))

                // This inner row has its own clickable with the same action; a tap here is
                // consumed by this row rather than by the outer row.
                Row(
                    modifier = Modifier
                        .clickable {
                            onCloseDrawer()
                            App.gvm().router()?.nav("/home".withArgs("tab" to 4))
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // “我的主页”
                    Text("我的主页", fontSize = 24.spa, color = Color.Gray)
                    Icon(
                        Icons.Default.KeyboardArrowRight,
                        contentDescription = "Go to my page",
                        modifier = Modifier.size(36.w),
                        tint = Color.Gray
                    )
                }
            }
        }
    }
}

// 两个按钮
@Composable
fun ActionButtons(onCloseDrawer: () -> Unit) {
    // Both images take weight 1f, so each gets half of the width left after the 16.w gap, and
    // aspectRatio(3f) sets each height to a third of its width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.w, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(16.w),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier
                .weight(1f)
                .aspectRatio(3f)
                .clickable {
                    // Navigation runs before onCloseDrawer here, the reverse of the order in
                    // ProfileHeader.
                    App.gvm().router()?.nav(
                        "/web_view".withArgs("url" to "https://m.sample.example/health-app/health-archive/index"),
                        singleTop = false
                    )
                    onCloseDrawer()
                },
            painter = rememberAsyncImagePainter(R.mipmap.sd_top_left_btn),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )

        Image(
            modifier = Modifier
                .weight(1f)
                .aspectRatio(3f)
                .clickable {
                    App.gvm().router()?.nav(
                        "/web_view".withArgs("url" to "https://m.sample.example/health-app/agent/agent-list"),
                        singleTop = false
                    )
                    onCloseDrawer()
                },
            painter = rememberAsyncImagePainter(R.mipmap.sd_top_right_btn),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
    }
}

// 最近使用
@Composable
fun RecentlyUsedSection(onCloseDrawer: () -> Unit) {
    // Modifier order matters: the outer horizontal padding sits outside the rounded background,
    // the fixed 210.w height includes the inner padding, and the inner padding insets the title
    // and icons.
    Column(
        modifier = Modifier
            .padding(horizontal = 30.w, vertical = 0.dp)
            .roundedBackground()
            .height(210.w)
            .padding(horizontal = 20.w, vertical = 24.w)
    ) {
        Text(
            "最近使用",
            fontSize = 30.spa,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(14.w))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            UsedItem(
                R.mipmap.sd_ic_1,
                "健康咨询",
                url = "https://doctor.sample.example/online-service/health-chat?kf_id=Mw==",
                onCloseDrawer = onCloseDrawer
            )

            UsedItem(
                R.mipmap.sd_ic_2,
                "智能导诊",
                url = "https://m.sample.example/hospital-guide-tool/index",
                onCloseDrawer = onCloseDrawer
            )
            UsedItem(
                R.mipmap.sd_ic_3,
                "中医面诊",
                url = "https://m.sample.example/diagnostic-tool",
                onCloseDrawer = onCloseDrawer
            )
            // This entry has an empty url and visible = false, so a tap does nothing because of
            // the empty-url check in UsedItem.
            UsedItem(
                R.mipmap.sd_ic_4,
                "减重教练",
                url = "",
                visible = false,
                onCloseDrawer = onCloseDrawer
            )
        }
    }
}

/**
 * visible defaults to true, so only callers that pass false change how the item is shown.
 */
@Composable
fun UsedItem(
    @DrawableRes iconRes: Int,
    text: String,
    url: String,
    visible: Boolean = true,
    onCloseDrawer: () -> Unit
) {
    Column(
        modifier = Modifier.visible(visible).clickable {
            // An empty url makes the click a no-op. The 中医面诊 entry's url sets duoerZYDialog to
            // true and leaves the drawer open. Any other url opens the web view route and then
            // closes the drawer.
            if (url.isNotEmpty()) {
                // 中医面诊以弹窗打开，其余跳转网页
                if (url == "https://m.sample.example/diagnostic-tool") {
                    App.gvm().duoerZYDialog.value = true
                } else {
                    App.gvm().router()?.nav("/web_view".withArgs("url" to url), singleTop = false)
                    onCloseDrawer()
                }
            }
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is a fixed 50.w square, and the label under it is centered by the column's
        // horizontal alignment.
        Image(
            painter = rememberAsyncImagePainter(iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(50.w)
                .height(50.w),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = text,
            fontSize = 24.spa,
            color = Color.Black
        )
    }
}

// 历史对话记录
@Composable
fun HistorySection(
    groupList: Map<TimeCategory, List<Session>>?
) {

    // When groupList is null, only the title is rendered; otherwise sections appear in the map's
    // iteration order.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxWidth()
    ) {
        Text(
            "对话记录",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(16.dp))
        groupList?.forEach { (timeCategory, sessions) ->
            when (timeCategory) {
                // Recent-week items get 6.w bottom padding and a 20.w gap under the heading, while
                // the 30-day section uses 12.dp and no item padding.
                TimeCategory.WithinWeek -> {
                    Text(
                        "最近一周",
                        fontSize = 14.sp,
                        color = Color.Gray
                    )
                    Spacer(modifier = Modifier.height(20.w))
                    sessions.forEach { session ->
                        Box(modifier = Modifier
                            .padding(bottom = 6.w)
                            .clickable(
                                onClick = remember(session) {
                                    {
                                        // The session URL is built by concatenating sessionId onto
                                        // a fixed query string, and the destination is opened with
                                        // showTop = false.
                                        App.gvm().router()?.nav(
                                            WebV2Page3Destination(
                                                "https://m.sample.example/health-app/agent/agent-session?session_id=" + session.sessionId,
                                                showTop = false
                                            )
                                        )
                                    }
                                }
                            )) {
                            HistoryItem(session.sessionTitle)
                        }
                    }
                }

                TimeCategory.WithinThirtyDays -> {
                    Text(
                        "30天内",
                        fontSize = 14.sp,
                        color = Color.Gray
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    sessions.forEach { session ->
                        Box(modifier = Modifier.clickable(
                            onClick = remember(session) {
                                {
                                    App.gvm().router()?.nav(
                                        WebV2Page3Destination(
                                            "https://m.sample.example/health-app/agent/agent-session?session_id=" + session.sessionId,
                                            showTop = false
                                        )
                                    )
                                }
                            }
                        )) {
                            HistoryItem(session.sessionTitle)
                        }
                    }
                }

                // Older, InvalidFormat and InTheFuture sessions render only an empty Box, so their
                // sessions are never listed.
                TimeCategory.Older -> {
                    Box(modifier = Modifier) {
                    }
                }

                TimeCategory.InvalidFormat -> {
                    Box(modifier = Modifier) {
                    }
                }

                TimeCategory.InTheFuture -> {
                    Box(modifier = Modifier) {
                    }
                }

                else -> {}
            }
        }
    }
}

@Composable
fun HistoryItem(text: String) {
    // maxLines = 1 keeps each title on one line, and longer titles are cut off at the end of that
    // line.
    Text(
        text = text,
        fontSize = 15.sp,
        maxLines = 1
    )
}

@Composable
fun SDBottomBar(
    onSettingsClick: () -> Unit,    // 设置按钮点击回调
    onGoHomeClick: () -> Unit       // 返回首页按钮点击回调
) {
    // The bottom inset is read in pixels for the current density; multiplying by 1f turns the Int
    // into the Float that pxToDp takes.
    val bottomPaddingInPx = WindowInsets.navigationBars.getBottom(LocalDensity.current) * 1f
    // The inset padding is added after the 16.dp padding, so the bar keeps 16.dp plus the
    // navigation bar height below its items; with a zero inset only the 16.dp remains.
    // SpaceBetween pushes the two items to opposite ends.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .padding(bottom = pxToDp(bottomPaddingInPx).dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SDBottomBarItem(R.mipmap.icon_setting, "设置", onSettingsClick)
        SDBottomBarItem(R.mipmap.icon_back_home, "回主页", onGoHomeClick)
    }
}

@Composable
fun SDBottomBarItem(
    @DrawableRes icon: Int,
    text: String,
    onClick: () -> Unit
) {
    // The whole row (icon, gap and label) is the tap target, and the label text doubles as the
    // icon's content description.
    Row(
        modifier = Modifier.clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // painterResource loads the local drawable directly, unlike the rememberAsyncImagePainter
        // calls used for the other drawer images.
        Image(
            modifier = Modifier.size(44.w),
            painter = painterResource(icon),
            contentDescription = text
        )
        Spacer(modifier = Modifier.width(16.w))
        Text(
            text = text,
            fontSize = 30.spa,
            color = Color.Black
        )
    }
}
