package com.syvinor.shake.internal;

public final class TicketsFetchAction extends AbstractExecutor {
    private final FetchTicketsUseCase fetchTicketsUseCase;
    private final TicketRepository ticketRepository;

    public TicketsFetchAction(FetchTicketsUseCase fetchTicketsUseCase, TicketRepository ticketRepository) {
        ee.d_2.s(fetchTicketsUseCase, "fetchTicketsUseCase");
        ee.d_2.s(ticketRepository, "ticketRepository");
        this.fetchTicketsUseCase = fetchTicketsUseCase;
        this.ticketRepository = ticketRepository;
    }

    /**
     * Static accessors expose the private use case and repository to code outside this class.
     */
    public static final FetchTicketsUseCase getFetchTicketsUseCase(TicketsFetchAction action) {
        return action.fetchTicketsUseCase;
    }

    public static final TicketRepository getTicketRepository(TicketsFetchAction action) {
        return action.ticketRepository;
    }

    @Override
    public Object execute(Object obj) {
        fetchTickets((zd.k_2) obj);
        return zd.k_2.a;
    }

    public void fetchTickets(zd.k_2 unit) {
        // The argument is ignored. The work lives in ShakeStateCheckCoroutine, which receives this
        // action.
        ee.d_2.R(getScope(), null, 0, new ShakeStateCheckCoroutine(this, null), 3);
    }
}
