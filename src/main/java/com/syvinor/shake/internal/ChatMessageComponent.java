package com.syvinor.shake.internal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

// A chat message row of the ticket and new chat screens (ChatMessageMapper, NewChatViewModel);
// the chat screens' issue fills it in.
public final class ChatMessageComponent extends FormItem {
    public ChatMessageComponent(String id, String body, String timestamp, boolean fromUser, boolean failed, Integer statusTextRes, boolean showStatus, Function1 onPressed, int itemId, String tag, int defaultsMask, DefaultConstructorMarker marker) {
        super(itemId, 0, tag);
    }
}
