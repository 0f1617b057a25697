/*
 * Converts a ChatMessage into a ChatMessageComponent for display and passes the press callback
 * through unchanged.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ChatMessage;

public final class ChatMessageMapper {
    public final ChatMessageComponent map(ChatMessage message, kotlin.jvm.functions.Function1 onPressed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onPressed, "onPressed");
        // Each nullable text field falls back to an empty string, so the component never receives
        // null text; for example, a message with no timestamp yields timestamp "". A null failed
        // flag counts as not failed.
        String id = message.getId();
        if (id == null) {
            id = "";
        }
        String body = message.getBody();
        if (body == null) {
            body = "";
        }
        String timestamp = message.getTimestamp();
        if (timestamp == null) {
            timestamp = "";
        }
        Boolean failed = message.getFailed();
        // An absent body hashes to 0, the same as the empty fallback
        return new ChatMessageComponent(id, body, timestamp, false, failed != null ? failed.booleanValue() : false, null, false, onPressed, body.hashCode(), null, 616, null);
    }
}
