/*
 * Supplies ViewModelProvider with an ActivityHistoryViewModel built from the application, the
 * ShakeReport, the exporter and the unread-chat source passed to the constructor. create refuses
 * any class that ActivityHistoryViewModel cannot be assigned to.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.syvinor.shake.internal.domain.models.ShakeReport;

/**
 * Builds the activity history screen's ActivityHistoryViewModel (UseCaseFactory.exportFactory).
 */
public final class ActivityHistoryViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final ShakeReport shakeReport;
    private final Exporter exporter;
    private final UnreadChatSource config;

    public ActivityHistoryViewModelFactory(Application application, ShakeReport shakeReport, Exporter exporter, UnreadChatSource config) {
        this.application = application;
        this.shakeReport = shakeReport;
        this.exporter = exporter;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom lets a request for ActivityHistoryViewModel or any of its supertypes
        // through, and modelClass.cast then returns it typed as requested.
        if (!modelClass.isAssignableFrom(ActivityHistoryViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return modelClass.cast(new ActivityHistoryViewModel(application, shakeReport, exporter, config));
    }
}
