/*
 * Declares how the rest of the SDK talks to tickets. It covers syncing with the backend, updating
 * and clearing cached tickets and messages, flows for observing them, and building report and file
 * uploads.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import java.io.File
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Tickets, their chat messages and the report uploads (DefaultTicketRepository).
 */
interface TicketRepository {
    /**
     * Returns chat notifications, so callers can post them after a sync.
     */
    suspend fun syncTickets(): List<ChatNotification>
    suspend fun updateTicketStatus(ticketId: String, status: String)
    suspend fun updateTicketTitle(ticketId: String, title: String)
    suspend fun updateTicketTimestamp(ticketId: String, timestamp: Long)
    suspend fun clearTickets()
    suspend fun clearTicketComments()
    suspend fun clearTicketCache()
    fun observeTickets(): Flow<List<Ticket>>
    fun observeTicketChatMessages(ticketId: String): Flow<List<ChatMessage>>
    suspend fun getTicket(ticketId: String): Ticket?
    fun observeChatMessages(): Flow<List<ChatMessage>>
    fun observeTicket(ticketId: String): Flow<Ticket?>
    fun observeChatParticipants(): Flow<List<ChatParticipant>>
    suspend fun markTicketRead(ticketId: String)
    suspend fun hasTickets(): Boolean
    suspend fun updateChatMessage(ticketId: String, messageId: String, text: String)
    /**
     * Retrofit Calls do not reach the network until the caller executes or enqueues them.
     */
    fun uploadFile(file: File): Call<RemoteUrl>
    /**
     * The result is nullable, so callers must handle a null Call.
     */
    fun postReport(shakeReport: ShakeReport): Call<ResponseBody>?
    fun mapCrashFile(crashFile: File): Call<ResponseBody>
}
