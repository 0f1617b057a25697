package com.syvinor.shake.internal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A chat's send button, picked by kind: 0 a reply in a ticket's chat (ChatFragment), 1 the first
 * message of a new chat (NewChatFragment), after which the button stays off while the chat opens.
 * Blank text sends nothing; sent text leaves the field.
 */
public final class SendMessageAction implements Function1<View, Unit> {
    private final ImageButton button;
    private final EditText input;
    private final Object owner;
    private final int kind;

    public SendMessageAction(ImageButton button, EditText input, Object owner, int kind) {
        this.button = button;
        this.input = input;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(View view) {
        String text = input != null ? input.getText().toString().trim() : "";
        if (text.isEmpty()) {
            return Unit.INSTANCE;
        }
        if (kind == 1) {
            NewChatViewModel viewModel = NewChatFragment.access$getViewModel$p((NewChatFragment) owner);
            if (viewModel == null) {
                return Unit.INSTANCE;
            }
            button.setEnabled(false);
            viewModel.sendMessage(text);
        } else {
            TicketViewModel viewModel = ChatFragment.access$getViewModel$p((ChatFragment) owner);
            if (viewModel == null) {
                return Unit.INSTANCE;
            }
            viewModel.sendMessage(text);
        }
        input.setText("");
        return Unit.INSTANCE;
    }
}
