/*
 * Carries a chat ticket notification's id, user id, title and message; the companion holds fixed
 * string keys for those four fields.
 */
package com.syvinor.shake.chat

import androidx.annotation.Keep

@Keep
data class ChatNotification(
    var id: String = "",
    var userId: String = "",
    // Title of the ticket
    var title: String = "",
    // Message of the ticket
    var message: String = ""
) {

    @Keep
    companion object {
        const val ID = "ticket_id"
        const val USER = "user_id"
        const val TITLE = "ticket_title"
        const val MESSAGE = "message"
    }
}
