package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.syvinor.shake.chat.ChatNotification;
import com.syvinor.shake.internal.domain.models.ActivityHistory;
import com.syvinor.shake.internal.domain.models.ChatMessage;
import com.syvinor.shake.internal.domain.models.Ticket;
import com.syvinor.shake.ui.ShakeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The Shake session: it opens Shake (ShakeActivity) on a screen for the invocations, the new
 * ticket on a fresh draft, keeps the user's request to record the screen, and runs the chat sync's
 * steps (ChatSyncCoroutine). While an open is under way further opens of a report are dropped.
 */
public final class ShakeSession extends SimpleActivityLifecycleCallbacks implements Session, ProgressState, ProgressState.ChatSettings {
    private final Application application;
    private final ReportDraft reportDraft;
    private final BlackBoxConfig config;
    private final ChatNotification chatNotification = new ChatNotification();
    private final CoroutineScope mainScope = CoroutineScopeKt.MainScope();
    private WeakReference<Activity> hostActivity = new WeakReference<>(null);
    private boolean opening;

    public ShakeSession(Application application, ReportDraft reportDraft, BlackBoxConfig config) {
        this.application = application;
        this.reportDraft = reportDraft;
        this.config = config;
        application.registerActivityLifecycleCallbacks(this);
    }

    // The host's screen on top, which a report's screenshot shows.
    @Override
    public void onActivityResumed(Activity activity) {
        if (!ActivityFilter.isExcluded(activity)) {
            hostActivity = new WeakReference<>(activity);
        }
    }

    // Shake on a screen (ShakeActivity's codes); an open Shake shows it over its current screen.
    private void open(int screen) {
        Intent intent = new Intent(application, ShakeActivity.class).putExtra("shakeScreen", screen);
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void openHome() {
        open(0);
    }

    @Override
    public void openChat() {
        open(99);
    }

    /**
     * A new ticket on a new report, with a screenshot of the host's screen, the screen recording and
     * the activity history, each only when asked for.
     */
    @Override
    public void openReport(boolean recording, boolean screenshot, boolean activityHistory) {
        if (opening) {
            return;
        }
        opening = true;
        reportDraft.setLocalScreenshot(screenshot ? takeScreenshot() : null);
        if (!recording) {
            reportDraft.setLocalVideo(null);
        }
        if (!activityHistory) {
            reportDraft.getReport().setActivityHistory(new ActivityHistory());
        }
        open(1);
        // Runs once the main thread has handled this open.
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlagResetCoroutine(this, null));
    }

    private String takeScreenshot() {
        Activity activity = hostActivity.get();
        View screen = activity != null ? activity.getWindow().getDecorView() : null;
        if (screen == null || screen.getWidth() == 0 || screen.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(application.getCacheDir(), "shake_screenshot_" + FileSizeUtil.generateSuffix() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            Logger.error("Could not save the screenshot", e);
            return null;
        }
    }

    @Override
    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    @Override
    public void reset(boolean clearDraft) {
        opening = false;
        if (clearDraft) {
            reportDraft.close(false);
        }
    }

    // The screen is recorded (ScreenRecorder); the video is the draft's and goes to the new ticket
    // form, which opens.
    @Override
    public void recordVideo() {
        DependencyRegistry.getScreenRecorder().start(path -> {
            reportDraft.setLocalVideo(path);
            newTicketForm().addVideoAttachment(path);
            open(1);
        });
    }

    // The report bubble's screenshot button: the host's screen goes to the new ticket form, which opens.
    public void grabScreenshot() {
        String path = takeScreenshot();
        if (path != null) {
            newTicketForm().addScreenshotAttachment(path);
        }
        open(1);
    }

    // The new ticket form of the draft, as its screen (NewTicketFragment) gets it.
    private NewTicketViewModel newTicketForm() {
        return new ViewModelProvider(DependencyRegistry.getViewModelStore(), UseCaseFactory.INSTANCE.reportFormFactory(reportDraft.getReport())).get(NewTicketViewModel.class);
    }

    // The session ends (Shake closed over another app screen, or no user to sync for): what an
    // open had under way and the draft are dropped, on the main thread.
    @Override
    public void close() {
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduledResetLambda(this, null));
    }

    // The chat sync's steps (ChatSyncCoroutine)

    @Override
    public UserDataSource getUserDataSource() {
        return DependencyRegistry.getUserDataSource();
    }

    @Override
    public ChatStateHolder getChatStateHolder() {
        return new ViewModelProvider(DependencyRegistry.getViewModelStore(), UseCaseFactory.INSTANCE.ticketListFactory()).get(ChatStateHolder.class);
    }

    @Override
    public ChatSettings getSettings() {
        return this;
    }

    // Chat notifications are on.
    @Override
    public boolean isEnabled() {
        return ShakeSessionState.isNotificationsEnabled();
    }

    // The backend may be asked for news.
    @Override
    public boolean isSyncEnabled() {
        return !ShakeSessionState.isOfflineMode();
    }

    @Override
    public void onChatSyncStarted() {
        Logger.log("Chat sync started");
    }

    /**
     * The newest unread chat message the device holds, once the home refresh has synced it (with
     * its ticket's title and its text, each when asked for), or the last one again when there is
     * none or no sync.
     */
    @Override
    public ChatUpdatesFetcher getChatUpdatesFetcher() {
        return (syncEnabled, tickets, messages) -> {
            TicketRepository repository = DependencyRegistry.getTicketRepository();
            ChatNotification newest = syncEnabled && repository != null ? newestUnread(repository) : null;
            ChatNotification latest = newest != null ? newest : chatNotification;
            return new ChatUpdate() {
                @Override
                public String id() {
                    return latest.getId();
                }

                @Override
                public String title() {
                    return tickets ? latest.getTitle() : "";
                }

                @Override
                public String message() {
                    return messages ? latest.getMessage() : "";
                }
            };
        };
    }

    private static ChatNotification newestUnread(TicketRepository repository) {
        try {
            List<ChatMessage> held = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.first(repository.observeChatMessages(), continuation));
            for (int i = held.size() - 1; i >= 0; i--) {
                ChatMessage message = held.get(i);
                if (!message.getRead()) {
                    Ticket ticket = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.getTicket(message.getTicketId(), continuation));
                    String title = ticket != null && ticket.getTitle() != null ? ticket.getTitle() : "";
                    return new ChatNotification(message.getTicketId(), "", title, message.getBody() != null ? message.getBody() : "");
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    public ChatNotification getReportDraft() {
        return chatNotification;
    }

    @Override
    public void notifyChatUpdated() {
        ChatNotifier notifier = DependencyRegistry.getChatNotifier();
        if (notifier != null && !chatNotification.getId().isEmpty()) {
            notifier.notifyChat(chatNotification);
        }
    }
}
