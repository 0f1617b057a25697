package com.syvinor.shake.internal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A chat message row of the ticket and new chat screens (ChatAdapter): the text, its time or a
 * status line, and whether sending it failed. A tap hands the message id to onPressed. The two
 * flags that no screen sets (fromUser, showStatus) are not kept.
 */
public final class ChatMessageComponent extends FormItem {
    private final String messageId;
    private final String body;
    private final String timestamp;
    private final boolean failed;
    private final Integer statusTextRes;
    private final Function1 onPressed;

    public ChatMessageComponent(String id, String body, String timestamp, boolean fromUser, boolean failed, Integer statusTextRes, boolean showStatus, Function1 onPressed, int itemId, String tag) {
        super(itemId, 24, tag);
        this.messageId = id;
        this.body = body;
        this.timestamp = timestamp;
        this.failed = failed;
        this.statusTextRes = statusTextRes;
        this.onPressed = onPressed;
    }

    /**
     * Default arguments: each set bit of the mask, from 1 (id) to 512 (tag), replaces that argument
     * with its default: "" for the strings, false, null, and the body's hash for itemId.
     */
    public ChatMessageComponent(String id, String body, String timestamp, boolean fromUser, boolean failed, Integer statusTextRes, boolean showStatus, Function1 onPressed, int itemId, String tag, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : id,
                (defaultsMask & 2) != 0 ? "" : body,
                (defaultsMask & 4) != 0 ? "" : timestamp,
                (defaultsMask & 8) == 0 && fromUser,
                (defaultsMask & 16) == 0 && failed,
                (defaultsMask & 32) != 0 ? null : statusTextRes,
                (defaultsMask & 64) == 0 && showStatus,
                (defaultsMask & 128) != 0 ? null : onPressed,
                (defaultsMask & 256) != 0 ? ((defaultsMask & 2) != 0 ? "" : body).hashCode() : itemId,
                (defaultsMask & 512) != 0 ? "" : tag);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getBody() {
        return body;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isFailed() {
        return failed;
    }

    public Integer getStatusTextRes() {
        return statusTextRes;
    }

    public Function1 getOnPressed() {
        return onPressed;
    }
}
