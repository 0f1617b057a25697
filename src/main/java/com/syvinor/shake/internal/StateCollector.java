/*
 * Flow collector for TicketViewModel in which kind decides what each emitted value is: 0 a primary
 * list, 1 a secondary list, 2 a Ticket for ticketData, and anything else a Boolean for flagData.
 * List values go through handleList, which stores the list on the owner and then rebuilds its
 * items. emit never suspends and returns Unit.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Ticket;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector<Object> {

    public final int kind;
    public final TicketViewModel owner;

    public StateCollector(TicketViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Unit handleList(List list) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                TicketViewModel.setPrimaryList(owner, list);
                TicketViewModel.rebuildItems(owner);
                // Runs only after the rebuild, so it sees items built from the new primary list.
                TicketViewModel.afterPrimaryList(owner);
                return unit;
            default:
                TicketViewModel.setSecondaryList(owner, list);
                TicketViewModel.rebuildItems(owner);
                return unit;
        }
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                handleList((List) value);
                return unit;
            case 1:
                handleList((List) value);
                return unit;
            case 2:
                owner.getTicketData().setValue((Ticket) value);
                return unit;
            default:
                // Unboxing fails on a null value, so the remaining kinds must emit non-null
                // Booleans.
                boolean booleanValue = (Boolean) value;
                owner.getFlagData().setValue(booleanValue);
                return unit;
        }
    }
}
