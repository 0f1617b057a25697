/*
 * Stores tickets and chat messages in two SQLite tables and pushes changes to observers through a
 * shared counter. Every mutating method goes through write, which changes the counter after its
 * statements run. Each observe method maps the counter to a fresh query, so a collector gets the
 * current rows when it starts and again after later writes. Queries run in whatever context
 * collects the flow.
 */
package com.syvinor.shake.internal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The tickets and their chat messages, on the device's SQLite. Every write bumps [version], so
 * each observe flow emits the rows again.
 */
class TicketDatabase(context: Context) : SQLiteOpenHelper(context, "shake_tickets.db", null, 1) {
    /**
     * Only changes to this value matter, not the number itself. A StateFlow emits its current
     * value to each new collector and may merge quick successive writes into one re-query.
     */
    private val version = MutableStateFlow(0)

    /**
     * Both tables use a TEXT id as primary key, so a save with an existing id replaces that row.
     * chat_messages.ticket_id is a plain column, so deleting tickets leaves their messages in
     * place.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE tickets (id TEXT PRIMARY KEY, title TEXT, status TEXT, last_activity TEXT, screenshot TEXT)")
        db.execSQL("CREATE TABLE chat_messages (id TEXT PRIMARY KEY, ticket_id TEXT, message TEXT, timestamp TEXT, read INTEGER, author TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * The counter moves only after the block returns; if a statement throws, observers are not
     * told. It also moves when an update matches no rows.
     */
    private fun write(block: SQLiteDatabase.() -> Unit) {
        writableDatabase.block()
        version.value++
    }

    /**
     * A null value stores SQL NULL. An unknown id changes nothing but still makes observers query
     * again.
     */
    private fun updateTicket(id: String, column: String, value: String?) =
        write { update("tickets", ContentValues().apply { put(column, value) }, "id = ?", arrayOf(id)) }

    fun updateStatus(id: String, status: String) = updateTicket(id, "status", status)
    fun updateTitle(id: String, title: String) = updateTicket(id, "title", title)
    fun updateLastActivity(id: String, lastActivity: String?) = updateTicket(id, "last_activity", lastActivity)

    fun deleteTickets() = write { delete("tickets", null, null) }
    fun deleteChatMessages() = write { delete("chat_messages", null, null) }
    fun deleteAll() = write {
        delete("tickets", null, null)
        delete("chat_messages", null, null)
    }

    /**
     * The row's key comes from the id argument, not from the ticket. Saving the same id twice
     * leaves one row holding the second values.
     */
    fun saveTicket(id: String, ticket: DbTicket) = write {
        val values = ContentValues().apply {
            put("id", id)
            put("title", ticket.title)
            put("status", ticket.status)
            put("last_activity", ticket.lastActivity)
            put("screenshot", ticket.screenshot)
        }
        insertWithOnConflict("tickets", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The row is keyed by the message's own id, and the ticket comes from the argument, so saving
     * again after an edit overwrites the message.
     */
    fun saveChatMessage(ticketId: String, message: DbChatMessage) = write {
        val values = ContentValues().apply {
            put("id", message.id)
            put("ticket_id", ticketId)
            put("message", message.message)
            put("timestamp", message.timestamp)
            put("read", message.read)
            put("author", message.author)
        }
        insertWithOnConflict("chat_messages", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Sets read to 1 on every message of the ticket, whoever wrote it.
     */
    fun markTicketRead(id: String) =
        write { update("chat_messages", ContentValues().apply { put("read", 1) }, "ticket_id = ?", arrayOf(id)) }

    fun updateChatMessage(messageId: String, text: String) =
        write { update("chat_messages", ContentValues().apply { put("message", text) }, "id = ?", arrayOf(messageId)) }

    fun getTickets(): List<DbTicket> = tickets(null, null)
    /**
     * id is the primary key, so the query returns at most one row; null means no such ticket.
     */
    fun getTicket(id: String): DbTicket? = tickets("id = ?", arrayOf(id)).firstOrNull()

    /** The ticket's messages, newest first. */
    fun getChatMessages(ticketId: String): List<DbChatMessage> =
        messages("ticket_id = ?", arrayOf(ticketId), "timestamp DESC")

    fun observeTickets(): Flow<List<DbTicket>> = version.map { getTickets() }
    /**
     * Because of filterNotNull, nothing is emitted while the ticket is missing, so a deleted
     * ticket leaves this flow silent rather than emitting null.
     */
    fun observeTicket(id: String): Flow<DbTicket> = version.map { getTicket(id) }.filterNotNull()
    /**
     * Oldest first here, unlike getChatMessages, which returns newest first.
     */
    fun observeChatMessages(ticketId: String): Flow<List<DbChatMessage>> =
        version.map { messages("ticket_id = ?", arrayOf(ticketId), "timestamp") }
    fun observeChatMessages(): Flow<List<DbChatMessage>> = version.map { messages(null, null, "timestamp") }
    /**
     * distinct keeps each author at their first message, so participants are listed in the order
     * they first wrote. Messages with no author are dropped.
     */
    fun observeChatParticipants(): Flow<List<String>> =
        version.map { messages("author IS NOT NULL", null, "timestamp").mapNotNull { it.author }.distinct() }

    /**
     * last_activity is TEXT, so the ordering compares strings, and SQLite puts NULL last in DESC
     * order. toList must stay inside use, because the cursor is closed once use returns.
     */
    private fun tickets(where: String?, args: Array<String>?): List<DbTicket> =
        readableDatabase.query("tickets", null, where, args, null, null, "last_activity DESC").use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // The !! relies on every row having an id, which saveTicket always writes.
                DbTicket(it.text("id")!!, it.text("title"), it.text("status"), it.text("last_activity"), it.text("screenshot"))
            }.toList()
        }

    private fun messages(where: String?, args: Array<String>?, order: String): List<DbChatMessage> =
        readableDatabase.query("chat_messages", null, where, args, null, null, order).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // ticket_id is always written by saveChatMessage, so !! holds for rows saved
                // there. read comes back as the stored integer.
                DbChatMessage(it.text("id")!!, it.text("ticket_id")!!, it.text("message"), it.text("timestamp"),
                    it.getInt(it.getColumnIndexOrThrow("read")), it.text("author"))
            }.toList()
        }

    /**
     * Throws if the column is missing, and returns null for SQL NULL.
     */
    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))
}
