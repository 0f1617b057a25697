package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType

/**
 * Makes the report a new chat opens its ticket with (NewChatViewModel): the draft, sent as
 * feedback, with the session's activity history as it is now.
 */
class ReportBuilder(private val sessionStore: SessionStore?) {
    fun build(draft: ShakeReport): ShakeReport = draft.apply {
        reportType = ReportType.FEEDBACK
        sessionStore?.let { activityHistory = ActivityHistory(it) }
    }
}
