package com.syvinor.shake.internal;

import androidx.lifecycle.Observer;

import functions.Callback;

/**
 * A single Observer class serves several LiveData handlers, with kind selecting the static
 * handler. Kinds 0 to 3 go to ChatNavigator, 4 to 16 go to NewTicketFragment handlers 0 to 12, and
 * any other kind goes to handler 13.
 */
public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Callback target;

    public ObserverAdapter(int kind, ReflectiveActionAdapter reflectiveActionAdapter) {
        this.kind = kind;
        this.target = reflectiveActionAdapter;
    }

    @Override
    public final void onChanged(Object value) {
        // kind must match the handler meant at the registration site. A wrong number still
        // compiles and silently calls another handler.
        int kind = this.kind;
        Callback callback = this.target;
        switch (kind) {
            case 0:
                ChatNavigator.observe$lambda$0(callback, value);
                return;
            case 1:
                ChatNavigator.observe$lambda$1(callback, value);
                return;
            case 2:
                ChatNavigator.observe$lambda$2(callback, value);
                return;
            case 3:
                ChatNavigator.observe$lambda$3(callback, value);
                return;
            case 4:
                NewTicketFragment.observe$lambda$0(callback, value);
                return;
            case 5:
                NewTicketFragment.observe$lambda$1(callback, value);
                return;
            case 6:
                NewTicketFragment.observe$lambda$2(callback, value);
                return;
            case 7:
                NewTicketFragment.observe$lambda$3(callback, value);
                return;
            case 8:
                NewTicketFragment.observe$lambda$4(callback, value);
                return;
            case 9:
                NewTicketFragment.observe$lambda$5(callback, value);
                return;
            case 10:
                NewTicketFragment.observe$lambda$6(callback, value);
                return;
            case 11:
                NewTicketFragment.observe$lambda$7(callback, value);
                return;
            case 12:
                NewTicketFragment.observe$lambda$8(callback, value);
                return;
            case 13:
                NewTicketFragment.observe$lambda$9(callback, value);
                return;
            case 14:
                NewTicketFragment.observe$lambda$10(callback, value);
                return;
            case 15:
                NewTicketFragment.observe$lambda$11(callback, value);
                return;
            case 16:
                NewTicketFragment.observe$lambda$12(callback, value);
                return;
            default:
                NewTicketFragment.observe$lambda$13(callback, value);
                return;
        }
    }
}
