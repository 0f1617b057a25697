package com.syvinor.shake.internal;

import com.syvinor.shake.chat.ChatNotification;

// Opens the SDK's screens (ShakeSession); read by ScreenshotHandler, ChatSyncCoroutine and the
// reset coroutines.
public interface ProgressState {
    void openHome();

    void openChat();

    void openReport(boolean recording, boolean screenshot, boolean activityHistory);

    // An open under way (its screenshot taken, Shake starting): further opens wait for it.
    void setOpening(boolean opening);

    // Ends an open under way and, with clearDraft, drops the report draft.
    void reset(boolean clearDraft);

    // The reset coroutines' steps (FlagResetCoroutine, ScheduledResetLambda).
    static void setFlag(ProgressState state, boolean opening) {
        state.setOpening(opening);
    }

    // Kotlin's default-argument form of reset: bit 1 of mask leaves clearDraft to its default, true.
    static void resetWithDefaults(ProgressState state, boolean clearDraft, int mask, Object marker) {
        state.reset((mask & 1) != 0 || clearDraft);
    }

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
