/*
 * Logs out the current user and wipes their chat and ticket data, doing nothing if no user is
 * stored.
 */
package com.syvinor.shake.internal

class UnregisterUserUseCase(
    private val userRepository: UserDataSource,
    private val ticketRepository: TicketRepository,
    private val fetchTimestampStorage: FetchTimestampStorage,
    private val disconnectChatUseCase: DisconnectChatUseCase,
    private val clearChatNotificationsUseCase: ClearChatNotificationsUseCase
) : SuspendTask<Unit, Unit>() {

    override suspend fun execute(input: Unit?) {
        try {
            Logger.debug("Unregistering user...")

            // clearUser returns the user it removed; null means no one was logged in, so no other
            // step runs.
            val currentUser = userRepository.clearUser()
            if (currentUser == null) {
                Logger.debug("User not existing. Skipping unregister.")
                return
            }

            disconnectChatUseCase.execute()

            userRepository.logout()

            // Clear saved logged in user tickets
            ticketRepository.clearTickets()
            ticketRepository.clearTicketComments()
            ticketRepository.clearTicketCache()
            fetchTimestampStorage.clear()

            clearChatNotificationsUseCase.execute()

            Logger.debug("User unregistered.")
        } catch (e: Exception) {
            Logger.error("Failed to unregister user.", e)
        }
    }
}
