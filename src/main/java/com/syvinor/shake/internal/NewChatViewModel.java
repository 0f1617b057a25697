package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.User;

public final class NewChatViewModel extends androidx.lifecycle.a_2 {
    private final ActivityHistoryConfig activityHistoryConfig;
    private String message;
    private final ReportBuilder reportBuilder;
    private final ShakeReport shakeReport;
    private final TicketStorage ticketStorage;
    private User user;
    private final androidx.lifecycle.i0_2 messages = new androidx.lifecycle.i0_2();
    private final SingleLiveEvent tickets = new SingleLiveEvent();
    private final SingleLiveEvent sendingState = new SingleLiveEvent();
    private final SingleLiveEvent errorState = new SingleLiveEvent();

    public final androidx.lifecycle.i0_2 getMessages() {
        return this.messages;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public static final ActivityHistoryConfig getActivityHistoryConfig(NewChatViewModel viewModel) {
        return viewModel.activityHistoryConfig;
    }

    public static final TicketStorage getTicketStorage(NewChatViewModel viewModel) {
        return viewModel.ticketStorage;
    }

    public static final ShakeReport getShakeReport(NewChatViewModel viewModel) {
        return viewModel.shakeReport;
    }

    public static final ReportBuilder getReportBuilder(NewChatViewModel viewModel) {
        return viewModel.reportBuilder;
    }

    public static final void showError(NewChatViewModel viewModel) {
        viewModel.showError();
    }

    /**
     * These three calls run in order: two coroutines are launched, then showSending posts the
     * initial form. Since message is still null here, that form has no items.
     */
    public NewChatViewModel(Application application, ShakeReport shakeReport, ReportBuilder reportBuilder, ActivityHistoryConfig activityHistoryConfig, TicketStorage ticketStorage) {
        super(application);
        ee.d_2.s(application, "application");
        ee.d_2.s(shakeReport, "shakeReport");
        this.shakeReport = shakeReport;
        this.reportBuilder = reportBuilder;
        this.activityHistoryConfig = activityHistoryConfig;
        this.ticketStorage = ticketStorage;
        loadUser();
        loadTickets();
        showSending();
    }

    public final SingleLiveEvent getTickets() {
        return this.tickets;
    }

    public final SingleLiveEvent getSendingState() {
        return this.sendingState;
    }

    public final SingleLiveEvent getErrorState() {
        return this.errorState;
    }

    public final void sendMessage(String message) {
        ee.d_2.s(message, "message");
        User user = this.user;
        String userId = user != null ? user.getUserId() : null;
        if (userId == null || userId.length() == 0) {
            showError();
        }
        // Stored before showSending so the sending item carries this text rather than the previous
        // one.
        this.message = message;
        showSending();
        ee.d_2.R(ue.z_2.y(this), null, 0, new SendChatMessageCoroutine(this, message, null), 3);
    }

    private final void loadUser() {
        ee.d_2.R(ue.z_2.y(this), null, 0, new LoadUserCoroutine(this, null), 3);
    }

    private final void loadTickets() {
        ee.d_2.R(ue.z_2.y(this), null, 0, new LoadTicketsCoroutine(this, null), 3);
    }

    /**
     * Builds a new FormState on every call, so messages never accumulates. It holds one sending
     * item when a message exists and none otherwise.
     */
    private final void showSending() {
        FormState formState = new FormState();
        String str = this.message;
        if (str != null) {
            formState.getItems().add(new ChatMessageComponent(null, str, null, false, false, Integer.valueOf(R.string.shake_sdk_new_chat_sending), false, null, 0, null, 989, null));
        }
        this.messages.setValue(formState);
    }

    private final void showError() {
        this.errorState.setValue(Boolean.TRUE);
    }
}
