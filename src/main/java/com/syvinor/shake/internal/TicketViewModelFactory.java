/*
 * Gives a ViewModelProvider a TicketViewModel for one ticket id, built from the application and
 * eleven collaborators held since construction. Only the application and the ticket id are
 * null-checked; the rest are passed on as given, null included.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

public final class TicketViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final ScreenshotFlow attachmentStore;
    private final TicketRepository chatRepository;
    private final UnreadChatSource consoleLogStore;
    private final TicketReader deviceInfoProvider;
    private final TicketDataSource chatDataSource;
    private final FetchTicketsUseCase logRepository;
    private final ChatStore metadataRepository;
    private final TokenStore networkLogStore;
    private final AttachmentSender ticketDataSource;
    private final ChatMessageMapper sessionStore;
    private final TokenSource ticketRepository;
    private final String ticketId;

    /**
     * Several fields are named differently from what they hold: sessionStore gets the
     * ChatMessageMapper, consoleLogStore the UnreadChatSource, ticketRepository the TokenSource
     * and logRepository the FetchTicketsUseCase, so read the types, not the names.
     */
    public TicketViewModelFactory(Application application, String str, ChatMessageMapper chatMessageMapper, ScreenshotFlow attachmentStore, TicketRepository chatRepository, TicketDataSource chatDataSource, TicketReader deviceInfoProvider, UnreadChatSource messageSender, ChatStore metadataRepository, TokenSource tokenSource, AttachmentSender ticketDataSource, TokenStore networkLogStore, FetchTicketsUseCase fetchTicketsUseCase) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(str, "ticketId");
        this.application = application;
        this.ticketId = str;
        this.sessionStore = chatMessageMapper;
        this.attachmentStore = attachmentStore;
        this.chatRepository = chatRepository;
        this.chatDataSource = chatDataSource;
        this.deviceInfoProvider = deviceInfoProvider;
        this.consoleLogStore = messageSender;
        this.metadataRepository = metadataRepository;
        this.ticketRepository = tokenSource;
        this.ticketDataSource = ticketDataSource;
        this.networkLogStore = networkLogStore;
        this.logRepository = fetchTicketsUseCase;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Also accepts any supertype of TicketViewModel, such as ViewModel itself; any other class
        // throws IllegalArgumentException.
        if (!modelClass.isAssignableFrom(TicketViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // The arguments are positional, so adding a collaborator means changing the constructor, a
        // field and this call in step, keeping the same order.
        return new TicketViewModel(this.application, this.ticketId, this.sessionStore, this.attachmentStore, this.chatRepository, this.chatDataSource, this.deviceInfoProvider, this.consoleLogStore, this.metadataRepository, this.ticketRepository, this.ticketDataSource, this.networkLogStore, this.logRepository);
    }
}
