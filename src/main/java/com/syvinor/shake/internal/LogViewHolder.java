/*
 * Binds one log row by showing its level and content joined with a colon, and attaches a debounced
 * click handler built by ClickAction with kind 31.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.TextView;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * An activity history row for a custom log line, led by its level. setComponent must run before bind.
 */
public final class LogViewHolder extends ThemedViewHolder {
    public LogRowItem component;
    private final TextView contentView;

    public LogViewHolder(View itemView) {
        super(itemView);
        this.contentView = itemView.findViewById(R.id.shake_sdk_custom_log_content);
    }

    @Override
    public void bind() {
        FormatUtils.setClickListener(this.itemView, new ClickAction(31, this));
        // For example, a level of ERROR with content "disk full" shows as "ERROR: disk full".
        this.contentView.setText(getComponent().getLevel() + ": " + getComponent().getContent());
    }

    public final LogRowItem getComponent() {
        if (this.component != null) {
            return this.component;
        }
        // This call always throws, naming "component", so the throw null after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    public final void setComponent(LogRowItem component) {
        this.component = component;
    }
}
