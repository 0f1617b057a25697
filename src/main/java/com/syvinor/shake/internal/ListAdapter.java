/*
 * Backs a bottom-sheet list whose items and click callback are set from outside. Each row is one
 * TextView from a single layout, and binding sets its text, leading icon and a debounced click
 * handler that forwards that row's item.
 */
package com.syvinor.shake.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The rows of ListBottomSheet: icon and text; a tap hands the row's item to onClick.
 */
public final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<ListDialogItem> items = new ArrayList<>();
    private Function1<? super ListDialogItem, Unit> onClick;

    public final void setOnClick(Function1<? super ListDialogItem, Unit> onClick) {
        this.onClick = onClick;
    }

    public final void setItems(List<ListDialogItem> items) {
        // The given list is kept by reference, and notifyDataSetChanged redraws every row because
        // no diff is computed.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.shake_sdk_item_list_dialog, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the row
        // view itself is the only state.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListDialogItem item = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.getText());
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
        // onClick is read when the tap happens, not at bind time, so a callback set after binding
        // still applies, and with none set the tap does nothing.
        FormatUtils.setClickListener(row, view -> {
            if (onClick != null) {
                onClick.invoke(item);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
