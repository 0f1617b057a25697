package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.User;

/**
 * Kind 0 expects Boolean values and writes them to getTickets; any other kind expects User values.
 */
public final class SettingsFlowCollector implements xe.d_2 {
    public final int kind;
    public final NewChatViewModel viewModel;

    public SettingsFlowCollector(NewChatViewModel newChatViewModel, int kind) {
        this.kind = kind;
        this.viewModel = newChatViewModel;
    }

    @Override
    public final Object emit(Object obj, de.e_2 continuation) {
        zd.k_2 unit = zd.k_2.a;
        int i2 = this.kind;
        NewChatViewModel newChatViewModel = this.viewModel;
        switch (i2) {
            case 0:
                // A value of the wrong type throws ClassCastException here, and a null Boolean
                // throws NullPointerException on unboxing.
                newChatViewModel.getTickets().setValue(((Boolean) obj).booleanValue());
                return unit;
            default:
                newChatViewModel.setUser((User) obj);
                return unit;
        }
    }
}
