/*
 * Switch listener holding one FilterOption and a callback that takes that option and a Boolean.
 */
package com.syvinor.shake.internal;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands every switch change on to ToggleItemViewHolder.dispatchCheckedChange together with the bound
 * item and callback.
 */
public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Function2<FilterOption, Boolean, Unit> callback;
    public final FilterOption target;

    public ToggleChangeListener(FilterOption target, Function2<FilterOption, Boolean, Unit> callback) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean value) {
        // The button is passed along too, so dispatchCheckedChange decides how target and callback
        // are used; the listener keeps no state beyond its two fields.
        ToggleItemViewHolder.dispatchCheckedChange(callback, target, button, value);
    }
}
