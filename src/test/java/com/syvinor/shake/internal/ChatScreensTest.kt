/*
 * Exercises the chat view models and the ticket list against Backend.wire(), reading the ticket
 * messages that standIn holds. The init block fills DependencyRegistry from the same sdk and
 * ApiClient, so view models made through UseCaseFactory see the users and tickets the test writes.
 * register saves a user, and openTicket uploads an empty feedback report and returns its remote
 * ticket id. Updates arrive asynchronously, so the tests wait for them with awaitMain.
 */
package com.syvinor.shake.internal

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.Backend.standIn
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    private val sdk = Backend.wire()
    private val api = ApiClient.getApi()

    init {
        DependencyRegistry.setUnreadChatSource(sdk.notifier)
        DependencyRegistry.setReportBuilder(ReportBuilder(SessionStore()))
        DependencyRegistry.setTicketStorage(TicketStorage(sdk.app, sdk.users, sdk.tickets, api))
        DependencyRegistry.setChatMessageMapper(ChatMessageMapper())
        DependencyRegistry.setTicketDataSource(TicketDataSource(api, sdk.users))
        DependencyRegistry.setTicketMapper(TicketMapper())
        DependencyRegistry.setTicketStreamUseCase(TicketStreamUseCase(sdk.tickets))
    }

    private fun register() = runBlocking { sdk.users.saveUser("app-user-1") }

    private fun openTicket() = ReportUploader.uploadReport(
        ReportUploader.getReportStorage().exportReport(ShakeReport(reportType = "feedback"), ReportUploader.getReportDir(sdk.app))
    ).remoteTicketId

    /**
     * Throws if standIn holds no ticket with that id.
     */
    private fun messages(ticketId: String) = standIn.tickets[ticketId]!!["messages"].asJsonArray.map { it.asJsonObject }

    @Test
    fun newChatOpensATicketWithTheMessageOnlyForARegisteredUser() {
        // No user is saved yet: sending sets errorState, adds no message and posts no report.
        val anonymous = UseCaseFactory.INSTANCE.reportPreviewFactory(ShakeReport()).create(NewChatViewModel::class.java)
        anonymous.sendMessage("Hi")
        awaitMain { anonymous.errorState.value == true }
        assertTrue(anonymous.messages.value!!.items.isEmpty())
        assertTrue(standIn.issueReports.isEmpty())

        register()
        val vm = UseCaseFactory.INSTANCE.reportPreviewFactory(ShakeReport()).create(NewChatViewModel::class.java)
        vm.sendMessage("My app crashes")
        // Right after sendMessage, the single item shows the sending status before the server has
        // answered.
        assertEquals(R.string.shake_sdk_new_chat_sending, (vm.messages.value!!.items.single() as ChatMessageComponent).statusTextRes)
        awaitMain { vm.sendingState.value != null }
        // sendingState holds the new ticket's id once the report is posted; it is used to look up
        // the ticket's messages.
        assertEquals("My app crashes", messages(vm.sendingState.value!!).single()["message"].asString)
        assertEquals("feedback", standIn.issueReports.single()["report_type"].asString)
        assertNull(vm.errorState.value)
    }

    @Test
    fun ticketChatShowsItsMessagesMarksThemReadAndSendsReplies() {
        register()
        val ticketId = openTicket()
        standIn.reply(ticketId, "How can we help?")
        // The sync stores the reply locally before the view model is created, so the view model
        // starts with one item.
        runBlocking { sdk.tickets.syncTickets() }
        val vm = UseCaseFactory.INSTANCE.ticketFactory(ticketId).create(TicketViewModel::class.java) as TicketViewModel
        awaitMain { vm.items.value?.items?.size == 1 && vm.ticketData.value?.id == ticketId }
        assertEquals("How can we help?", (vm.items.value!!.items[0] as ChatMessageComponent).body)
        // Opening the ticket marks its messages read on the server side.
        awaitMain { messages(ticketId).all { it["is_read"].asBoolean } }

        vm.sendMessage("It crashes on login")
        // The reply shows at once under the local id "local-1". The wait then holds until both ids
        // come from the server, that is, until no id starts with "local".
        assertEquals("local-1", (vm.items.value!!.items[1] as ChatMessageComponent).messageId)
        awaitMain { vm.items.value!!.items.map { (it as ChatMessageComponent).messageId }.let { ids -> ids.size == 2 && ids.none { it.startsWith("local") } } }
        assertEquals(listOf("How can we help?", "It crashes on login"), vm.items.value!!.items.map { (it as ChatMessageComponent).body })
        assertEquals("user", messages(ticketId)[1]["author"].asString)
    }

    @Test
    fun homeListsTheUsersTicketsNewestFirstWithTheirLastMessage() {
        register()
        val first = openTicket()
        val second = openTicket()
        Thread.sleep(5)
        standIn.reply(second, "We fixed it")
        runBlocking { sdk.tickets.syncTickets() }
        val home = UseCaseFactory.INSTANCE.ticketListFactory().create(ChatStateHolder::class.java)
        val rows = { home.state.value?.items.orEmpty().map { it as TicketComponent } }
        awaitMain { rows().size == 2 && rows()[0].subtitle != null } // the tickets and their messages arrive apart
        assertEquals(listOf("Report 2", "Report 1"), rows().map { it.title })
        assertEquals(listOf("We fixed it", null), rows().map { it.subtitle })
        // Only the second ticket has an unread reply, so it is the only one not read; the first
        // ticket, with no messages, counts as read.
        assertEquals(listOf(false, true), rows().map { it.isRead })
        val adapter = TicketListAdapter().apply { submitList(home.state.value!!.items) }
        // Creates and binds the holder for position 1 the way RecyclerView would, using that
        // position's view type.
        val row = adapter.createViewHolder(FrameLayout(ContextThemeWrapper(sdk.app, R.style.Theme_Shake)), adapter.getItemViewType(1))
        adapter.bindViewHolder(row, 1)
        assertEquals("Report 1", row.itemView.findViewById<TextView>(R.id.shake_sdk_ticket_title)!!.text.toString())
        // A read ticket's indicator is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row.itemView.findViewById<View>(R.id.shake_sdk_unread_message_indicator)!!.visibility)
        row.itemView.performClick()
        // Clicking the row emits that row's ticket id through chatScreenEvent.
        assertEquals(first, home.chatScreenEvent.value)
    }
}
