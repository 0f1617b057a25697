/*
 * Flow collector that pushes emitted values into a ChatStateHolder and recomputes its state after
 * each one. The kind chosen at construction decides what an emission is: kinds 0 and 1 expect a
 * List, and any other kind expects a User. Kind 0 stores the list as the primary list and then
 * starts the tickets use case when one is present. Kind 1 stores it as the secondary list.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.User;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ListAndUserCollector implements FlowCollector<Object> {
    public final int kind;
    public final ChatStateHolder holder;

    public ListAndUserCollector(ChatStateHolder chatStateHolder, int kind) {
        this.kind = kind;
        this.holder = chatStateHolder;
    }

    public final Unit handleList(List list) {
        Unit unit = Unit.INSTANCE;
        int i2 = this.kind;
        ChatStateHolder chatStateHolder = this.holder;
        switch (i2) {
            case 0:
                ChatStateHolder.setPrimaryList(chatStateHolder, list);
                // State is recomputed before the ticket fetch starts, so the new primary list is
                // applied even when no use case exists.
                ChatStateHolder.updateState(chatStateHolder);
                FetchTicketsUseCase fetchTicketsUseCase = ChatStateHolder.getFetchTicketsUseCase(chatStateHolder);
                if (fetchTicketsUseCase != null) {
                    AbstractExecutor.executeDefault(fetchTicketsUseCase, null, 1, null);
                }
                return unit;
            // Every kind other than 0 reaches this branch, so kind 1 writes the secondary list.
            default:
                ChatStateHolder.setSecondaryList(chatStateHolder, list);
                ChatStateHolder.updateState(chatStateHolder);
                return unit;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        int i2 = this.kind;
        switch (i2) {
            case 0:
                // An emission that is not a List fails here with a ClassCastException for kinds 0
                // and 1.
                handleList((List) obj);
                return unit;
            case 1:
                handleList((List) obj);
                return unit;
            default:
                ChatStateHolder chatStateHolder = this.holder;
                // For kinds 2 and up, an emission that is not a User fails this cast.
                ChatStateHolder.setUser(chatStateHolder, (User) obj);
                ChatStateHolder.updateState(chatStateHolder);
                return unit;
        }
    }
}
