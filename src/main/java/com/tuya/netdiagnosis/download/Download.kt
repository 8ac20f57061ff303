/*
 * Holds one progress snapshot of a file download: percentage, bytes received and total bytes.
 */
package com.tuya.netdiagnosis.download

import android.os.Parcelable
import android.support.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Download(
        var progress: Int,

        var currentFileSize: Long,

        var totalFileSize: Long
) : Parcelable
