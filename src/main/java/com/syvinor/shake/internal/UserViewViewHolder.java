/*
 * Shows one history row for a screen from an ActivityRowItem. setComponent keeps the item, and
 * bind sets the row's click action and puts the item's content in the single text view.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.TextView;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * An activity history row for a screen that came to the front. setComponent must run before bind.
 */
public final class UserViewViewHolder extends ThemedViewHolder {
    public ActivityRowItem component;
    private final TextView contentView;

    public UserViewViewHolder(View itemView) {
        super(itemView);
        this.contentView = itemView.findViewById(R.id.shake_sdk_user_view_content);
    }

    @Override
    public void bind() {
        FormatUtils.setClickListener(this.itemView, new ClickAction(32, this));
        this.contentView.setText(getComponent().getContent());
    }

    public final ActivityRowItem getComponent() {
        if (this.component != null) {
            return this.component;
        }
        // Always throws, as reading a Kotlin lateinit property before it is set does, so the throw
        // null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    public final void setComponent(ActivityRowItem component) {
        this.component = component;
    }
}
