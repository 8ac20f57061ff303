/*
 * Callback contract for a file download: request sent, response received, progress, saved file
 * path or failure message.
 */
package com.tuya.netdiagnosis.download

import okhttp3.Request
import okhttp3.Response

interface DownloadCallback {
    fun onResponse(response: Response)

    fun onRequest(request: Request)

    fun onProgress(download: Download)

    fun onComplete(filePath: String)

    fun onFailure(message: String)
}
