/*
 * List view holder that shows a system event's content text. The component must be set through
 * setComponent before bind runs, because getComponent throws an uninitialized-property exception
 * while it is unset. bind also installs a click listener on the whole row each time it is called.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.TextView;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

public final class SystemEventViewHolder extends ThemedViewHolder {
    public SystemEventComponent component;
    private final TextView contentView;

    public SystemEventViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The inflated layout must contain this id; otherwise the not-null check that follows
        // fails construction.
        View findViewById = itemView.findViewById(R.id.shake_sdk_system_event_content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…sdk_system_event_content)");
        this.contentView = (TextView) findViewById;
    }

    @Override
    public void bind() {
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        FormatUtils.setClickListener(itemView, new ClickAction(4, this));
        this.contentView.setText(getComponent().getContent());
    }

    public final SystemEventComponent getComponent() {
        SystemEventComponent systemEventComponent = this.component;
        if (systemEventComponent != null) {
            return systemEventComponent;
        }
        // This helper always throws, so the throw null below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    public final void setComponent(SystemEventComponent systemEventComponent) {
        Intrinsics.checkNotNullParameter(systemEventComponent, "<set-?>");
        this.component = systemEventComponent;
    }
}
