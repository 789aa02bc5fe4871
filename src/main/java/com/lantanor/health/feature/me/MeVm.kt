/*
 * Keeps Compose UI state and runs the QR-scan actions of the me feature. confirmScan first saves a
 * user confirmation through UserRepo, and only on success hides the dialog and calls scan;
 * prevScan calls scan directly. scan asks for camera permission and runs the caller's callback
 * once it is granted. qrCode sends the scanned text to the repo as userId and toasts the result.
 */
package com.lantanor.health.feature.me

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lantanor.health.App
import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.isOk
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.params.QRCodeParams
import com.lantanor.health.repo.remote.params.UserConfirmGetParams
import javax.inject.Inject

class MeVm @Inject constructor(
    private val userRepo: UserRepo
) : BaseVM() {

    /**
     * True while the camera permission request is pending for a user who had not yet granted it.
     * Both permission callbacks set it back to false, and so does a successful confirmScan.
     */
    val showDialog = mutableStateOf(false)

    val selectedMemberIndex = mutableStateOf(0)
    var selectedTabIndex = mutableStateOf(0) // UI状态，存放在VM中

    fun qrCode(qr: String) {
        safeLaunch {
            val resp = userRepo.getInvitationMembershipAdd(
                QRCodeParams(
                    userId = qr
                )
            )

            if (resp.isOk()) {
                toast("扫码成功")
            } else {
                // Uses msg first, then message, then an empty string, so a failed response still
                // shows a toast.
                toast(resp.msg ?: resp.message ?: "")
            }
        }
    }

    fun prevScan(activity: Activity, success: () -> Unit) {
        scan(activity, success)
    }

    fun confirmScan(activity: Activity, success: () -> Unit) {
        safeLaunch {
            startLoading()

            val resp = userRepo.getUserConfirmSave(
                UserConfirmGetParams()
            )

            // Loading is stopped before the branch, so it ends whether the response succeeded or
            // failed.
            stopLoading()

            if (resp.isOk()) {
                showDialog.value = false
                scan(activity, success)
            } else {
                toast(resp.msg ?: resp.message ?: "")
            }
        }
    }

    fun scan(activity: Activity, success: () -> Unit) {
        if (!XXPermissions.isGranted(activity, Permission.CAMERA)) showDialog.value = true
        XXPermissions.with(activity)
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                    success.invoke()
                    showDialog.value = false
                }

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                    showDialog.value = false
                    App.gvm().toast("请允许相机权限")
                    if (doNotAskAgain) {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(activity, permissions)
                    }
                }
            })
    }
}
