package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home screen: one row per ticket of the registered app user (TicketMapper's rows, with the
 * ticket's last chat message and whether it is read), newest activity first. Showing the tickets
 * starts a sync with the backend. The attachment uploader, metadata and display mapper slots are
 * handed in but not used by this screen.
 */
class ChatStateHolder(
    application: Application,
    private val ticketMapper: TicketMapper?,
    attachmentUploader: AttachmentUploader?,
    private val fetchTicketsUseCase: FetchTicketsUseCase?,
    // The ticket stream (CollectChatNotificationsJob)
    val notifications: TicketStreamUseCase?,
    ticketMetadataRepository: TicketMetadataRepository?,
    ticketStorage: TicketStorage?,
    reportDisplayMapper: ReportDisplayMapper?,
) : AndroidViewModel(application) {
    val state = MutableLiveData<FormState>()
    val newTicketEvent = SingleLiveEvent<Boolean>()
    val chatScreenEvent = SingleLiveEvent<String>()
    val newChatEvent = SingleLiveEvent<Boolean>()
    val websiteEvent = SingleLiveEvent<Boolean>()

    private var tickets: List<Ticket> = emptyList()
    private var messages: List<ChatMessage> = emptyList()
    private var user: User? = null

    init {
        viewModelScope.launch { CollectChatNotificationsJob(this@ChatStateHolder).run() }
        ticketStorage?.let { storage ->
            viewModelScope.launch { storage.observeChatMessages().collect(ListAndUserCollector(this@ChatStateHolder, 1)) }
            viewModelScope.launch { storage.observeUser().collect(ListAndUserCollector(this@ChatStateHolder, 2)) }
        }
    }

    /** Syncs the tickets with the backend now; the sync's Job. */
    fun execute() = fetchTicketsUseCase?.execute(null) as Job?

    fun onTicketPressed(ticketId: String) {
        chatScreenEvent.value = ticketId
    }

    fun onNewTicketPressed() {
        newTicketEvent.value = true
    }

    fun onNewChatPressed() {
        newChatEvent.value = true
    }

    fun onWebsitePressed() {
        websiteEvent.value = true
    }

    private fun update() {
        val items = FormState()
        val mapper = ticketMapper
        if (user != null && mapper != null) {
            @Suppress("UNCHECKED_CAST")
            val rows = mapper.toTicketItems(tickets) as List<ChatMessageItem>
            tickets.forEachIndexed { index, ticket ->
                val last = messages.lastOrNull { it.ticketId == ticket.id }
                items.items.add(TicketComponent(rows[index], last?.body, ticket.read) { onTicketPressed(ticket.id) })
            }
        }
        state.value = items
    }

    // ListAndUserCollector's steps
    companion object {
        @JvmStatic
        fun setPrimaryList(holder: ChatStateHolder, list: List<Ticket>) {
            holder.tickets = list
        }

        @JvmStatic
        fun setSecondaryList(holder: ChatStateHolder, list: List<ChatMessage>) {
            holder.messages = list
        }

        @JvmStatic
        fun setUser(holder: ChatStateHolder, user: User?) {
            holder.user = user
        }

        @JvmStatic
        fun updateState(holder: ChatStateHolder) = holder.update()

        @JvmStatic
        fun getFetchTicketsUseCase(holder: ChatStateHolder) = holder.fetchTicketsUseCase

        // ReflectiveActionAdapter's step
        @JvmStatic
        fun callOnTicketPressed(holder: ChatStateHolder, ticketId: String) = holder.onTicketPressed(ticketId)
    }
}

/**
 * A ticket row of the home screen (TicketViewHolder): TicketMapper's row with the ticket's last
 * message as subtitle and its read state. A tap runs onClick.
 */
class TicketComponent(row: ChatMessageItem, val subtitle: String?, val isRead: Boolean, val onClick: (Int) -> Unit) :
    FormItem(row.id, 25, row.tag) {
    val title: String = row.title
    val time: String = row.time
    val screenshotUrl: String? = row.body
}
