package com.lantanor.health.feature.workbench

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.repo.remote.model.Classification
import com.lantanor.health.repo.remote.model.MedicalShowItem
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.Bubble
import com.lantanor.health.widgets.DialogTitleContentSimple
import com.lantanor.health.widgets.roundedBackground

/**
 * 首页 tab 的工作台：页面配置（WorkVm.homePageData）的各模块、待办、任务图标、我的分类与关注。
 * onOpenDrawer 打开首页的侧边栏。
 */
@Composable
fun WorkPage(
    paddingValues: PaddingValues,
    onOpenDrawer: () -> Unit,
    vm: WorkVm = hiltViewModel()
) {
    // Collected as Compose state, so a login change recomposes the page and restarts the effect
    // keyed on it below.
    val hasLogin by vm.gvm.hasLogin.collectAsState()
    // 分类、待办、任务图标需登录，登录状态变化时重新加载；页面配置由 WorkVm 自己加载
    LaunchedEffect(hasLogin) {
        if (hasLogin) {
            // Three separate safeLaunch calls rather than one block, so the loads are started
            // independently and are not chained one after another.
            vm.safeLaunch { vm.loadClassification() }
            vm.safeLaunch { vm.loadTodos() }
            vm.safeLaunch { vm.loadWorkTaskIconList() }
        }
    }
    val data = vm.homePageData.value

    // The bottom padding sits before verticalScroll, so the scroll viewport stops above the
    // parent's bottom bar. statusBarsPadding and the horizontal padding come after it, so they
    // scroll with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = paddingValues.calculateBottomPadding())
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .padding(horizontal = 30.w)
    ) {
        // 顶栏：菜单打开侧边栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(88.w),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.icon_menu),
                contentDescription = "菜单",
                modifier = Modifier
                    .size(48.w)
                    .clickable { onOpenDrawer() }
            )
            Spacer(modifier = Modifier.width(20.w))
            Text(stringResource(R.string.app_name), fontSize = 34.spa, fontWeight = FontWeight.Bold)
        }

        // 任务图标：经服务端路由校验后跳转
        if (vm.workTaskList.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(30.w)
            ) {
                vm.workTaskList.forEach { task ->
                    Box(modifier = Modifier.clickable { vm.appBaseRouterTask(task.jumpURL) }) {
                        IconTitle(task.iconImg, task.name)
                        // A null redDot counts as 0, so the badge appears only for positive
                        // counts. For example, 3 shows "3", while 0 or null shows no badge.
                        if ((task.redDot ?: 0L) > 0L) {
                            Bubble(text = "${task.redDot}", modifier = Modifier.align(Alignment.TopEnd))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.w))
        }

        if (data != null) {
            if (data.iconEntrance.show) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    data.iconEntrance.list.forEach { item ->
                        Box(modifier = Modifier.clickable { openLink(item.link) }) {
                            IconTitle(item.icon, item.title)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(24.w))
            }

            // A non-empty list is required because the pager's page count is the list size. Null
            // image URLs become "", so page indices still line up with the config list.
            if (data.healthSwiper.show && data.healthSwiper.list.isNotEmpty()) {
                SectionHeader("健康助手", "全部智能体", OpenAgentListAction)
                CareMateBanner(vm, data.healthSwiper.list.map { it.imageUrl ?: "" })
                Spacer(modifier = Modifier.height(24.w))
            }

            // show is nullable here, and == true treats null as hidden.
            if (data.medicalShow.show == true) {
                SectionHeader("今日用药提醒", "查看", OpenMedicationReminderFromHeader())
                // A null list draws no cards, but the header and bottom text still appear.
                data.medicalShow.list?.forEach { item ->
                    ReminderItemCard(
                        item = item,
                        onDone = ReminderItemPrimaryAction(vm::reminderComplete, item),
                        onCardClick = ReminderItemSecondaryAction(vm::reminderComplete, item)
                    )
                    Spacer(modifier = Modifier.height(16.w))
                }
                // A null bottomText becomes "", and SectionBottom then draws nothing.
                SectionBottom(data.medicalShow.bottomText ?: "", OpenMedicationReminderFromBottom())
                Spacer(modifier = Modifier.height(24.w))
            }

            if (data.cardEntrance.show) {
                SectionHeader(data.cardEntrance.title)
                data.cardEntrance.list.forEach { item ->
                    ItemCard(onClick = { openLink(item.link) }) {
                        AsyncImage(item.icon, null, modifier = Modifier.size(80.w))
                        Spacer(modifier = Modifier.width(20.w))
                        TitleDesc(item.title, item.desc.toString())
                    }
                    Spacer(modifier = Modifier.height(16.w))
                }
            }

            if (data.cloudHealth.show) {
                SectionHeader(data.cloudHealth.title)
                data.cloudHealth.list.forEach { item ->
                    ItemCard(onClick = QuickConsultItemAction(item)) {
                        AsyncImage(item.icon, null, modifier = Modifier.size(80.w))
                        Spacer(modifier = Modifier.width(20.w))
                        TitleDesc(item.title, item.desc)
                        Row(
                            modifier = Modifier
                                .background(primaryColor, RoundedCornerShape(30.w))
                                .padding(horizontal = 24.w, vertical = 10.w)
                        ) {
                            with(QuickConsultButtonText(item)) { Content() }
                        }
                    }
                    Spacer(modifier = Modifier.height(16.w))
                }
            }

            if (data.healthSecurity.show) {
                val left = data.healthSecurity.left
                val right = data.healthSecurity.right
                SectionHeader(data.healthSecurity.title)
                Row(horizontalArrangement = Arrangement.spacedBy(16.w)) {
                    // The left card builds its text from descList, a list of lines where each line
                    // is a list of parts. Parts are joined with no separator through
                    // SubtitleTextSelector, and lines are joined with "\n". For example, [[a, b],
                    // [c]] becomes "ab\nc" after each part is transformed.
                    SmallInsuranceCard(
                        title = left.title,
                        desc = left.descList.joinToString("\n") { line ->
                            line.joinToString("", transform = SubtitleTextSelector())
                        },
                        buttonText = left.buttonText,
                        onClick = OpenInsuranceLinkAction(left.link)
                    )
                    // Unlike the left card, the right card uses its desc string as given.
                    SmallInsuranceCard(right.title, right.desc, right.buttonText, OpenInsuranceLinkAction(right.link))
                }
                Spacer(modifier = Modifier.height(24.w))
            }
        }

        // 待办
        if (vm.todoList.isNotEmpty()) {
            SectionHeader("待办事项")
            vm.todoList.forEach { todo ->
                ItemCard(onClick = { openLink(todo.targetLink) }) {
                    TitleDesc(todo.title, "")
                    Text(todo.btnName, color = primaryColor, fontSize = 26.spa)
                }
                Spacer(modifier = Modifier.height(16.w))
            }
        }

        // 我的分类：切换分类加载其内容，"关注"打开关注面板
        if (vm.classification.isNotEmpty()) {
            // Passing an action makes the header show "关注 >". Tapping it only sets
            // showFollowSheet, and the sheet itself is drawn at the end of WorkPage.
            SectionHeader("我的关注", "关注") { vm.showFollowSheet.value = true }
            // selectedIndex comes from the view model. Tapping another tab calls changeClass, and
            // that index only moves here if the view model updates it.
            CustomTabs(
                titles = vm.classification.map { it.name },
                selectedIndex = vm.currentClassIndex.intValue,
                onSelect = vm::changeClass,
                onReselect = NoOpCustomTabsAction()
            )
            // This list is drawn without an onClick, so these cards are not clickable.
            vm.classificationContentList.forEach { content ->
                ItemCard {
                    TitleDesc(content.title, "")
                    AsyncImage(content.coverImage, null, modifier = Modifier.size(120.w))
                }
                Spacer(modifier = Modifier.height(16.w))
            }
        }

        if (data != null && data.contentRecommend.show) {
            SectionHeader("为你推荐")
            // A null articleList shows only the header. A null link becomes "", which openLink
            // ignores.
            data.contentRecommend.articleList?.forEach { article ->
                ItemCard(onClick = { openLink(article.link ?: "") }) {
                    TitleDesc(article.title ?: "", article.author ?: "")
                }
                Spacer(modifier = Modifier.height(16.w))
            }
        }

        if (data != null && data.bottomLogo.show) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.w),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(data.bottomLogo.text, color = Color.Gray, fontSize = 24.spa)
                // The phone line is shown, and tappable, only when serviceTel is non-empty.
                if (data.bottomLogo.serviceTel.isNotEmpty()) {
                    Text(
                        "客服电话 ${data.bottomLogo.serviceTel}",
                        color = Color.Gray,
                        fontSize = 24.spa,
                        modifier = Modifier.clickable { App.gvm().navTell(data.bottomLogo.serviceTel) }
                    )
                }
            }
        }
    }

    // 待办中的弹窗：按钮打开其链接，关闭只收起
    vm.modalInfo.value?.let { modal ->
        DialogTitleContentSimple(
            title = modal.title,
            content = modal.content,
            leftTxt = modal.btnName,
            rightTxt = "关闭",
            onLeftClick = {
                vm.modalInfo.value = null
                openLink(modal.targetLink)
            },
            onRightClick = { vm.modalInfo.value = null }
        )
    }

    // FollowSheet leaves composition when this flag is false, so its remembered selection is
    // discarded and re-seeded on the next open.
    if (vm.showFollowSheet.value) {
        FollowSheet(
            classes = vm.classification,
            onItemClick = NoOpClassificationCallback(),
            onSelectionChange = NoOpLongListCallback(),
            onSave = vm::saveMyFollow,
            onDismiss = { vm.showFollowSheet.value = false }
        )
    }
}

/**
 * An empty link does nothing. If router() returns null, the safe call skips navigation.
 */
private fun openLink(link: String) {
    if (link.isNotEmpty()) {
        App.gvm().router()?.nav(WebV2Page3Destination(link))
    }
}

@Composable
private fun IconTitle(icon: String, title: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The title doubles as the image's content description.
        AsyncImage(icon, title, modifier = Modifier.size(88.w))
        Text(title, fontSize = 24.spa)
    }
}

@Composable
private fun TitleDesc(title: String, desc: String) {
    Column {
        Text(title, fontSize = 30.spa, fontWeight = FontWeight.Bold, color = MedicationColors.TextPrimary)
        if (desc.isNotEmpty()) {
            Text(desc, fontSize = 24.spa, color = MedicationColors.TextSecondary)
        }
    }
}

@Composable
private fun ItemCard(onClick: (() -> Unit)? = null, content: @Composable RowScope.() -> Unit) {
    // clickable is disabled when onClick is null, so such cards get no tap handling. It sits
    // before padding, so the whole padded card area responds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .roundedBackground()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(24.w),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        content = content
    )
}

/** 模块标题；有 action 时右侧显示 actionText，点击执行 action。 */
@Composable
private fun SectionHeader(title: String, actionText: String = "", action: (() -> Unit)? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.w),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the free width, which pushes the action text to the end.
        Text(title, fontSize = 32.spa, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        // The action text is drawn only when an action is given. actionText alone, as in the
        // reminder header's "查看", still needs its action to appear.
        if (action != null) {
            Text(
                "$actionText >",
                fontSize = 24.spa,
                color = Color.Gray,
                modifier = Modifier.clickable { action() }
            )
        }
    }
}

/** 用药提醒的底部说明，点击打开今日用药提醒。 */
@Composable
private fun SectionBottom(text: String, onClick: () -> Unit) {
    // Returning early keeps an empty text from leaving a clickable, padded blank row.
    if (text.isEmpty()) return
    Text(
        text,
        fontSize = 24.spa,
        color = MedicationColors.TealButtonText,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.w)
    )
}

/** 健康助手轮播，每页点击由 CareMateBannerAction 处理。 */
@Composable
private fun CareMateBanner(vm: WorkVm, images: List<String>) {
    // The page count is a lambda reading images.size, so the pager follows the list it is given on
    // each composition.
    val pagerState = rememberPagerState { images.size }
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .height(240.w)
    ) { page ->
        val onClick = remember(page) { CareMateBannerAction(vm, page) }
        // The same fallback image is used while loading and on failure. An empty URL from the
        // caller's mapping ends in that fallback, provided the loader treats it as a failure.
        AsyncImage(
            model = images[page],
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.mipmap.icon_ai_jk_bg),
            error = painterResource(R.mipmap.icon_ai_jk_bg),
            modifier = Modifier
                .fillMaxSize()
                .clickable { onClick() }
        )
    }
}

/** 一条用药提醒；"已服用"与点按卡片都确认完成。 */
@Composable
private fun ReminderItemCard(item: MedicalShowItem, onDone: () -> Unit, onCardClick: () -> Unit) {
    // The whole card calls onCardClick. The "已服用" text has its own clickable, so a tap on it calls
    // onDone instead.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    listOf(MedicationColors.GradientStart, MedicationColors.GradientCenter, MedicationColors.GradientEnd)
                ),
                RoundedCornerShape(16.w)
            )
            .clickable { onCardClick() }
            .padding(24.w),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = item.medicalImage,
            contentDescription = null,
            placeholder = painterResource(R.mipmap.icon_home_default),
            error = painterResource(R.mipmap.icon_home_default),
            modifier = Modifier.size(96.w)
        )
        Spacer(modifier = Modifier.width(20.w))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(12.w)
                        .background(MedicationColors.TealDot, RoundedCornerShape(6.w))
                )
                Spacer(modifier = Modifier.width(10.w))
                // Null fields become "", but the two separating spaces remain. For example, a null
                // patientName gives "08:00  ".
                Text(
                    "${item.dosageTime ?: ""}  ${item.patientName ?: ""}",
                    fontSize = 24.spa,
                    color = MedicationColors.TextSecondary
                )
            }
            Text(item.medicineName ?: "", fontSize = 30.spa, color = MedicationColors.TextPrimary)
            Text(
                "${item.dosageStandard ?: ""} ${item.dosageAmount ?: ""}",
                fontSize = 24.spa,
                color = MedicationColors.TextSecondary
            )
        }
        Text(
            "已服用",
            color = MedicationColors.TealButtonText,
            fontSize = 26.spa,
            modifier = Modifier
                .background(MedicationColors.LightTealButtonBg, RoundedCornerShape(30.w))
                .clickable { onDone() }
                .padding(horizontal = 24.w, vertical = 10.w)
        )
    }
}

/** 健康保障的小卡片，点击打开其链接。 */
@Composable
private fun RowScope.SmallInsuranceCard(title: String, desc: String, buttonText: String, onClick: () -> Unit) {
    // weight(1f) inside the caller's Row makes the two insurance cards split the width equally.
    Column(
        modifier = Modifier
            .weight(1f)
            .roundedBackground()
            .clickable { onClick() }
            .padding(24.w)
    ) {
        TitleDesc(title, desc)
        Spacer(modifier = Modifier.height(12.w))
        Text(buttonText, color = primaryColor, fontSize = 26.spa)
    }
}

/** 分类标签；点选当前标签时调用 onReselect。 */
@Composable
private fun CustomTabs(titles: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit, onReselect: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(vertical = 12.w),
        horizontalArrangement = Arrangement.spacedBy(30.w)
    ) {
        titles.forEachIndexed { index, title ->
            Text(
                title,
                fontSize = (if (index == selectedIndex) 32 else 28).spa,
                fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                color = if (index == selectedIndex) primaryColor else Color(0xFF717583),
                modifier = Modifier.clickable { if (index == selectedIndex) onReselect() else onSelect(index) }
            )
        }
    }
}

/** 关注面板：勾选分类后保存为我的关注。 */
@Composable
private fun FollowSheet(
    classes: List<Classification>,
    onItemClick: (Classification) -> Unit,
    onSelectionChange: (List<Long>) -> Unit,
    onSave: (List<Long>) -> Unit,
    onDismiss: () -> Unit
) {
    // Seeded once, with every class id selected, when the sheet enters composition. remember has
    // no key, so a change to classes while the sheet is open does not re-seed it.
    val selected = remember { mutableStateListOf<Long>().apply { addAll(classes.map { it.id }) } }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(24.w))
                .padding(30.w)
        ) {
            Text("我的关注", fontSize = 32.spa, fontWeight = FontWeight.Bold)
            classes.forEach { item ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The row tap toggles the id and then reports the new selection as a
                            // copy. WorkPage passes no-op callbacks for both reports.
                            if (selected.contains(item.id)) selected.remove(item.id) else selected.add(item.id)
                            onItemClick(item)
                            onSelectionChange(selected.toList())
                        }
                ) {
                    // onCheckedChange is null, so the checkbox takes no taps itself and only
                    // mirrors the row's toggle.
                    Checkbox(checked = selected.contains(item.id), onCheckedChange = null)
                    Text(item.name, fontSize = 28.spa)
                }
            }
            Spacer(modifier = Modifier.height(20.w))
            // Saving passes a snapshot of the ids to onSave. Nothing here clears showFollowSheet,
            // so the sheet stays open unless onSave or a dismiss closes it.
            Text(
                "保存",
                color = Color.White,
                fontSize = 30.spa,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(primaryColor, RoundedCornerShape(40.w))
                    .clickable { onSave(selected.toList()) }
                    .padding(vertical = 20.w),
                textAlign = TextAlign.Center
            )
        }
    }
}
