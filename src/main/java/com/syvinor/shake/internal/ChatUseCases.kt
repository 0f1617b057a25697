/*
 * Each use case forwards a single call: disconnecting the chat socket, or cancelling all posted
 * chat notifications.
 */
package com.syvinor.shake.internal

// The chat steps of UnregisterUserUseCase.

class DisconnectChatUseCase(private val chatSocket: ChatSocket) {
    fun execute() = chatSocket.disconnect()
}

class ClearChatNotificationsUseCase(private val chatNotifier: ChatNotifier) {
    fun execute() = chatNotifier.clearNotifications()
}
