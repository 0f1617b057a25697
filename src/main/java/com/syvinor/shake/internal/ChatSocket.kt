package com.syvinor.shake.internal

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.net.URI

/**
 * The chat's socket.io connection to the backend, at the API address, for the registered user.
 * The backend sends [EVENT] when the user's tickets change, and each one runs a ticket fetch.
 */
class ChatSocket(
    private val baseUrl: String,
    private val userDataSource: UserDataSource,
    private val fetchTicketsUseCase: FetchTicketsUseCase,
) {
    private var socket: Socket? = null

    val isConnected: Boolean get() = socket?.connected() == true

    /** Connects the registered user; without one nothing happens. */
    @Synchronized
    fun connect() {
        val userId = userDataSource.user?.id ?: return
        disconnect()
        val options = IO.Options.builder()
            .setTransports(arrayOf(WebSocket.NAME))
            .setQuery("user_id=$userId")
            .build()
        socket = IO.socket(URI.create(baseUrl), options).apply {
            on(EVENT, FetchTicketsCommand(fetchTicketsUseCase))
            connect()
        }
    }

    @Synchronized
    fun disconnect() {
        socket?.disconnect()
        socket = null
    }

    companion object {
        const val EVENT = "tickets_changed"
    }
}
