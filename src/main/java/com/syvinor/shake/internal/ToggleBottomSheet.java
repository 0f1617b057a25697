/*
 * Bottom sheet that lists toggleable items under a title resource; onCreateView inflates the
 * toggle layout and puts a ToggleAdapter, given the items and the current listener, into a
 * vertical RecyclerView.
 */
package com.syvinor.shake.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ToggleBottomSheet extends BottomSheetBase {
    private final List items;
    private Function2<FilterOption, Boolean, Unit> listener;
    private final int titleResId;

    public ToggleBottomSheet(int titleResId, List items) {
        super(null, 1, null);
        Intrinsics.checkNotNullParameter(items, "items");
        this.titleResId = titleResId;
        this.items = items;
    }

    public final void setListener(Function2<FilterOption, Boolean, Unit> toggleListener) {
        this.listener = toggleListener;
    }

    @Override // com.syvinor.shake.internal.BottomSheetBase
    public View onCreateView(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_toggle, null);
        ((TextView) view.findViewById(R.id.shake_sdk_dialog_title)).setText(this.titleResId);
        ToggleAdapter toggleAdapter = new ToggleAdapter();
        // The listener is handed to the adapter when the view is built, so setListener must come
        // before onCreateView; later calls do not reach an existing adapter, and an unset listener
        // passes null.
        toggleAdapter.setListener(this.listener);
        toggleAdapter.setItems(this.items);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.shake_sdk_dialog_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(toggleAdapter);
        return view;
    }
}
