/*
 * RecyclerView row pairing a label with a switch for one FilterOption. The constructor finds both
 * views. bind installs a ToggleChangeListener for the item, then shows the item's text resource
 * and checked state. dispatchCheckedChange and handleCheckedChange forward an item and its new
 * checked state to the optional callback.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView text;
    private final SwitchCompat toggle;

    public ToggleItemViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.shake_sdk_activity_dialog_text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026sdk_activity_dialog_text)");
        this.text = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.shake_sdk_activity_dialog_switch);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026k_activity_dialog_switch)");
        this.toggle = (SwitchCompat) findViewById2;
    }

    /**
     * Public static entry point to the private handler, with the same arguments.
     */
    public static void dispatchCheckedChange(Function2<FilterOption, Boolean, Unit> onCheckedChange, FilterOption toggleListDialogItem, CompoundButton button, boolean isChecked) {
        handleCheckedChange(onCheckedChange, toggleListDialogItem, button, isChecked);
    }

    public final void bind(final FilterOption toggleListDialogItem, final Function2<FilterOption, Boolean, Unit> onCheckedChange) {
        Intrinsics.checkNotNullParameter(toggleListDialogItem, "toggleListDialogItem");
        // The new listener replaces the previous item's, so a recycled row reports changes for its
        // current item. Because it is attached before setChecked, restoring the state fires the
        // callback once when the recycled switch held the opposite value.
        this.toggle.setOnCheckedChangeListener(new ToggleChangeListener(toggleListDialogItem, onCheckedChange));
        // getTextRes is a string resource id, resolved against the row's own context.
        this.text.setText(this.itemView.getContext().getText(toggleListDialogItem.getTextRes()));
        this.toggle.setChecked(toggleListDialogItem.isChecked());
    }

    private static final void handleCheckedChange(Function2<FilterOption, Boolean, Unit> onCheckedChange, FilterOption toggleListDialogItem, CompoundButton button, boolean isChecked) {
        // Throws if the item is null, even when no callback is set.
        Intrinsics.checkNotNullParameter(toggleListDialogItem, "$toggleListDialogItem");
        // A null callback is allowed; the switch then changes without notifying anyone.
        if (onCheckedChange != null) {
            onCheckedChange.invoke(toggleListDialogItem, isChecked);
        }
    }
}
