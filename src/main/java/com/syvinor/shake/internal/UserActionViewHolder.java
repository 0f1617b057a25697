/*
 * Fills one recycled history row from a UserActionRowItem. setComponent keeps the item, and bind
 * wires the row's click action and copies the item's icon and text into the two views, which the
 * constructor finds once.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * An activity history row for a user action: its icon and text. setComponent must run before bind.
 */
public final class UserActionViewHolder extends ThemedViewHolder {
    public UserActionRowItem component;
    private final ImageView iconView;
    private final TextView contentView;

    public UserActionViewHolder(View itemView) {
        super(itemView);
        this.iconView = itemView.findViewById(R.id.shake_sdk_user_action_icon);
        this.contentView = itemView.findViewById(R.id.shake_sdk_user_action_content);
    }

    @Override
    public void bind() {
        // Every bind rereads getComponent for the icon and the text, so a bind before setComponent
        // throws.
        FormatUtils.setClickListener(this.itemView, new ClickAction(33, this));
        this.iconView.setImageResource(getComponent().getIcon());
        this.contentView.setText(getComponent().getContent());
    }

    public final UserActionRowItem getComponent() {
        if (this.component != null) {
            return this.component;
        }
        // The Intrinsics call always throws UninitializedPropertyAccessException naming
        // "component", the same error as reading a Kotlin lateinit property before it is set. The
        // throw null after it is never reached and only ends the method.
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    public final void setComponent(UserActionRowItem component) {
        this.component = component;
    }
}
