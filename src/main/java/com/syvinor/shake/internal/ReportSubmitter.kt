package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import java.io.File

/**
 * Sends a new ticket: each answer of the form becomes a custom field under its component's key
 * (a picker's answer is its chosen item's key), each other attachment a file, and ReportUploader
 * saves the report and uploads it (one it can't upload stays saved and is retried).
 */
class ReportSubmitter(private val uploader: ReportUploader) {

    fun submit(report: ShakeReport, attachments: ArrayList<Attachment>, items: List<FormItem>?) {
        if (report.reportType == null) report.reportType = ReportType.FEEDBACK
        report.customFields = items.orEmpty().mapNotNull {
            when (it) {
                is TextInputItem -> CustomField(it.key, it.textValue ?: "")
                is PickerComponent -> it.items.getOrNull(it.selectedIndex)?.let { chosen -> CustomField(it.key, chosen.key) }
                else -> null
            }
        }.toMutableList()
        // The draft's screenshot and recording (NewTicketViewModel's first tiles) stay the report's
        // own, as their tiles now stand (marked up, or removed); every other tile is a file.
        val screenshot = attachments.find { it.originalFile == report.localScreenshot }
        val video = attachments.find { it.originalFile == report.localVideo }
        report.localScreenshot = screenshot?.editingFile
        report.localVideo = video?.editingFile
        attachments.filter { it !== screenshot && it !== video }.forEach { report.localFiles.add(ShakeFile(it.fileName, File(it.editingFile))) }
        uploader.sendReport(report, null)
    }
}
