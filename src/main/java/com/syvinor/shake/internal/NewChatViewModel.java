/*
 * View model for starting a chat from a ShakeReport. Its constructor launches LoadUserCoroutine
 * and LoadTicketsCoroutine in the view model scope and publishes an initial form state.
 * sendMessage requires a user id, stores the text, republishes the form showing that text as
 * sending, and launches SendChatMessageCoroutine. The static accessors expose private fields and
 * showError to code outside the class, and results reach observers through the four LiveData
 * fields.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.User;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NewChatViewModel extends AndroidViewModel {
    private final UnreadChatSource unreadChatSource;
    private String message;
    private final ReportBuilder reportBuilder;
    private final ShakeReport shakeReport;
    private final TicketStorage ticketStorage;
    private User user;
    /**
     * Each publish replaces the whole FormState with a new one rather than editing the current
     * value.
     */
    private final MutableLiveData<FormState> messages = new MutableLiveData<>();
    private final SingleLiveEvent<Boolean> tickets = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> sendingState = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> errorState = new SingleLiveEvent<>();

    public final MutableLiveData<FormState> getMessages() {
        return this.messages;
    }

    /**
     * Nothing in this class assigns user except this setter, so every send fails until some caller
     * provides a user.
     */
    public final void setUser(User user) {
        this.user = user;
    }

    public static final UnreadChatSource getUnreadChatSource(NewChatViewModel viewModel) {
        return viewModel.unreadChatSource;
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

    public NewChatViewModel(Application application, ShakeReport shakeReport, ReportBuilder reportBuilder, UnreadChatSource unreadChatSource, TicketStorage ticketStorage) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(shakeReport, "shakeReport");
        this.shakeReport = shakeReport;
        this.reportBuilder = reportBuilder;
        this.unreadChatSource = unreadChatSource;
        this.ticketStorage = ticketStorage;
        loadUser();
        loadTickets();
        // At this point message is still null, so this publishes a form with no items.
        showSending();
    }

    public final SingleLiveEvent<Boolean> getTickets() {
        return this.tickets;
    }

    public final SingleLiveEvent<String> getSendingState() {
        return this.sendingState;
    }

    public final SingleLiveEvent<Boolean> getErrorState() {
        return this.errorState;
    }

    public final void sendMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        User user = this.user;
        String userId = user != null ? user.getUserId() : null;
        // A null user, a null id or an empty id each stop the send and only raise errorState;
        // message and the form stay as they were.
        if (userId == null || userId.length() == 0) {
            showError();
            return;
        }
        // Stored before showSending so the republished form carries this text; a later send
        // overwrites it.
        this.message = message;
        showSending();
        // The coroutine receives the message argument directly rather than reading the field.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SendChatMessageCoroutine(this, message).run(continuation));
    }

    private final void loadUser() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadUserCoroutine(this).run(continuation));
    }

    private final void loadTickets() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadTicketsCoroutine(this).run(continuation));
    }

    private final void showSending() {
        FormState formState = new FormState();
        String str = this.message;
        // Only a stored message adds an item: a ChatMessageComponent with the text and the sending
        // string resource.
        if (str != null) {
            formState.getItems().add(new ChatMessageComponent(null, str, null, false, false, Integer.valueOf(R.string.shake_sdk_new_chat_sending), false, null, 0, null, 989, null));
        }
        // LiveData.setValue must run on the main thread, so the constructor and sendMessage have
        // to be called there.
        this.messages.setValue(formState);
    }

    private final void showError() {
        this.errorState.setValue(Boolean.TRUE);
    }
}
