package com.syvinor.shake.internal;

/**
 * Keeps the number of tickets with unread chat messages (ChatNotifier).
 */
public interface ChatCounter {
    int getUnreadCount();
}
