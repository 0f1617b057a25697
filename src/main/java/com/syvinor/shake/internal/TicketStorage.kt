package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow

/**
 * The app user's tickets as the chat screens see them: who the user is, the chat messages kept on
 * the device (home), and opening a new chat (new chat screen).
 */
class TicketStorage(
    private val context: Context,
    private val userDataSource: UserDataSource,
    private val ticketRepository: TicketRepository,
    private val api: ApiService,
) {
    // Made here, on the creating (main) thread: ReportUploader binds its handler to the thread
    // that loads it.
    private val reportStorage = ReportUploader.getReportStorage()

    fun observeUser(): Flow<User> = userDataSource.observeUser()

    fun observeChatMessages(): Flow<List<ChatMessage>> = ticketRepository.observeChatMessages()

    /**
     * Sends the report, which opens a ticket for the registered user, then the message as the
     * ticket's first. Returns the ticket's id, or null when there is no user or either could not be
     * sent (a report not sent is not kept for a retry). Blocks: call it off the main thread.
     */
    suspend fun createTicket(report: ShakeReport, message: String): String? {
        val userId = userDataSource.user?.id ?: return null
        val reportFile = reportStorage.exportReport(report, ReportUploader.getReportDir(context))
        val result = ReportUploader.uploadReport(reportFile)
        val ticketId = result.remoteTicketId
        if (!result.isSuccessful || ticketId.isNullOrEmpty()) {
            FileSizeUtil.deleteDirectory(reportFile.parentFile, false)
            return null
        }
        return try {
            api.replyTicket(userId, ReplyTicketRequest(ticketId, message))
            ticketId
        } catch (e: Exception) {
            Logger.error("Failed to send the chat message.", e)
            null
        }
    }
}
