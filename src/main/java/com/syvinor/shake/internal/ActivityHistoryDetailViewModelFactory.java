/*
 * Supplies ViewModelProvider with an ActivityHistoryDetailViewModel built from the application,
 * title resource, rows, writer and unread-chat source given to the constructor. Every instance it
 * creates shares the same rows list.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

/**
 * Builds the activity history detail screen's view model (UseCaseFactory.activityHistoryDetailFactory).
 */
public final class ActivityHistoryDetailViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final int title;
    private final ArrayList<ListRow> rows;
    /**
     * Nullable in the view model: with null, execute is not called, so no file is written.
     */
    private final ActivityHistoryWriter writer;
    /**
     * Nullable in the view model: with null, the badge stream is never set.
     */
    private final UnreadChatSource config;

    public ActivityHistoryDetailViewModelFactory(Application application, int title, ArrayList<ListRow> rows, ActivityHistoryWriter writer, UnreadChatSource config) {
        this.application = application;
        this.title = title;
        this.rows = rows;
        this.writer = writer;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A class that ActivityHistoryDetailViewModel cannot be assigned to is rejected rather
        // than built.
        if (!modelClass.isAssignableFrom(ActivityHistoryDetailViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return modelClass.cast(new ActivityHistoryDetailViewModel(application, title, rows, writer, config));
    }
}
