/*
 * Keeps the application, draft report, report builder, unread chat source and ticket storage, and
 * passes them unchanged into each NewChatViewModel it creates. A ViewModelProvider can then build
 * that view model even though it has no no-argument constructor.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.syvinor.shake.internal.domain.models.ShakeReport;

/**
 * Builds the new chat screen's NewChatViewModel (UseCaseFactory.reportPreviewFactory).
 */
public final class ReportPreviewViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final ShakeReport shakeReport;
    private final ReportBuilder reportBuilder;
    private final UnreadChatSource config;
    private final TicketStorage ticketStorage;

    public ReportPreviewViewModelFactory(Application application, ShakeReport shakeReport, ReportBuilder reportBuilder, UnreadChatSource config, TicketStorage ticketStorage) {
        this.application = application;
        this.shakeReport = shakeReport;
        this.reportBuilder = reportBuilder;
        this.config = config;
        this.ticketStorage = ticketStorage;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any class NewChatViewModel is assignable to passes, such as ViewModel itself. Every
        // other class is one this factory can't build, and it fails with IllegalArgumentException.
        if (!modelClass.isAssignableFrom(NewChatViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return modelClass.cast(new NewChatViewModel(application, shakeReport, reportBuilder, config, ticketStorage));
    }
}
