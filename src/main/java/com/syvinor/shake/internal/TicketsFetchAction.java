/*
 * Executor action that, when run, launches a coroutine in the executor's scope to run a
 * ShakeStateCheckCoroutine built for this action. execute returns Unit once the coroutine is
 * launched, not when it finishes. Static accessors expose the tickets use case and the repository.
 */
package com.syvinor.shake.internal;

public final class TicketsFetchAction extends AbstractExecutor {
    private final FetchTicketsUseCase fetchTicketsUseCase;
    private final TicketRepository ticketRepository;

    public TicketsFetchAction(FetchTicketsUseCase fetchTicketsUseCase, TicketRepository ticketRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fetchTicketsUseCase, "fetchTicketsUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ticketRepository, "ticketRepository");
        this.fetchTicketsUseCase = fetchTicketsUseCase;
        this.ticketRepository = ticketRepository;
    }

    public static final FetchTicketsUseCase getFetchTicketsUseCase(TicketsFetchAction action) {
        return action.fetchTicketsUseCase;
    }

    public static final TicketRepository getTicketRepository(TicketsFetchAction action) {
        return action.ticketRepository;
    }

    @Override
    public Object execute(Object obj) {
        // The input must be Unit or null; any other type fails this cast.
        fetchTickets((kotlin.Unit) obj);
        return kotlin.Unit.INSTANCE;
    }

    public void fetchTickets(kotlin.Unit unit) {
        // With an empty context and the default start mode, the coroutine is scheduled at once on
        // whatever context the scope already has.
        kotlinx.coroutines.BuildersKt.launch(getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ShakeStateCheckCoroutine(this).run(continuation));
    }
}
