package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

/**
 * Every kind publishes the same request detail on the view model. The kind only chooses between
 * identical branches.
 */
public final class NetworkRequestAction extends me.h_2 implements le.a_2 {
    public final int kind;
    public final ActivityHistoryViewModel viewModel;
    public final NetworkRequest request;

    /**
     * Kinds other than 0 and 1 fall to the default branch, which behaves the same, so any int
     * works.
     */
    public NetworkRequestAction(ActivityHistoryViewModel activityHistoryViewModel, NetworkRequest networkRequest, int kind) {
        super(0);
        this.kind = kind;
        this.viewModel = activityHistoryViewModel;
        this.request = networkRequest;
    }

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
    public final Object invoke() {
        zd.k_2 unit = zd.k_2.a;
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
