package com.syvinor.shake.internal;

import kotlinx.coroutines.flow.Flow;

/**
 * The unread-chat signal every Shake screen's view model follows: its toolbar badge shows while
 * the flow's last value is true (ChatNotifier).
 */
public interface UnreadChatSource {
    Flow<Boolean> observeUnreadChat();
}
