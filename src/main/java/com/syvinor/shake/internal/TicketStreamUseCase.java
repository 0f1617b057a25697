/*
 * Executor step that ignores its Unit input and returns the repository's ticket flow from
 * observeTickets. execute casts its input to Unit, so an argument of another type throws
 * ClassCastException.
 */
package com.syvinor.shake.internal;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TicketStreamUseCase extends AbstractExecutor {
    private final TicketRepository ticketRepository;

    public TicketStreamUseCase(TicketRepository ticketRepository) {
        Intrinsics.checkNotNullParameter(ticketRepository, "ticketRepository");
        this.ticketRepository = ticketRepository;
    }

    @Override
    public Object execute(Object obj) {
        return getTicketFlow((Unit) obj);
    }

    public kotlinx.coroutines.flow.Flow getTicketFlow(Unit unit) {
        return this.ticketRepository.observeTickets();
    }
}
