/*
 * Queues a file with the system DownloadManager and reports how it ended to a single listener.
 * downloadFile takes a file name from the Content-Disposition header, or builds one from the MIME
 * type. It then picks a destination in Downloads, enqueues the request, stores the returned id in
 * downloadId and registers downloadReceiver. When a completion broadcast for that id arrives, the
 * receiver reads the download's status row, passes it to the listener and unregisters itself. Only
 * the most recently started download is tracked, and getDownloadedFileUri and
 * getDownloadedFilePath both query that stored id.
 */
package com.lantanor.health.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.lantanor.health.App
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

class DownloadManagerUtils(private val context: Context) {

    private val downloadManager:
        DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * -1 means nothing has been enqueued yet; each successful downloadFile call overwrites it, so
     * the receiver and the lookup methods follow only the latest download.
     */
    private var downloadId: Long = -1
    /**
     * Nullable; every callback uses a safe call, so with no listener set the statuses are only
     * logged.
     */
    private var downloadListener: DownloadListener? = null

    companion object {
        private const val TAG = "DownloadManagerUtils"
        /**
         * Has to match the authority of the FileProvider declared for this app, otherwise
         * getUriForFile in getDownloadedFileUri fails.
         */
        private val AUTHORITY = "${App.context.packageName}.fileprovider" // 提供者名称
    }

    // 接口用于反馈下载状态
    interface DownloadListener {
        fun onPending()
        fun onRunning()
        fun onPaused()
        /**
         * uri is the FileProvider content URI from getDownloadedFileUri, or null when that lookup
         * cannot read the row as successful.
         */
        fun onSuccess(uri: Uri?)
        fun onError(message: String)
    }

    // 广播接收器用于监听下载完成事件
    private val downloadReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The system sends this broadcast for every finished download, so only the id
                // matching downloadId is handled.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id == downloadId) {
                    // 查询下载状态
                    val query = DownloadManager.Query().setFilterById(downloadId)
                    // The row is queried again because the broadcast carries only the id, not the
                    // status.
                    var cursor = downloadManager.query(query)
                    if (cursor.moveToFirst()) {
                        // Only these five statuses reach the listener; any other value produces no
                        // callback, though the receiver is still unregistered below.
                        when (
                            val status =
                                cursor.getInt(
                                    cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                                )
                        ) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // Both helpers run their own query on the same id and close their
                                // own cursor, so the cursor used here is not affected.
                                val fileUri = getDownloadedFileUri()
                                val filePath = getDownloadedFilePath()

                                Log.d(
                                    TAG,
                                    "下载成功，URI: $fileUri，文件路径: $filePath",
                                )
                                downloadListener?.onSuccess(fileUri)
                            }
                            DownloadManager.STATUS_FAILED -> {
                                // For a failed row COLUMN_REASON holds a DownloadManager error
                                // code, passed on as a number inside the message.
                                val reasonCode =
                                    cursor.getInt(
                                        cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                                    )
                                val reason = "下载失败，错误码: $reasonCode"
                                Log.e(TAG, reason)
                                downloadListener?.onError(reason)
                            }
                            DownloadManager.STATUS_PAUSED -> {
                                Log.d(TAG, "下载暂停")
                                downloadListener?.onPaused()
                            }
                            DownloadManager.STATUS_PENDING -> {
                                Log.d(TAG, "下载等待中")
                                downloadListener?.onPending()
                            }
                            DownloadManager.STATUS_RUNNING -> {
                                Log.d(TAG, "下载进行中")
                                downloadListener?.onRunning()
                            }
                        }
                    }
                    cursor.close()
                    // Runs for every status, not only on success, so no later broadcast for this
                    // download is received; the next downloadFile call registers the receiver
                    // again.
                    unregisterReceiver() // 下载完成后注销接收器
                }
            }
        }

    // 高级文件名推测
    private fun inferFileName(contentDisposition: String, mimetype: String): String {
        // 从 Content-Disposition 提取 filename
        val pattern = Pattern.compile("filename=\"([^\"]*)\"")
        val matcher = pattern.matcher(contentDisposition)
        // Only the quoted form matches: attachment; filename="report.pdf" gives report.pdf, while
        // an unquoted filename=report.pdf gives an empty name.
        var fileName = if (matcher.find()) matcher.group(1) else ""
        // 只保留文件名部分，去掉路径
        fileName = fileName.substringAfterLast('/').substringAfterLast('\\')

        // Empty or dot-only names fall back to a generic name with an extension from the MIME
        // type, e.g. unknown_file.pdf for application/pdf, or no extension for an unlisted type.
        if (fileName.isEmpty() || fileName == "." || fileName == "..") {
            fileName = "unknown_file" + getExtensionFromMimeType(mimetype)
        }

        return fileName
    }

    // 根据 MIME 类型获取文件扩展名
    private fun getExtensionFromMimeType(mimeType: String): String {
        // Lower-cased with the root locale so the match does not depend on device language;
        // parameters are not stripped, so "text/plain; charset=utf-8" yields "".
        return when (mimeType.lowercase(Locale.ROOT)) {
            "application/pdf" -> ".pdf"
            "image/jpeg" -> ".jpg"
            "image/png" -> ".png"
            "text/plain" -> ".txt"
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> ".docx"
            "application/msword" -> ".doc"
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> ".xlsx"
            "application/vnd.ms-excel" -> ".xls"
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> ".pptx"
            "application/vnd.ms-powerpoint" -> ".ppt"
            "video/mp4" -> ".mp4"
            "audio/mpeg" -> ".mp3"
            "application/zip" -> ".zip"
            "application/x-rar-compressed" -> ".rar"
            "application/json" -> ".json"
            "text/html" -> ".html"
            "application/xml" -> ".xml"
            "audio/wav" -> ".wav"
            "application/gzip" -> ".gz"
            "application/x-tar" -> ".tar"
            else -> ""
        }
    }

    // 启动文件下载
    fun downloadFile(url: String, contentDisposition: String, mimetype: String) {
        // The same name becomes the notification title and the destination file name.
        val fileName = inferFileName(contentDisposition, mimetype)

        val request =
            DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setDescription("正在下载文件")
                .setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                .setAllowedOverMetered(true) // 允许在计费网络上下载
                .setAllowedOverRoaming(true) // 允许在漫游时下载

        // An empty MIME type is simply not set on the request.
        if (mimetype.isNotEmpty()) {
            request.setMimeType(mimetype)
        }

        // 检查 Android 版本，适配作用域存储变更
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 (API 29) 及以上版本，使用公共下载目录
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        } else {
            // Android 9 (API 28) 及以下版本，使用旧的存储访问方式
            val destination = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ),
                fileName,
            )

            // 确保目标文件夹存在
            val parentDir = destination.parentFile
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }
            request.setDestinationUri(Uri.fromFile(destination))
        }

        try {
            // If enqueue throws, the receiver is not registered and downloadId keeps its previous
            // value.
            downloadId = downloadManager.enqueue(request)
            // Registered only after the new id is stored, so an incoming broadcast is compared
            // against this download.
            registerReceiver()
        } catch (e: Exception) {
            Log.e(TAG, "下载失败: ${e.message}")
            downloadListener?.onError("下载失败: ${e.message}")
        }
    }

    // 注册广播接收器，监听下载完成事件
    private fun registerReceiver() {
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The receiver stays registered on this context until a matching broadcast arrives or
        // cancelDownload runs.
        context.registerReceiver(downloadReceiver, filter)
    }

    // 取消下载
    fun cancelDownload() {
        if (downloadId != -1L) {
            // The receiver is dropped right after removal, so the listener gets no callback for
            // this id; downloadId is not reset, so later lookups find no row and return null.
            downloadManager.remove(downloadId)
            unregisterReceiver()
        }
    }

    // 注销广播接收器
    private fun unregisterReceiver() {
        try {
            // Unregistering an unregistered receiver throws IllegalArgumentException; it is caught
            // because both the receiver itself and cancelDownload call this method.
            context.unregisterReceiver(downloadReceiver)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "注销接收器失败: ${e.message}")
        }
    }

    // 设置下载状态监听器
    fun setDownloadListener(listener: DownloadListener) {
        // Replaces any earlier listener; only one is kept.
        this.downloadListener = listener
    }

    // 获取已下载文件的 URI
    fun getDownloadedFileUri(): Uri? {
        // Returns null before any download has been enqueued.
        if (downloadId == -1L) return null

        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)

        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // COLUMN_LOCAL_URI is read only once the row reports success.
                val uriString =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                cursor.close()
                val fileUri = Uri.parse(uriString)
                // The file is turned into a content URI under AUTHORITY; it has to lie under a
                // path the provider's configuration covers, or getUriForFile throws.
                val file = File(fileUri.path!!)
                return FileProvider.getUriForFile(context, AUTHORITY, file)
            }
        }

        // Reached when the row is missing or not yet successful.
        cursor.close()
        return null
    }

    // 获取已下载文件的路径
    fun getDownloadedFilePath(): String? {
        if (downloadId == -1L) return null

        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)

        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val uriString =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                cursor.close()
                return uriString?.let {
                    if (it.startsWith("file://")) {
                        it.substring(7)
                    } else {
                        null
                    }
                }
            }
        }

        cursor.close()
        return null
    }
}
