/*
 * Builds the personal-center screen in Jetpack Compose: a fixed background image, a scrolling
 * column with the user header, a family-member strip and a tabbed card of shortcut tiles, plus a
 * pull-to-refresh indicator and two dialogs. MePage reads user data from the view model and from
 * the app-wide App.gvm() flows. The selected member and tab live in state held by MeVm, and
 * tapping a member resets the tab to 0. The chosen member's memberId is passed into ContentCard,
 * which appends it to each tile's web address; a tile tap then opens a web page through the
 * router, shows a toast or raises a flag. Adding a member runs through vm.prevScan, a
 * camera-permission check in a LaunchedEffect and a QR scanner activity whose text result goes to
 * vm.qrCode.
 */
package com.lantanor.health.feature.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.MailOutline
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.journeyapps.barcodescanner.CaptureActivity
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.base.BaseViewState
import com.lantanor.health.feature.destinations.SettingPageDestination
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.repo.remote.model.ChatgptUserInfo
import com.lantanor.health.repo.remote.model.User
import com.lantanor.health.router.withArgs
import com.lantanor.health.theme.QsDoctorTheme
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.valOrEmpty
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.Base64Image
import com.lantanor.health.widgets.CircleImage
import com.lantanor.health.widgets.DialogSimpleTop
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.LoadingDialog
import com.lantanor.health.widgets.StatusBarAutoReset
import com.lantanor.health.widgets.WSpace
import com.lantanor.health.widgets.roundedBackground
import com.lantanor.health.widgets.visible

/**
 * Shared palette: TealGreen marks selection, tab text, indicators and the title bar gradient;
 * Green fills the tab row and the area behind the action grid; LightGrayBg is the page background.
 */
val TealGreen = Color(0xFF00BFA5)
val Green = Color(0xFFE0FFF8)
val LightTeal = Color(0xFFE0F2F1)
val LightGrayBg = Color(0xFFF5F7F9)
val GridItemBg = Color(0xFFF7F9FA)

// --- Main Page ---
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun MePage(vm: MeVm = hiltViewModel()) {
    // userInfo is handed to TopArea, but the name, phone and avatar the header shows are read from
    // chatgptUserInfo.
    val userInfo = vm.gvm.userInfo.collectAsState()
    val pullState = rememberPullToRefreshState()
    val uiState by vm.uiState.collectAsState()
    // collectAsState with no initial value means chatgptUserInfo is a StateFlow. This subscription
    // is what recomposes MePage when member data arrives, since the direct .value reads further
    // down are not observed on their own.
    val chatgptUserInfo = App.gvm().chatgptUserInfo.collectAsState()

    // Set to true by the callback passed to vm.prevScan; it records that a scan was asked for, so
    // the effect below can open the scanner once permission allows.
    var cameraCallBack = remember {
        mutableStateOf(false)
    }
    val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
    // The `as` cast requires the composition's context to be an Activity itself, and any other
    // context throws ClassCastException here. The activity is needed to build the scanner Intent
    // and is passed to prevScan.
    val activity = LocalContext.current as Activity

    val scanResult = remember {
        mutableStateOf<String?>(null)
    }

    // StartActivityForResult is used because CaptureActivity returns its decoded text in the
    // SCAN_RESULT extra; a scan that ends with any code other than RESULT_OK is ignored.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The raw scan text is kept in scanResult, shown as a toast and handed to vm.qrCode. A
            // missing extra gives null, which goes through valOrEmpty before both calls.
            scanResult.value = result.data?.getStringExtra("SCAN_RESULT")
            App.gvm().toast(scanResult.value.valOrEmpty())
            vm.qrCode(scanResult.value.valOrEmpty())
        }
    }

    // Open the scanner once the camera permission has been granted after a request
    LaunchedEffect(permissionState.status, cameraCallBack.value) {
        // The flag is cleared before launching so that the next add request flips it from false to
        // true again. Effect keys only restart the effect when they change, so a flag left at true
        // would block later launches. If permission is still missing, the flag stays true and the
        // check runs again when the permission status changes.
        if (permissionState.status.isGranted && cameraCallBack.value) {
            cameraCallBack.value = false
            launcher.launch(Intent(activity, CaptureActivity::class.java))
        }
    }
    // Runs each time isRefreshing changes. When a pull starts, the AI user info is refreshed and
    // endRefresh then resets the state; that change restarts the effect with false, which does
    // nothing.
    LaunchedEffect(pullState.isRefreshing) {
        if (pullState.isRefreshing) {
            App.gvm().refreshAiUserInfo()
            pullState.endRefresh()
        }
    }
    // Keyed on Unit, so the info is refreshed once each time MePage enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        App.gvm().refreshAiUserInfo()
        LOG.d("MePage", "LaunchedEffect-0")
    }

    DisposableEffect(Unit) {
        onDispose {

        }
    }

    StatusBarAutoReset("SplashPage", true)

    // Box children draw in order: the background image first, then the scrolling content over it,
    // then the refresh indicator on top. nestedScroll feeds scroll deltas from the inner
    // verticalScroll to pullState, which is how a pull at the top of the page is detected.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LightGrayBg)
            .nestedScroll(pullState.nestedScrollConnection)
    ) {
        // Sits outside the scrolling Box, so the background stays fixed while the content scrolls
        // over it.
        Image(painter = rememberAsyncImagePainter(R.mipmap.icon_me_background), null, modifier = Modifier
            .fillMaxWidth(), contentScale = ContentScale.FillWidth)
        // statusBarsPadding comes after verticalScroll, so the inset belongs to the scrolled
        // content and scrolls away with it.
        Box(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()) {

            Column(
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 40.w), contentAlignment = Alignment.TopStart
                ) {
                    // Page title ("personal center"), centred in a Box with 40.w of vertical
                    // padding.
                    Text(
                        "个人中心",
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(fontSize = 32.spa, color = Color.Black)
                    )
                }
                // 1. Top Header Area
                TopArea(userInfo.value, vm, {
                    // The settings icon in TopArea routes to the settings page through the view
                    // model's router.
                    vm.router().nav(SettingPageDestination)
                })

                // 2. Health Records Section Header
                HealthRecordsTitle()
                // 3. Family Member List
                Spacer(Modifier.height(24.w))
                // Members come from the collected state, with an empty list when the info is null,
                // which makes FamilyMemberList show its add placeholder. Picking a member also
                // resets the tab to 0, so each member starts on the first tab. Adding a member
                // only sets cameraCallBack, through the prevScan callback.
                FamilyMemberList(
                    members = chatgptUserInfo.value?.familyMembers ?: listOf(),
                    selectedIndex = vm.selectedMemberIndex.value,
                    onMemberSelected = { index ->
                        vm.selectedMemberIndex.value = index
                        vm.selectedTabIndex.value = 0
                    },
                    onAddMember = { vm.prevScan(activity) { cameraCallBack.value = true } }
                )
                // familyArchiveId stays -1 unless a member exists at the selected index.
                var familyArchiveId = -1L
                // The size check guards get(): the selected index is held in the view model and
                // can outlive a list that shrinks after a refresh. Example: with 2 members and
                // selectedMemberIndex 3, 2 > 3 is false, so ContentCard gets -1 and no member id
                // is appended to the tile addresses.
                if ((App.gvm().chatgptUserInfo.value?.familyMembers?.size
                        ?: 0) > vm.selectedMemberIndex.value
                ) {
                    // Both ids fall back to -1 if any link in the nullable chain is null.
                    val memberId =
                        App.gvm().chatgptUserInfo.value?.familyMembers?.get(vm.selectedMemberIndex.value)?.memberId
                            ?: -1
                    familyArchiveId =
                        App.gvm().chatgptUserInfo.value?.familyMembers?.get(vm.selectedMemberIndex.value)?.screenId
                            ?: -1
                    // 4. The main content card
                    ContentCard(vm, memberId, familyArchiveId)
                } else {
                    // 4. The main content card
                    ContentCard(vm, -1, familyArchiveId)
                }
            }
        }

        // translationY moves the indicator down with the pull. visible is passed a condition that
        // is true only while a refresh runs or while the pull offset is above zero.
        PullToRefreshContainer(
            state = pullState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .visible(pullState.isRefreshing || pullState.verticalOffset > 0f)
                .graphicsLayer {
                    translationY = pullState.verticalOffset
                },
            indicator = { state ->
                AsyncImage(
                    R.mipmap.loading, null, modifier = Modifier
                        .size(24.w)
                        .then(
                            if (state.isRefreshing)
                                Modifier.rotate(animateFloatAsState(360f, label = "").value)
                            else Modifier
                        )
                )
            })
    }

    // Camera-permission explanation dialog, shown while vm.showDialog is true. No dismiss callback
    // is passed here, so it closes only when vm.showDialog is set back to false.
    if (vm.showDialog.value) {
        DialogSimpleTop(
            "相机权限使用说明",
            "为您提供扫码功能用于接受任务、识别渠道信息，拍摄照片或视频用于更换头像、分享、以及特定场景人脸、证件识别功能"
        )
    }

    // Shows the loading dialog only while the view model's state equals BaseViewState.Loading.
    LoadingDialog(uiState == BaseViewState.Loading)

}


// --- Sub-components ---

@Composable
fun HealthRecordsTitle() {
    // Section header row: a short vertical gradient bar, the family health records title, and an
    // edit link pushed to the end by a weighted spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.w, vertical = 40.w),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .width(6.w) // Width of the bar
                .height(20.w) // Height of the bar
                .background(
                    // The gradient background
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            TealGreen,                  // Top color
                            TealGreen.copy(alpha = 0.2f) // Bottom color (with reduced opacity for fade)
                        )
                    ),
                    // Apply rounded corners to make ends semi-circular
                    shape = RoundedCornerShape(4.w)
                )
        )
        Spacer(modifier = Modifier.width(12.w))
        Text(
            text = "家庭健康档案",
            fontSize = 32.spa,
            fontWeight = FontWeight.Bold
        )
        // weight(1f) takes all leftover width, which pushes the edit link to the right edge.
        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier.clickable {

            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = rememberAsyncImagePainter(R.mipmap.icon_me_edit), null, modifier = Modifier
                .size(22.w), contentScale = ContentScale.FillWidth)
            Spacer(modifier = Modifier.width(4.w))
            Text(text = "编辑家人信息", color = Color(0xFF666666), fontSize = 26.spa)
        }

    }
}

@Composable
fun FamilyMemberList(
    members: List<ChatgptUserInfo.FamilyMember>,
    selectedIndex: Int,
    onMemberSelected: (Int) -> Unit,
    onAddMember: () -> Unit
) {
    // Horizontal list with 46.w gaps between items. contentPadding adds 8.w inside the scrollable
    // area at both ends, on top of the outer 60.w padding.
    LazyRow(
        modifier = Modifier
            .padding(horizontal = 60.w),
        horizontalArrangement = Arrangement.spacedBy(46.w), // Spacing between items
        contentPadding = PaddingValues(horizontal = 8.w) // Padding for the start and end
    ) {
        if (members.isNotEmpty()) {
            // Selection is by position: the item whose index equals selectedIndex is highlighted,
            // and an out-of-range index highlights none.
            itemsIndexed(members) { index, item ->
                FamilyMemberItem(
                    member = item,
                    isSelected = (index == selectedIndex),
                    onClick = { onMemberSelected(index) }
                )
            }
        } else {
            // With no members, a single placeholder item is shown with -1 ids. Its click starts the
            // QR scan that adds a member, and it is never marked selected.
            item {
                FamilyMemberItem(
                    member = ChatgptUserInfo.FamilyMember(
                        memberId = -1,
                        screenId = -1,
                        memberName = "添加成员",
                        memberRelation = "99",
                        memberSex = 0
                    ),
                    isSelected = false,
                    onClick = onAddMember
                )
            }
        }
    }
}

@Composable
fun FamilyMemberItem(
    member: ChatgptUserInfo.FamilyMember,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Selection changes only the colours and the underline; unselected items get a light grey ring
    // and a dark grey name.
    val borderColor = if (isSelected) TealGreen else Color(0xFFE5E5E5)
    val textColor = if (isSelected) TealGreen else Color.DarkGray
    Column(
        modifier = Modifier
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // clip comes before border so the avatar stays round, and border draws the 2.w ring on the
        // same circle.
        Image(
            painter = painterResource(id = getAvatar(member)),
            contentDescription = member.memberName,
            modifier = Modifier
                .size(88.w)
                .clip(CircleShape)
                .border(2.w, borderColor, CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(8.w))
        Text(text = member.memberName, color = textColor, fontSize = 24.spa, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.height(4.w))
        // Selection indicator
        if (isSelected) {
            Box(
                modifier = Modifier
                    .width(56.w)
                    .height(6.w)
                    .background(
                        TealGreen,
                        RoundedCornerShape(
                            topStart = 10.w,
                            topEnd = 10.w
                        )
                    )
            )
        } else {
            // The 6.w spacer matches the height of the indicator bar, so selecting a member does
            // not shift the row's layout.
            Spacer(modifier = Modifier.height(6.w))
        }
    }
}

/**
 * Picks a bundled avatar from memberSex and memberRelation. Sex 1 uses the first table, and any
 * other value, including the placeholder's 0, uses the second. Example: sex 1 with relation "6"
 * gives icon_me_avatar_father, while the add placeholder (sex 0, "99") gets icon_me_avatar_wife. A
 * relation outside the matching table falls back to R.mipmap.logo.
 */
private fun getAvatar(member: ChatgptUserInfo.FamilyMember): Int {
    val memberRelation = member.memberRelation
    if (member.memberSex == 1) {
        when (memberRelation) {
            "1", "2", "99" -> return R.mipmap.icon_me_avatar_husband
            "6" -> return R.mipmap.icon_me_avatar_father
            "4" -> return R.mipmap.icon_me_avatar_boy
            else -> return R.mipmap.logo
        }
    } else {
        when (memberRelation) {
            "1", "3", "99" -> return R.mipmap.icon_me_avatar_wife
            "7" -> return R.mipmap.icon_me_avatar_mother
            "5" -> return R.mipmap.icon_me_avatar_girl
            else -> return R.mipmap.logo
        }
    }
}

/**
 * Describes one grid tile: title selects the tile images, and url decides what a tap does; the
 * default empty url makes the tile show a toast.
 */
data class ActionItem(
    val title: String,
    val icon: ImageVector,
    val url: String = ""
)

/**
 * Builds the tile lists for the two tabs that have grids. id is the selected member's id, or -1
 * when no member is selected.
 */
@Composable
fun ContentCard(vm: MeVm, id: Int, screenId: Long) {

    val tabs = listOf("就医资料整理", "健康档案", "用药管理")
    /**
     * Each address ends with the member parameter, and for id -1 that parameter is left blank.
     * Example: id 42 gives "...member_id=42", while -1 gives "...member_id=" with no value. The
     * lists are rebuilt on each recomposition.
     */
    val medicalRecordItems = listOf(
        ActionItem(
            "病历夹",
            Icons.Outlined.MailOutline,
            url = "https://m.app.example/health-app/records/medical-record?member_id=" + if (id != -1) {
                "${id}"
            } else ""
        ),
        ActionItem(
            "处方单",
            Icons.Outlined.DateRange,
            url = "https://m.app.example/health-app/records/rescription-record?member_id=" + if (id != -1) {
                "${id}"
            } else ""
        ),
        ActionItem(
            "报告单",
            Icons.Outlined.Menu,
            url = "https://m.app.example/health-app/records/report-record?member_id=" + if (id != -1) {
                "${id}"
            } else ""
        )
    )
    /**
     * Same pattern for the health-archive tab, except that the first entry names its parameter
     * profileId instead of member_id.
     */
    val healthArchiveItems = listOf(
        ActionItem(
            "基础健康",
            Icons.Outlined.Favorite,
            url = "https://m.app.example/health-app/health-archive/index?profileId=" + if (id != -1) {
                "${id}"
            } else ""
        ),
        ActionItem(
            "健康计划",
            Icons.Outlined.DateRange,
            url = "https://m.app.example/health-app/patient/ai-insight/health-profile?active_tab=health-plan&member_id=" + if (id != -1) {
                "${id}"
            } else ""
        ),
        ActionItem(
            "膳食运动",
            Icons.Outlined.ShoppingCart,
            url = "https://m.app.example/health-app/patient/ai-insight/health-profile?active_tab=health-record&member_id=" + if (id != -1) {
                "${id}"
            } else ""
        )
    )
    /**
     * White card with no elevation that holds the tab row and the grid for the selected tab.
     */
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.w),
        shape = RoundedCornerShape(16.w),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.w)
    ) {
        Column(
            modifier = Modifier
                .padding(30.w),
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_me_title),
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 0.w)
                    .clickable {
                    }
            )
            // Tab Row
            ScrollableTabRow(
                selectedTabIndex = vm.selectedTabIndex.value,
                containerColor = Green,
                contentColor = TealGreen,
                modifier = Modifier.fillMaxWidth(), // Stretch tabs to full width
                edgePadding = 0.w, // No padding at the ends
                indicator = { tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.heightIn(min = 3.w).widthIn(max = 62.w)
                            .tabIndicatorOffset(tabPositions[vm.selectedTabIndex.value]),
                        height = 3.w,
                        color = TealGreen
                    )
                },
                divider = {} // Remove the divider line
            ) {
                // Tabs are built from the titles list in order, so a tab's index is its position.
                // Tapping a tab writes that index to the view model, and the indicator, the tab
                // colours and the grid choice below all read it from there.
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = vm.selectedTabIndex.value == index,
                        onClick = {
                            vm.selectedTabIndex.value = index
                        },
                        text = {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(1f),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = title,
                                    fontSize = 28.spa,
                                    textAlign = TextAlign.Center // For multi-line text, explicitly center
                                )
                            }
                        },
                        selectedContentColor = TealGreen,
                        unselectedContentColor = Color.DarkGray
                    )
                }
            }

            // Action Grid with Green background
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(
                        bottomStart = 15.w,
                        bottomEnd = 15.w
                    ))
                    .background(Green)
                    .padding(start = 15.w, end = 15.w, bottom = 15.w)
                    .clip(RoundedCornerShape(15.w))
            ) {
        // Modifier order shapes the frame of the enclosing Box. The outer clip rounds only the
        // bottom corners of the green background, and padding leaves a 15.w green margin at the
        // sides and bottom. The second clip then rounds all corners of the white area inside.
        Box(modifier = Modifier.background(Color.White).padding(20.w)) {
            // The grid follows the shared tab index: 0 shows the medical record tiles and 1 shows
            // the health archive tiles.
            when (vm.selectedTabIndex.value) {
                0 -> ActionGrid(medicalRecordItems)
                1 -> ActionGrid(healthArchiveItems)
            }
        }}
        }
    }
}

@Composable
fun ActionGrid(items: List<ActionItem>) {
    // Inside the page's verticalScroll, a lazy grid must get a bounded height, or Compose throws
    // for infinite constraints. The height is therefore set from the item count: up to 3 items fit
    // one 144.w row, and more get 310.w, which holds two rows plus the 16.w gap (2 × 144 + 16 =
    // 304).
    val height = if (items.size > 3) 310.w else 144.w
    // Three fixed columns, so six items fill two rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .height(height),
        verticalArrangement = Arrangement.spacedBy(16.w),
        horizontalArrangement = Arrangement.spacedBy(16.w)
    ) {
        items(items) { item ->
            ActionGridItem(item)
        }
    }
}


@Composable
fun ActionGridItem(item: ActionItem) {
    // The same interaction source is passed to clickable, so isPressed follows the finger and
    // swaps the tile to its _sel image while it is held down.
    val interaction = remember { MutableInteractionSource() }
    val isPressed by interaction.collectIsPressedAsState()
    // Images are chosen by exact title text, so renaming a title in ContentCard needs the same
    // change here.
    val imageRes = if (isPressed) {
        when (item.title) {
            "病历夹" -> R.mipmap.icon_me_tab1_1_sel
            "处方单" -> R.mipmap.icon_me_tab1_2_sel
            "报告单" -> R.mipmap.icon_me_tab1_3_sel
            "体检报告" -> R.mipmap.icon_me_tab1_4_sel
            "健康早筛" -> R.mipmap.icon_me_tab1_5_sel
            "基础健康" -> R.mipmap.icon_me_tab2_1_sel
            "健康计划" -> R.mipmap.icon_me_tab2_2_sel
            "膳食运动" -> R.mipmap.icon_me_tab2_3_sel
            else -> {}
        }
    } else {
        when (item.title) {
            "病历夹" -> R.mipmap.icon_me_tab1_1
            "处方单" -> R.mipmap.icon_me_tab1_2
            "报告单" -> R.mipmap.icon_me_tab1_3
            "体检报告" -> R.mipmap.icon_me_tab1_4
            "健康早筛" -> R.mipmap.icon_me_tab1_5
            "基础健康" -> R.mipmap.icon_me_tab2_1
            "健康计划" -> R.mipmap.icon_me_tab2_2
            "膳食运动" -> R.mipmap.icon_me_tab2_3
            else -> {}
        }
    }
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.w))
            .width(192.w)
            .height(144.w)
            .clickable(interaction, indication = null) {
                // Taps are handled in order. One exact address raises the app-wide zaoShaiDialog
                // flag instead of navigating, an empty url shows a "not yet available" toast, and
                // any other url opens WebV2Page3Destination. router() is nullable, and when it
                // returns null the tap does nothing.
                if (item.url == "https://m.app.example/health-app/health-archive/index-detail?screenId=0") {
                    App.gvm().zaoShaiDialog.value = true
                } else if (item.url.isEmpty()) {
                    App.gvm().toast("暂未开放，敬请期待")
                } else {
                    App.gvm().router()?.nav(WebV2Page3Destination(item.url))
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // weight(1f) lets the image take the column's full 144.w height.
        Image(
            painter = rememberAsyncImagePainter(imageRes),
            null,
            Modifier
                .weight(1f),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Row tile: an icon drawn by Base64Image from the icon string, a title that takes the remaining
 * width, and a right arrow. The whole 110.w row is the click target.
 */
@Composable
fun TileItem(
    title: String, icon: String, onClick: () -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .height(110.w)
        .clickable(onClick = onClick), horizontalArrangement = Arrangement.Start) {
        Base64Image(
            icon, modifier = Modifier.size(50.w)
        )
        WSpace(20.w)
        Text(
            title, style = TextStyle(
                color = Color(0xFF252830), fontSize = 32.spa
            ), modifier = Modifier.weight(1f)
        )
        Image(
            painter = painterResource(R.mipmap.duoer_item_arr_right),
            null,
            modifier = Modifier
                .width(13.w)
                .height(22.w),
                contentScale = ContentScale.FillWidth
        )
    }
}


/**
 * Header card with the avatar, name and phone from chatgptUserInfo, a settings icon, and two
 * buttons that open web pages through the view model's router.
 */
@Composable
fun TopArea(user: User?, vm: MeVm, onSetting: () -> Unit) {
    // Collected here, so the header redraws when the info arrives or is refreshed.
    val chatgptUserInfo = App.gvm().chatgptUserInfo.collectAsState()

    // roundedBackground is given only a top-start radius. The fixed 298.w height has to hold both
    // the profile row and the button row.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 30.w)
            .roundedBackground(topStart = 24.w)
            .height(298.w)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(30.w)
                .fillMaxWidth()

        ) {
            // Avatar
            CircleImage(
                sizeDp = 128.w,
                url = chatgptUserInfo.value?.userImage ?: "",
                modifier = Modifier
                    .border(3.w, Color(0xFFE5E5E5), CircleShape) // 这是一个很淡的灰色
            )
            WSpace(30.w)

            // User info
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 20.w)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Missing info shows as empty text, not a placeholder, for both the name here
                    // and the phone below.
                    Text(
                        chatgptUserInfo.value?.userName ?: "", style = TextStyle(
                            fontSize = 36.spa, color = Color.Black
                        )
                    )
                    WSpace(20.w)
                }
                HSpace(4.w)
                Text(
                    chatgptUserInfo.value?.userPhone ?: "",
                    style = TextStyle(fontSize = 28.spa, color = Color.Black)
                )
            }

            // The settings icon is the only place that calls onSetting.
            Image(
                painter = painterResource(id = R.mipmap.icon_setting),
                null,
                Modifier.size(54.w)
                    .clickable {
                        onSetting()
                    },
                    contentScale = ContentScale.FillWidth
            )
        }


        // Action buttons row
        Row(
            verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.w),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.w)
        ) {
            // Both buttons navigate to the /web_view route and pass the page address as the url
            // argument through withArgs.
            ActionButton(
                text = "智能识别",
                iconRes = R.mipmap.icon_me_ai,
                modifier = Modifier
                    .weight(1f),
                onClick = {
                    vm.router().nav("/web_view".withArgs("url" to "https://m.app.example/health-app/patient/upload-task/task-create"))
                }
            )

            ActionButton(
                text = "上传文件列表",
                iconRes = R.mipmap.icon_me_file,
                modifier = Modifier
                    .weight(1f),
                onClick = {
                    vm.router().nav("/web_view".withArgs("url" to "https://m.app.example/health-app/patient/upload-task/task-list"))
                }
            )
        }
    }

}

/**
 * Image button with a centred label. The caller's modifier goes to the image, which is also the
 * 315.w by 80.w click target. The label sits on top and does not handle clicks itself.
 */
@Composable
fun ActionButton(
    text: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    Box(contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "btn",
            modifier = modifier
                .width(315.w)
                .height(80.w)
                .clickable(onClick = onClick)
        )
        Text(
            text = text,
            color = Color.Black.copy(alpha = 0.7f),
            style = TextStyle(fontSize = 28.spa, fontWeight = FontWeight.Bold),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 10.w)
        )
    }

}

/**
 * Wraps MePage in the app theme. MePage still gets its view model through hiltViewModel and still
 * casts the context to Activity.
 */
@Composable
fun MePagePreview() {
    QsDoctorTheme() {
        MePage()
    }
}
