/*
 * Gives a ViewModelProvider a ReportDataSource built from the application, the report and three
 * collaborators fixed at construction. Only the application and the report are null-checked; the
 * other three are passed on as given.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import kotlin.jvm.internal.Intrinsics;

public final class ShakeReportViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final ShakeReport shakeReport;
    private final GetUserUseCase reportRepository;
    private final AppConfig attachmentRepository;
    private final UnreadChatSource unreadChat;

    public ShakeReportViewModelFactory(Application application, ShakeReport shakeReport, GetUserUseCase getUserUseCase, AppConfig attachmentRepository, UnreadChatSource unreadChat) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(shakeReport, "shakeReport");
        this.application = application;
        this.shakeReport = shakeReport;
        // The field reportRepository holds the GetUserUseCase argument.
        this.reportRepository = getUserUseCase;
        this.attachmentRepository = attachmentRepository;
        this.unreadChat = unreadChat;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts ReportDataSource or any supertype of it, so a request for
        // ViewModel.class also gets a ReportDataSource; an unrelated class throws.
        if (!modelClass.isAssignableFrom(ReportDataSource.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return new ReportDataSource(this.application, this.shakeReport, this.reportRepository, this.attachmentRepository, this.unreadChat);
    }
}
