/*
 * Wraps one download request and, when run, passes the stored URL, content disposition and MIME
 * type unchanged to DownloadManagerUtils.downloadFile.
 */
package com.lantanor.health.feature.webview

import com.lantanor.health.utils.DownloadManagerUtils

// 自定义下载文件任务类
class DownloadFileTask(
    private val downloadManagerUtil: DownloadManagerUtils,
    private val url: String,
    private val contentDisposition: String,
    private val mimetype: String
) {
    fun run() {
        downloadManagerUtil.downloadFile(
            url,
            contentDisposition,
            mimetype
        )
    }
}
