package com.syvinor.shake.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The new chat screen's coroutines (NewChatViewModel launches each on its scope).

/** Follows the app user into the view model. */
class LoadUserCoroutine(private val viewModel: NewChatViewModel) {
    suspend fun run() {
        NewChatViewModel.getTicketStorage(viewModel)?.observeUser()?.collect(SettingsFlowCollector(viewModel, 1))
    }
}

/** Follows the unread-chat signal into the toolbar badge (tickets). */
class LoadTicketsCoroutine(private val viewModel: NewChatViewModel) {
    suspend fun run() {
        NewChatViewModel.getUnreadChatSource(viewModel)?.observeUnreadChat()
            ?.collect(SettingsFlowCollector(viewModel, 0))
    }
}

/** Opens the chat's ticket with the message; its id goes to sendingState, a failure to errorState. */
class SendChatMessageCoroutine(private val viewModel: NewChatViewModel, private val message: String) {
    suspend fun run() {
        val report = NewChatViewModel.getShakeReport(viewModel)
        val builder = NewChatViewModel.getReportBuilder(viewModel)
        val ticketId = withContext(Dispatchers.IO) {
            NewChatViewModel.getTicketStorage(viewModel)?.createTicket(builder?.build(report) ?: report, message)
        }
        if (ticketId != null) viewModel.sendingState.value = ticketId else NewChatViewModel.showError(viewModel)
    }
}
