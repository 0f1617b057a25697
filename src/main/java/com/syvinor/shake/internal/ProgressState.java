package com.syvinor.shake.internal;

import com.syvinor.shake.chat.ChatNotification;

// Opens the SDK's screens; read by ScreenshotHandler, ChatSyncCoroutine and the reset coroutines,
// whose issue fills it in.
public interface ProgressState {
    void openHome();

    void openChat();

    void openReport(boolean recording, boolean screenshot, boolean activityHistory);

    // The session's chat sync (ChatSyncCoroutine): with a user, the home list refreshes and, when
    // chat is enabled, the latest chat update fills the notification draft, which is then posted.

    UserDataSource getUserDataSource();

    void close();

    ChatStateHolder getChatStateHolder();

    ChatSettings getSettings();

    void onChatSyncStarted();

    ChatUpdatesFetcher getChatUpdatesFetcher();

    ChatNotification getReportDraft();

    void notifyChatUpdated();

    interface ChatSettings {
        boolean isEnabled();

        boolean isSyncEnabled();
    }

    interface ChatUpdatesFetcher {
        ChatUpdate fetch(boolean syncEnabled, boolean tickets, boolean messages);
    }

    interface ChatUpdate {
        String id();

        String title();

        String message();
    }
}
