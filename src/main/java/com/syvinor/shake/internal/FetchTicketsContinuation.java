/*
 * Carries the state of FetchTicketsUseCase.fetchTickets across its suspensions: result keeps the
 * value it resumes with, label tracks the step it reached, and invokeSuspend re-enters
 * fetchTickets with this object so the sync continues.
 */
package com.syvinor.shake.internal;

import java.util.Iterator;

public final class FetchTicketsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FetchTicketsUseCase useCase;
    public String key;
    public Iterator iterator;
    public Object result;
    public int label;
    public final FetchTicketsUseCase owner;

    public FetchTicketsContinuation(FetchTicketsUseCase fetchTicketsUseCase, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = fetchTicketsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        // The nulls are fine here, since fetchTickets reads only the use case and never its params
        // or last argument.
        return FetchTicketsUseCase.fetchTickets(this.owner, null, null, this);
    }
}
