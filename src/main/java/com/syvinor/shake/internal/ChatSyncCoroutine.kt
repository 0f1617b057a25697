/*
 * Refreshes chat state for a logged-in user and, when chat is enabled, fetches updates into the
 * report draft, announcing the start and the end on the main thread.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatSyncCoroutine(private val session: ProgressState) {

    suspend fun run() {
        val loggedIn = session.getUserDataSource().getUser() != null

        // With no user, the session is closed and nothing is fetched.
        if (!loggedIn) {
            session.close()
            return
        }

        // The home refresh is waited for, so the fetch below finds what it brought.
        session.getChatStateHolder().execute()?.join()

        if (session.getSettings().isEnabled()) {
            withContext(Dispatchers.Main) {
                session.onChatSyncStarted()
            }

            val isSyncEnabled = session.getSettings().isSyncEnabled()

            val result = session.getChatUpdatesFetcher().fetch(isSyncEnabled, true, true)

            // The fetched id, title and message replace the draft's fields before listeners are
            // told of the update.
            session.getReportDraft().apply {
                id = result.id()
                title = result.title()
                message = result.message()
            }

            withContext(Dispatchers.Main) {
                session.notifyChatUpdated()
            }
        }
    }
}
