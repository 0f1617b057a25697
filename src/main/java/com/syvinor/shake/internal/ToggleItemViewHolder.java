package com.syvinor.shake.internal;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

public final class ToggleItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView text;
    private final androidx.appcompat.widget.z2_2 toggle;

    public ToggleItemViewHolder(View view) {
        super(view);
        ee.d_2.s(view, "itemView");
        View findViewById = view.findViewById(R.id.shake_sdk_activity_dialog_text);
        ee.d_2.r(findViewById, "itemView.findViewById(R.\u2026sdk_activity_dialog_text)");
        this.text = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.shake_sdk_activity_dialog_switch);
        ee.d_2.r(findViewById2, "itemView.findViewById(R.\u2026k_activity_dialog_switch)");
        this.toggle = (androidx.appcompat.widget.z2_2) findViewById2;
    }

    /**
     * Static entry point for the checked-change listener. It forwards its arguments unchanged.
     */
    public static void dispatchCheckedChange(le.p_2 onCheckedChange, ToggleListDialogItem toggleListDialogItem, CompoundButton button, boolean isChecked) {
        handleCheckedChange(onCheckedChange, toggleListDialogItem, button, isChecked);
    }

    public final void bind(final ToggleListDialogItem toggleListDialogItem, final le.p_2 onCheckedChange) {
        ee.d_2.s(toggleListDialogItem, "toggleListDialogItem");
        // The new listener is attached before setChecked. If a recycled switch's state differs
        // from the item's, restoring it fires onCheckedChange for this item.
        this.toggle.setOnCheckedChangeListener(new ToggleCheckedListener(toggleListDialogItem, onCheckedChange));
        this.text.setText(this.itemView.getContext().getText(toggleListDialogItem.getTextRes()));
        this.toggle.setChecked(toggleListDialogItem.isChecked());
    }

    private static final void handleCheckedChange(le.p_2 onCheckedChange, ToggleListDialogItem toggleListDialogItem, CompoundButton button, boolean isChecked) {
        ee.d_2.s(toggleListDialogItem, "$toggleListDialogItem");
        // With a null callback, toggling only changes the switch itself.
        if (onCheckedChange != null) {
            onCheckedChange.invoke(toggleListDialogItem, isChecked);
        }
    }
}
