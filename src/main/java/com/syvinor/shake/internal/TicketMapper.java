package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Ticket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TicketMapper {
    /**
     * Returns one item per ticket, in input order, and empty input gives an empty list. A null
     * title or time frame becomes "", and the screenshot passes through unchanged, null included.
     * Example: a ticket titled "Crash" with no time frame gives ("Crash", "", its screenshot).
     */
    public final List toTicketItems(List tickets) {
        ee.d_2.s(tickets, "tickets");
        ArrayList arrayList = new ArrayList(ae.k_2.a0(tickets));
        Iterator it = tickets.iterator();
        while (it.hasNext()) {
            Ticket ticket = (Ticket) it.next();
            String title = ticket.getTitle();
            if (title == null) {
                title = "";
            }
            String timeFrame = ticket.getTimeFrame();
            arrayList.add(new ChatMessageItem(title, timeFrame != null ? timeFrame : "", ticket.getScreenshot(), 0, null, 24, null));
        }
        return arrayList;
    }
}
