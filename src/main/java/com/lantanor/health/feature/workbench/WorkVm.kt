package com.lantanor.health.feature.workbench

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.isOk
import com.lantanor.health.base.msg
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.model.Classification
import com.lantanor.health.repo.remote.model.ClassificationData
import com.lantanor.health.repo.remote.model.HomePageData
import com.lantanor.health.repo.remote.model.UserTodosData
import com.lantanor.health.repo.remote.model.UserTodosModal
import com.lantanor.health.repo.remote.model.WorkTaskIconListItem
import com.lantanor.health.repo.remote.params.ClassificationParams
import com.lantanor.health.repo.remote.params.SaveFollowParams
import com.lantanor.health.utils.LOG

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest

import javax.inject.Inject

class WorkVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {
    val todoList = mutableStateListOf<UserTodosData>()
    val workTaskList = mutableStateListOf<WorkTaskIconListItem>()

    // 待办中首个弹窗信息
    val modalInfo = mutableStateOf<UserTodosModal?>(null)

    val currentClassIndex = mutableIntStateOf(0)
    // 我的分类
    val classification = mutableStateListOf<Classification>()
    val classificationContentList = mutableStateListOf<ClassificationData>()
    val showFollowSheet = mutableStateOf<Boolean>(false)

    //首页数据
    val homePageData = mutableStateOf<HomePageData?>(null)

    /**
     * Two separate coroutines run here. collectLatest cancels a home reload that is still running
     * when a new login value arrives.
     */
    init {
        safeLaunch {
            loadIndexPage()
        }
        // 登录状态变化时重新加载首页
        safeLaunch {
            gvm.hasLogin.collectLatest {
                LOG.d("WorkVm", "hasLogin:$it")
                loadIndexPage()
            }
        }
    }

    //提醒确认完成
    fun reminderComplete(medicineRemindId: Int, remindId: Int) {
        // On failure it shows the message and skips the refresh. On success it reloads the home
        // page data.
        safeLaunch {
            val result = userRepo.reminderComplete(medicineRemindId, remindId)
            if (!result.isOk()) {
                toast(result.msg())
                return@safeLaunch
            }
            loadIndexPage()
            LOG.d("WorkVm", "reminderComplete:${result.message}")
        }
    }

    //加载首页信息
    suspend fun loadIndexPage() {

        try {
            val result = userRepo.loadIndexPage()
            // A non-OK result leaves the previous homePageData in place.
            if (result.isOk()) {
                homePageData.value = result.data
            } else {
                toast(result.msg())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A reload that collectLatest cancelled is no error to show.
            if (e !is CancellationException) toast("网络错误")
        }
    }

    //分类
    suspend fun loadClassification() {
        val classificationResult = userRepo.loadClassification()
        classification.clear()
        classification.addAll(classificationResult.data ?: emptyList())
        // With no tabs it returns early, so classificationContentList keeps whatever it held
        // before.
        if (classification.isEmpty()) return
        // The saved index is reused after reloading, so the selected tab survives a refresh when
        // still in range; else the first tab is selected.
        if (currentClassIndex.intValue >= classification.size) currentClassIndex.intValue = 0
        // Example: with 3 tabs and a saved index of 5, the index resets to 0 and the first tab's
        // id is used.
        val id = classification[currentClassIndex.intValue].id
        val params = ClassificationParams(0, id, 1)
        loadClassificationList(params)
    }

    fun changeClass(index: Int) {
        currentClassIndex.intValue = index
        // The id is read before launching, so the request uses the tab chosen at the time of the
        // call.
        val id = classification[currentClassIndex.intValue].id
        safeLaunch {
            loadClassificationList(params = ClassificationParams(0, id, 1))
        }
    }

    //查询分类列表
    private suspend fun loadClassificationList(params: ClassificationParams) {
        val contentListResult = userRepo.loadClassificationList(params)
        classificationContentList.clear()
        // A null result body or a null list clears the content to empty.
        classificationContentList.addAll(contentListResult.data?.datas ?: emptyList())
    }

    //查询待办事项
    suspend fun loadTodos() {
        val userTodosResult = userRepo.loadTodoPage()
        val data = userTodosResult.data
        //对modal做处理，查出list中的status==1的数据
        if (data?.datas?.any { it.status == 1L } == true) {
            modalInfo.value = data.modals?.firstOrNull()
        }
        todoList.clear()
        todoList.addAll(data?.datas ?: emptyList())
    }

    //查询工作任务
    suspend fun loadWorkTaskIconList() {
        val workTaskIconListResult = userRepo.getWorkTaskIconList()
        workTaskList.clear()
        workTaskList.addAll(workTaskIconListResult.data ?: emptyList())
    }

    fun appBaseRouterTask(jumpUrl: String) {
        safeLaunch {
            // stopLoading here runs only if routerCheck returns normally. The handleError override
            // also stops loading for failures that pass through it.
            startLoading()
            gvm.routerCheck(2L, jumpUrl)
            stopLoading()
        }
    }

    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        stopLoading()
    }

    //保存我的关注
    fun saveMyFollow(
        params: List<Long>,
    ) {
        // Loading starts synchronously before the coroutine is launched. It is stopped right after
        // the repository call, whatever the result.
        startLoading()
        safeLaunch {
            val result = userRepo.getSaveMyFollow(SaveFollowParams(followClassification = params))
            stopLoading()
            if (result.isOk()) {
                // 保存成功后关闭关注面板
                showFollowSheet.value = false
                // The reload keeps the current tab when its index is still in range.
                loadClassification()
            } else {
                toast(result.msg())
            }
        }
    }
}
