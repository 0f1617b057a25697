package com.syvinor.shake.internal;

public final class FetchTicketsCommand implements qd.a_2 {
    private final FetchTicketsUseCase fetchTicketsUseCase;

    public FetchTicketsCommand(FetchTicketsUseCase fetchTicketsUseCase) {
        ee.d_2.s(fetchTicketsUseCase, "fetchTicketsUseCase");
        this.fetchTicketsUseCase = fetchTicketsUseCase;
    }

    @Override
    public void call(Object... args) {
        ee.d_2.s(args, "args");
        // The arguments are ignored. Every call starts the fetch use case with default execution
        // settings.
        AbstractExecutor.executeWithDefaults(fetchTicketsUseCase, null, 1, null);
    }
}
