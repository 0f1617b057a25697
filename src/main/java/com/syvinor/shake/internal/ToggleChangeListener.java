package com.syvinor.shake.internal;

import android.widget.CompoundButton;

/**
 * Hands every switch change on to ToggleItemViewHolder.onSwitchChanged together with the bound
 * item and callback.
 */
public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final le.p_2 callback;
    public final ToggleListDialogItem target;

    public ToggleChangeListener(ToggleListDialogItem target, le.p_2 callback) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean value) {
        ToggleItemViewHolder.onSwitchChanged(callback, target, button, value);
    }
}
