package com.syvinor.shake.internal

/**
 * The activity history's toolbar badge: follows the unread-chat signal into progress until the
 * view model is cleared.
 */
class HistoryObserverCoroutine(private val viewModel: ActivityHistoryViewModel) {

    suspend fun run() {
        viewModel.config?.observeUnreadChat()?.collect { viewModel.progress.value = it }
    }
}
