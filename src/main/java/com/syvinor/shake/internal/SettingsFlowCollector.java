/*
 * Flow collector feeding a NewChatViewModel. Kind 0 treats each emission as a Boolean and writes
 * it to the tickets value, and any other kind treats it as a User and sets it on the view model.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.User;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsFlowCollector implements FlowCollector<Object> {
    public final int kind;
    public final NewChatViewModel viewModel;

    public SettingsFlowCollector(NewChatViewModel newChatViewModel, int kind) {
        this.kind = kind;
        this.viewModel = newChatViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        int i2 = this.kind;
        NewChatViewModel newChatViewModel = this.viewModel;
        switch (i2) {
            case 0:
                // Unboxing throws if a kind-0 emission is null or is not a Boolean.
                newChatViewModel.getTickets().setValue(((Boolean) obj).booleanValue());
                return unit;
            default:
                newChatViewModel.setUser((User) obj);
                return unit;
        }
    }
}
