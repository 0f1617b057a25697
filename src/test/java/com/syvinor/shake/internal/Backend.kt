/*
 * Starts a test backend and wires the SDK's ticket, chat and user parts to it. standIn is created
 * on first access and publishes its URL as the "shake.api.url" system property. wire resets it,
 * sets the session state and builds an Sdk, whose init registers each part in DependencyRegistry.
 * awaitMain idles the main looper until a condition holds.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.os.Looper
import com.syvinor.shake.ShakeInfo
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/** The stand-in backend (one per class loader, as the API client) and the SDK wired to it as a start would. */
object Backend {
    /**
     * The lazy delegate starts the server once and sets the URL property right after it starts.
     */
    val standIn: BackendStandIn by lazy {
        BackendStandIn().start().also { System.setProperty("shake.api.url", it.url()) }
    }

    internal fun wire(): Sdk {
        // Resets the backend so each wiring starts from a clean server state.
        standIn.reset()
        val app = RuntimeEnvironment.getApplication()
        ShakeSessionState.setApplication(app)
        ShakeSessionState.setShakeInfo(ShakeInfo("Android"))
        ShakeSessionState.setDeviceToken("app-key")
        return Sdk(app)
    }
}

internal class Sdk(val app: Application) {
    /**
     * users is built first because the ticket API and the chat socket both take it.
     */
    val users = UserRepository(app, ApiClient.getApi(), AppRegistrationStore(app))
    val syncTime = FetchTimestampStorage(app)
    val db = TicketDatabase(app)
    val tickets = DefaultTicketRepository(db, TicketApi(ApiClient.getApi(), users, syncTime), TicketMapper())
    val notifier = ChatNotifier(app)
    val fetch = FetchTicketsUseCase(tickets, notifier)
    val socket = ChatSocket(ApiClient.getBaseUrl(), users, fetch)

    init {
        DependencyRegistry.setTicketRepository(tickets)
        DependencyRegistry.setFetchTicketsUseCase(fetch)
        DependencyRegistry.setChatNotifier(notifier)
        DependencyRegistry.setChatSocket(socket)
        DependencyRegistry.setUserDataSource(users)
    }
}

/** Runs the main looper until the condition holds. */
fun awaitMain(condition: () -> Boolean) {
    // Up to 1000 rounds with a 10 ms sleep each, about 10 s plus idling time, before the test
    // fails.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
