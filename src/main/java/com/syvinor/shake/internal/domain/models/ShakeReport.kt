package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import java.io.Serializable

/**
 * A report to send. The local paths and files are only kept on the device (ReportSerializer); the
 * remote URLs replace them once uploaded.
 */
class ShakeReport(
    @field:Expose @field:SerializedName("report_type") var reportType: String? = null,
    var localScreenshot: String? = null,
    var localVideo: String? = null,
    var localFiles: MutableList<ShakeFile> = ArrayList(),
    @field:Expose @field:SerializedName("screenshot_url") var remoteScreenshot: String? = null,
    @field:Expose @field:SerializedName("video_url") var remoteVideo: String? = null,
    @field:Expose @field:SerializedName("files") var remoteFiles: MutableList<RemoteShakeFile> = ArrayList(),
) : Serializable {
    // Set when the user submits the ticket from the form.
    var isUserReported: Boolean = false

    // The form's answers (ReportSubmitter).
    @field:Expose @field:SerializedName("custom_fields") var customFields: MutableList<CustomField>? = null

    val isCrashReport: Boolean get() = ReportType.isCrashReport(reportType)
}

class CustomField(@field:Expose val label: String?, @field:Expose val value: String?) : Serializable
