package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The chat of one ticket: its messages kept on the device (the primary list) followed by the
 * user's messages still being sent or failed (the secondary list), the ticket, and the unread-chat
 * badge (flagData). Messages shown are marked read, here and on the backend, and the ticket's chat
 * notification goes. The screenshot, ticket reader, chat store, token and attachment slots are
 * handed in but not used by this screen.
 */
class TicketViewModel(
    application: Application,
    private val ticketId: String,
    private val chatMessageMapper: ChatMessageMapper?,
    screenshotFlow: ScreenshotFlow?,
    private val ticketRepository: TicketRepository?,
    private val ticketDataSource: TicketDataSource?,
    ticketReader: TicketReader?,
    config: UnreadChatSource?,
    chatStore: ChatStore?,
    tokenSource: TokenSource?,
    attachmentSender: AttachmentSender?,
    tokenStore: TokenStore?,
    private val fetchTicketsUseCase: FetchTicketsUseCase?,
) : AndroidViewModel(application) {
    val items = MutableLiveData<FormState>()
    val ticketData = MutableLiveData<Ticket?>()
    val flagData = MutableLiveData<Boolean>()

    private var primaryList: List<ChatMessage> = emptyList()
    private var secondaryList: List<ChatMessage> = emptyList()
    private val pending = MutableStateFlow<List<ChatMessage>>(emptyList())
    private var localIds = 0

    init {
        ticketRepository?.let { repository ->
            viewModelScope.launch { repository.observeTicketChatMessages(ticketId).collect(StateCollector(this@TicketViewModel, 0)) }
            viewModelScope.launch { repository.observeTicket(ticketId).collect(StateCollector(this@TicketViewModel, 2)) }
        }
        viewModelScope.launch { pending.collect(StateCollector(this@TicketViewModel, 1)) }
        config?.let { viewModelScope.launch { it.observeUnreadChat().collect(StateCollector(this@TicketViewModel, 3)) } }
    }

    /** Shows the message at once and sends it; it stays, marked failed, if sending fails. */
    fun sendMessage(text: String) {
        val message = ChatMessage("local-" + ++localIds, ticketId, text, DateUtils.currentTimestamp(), true, null)
        pending.value = pending.value + message
        send(message)
    }

    /** A pressed message: a failed one is sent again. */
    fun syncMessage(messageId: String) {
        val failed = pending.value.firstOrNull { it.id == messageId && it.failed } ?: return
        send(replace(failed, false))
    }

    private fun replace(message: ChatMessage, failed: Boolean): ChatMessage {
        val copy = ChatMessage(message.id, message.ticketId, message.body, message.timestamp, true, null, failed)
        pending.value = pending.value.map { if (it.id == message.id) copy else it }
        return copy
    }

    private fun send(message: ChatMessage) {
        viewModelScope.launch {
            val sent = withContext(Dispatchers.IO) { ticketDataSource?.reply(ticketId, message.body ?: "") ?: false }
            if (sent) {
                // The sent message comes back with the next ticket sync, into the primary list.
                pending.value = pending.value.filter { it.id != message.id }
                fetchTicketsUseCase?.execute(null)
            } else {
                replace(message, true)
            }
        }
    }

    private fun rebuild() {
        val mapper = chatMessageMapper ?: return
        val state = FormState()
        for (message in primaryList + secondaryList) {
            state.items.add(mapper.map(message) { id: String -> syncMessage(id) })
        }
        items.value = state
    }

    private fun markRead() {
        if (primaryList.all { it.read }) return
        viewModelScope.launch {
            ticketRepository?.markTicketRead(ticketId)
            DependencyRegistry.getChatNotifier()?.clearNotification(ticketId)
            ticketDataSource?.markRead(ticketId)
        }
    }

    // StateCollector's steps
    companion object {
        @JvmStatic
        fun setPrimaryList(viewModel: TicketViewModel, list: List<ChatMessage>) {
            viewModel.primaryList = list
        }

        @JvmStatic
        fun setSecondaryList(viewModel: TicketViewModel, list: List<ChatMessage>) {
            viewModel.secondaryList = list
        }

        @JvmStatic
        fun rebuildItems(viewModel: TicketViewModel) = viewModel.rebuild()

        @JvmStatic
        fun afterPrimaryList(viewModel: TicketViewModel) = viewModel.markRead()
    }
}
