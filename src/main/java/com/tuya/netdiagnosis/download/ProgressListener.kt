/*
 * Receives byte counts read so far, the content length and a completion flag.
 */
package com.tuya.netdiagnosis.download

interface ProgressListener {
    fun onProgressUpdate(bytesRead: Long, contentLength: Long, done: Boolean)
}
