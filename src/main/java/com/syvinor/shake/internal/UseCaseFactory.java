/*
 * Singleton that builds view model factories from the application held by ShakeSessionState, the
 * caller's arguments and collaborators read from DependencyRegistry. The registry is read at the
 * moment each method runs, and its values are passed into the factory constructors. A factory
 * therefore keeps what was registered when it was built, and anything not yet registered arrives
 * as null without a check. The only values checked are the application and, for the report form,
 * the configured ShakeForm; a null there throws before any factory is created.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class UseCaseFactory {
    public static final UseCaseFactory INSTANCE = new UseCaseFactory();

    private UseCaseFactory() {
    }

    public final ShakeReportViewModelFactory reportFactory(ShakeReport shakeReport) {
        Intrinsics.checkNotNullParameter(shakeReport, "shakeReport");
        // Every factory shares the application held by ShakeSessionState.
        Application application = ShakeSessionState.getApplication();
        // Throws when ShakeSessionState has no application yet, so these methods must run only
        // after it has been stored.
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // Uses three registry entries: GetUserUseCase, AppConfig and UnreadChatSource.
        return new ShakeReportViewModelFactory(application, shakeReport, DependencyRegistry.getUserUseCase(), DependencyRegistry.getAppConfig(), DependencyRegistry.getUnreadChatSource());
    }

    public final ActivityHistoryDetailViewModelFactory activityHistoryDetailFactory(int position, ArrayList items) {
        // Only items is checked; position is passed through without any range check against it.
        Intrinsics.checkNotNullParameter(items, "items");
        Application application = ShakeSessionState.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        return new ActivityHistoryDetailViewModelFactory(application, position, items, DependencyRegistry.getActivityHistoryWriter(), DependencyRegistry.getUnreadChatSource());
    }

    public final AppViewModelFactory applicationFactory() {
        Application application = ShakeSessionState.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // The only factory method that takes nothing from DependencyRegistry.
        return new AppViewModelFactory(application);
    }

    public final TicketViewModelFactory ticketFactory(String ticketId) {
        // An empty ticketId passes this check; only null is rejected.
        Intrinsics.checkNotNullParameter(ticketId, "ticketId");
        Application application = ShakeSessionState.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // The widest factory method: ticketId plus eleven registry entries, all of which should be
        // registered before this runs.
        return new TicketViewModelFactory(application, ticketId, DependencyRegistry.getChatMessageMapper(), DependencyRegistry.getScreenshotFlow(), DependencyRegistry.getTicketRepository(), DependencyRegistry.getTicketDataSource(), DependencyRegistry.getTicketReader(), DependencyRegistry.getUnreadChatSource(), DependencyRegistry.getChatStore(), DependencyRegistry.getTokenSource(), DependencyRegistry.getAttachmentSender(), DependencyRegistry.getTokenStore(), DependencyRegistry.getFetchTicketsUseCase());
    }

    public final TicketListViewModelFactory ticketListFactory() {
        Application application = ShakeSessionState.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // Seven registry entries and, unlike most factory methods here, no UnreadChatSource.
        return new TicketListViewModelFactory(application, DependencyRegistry.getTicketMapper(), DependencyRegistry.getAttachmentUploader(), DependencyRegistry.getFetchTicketsUseCase(), DependencyRegistry.getTicketStreamUseCase(), DependencyRegistry.getTicketMetadataRepository(), DependencyRegistry.getTicketStorage(), DependencyRegistry.getReportDisplayMapper());
    }

    public final ActivityHistoryViewModelFactory exportFactory(ShakeReport shakeReport) {
        Intrinsics.checkNotNullParameter(shakeReport, "shakeReport");
        Application application = ShakeSessionState.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // Passes the registered Exporter and UnreadChatSource along with the report.
        return new ActivityHistoryViewModelFactory(application, shakeReport, DependencyRegistry.getExporter(), DependencyRegistry.getUnreadChatSource());
    }

    public final ReportPreviewViewModelFactory reportPreviewFactory(ShakeReport shakeReport) {
        Intrinsics.checkNotNullParameter(shakeReport, "shakeReport");
        Application application = ShakeSessionState.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // Shares the registered TicketStorage with ticketListFactory.
        return new ReportPreviewViewModelFactory(application, shakeReport, DependencyRegistry.getReportBuilder(), DependencyRegistry.getUnreadChatSource(), DependencyRegistry.getTicketStorage());
    }

    public final NewTicketViewModelFactory reportFormFactory(ShakeReport shakeReport) {
        Intrinsics.checkNotNullParameter(shakeReport, "shakeReport");
        Application application = ShakeSessionState.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // The form is read from the report configuration at call time, so a replaced configuration
        // reaches only factories built afterwards, and a null form throws at the check below.
        ShakeForm shakeForm = ShakeSessionState.getReportConfiguration().getShakeForm();
        Intrinsics.checkNotNullExpressionValue(shakeForm, "getReportConfiguration().shakeForm");
        return new NewTicketViewModelFactory(application, shakeReport, shakeForm, DependencyRegistry.getReportSubmitter(), DependencyRegistry.getAttachmentFactory(), DependencyRegistry.getUnreadChatSource());
    }
}
