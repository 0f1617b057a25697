/*
 * Zero-argument callback that publishes its network request's detail to the activity history view
 * model when invoked. Kinds 0, 1 and all others run identical branches, so the kind never changes
 * the outcome.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NetworkRequestAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final ActivityHistoryViewModel viewModel;
    public final NetworkRequest request;

    public NetworkRequestAction(ActivityHistoryViewModel activityHistoryViewModel, NetworkRequest networkRequest, int kind) {
        // The 0 passed to super declares the lambda's arity, no parameters, which matches
        // Function0.
        super(0);
        this.kind = kind;
        this.viewModel = activityHistoryViewModel;
        this.request = networkRequest;
    }

    /**
     * Uses the request captured at construction, so repeated invocations always publish the same
     * request.
     */
    public final void dispatch() {
        int i2 = this.kind;
        NetworkRequest networkRequest = this.request;
        ActivityHistoryViewModel activityHistoryViewModel = this.viewModel;
        switch (i2) {
            case 0:
                ActivityHistoryViewModel.publishNetworkRequestDetail(activityHistoryViewModel, networkRequest);
                return;
            case 1:
                ActivityHistoryViewModel.publishNetworkRequestDetail(activityHistoryViewModel, networkRequest);
                return;
            default:
                ActivityHistoryViewModel.publishNetworkRequestDetail(activityHistoryViewModel, networkRequest);
                return;
        }
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                dispatch();
                return unit;
            case 1:
                dispatch();
                return unit;
            default:
                dispatch();
                return unit;
        }
    }
}
