/*
 * Bridges a remote ticket API and a local database: syncTickets fetches tickets, writes each
 * ticket and its messages to the database, then returns notifications built from the response. The
 * observe methods expose database flows mapped to domain models on the IO dispatcher, and ticket
 * read flags are computed from the stored messages. Saving a message first moves its timestamp
 * past the ticket's stored last activity, then refreshes that last activity from the ticket's
 * messages. The upload and report methods read files or take reports and return API calls without
 * running them.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.report.ReportType
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Source of truth for chat messages and tickets.
 */
internal class DefaultTicketRepository(
    private val db: TicketDatabase,
    private val api: TicketApi,
    private val mapper: TicketMapper,
) : TicketRepository {

    /**
     * Tickets with a null id are skipped together with their messages. Each ticket is saved before
     * its messages, so the timestamp adjustment in saveChatMessage can find a stored ticket.
     */
    override suspend fun syncTickets() = withContext(Dispatchers.IO) {
        val fetchTicketsResponse = api.fetchTickets()
        fetchTicketsResponse.tickets?.forEach { ticket ->
            val ticketId = ticket.id ?: return@forEach
            saveTicket(ticketId, ticket.toDb())
            ticket.messages?.forEach { message ->
                saveChatMessage(ticketId, message.toDb())
            }
        }
        // Notifications come from the fetched response rather than the database, so a ticket with
        // a null id can still yield one with an empty id.
        mapTickets(fetchTicketsResponse)
    }

    override suspend fun updateTicketStatus(ticketId: String, status: String) =
        withContext(Dispatchers.IO) {
            db.updateStatus(ticketId, status)
        }

    override suspend fun updateTicketTitle(ticketId: String, title: String) =
        withContext(Dispatchers.IO) {
            db.updateTitle(ticketId, title)
        }

    override suspend fun updateTicketTimestamp(ticketId: String, timestamp: Long) =
        withContext(Dispatchers.IO) {
            // The millisecond value is stored as a UTC string, which adjustMessageTimestamp later
            // parses back into milliseconds.
            db.updateLastActivity(ticketId, DateUtils.formatTimestamp(timestamp, TimeZone.getTimeZone("UTC")))
        }

    override suspend fun clearTickets() = db.deleteTickets()
    override suspend fun clearTicketComments() = db.deleteChatMessages()
    override suspend fun clearTicketCache() = db.deleteAll()

    override fun observeTickets(): Flow<List<Ticket>> = db.observeTickets().map {
        mapper.mapTickets(it).onEach { ticket ->
            ticket.apply {
                // A ticket is read only when none of its stored messages has read == 0, so a
                // ticket with no messages counts as read. This query runs once per ticket on every
                // emission, on IO because of the flowOn below.
                read = !db.getChatMessages(ticket.id).any { it.read == 0 }
            }
        }
    }.flowOn(Dispatchers.IO)

    override fun observeTicketChatMessages(ticketId: String): Flow<List<ChatMessage>> =
        db.observeChatMessages(
            ticketId
        ).map {
            mapper.mapChatMessages(it)
        }.flowOn(
            Dispatchers.IO
        )

    override suspend fun getTicket(ticketId: String): Ticket? {
        return db.getTicket(ticketId)?.let { ticket -> mapper.mapTicket(ticket) }
    }

    override fun observeChatMessages(): Flow<List<ChatMessage>> = db.observeChatMessages().map {
        mapper.mapChatMessages(it)
    }.flowOn(Dispatchers.IO)

    override fun observeTicket(ticketId: String): Flow<Ticket?> =
        db.observeTicket(ticketId)
            .map { ticket ->
                mapper.mapTicket(ticket).apply {
                    read = !db.getChatMessages(id).any { it.read == 0 }
                }
            }
            .flowOn(Dispatchers.IO)

    override fun observeChatParticipants(): Flow<List<ChatParticipant>> =
        db.observeChatParticipants().map {
            mapper.mapChatParticipants(it)
        }.flowOn(Dispatchers.IO)

    override suspend fun markTicketRead(ticketId: String) = withContext(Dispatchers.IO) {
        db.markTicketRead(ticketId)
    }

    /**
     * A null list and an empty list both give false.
     */
    override suspend fun hasTickets(): Boolean = !db.getTickets().isNullOrEmpty()

    override suspend fun updateChatMessage(
        ticketId: String,
        messageId: String,
        text: String
    ) = withContext(Dispatchers.IO) {
        db.updateChatMessage(messageId, text)
        // After an edit, the ticket's last activity is recomputed from its stored messages.
        updateLastMessageTime(ticketId)
    }

    /**
     * For each ticket, the first message with isRead false gives one notification, and tickets
     * with no unread message or a null message list are dropped. For example, a ticket with two
     * unread messages gives one notification carrying the first one's text. A missing id, title or
     * text becomes an empty string.
     */
    private fun mapTickets(response: FetchTicketsResponse): List<ChatNotification> =
        response.tickets?.map { ticket ->
            ticket.messages?.find { !it.isRead }?.let { message ->
                ChatNotification(
                    id = ticket.id ?: "",
                    title = ticket.title ?: "",
                    message = message.message ?: ""
                )
            }
        }
            ?.filterNotNull()
            ?: emptyList()

    private suspend fun saveTicket(ticketId: String, ticket: DbTicket) =
        withContext(Dispatchers.IO) {
            db.saveTicket(ticketId, ticket)
        }

    private suspend fun saveChatMessage(
        ticketId: String,
        message: DbChatMessage
    ) = withContext(Dispatchers.IO) {
        adjustMessageTimestamp(message)

        db.saveChatMessage(ticketId, message)
        updateLastMessageTime(ticketId)
    }

    private fun updateLastMessageTime(ticketId: String) {
        // Errors are swallowed so that a save or edit still completes. If the ticket has no
        // messages, its last activity is left unchanged.
        try {
            db.getChatMessages(ticketId)
                .firstOrNull()
                ?.let { message -> db.updateLastActivity(ticketId, message.timestamp) }
        } catch (_: Exception) {
        }
    }

    /**
     * Moves the message's timestamp to just after its ticket's last activity
     * when the message is older than that last activity.
     */
    private fun adjustMessageTimestamp(message: DbChatMessage) {
        try {
            val ticket = db.getTicket(message.ticketId)
            val lastActivity = DateUtils.parseTimestampMillis(ticket?.lastActivity ?: "")
            val msgTimestamp = DateUtils.parseTimestampMillis(message.timestamp ?: "")
            // A parsed value of zero is treated as unknown, so the message keeps its timestamp.
            // For example, a last activity of 1000 and a message time of 900 give a message time
            // of 1001.
            if (lastActivity != 0L && msgTimestamp != 0L && lastActivity > msgTimestamp) {
                message.timestamp = DateUtils.formatTimestamp(lastActivity + 1, TimeZone.getTimeZone("UTC"))
            }
        } catch (_: Exception) {
        }
    }

    override fun uploadFile(file: File): Call<RemoteUrl> {
        // The returned Retrofit Call has not been executed, so the caller must execute or enqueue
        // it.
        val shakeReport = CrashFileReader.instance.read(file)
        return api.uploadFile(shakeReport)
    }

    override fun postReport(shakeReport: ShakeReport): Call<ResponseBody>? {
        // A report with a null type, or a type that is neither feedback nor crash, gets no call.
        val reportType = shakeReport.reportType ?: return null
        return when {
            ReportType.isFeedbackReport(reportType) -> api.postIssueReport(shakeReport)
            ReportType.isCrashReport(reportType) -> api.postCrashReport(shakeReport)
            else -> null
        }
    }

    override fun mapCrashFile(crashFile: File): Call<ResponseBody> {
        val shakeReport = CrashFileReader.instance.read(crashFile)
        return api.uploadCrashReportFile(shakeReport)
    }
}
