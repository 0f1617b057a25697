package com.syvinor.shake.chat;

/**
 * Told the number of tickets with unread chat messages whenever it changes.
 */
public interface UnreadChatMessagesListener {
    void onUnreadMessagesCountChanged(int count);
}
