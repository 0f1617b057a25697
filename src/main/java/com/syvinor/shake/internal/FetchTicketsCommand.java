/*
 * Socket.IO emitter listener that ignores the event arguments and, on every event, runs the
 * injected FetchTicketsUseCase through AbstractExecutor.executeDefault with a null parameter.
 */
package com.syvinor.shake.internal;

public final class FetchTicketsCommand implements io.socket.emitter.Emitter.Listener {
    private final FetchTicketsUseCase fetchTicketsUseCase;

    public FetchTicketsCommand(FetchTicketsUseCase fetchTicketsUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fetchTicketsUseCase, "fetchTicketsUseCase");
        this.fetchTicketsUseCase = fetchTicketsUseCase;
    }

    @Override
    public void call(Object... args) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        AbstractExecutor.executeDefault(fetchTicketsUseCase, null, 1, null);
    }
}
