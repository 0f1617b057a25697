package com.syvinor.shake.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A switch of the activity history's filter sheet: its kind of event is shown or hidden.
 */
public final class FilterSelectionListener implements Function2<FilterOption, Boolean, Unit> {
    private final HistoryFragment fragment;

    public FilterSelectionListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(FilterOption option, Boolean checked) {
        ActivityHistoryViewModel viewModel = HistoryFragment.getViewModel(fragment);
        if (viewModel != null) {
            viewModel.setFilterEnabled(option.getId(), checked);
        }
        return Unit.INSTANCE;
    }
}
