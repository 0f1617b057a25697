/*
 * Stateless conversions for ticket and chat data: Ticket models into ChatMessageItem list rows,
 * DbTicket rows into Ticket models, DbChatMessage rows into ChatMessage models, and names into
 * ChatParticipant objects. Each method builds a new ArrayList presized to the input and keeps the
 * input order.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbChatMessage;
import com.syvinor.shake.internal.data.db.models.DbTicket;
import com.syvinor.shake.internal.domain.models.ChatMessage;
import com.syvinor.shake.internal.domain.models.ChatParticipant;
import com.syvinor.shake.internal.domain.models.Ticket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TicketMapper {
    public final List toTicketItems(List tickets) {
        // Only this method checks its list argument; the others fail on a null list when they call
        // size().
        Intrinsics.checkNotNullParameter(tickets, "tickets");
        ArrayList arrayList = new ArrayList(tickets.size());
        Iterator it = tickets.iterator();
        while (it.hasNext()) {
            Ticket ticket = (Ticket) it.next();
            String title = ticket.getTitle();
            // A null title and a null time frame both become empty strings, so a ticket with
            // neither still yields a row with blank text.
            if (title == null) {
                title = "";
            }
            String timeFrame = ticket.getTimeFrame();
            arrayList.add(new ChatMessageItem(title, timeFrame != null ? timeFrame : "", ticket.getScreenshot(), 0, null, 24, null));
        }
        return arrayList;
    }

    // Database rows to the domain models DefaultTicketRepository hands on.

    public final List<Ticket> mapTickets(List<DbTicket> tickets) {
        ArrayList<Ticket> result = new ArrayList<>(tickets.size());
        for (DbTicket ticket : tickets) {
            result.add(mapTicket(ticket));
        }
        return result;
    }

    /**
     * The time frame is the last activity as shown to the user, or null before any.
     */
    public final Ticket mapTicket(DbTicket ticket) {
        String lastActivity = ticket.getLastActivity();
        // The raw last-activity string goes through DateUtils.formatDisplayDate only when it is
        // present.
        String timeFrame = lastActivity != null ? DateUtils.formatDisplayDate(lastActivity) : null;
        // The last argument is true for every ticket this maps.
        return new Ticket(ticket.getId(), ticket.getTitle(), ticket.getStatus(), timeFrame, ticket.getScreenshot(), true);
    }

    public final List<ChatMessage> mapChatMessages(List<DbChatMessage> messages) {
        ArrayList<ChatMessage> result = new ArrayList<>(messages.size());
        for (DbChatMessage message : messages) {
            // The stored read flag is numeric: 0 maps to false and any other value, such as 1,
            // maps to true; the last argument is always false here.
            result.add(new ChatMessage(message.getId(), message.getTicketId(), message.getMessage(), message.getTimestamp(), message.getRead() != 0, message.getAuthor(), false));
        }
        return result;
    }

    public final List<ChatParticipant> mapChatParticipants(List<String> names) {
        ArrayList<ChatParticipant> result = new ArrayList<>(names.size());
        for (String name : names) {
            result.add(new ChatParticipant(name));
        }
        return result;
    }
}
