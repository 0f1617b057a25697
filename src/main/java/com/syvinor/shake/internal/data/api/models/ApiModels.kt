/*
 * Maps the backend's JSON to Kotlin classes and turns received tickets and messages into database
 * rows. Every property has a default, so a field that is missing from the JSON stays null, or
 * false for isRead.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket

// Bodies of the backend's JSON endpoints (ApiService). Gson reads and writes only @Expose fields.

class ApiChatMessage(
    @field:Expose val id: String? = null,
    @field:Expose @field:SerializedName("ticket_id") val ticketId: String? = null,
    @field:Expose val message: String? = null,
    @field:Expose @field:SerializedName("is_read") val isRead: Boolean = false,
    @field:Expose val timestamp: String? = null,
    @field:Expose val author: String? = null,
) {
    /**
     * A missing id or ticket id becomes an empty string, since the row's fields are non-null.
     * isRead is stored as 1 or 0.
     */
    fun toDb() = DbChatMessage(id ?: "", ticketId ?: "", message, timestamp, if (isRead) 1 else 0, author)
}

class ApiTicket(
    @field:Expose val id: String? = null,
    @field:Expose val title: String? = null,
    @field:Expose val status: String? = null,
    @field:Expose @field:SerializedName("last_activity") val lastActivity: String? = null,
    @field:Expose val screenshot: String? = null,
    @field:Expose val messages: List<ApiChatMessage>? = null,
) {
    /**
     * messages is left out of the row; each ApiChatMessage converts on its own. A null id becomes
     * "", so two tickets without an id map to rows with the same id.
     */
    fun toDb() = DbTicket(id ?: "", title, status, lastActivity, screenshot)
}

class FetchTicketsResponse(@field:Expose val tickets: List<ApiTicket>? = null)

/**
 * UserRepository fills deviceToken with the installation id, not a push token.
 */
class RegisterUserRequest(
    @field:Expose @field:SerializedName("user_id") val userId: String? = null,
    @field:Expose @field:SerializedName("device_token") val deviceToken: String? = null,
)

class RegisterUserResponse(
    @field:Expose val id: String? = null,
    @field:Expose @field:SerializedName("user_id") val userId: String? = null,
)

/**
 * Gson skips null fields by default, so a request that sets only userId, or only metadata, sends
 * just that field.
 */
class UpdateUserRequest(
    @field:Expose @field:SerializedName("user_id") val userId: String? = null,
    @field:Expose @field:SerializedName("push_token") val pushToken: String? = null,
    @field:Expose val metadata: Map<String, String>? = null,
)

class UpdateUserResponse(@field:Expose val id: String? = null)

/**
 * The read request and its response both carry only the ticket id.
 */
class ReadTicketRequest(@field:Expose @field:SerializedName("ticket_id") val ticketId: String? = null)

class ReadTicketResponse(@field:Expose @field:SerializedName("ticket_id") val ticketId: String? = null)

class ReplyTicketRequest(
    @field:Expose @field:SerializedName("ticket_id") val ticketId: String? = null,
    @field:Expose val message: String? = null,
)
