/*
 * Shows one notification row of the activity history: the adapter hands it a NotificationRowItem
 * through setComponent, then bind writes the item's content into the text view and puts a
 * ClickAction of kind 30 on the whole row.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.TextView;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * An activity history row for a notification. setComponent must run before bind.
 */
public final class NotificationViewHolder extends ThemedViewHolder {
    public NotificationRowItem component;
    private final TextView contentView;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        this.contentView = itemView.findViewById(R.id.shake_sdk_notification_content);
    }

    @Override
    public void bind() {
        FormatUtils.setClickListener(this.itemView, new ClickAction(30, this));
        this.contentView.setText(getComponent().getContent());
    }

    public final NotificationRowItem getComponent() {
        if (this.component != null) {
            return this.component;
        }
        // This is Kotlin's lateinit check: it throws UninitializedPropertyAccessException naming
        // "component", so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    public final void setComponent(NotificationRowItem component) {
        this.component = component;
    }
}
