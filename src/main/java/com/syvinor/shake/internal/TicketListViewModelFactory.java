/*
 * Hands the eight dependencies from its constructor, unchanged, to each ChatStateHolder it
 * creates. A ViewModelProvider calls create only when its store has no instance for the key, and
 * then caches the result. Any other requested class is refused.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the home screen's ChatStateHolder (UseCaseFactory.ticketListFactory).
 */
public final class TicketListViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final TicketMapper ticketMapper;
    private final AttachmentUploader attachmentUploader;
    private final FetchTicketsUseCase fetchTicketsUseCase;
    private final TicketStreamUseCase ticketStreamUseCase;
    private final TicketMetadataRepository ticketMetadataRepository;
    private final TicketStorage ticketStorage;
    private final ReportDisplayMapper reportDisplayMapper;

    public TicketListViewModelFactory(Application application, TicketMapper ticketMapper, AttachmentUploader attachmentUploader, FetchTicketsUseCase fetchTicketsUseCase, TicketStreamUseCase ticketStreamUseCase, TicketMetadataRepository ticketMetadataRepository, TicketStorage ticketStorage, ReportDisplayMapper reportDisplayMapper) {
        this.application = application;
        this.ticketMapper = ticketMapper;
        this.attachmentUploader = attachmentUploader;
        this.fetchTicketsUseCase = fetchTicketsUseCase;
        this.ticketStreamUseCase = ticketStreamUseCase;
        this.ticketMetadataRepository = ticketMetadataRepository;
        this.ticketStorage = ticketStorage;
        this.reportDisplayMapper = reportDisplayMapper;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts ChatStateHolder and its supertypes, such as ViewModel itself. A
        // request for any other class fails with IllegalArgumentException.
        if (!modelClass.isAssignableFrom(ChatStateHolder.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // Builds a new instance on every call. Sharing an instance comes from the provider's
        // store, not from this factory.
        return modelClass.cast(new ChatStateHolder(application, ticketMapper, attachmentUploader, fetchTicketsUseCase, ticketStreamUseCase, ticketMetadataRepository, ticketStorage, reportDisplayMapper));
    }
}
