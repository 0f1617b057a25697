package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import java.io.Serializable

class Ticket(
    val id: String,
    val title: String?,
    val status: String?,
    // The last activity as shown in the ticket list
    val timeFrame: String?,
    val screenshot: String?,
    var read: Boolean = true,
)

class ChatMessage(
    val id: String,
    val ticketId: String,
    val body: String?,
    val timestamp: String?,
    val read: Boolean,
    val author: String?,
    val failed: Boolean = false,
)

class ChatParticipant(val name: String)

// userId is the host app's id for its user, id the backend's.
class User(val userId: String, val id: String?)

class RemoteUrl(@field:Expose val url: String? = null)

class RemoteShakeFile(@field:Expose val url: String? = null) : Serializable
