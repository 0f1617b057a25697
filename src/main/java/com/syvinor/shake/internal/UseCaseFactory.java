package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.util.ArrayList;

/**
 * Builds view-model factories from the registry's current values. Each method reads the registry
 * when called, so any slot not yet set is passed on as null; nothing here caches or checks them.
 */
public final class UseCaseFactory {
    public static final UseCaseFactory INSTANCE = new UseCaseFactory();

    private UseCaseFactory() {
    }

    public final ReportViewModelFactory reportFactory(ShakeReport shakeReport) {
        ee.d_2.s(shakeReport, "shakeReport");
        // Every factory shares the application held by SessionState.
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        return new ReportViewModelFactory(application, shakeReport, DependencyRegistry.getUserUseCase(), DependencyRegistry.getAppConfig(), DependencyRegistry.getActivityHistoryConfig());
    }

    public final ActivityHistoryDetailViewModelFactory activityHistoryDetailFactory(int position, ArrayList items) {
        ee.d_2.s(items, "items");
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        return new ActivityHistoryDetailViewModelFactory(application, position, items, DependencyRegistry.getActivityHistoryWriter(), DependencyRegistry.getActivityHistoryConfig());
    }

    public final AppViewModelFactory applicationFactory() {
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        return new AppViewModelFactory(application);
    }

    /**
     * Passes eleven registry slots, and any unset one arrives as null, so all of their setters
     * must run before this call.
     */
    public final TicketViewModelFactory ticketFactory(String ticketId) {
        ee.d_2.s(ticketId, "ticketId");
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        return new TicketViewModelFactory(application, ticketId, DependencyRegistry.getChatMessageMapper(), DependencyRegistry.getScreenshotFlow(), DependencyRegistry.getTicketsRepository(), DependencyRegistry.getTicketDataSource(), DependencyRegistry.getTicketReader(), DependencyRegistry.getActivityHistoryConfig(), DependencyRegistry.getChatStore(), DependencyRegistry.getTokenSource(), DependencyRegistry.getAttachmentSender(), DependencyRegistry.getTokenStore(), DependencyRegistry.getFetchTicketsUseCase());
    }

    public final TicketListViewModelFactory ticketListFactory() {
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        return new TicketListViewModelFactory(application, DependencyRegistry.getTicketMapper(), DependencyRegistry.getAttachmentUploader(), DependencyRegistry.getFetchTicketsUseCase(), DependencyRegistry.getTicketStreamUseCase(), DependencyRegistry.getTicketMetadataRepository(), DependencyRegistry.getTicketStorage(), DependencyRegistry.getReportDisplayMapper());
    }

    public final ExportViewModelFactory exportFactory(ShakeReport shakeReport) {
        ee.d_2.s(shakeReport, "shakeReport");
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        return new ExportViewModelFactory(application, shakeReport, DependencyRegistry.getExporter(), DependencyRegistry.getActivityHistoryConfig());
    }

    public final ReportPreviewViewModelFactory reportPreviewFactory(ShakeReport shakeReport) {
        ee.d_2.s(shakeReport, "shakeReport");
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        return new ReportPreviewViewModelFactory(application, shakeReport, DependencyRegistry.getReportBuilder(), DependencyRegistry.getActivityHistoryConfig(), DependencyRegistry.getTicketStorage());
    }

    public final ReportFormViewModelFactory reportFormFactory(ShakeReport shakeReport) {
        ee.d_2.s(shakeReport, "shakeReport");
        Application application = SessionState.getApplication();
        ee.d_2.r(application, "getApplication()");
        // The form is read from the report configuration when this method runs, not when the view
        // model is later created.
        ShakeForm shakeForm = SessionState.getReportConfiguration().getShakeForm();
        ee.d_2.r(shakeForm, "getReportConfiguration().shakeForm");
        return new ReportFormViewModelFactory(application, shakeReport, shakeForm, DependencyRegistry.getReportSubmitter(), DependencyRegistry.getAttachmentFactory(), DependencyRegistry.getActivityHistoryConfig());
    }
}
