/*
 * Lets ViewModelProvider build NewTicketViewModel with constructor arguments. It stores the six
 * values and passes them through unchanged on every create call.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.internal.domain.models.ShakeReport;

/**
 * Builds NewTicketViewModel from the report, the form and the registry's slots captured at
 * construction; the slots may be null.
 */
public final class NewTicketViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final ShakeReport shakeReport;
    private final ShakeForm shakeForm;
    private final ReportSubmitter submitter;
    private final AttachmentFactory attachmentFactory;
    private final UnreadChatSource unreadChat;

    public NewTicketViewModelFactory(Application application, ShakeReport shakeReport, ShakeForm shakeForm,
            ReportSubmitter submitter, AttachmentFactory attachmentFactory, UnreadChatSource unreadChat) {
        this.application = application;
        this.shakeReport = shakeReport;
        this.shakeForm = shakeForm;
        this.submitter = submitter;
        this.attachmentFactory = attachmentFactory;
        this.unreadChat = unreadChat;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The check runs in this direction, so requesting NewTicketViewModel or any of its
        // supertypes passes; for example, ViewModel.class itself is accepted, while any unrelated
        // class throws.
        if (!modelClass.isAssignableFrom(NewTicketViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // The unchecked cast holds because modelClass was just shown to be assignable from
        // NewTicketViewModel. A fresh instance is built on each call, and ViewModelProvider caches
        // it per store owner.
        return (T) new NewTicketViewModel(application, shakeReport, shakeForm, submitter, attachmentFactory, unreadChat);
    }
}
