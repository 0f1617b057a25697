package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest

/**
 * The ticket chat's calls to the backend, made as the registered app user (TicketViewModel).
 */
class TicketDataSource(private val api: ApiService, private val userDataSource: UserDataSource) {

    /** Posts the user's message to the ticket; false without a registered user or on any failure. */
    suspend fun reply(ticketId: String, message: String): Boolean {
        val userId = userDataSource.user?.id ?: return false
        return try {
            api.replyTicket(userId, ReplyTicketRequest(ticketId, message))
            true
        } catch (e: Exception) {
            Logger.error("Failed to send the chat message.", e)
            false
        }
    }

    /** Tells the backend the user has read the ticket's messages. */
    suspend fun markRead(ticketId: String) {
        val userId = userDataSource.user?.id ?: return
        try {
            api.readTicket(userId, ReadTicketRequest(ticketId))
        } catch (e: Exception) {
            Logger.error("Failed to mark the ticket read.", e)
        }
    }
}
