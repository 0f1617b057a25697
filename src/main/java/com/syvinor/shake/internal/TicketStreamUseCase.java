package com.syvinor.shake.internal;

import ee.Intrinsics;
import zd.Unit;

public final class TicketStreamUseCase extends AbstractExecutor {
    private final TicketRepository ticketRepository;

    public TicketStreamUseCase(TicketRepository ticketRepository) {
        Intrinsics.checkNotNullParameter(ticketRepository, "ticketRepository");
        this.ticketRepository = ticketRepository;
    }

    @Override
    public Object execute(Object obj) {
        // The argument must be Unit, or the cast throws.
        return getTicketFlow((Unit) obj);
    }

    /**
     * Ignores its argument. Each call returns whatever observeTickets gives.
     */
    public xe.c_2 getTicketFlow(Unit unit) {
        return this.ticketRepository.observeTickets();
    }
}
