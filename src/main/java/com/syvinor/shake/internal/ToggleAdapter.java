/*
 * Shows one switch per FilterOption. Each option is bound with the current listener, which
 * receives that option and its new state when toggled.
 */
package com.syvinor.shake.internal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The switches of ToggleBottomSheet; a toggle hands its option and state to the listener.
 */
public final class ToggleAdapter extends RecyclerView.Adapter<ToggleItemViewHolder> {
    private List<FilterOption> items = new ArrayList<>();
    /**
     * Can be null until setListener is called; each row gets the listener that is current when it
     * binds.
     */
    private Function2<FilterOption, Boolean, Unit> listener;

    public final void setListener(Function2<FilterOption, Boolean, Unit> listener) {
        this.listener = listener;
    }

    public final void setItems(List<FilterOption> items) {
        // The list is kept by reference, not copied. notifyDataSetChanged rebinds every row, so
        // all rows also pick up the current listener.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ToggleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToggleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shake_sdk_item_toggle, parent, false));
    }

    @Override
    public void onBindViewHolder(ToggleItemViewHolder holder, int position) {
        // Rows bound before a later setListener call keep the old listener until they are bound
        // again.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
