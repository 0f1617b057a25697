/*
 * Plain holders for ticket rows and chat message rows. A message's read flag is an Int, which
 * ApiChatMessage.toDb sets to 1 or 0.
 */
package com.syvinor.shake.internal.data.db.models

// Rows of TicketDatabase's two tables.

class DbTicket(
    val id: String,
    val title: String?,
    val status: String?,
    val lastActivity: String?,
    val screenshot: String?,
)

class DbChatMessage(
    val id: String,
    val ticketId: String,
    val message: String?,
    var timestamp: String?,
    val read: Int,
    val author: String?,
)
