/*
 * Binds one row of captured network traffic, showing its content and status code from a
 * NetworkRowItem. The two TextViews are looked up once in the constructor. setComponent must be
 * called before bind, which installs a click listener on the whole row and then copies text, color
 * and status-code size from the item.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvinor.shake.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkTrafficViewHolder extends ThemedViewHolder {

    /**
     * Used to resolve color resources; it is passed in separately rather than taken from the item
     * view.
     */
    private final Context context;
    private final TextView contentView;
    private final TextView statusCodeView;
    public NetworkRowItem component;

    public NetworkTrafficViewHolder(View itemView, Context context) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        View findViewById = itemView
                .findViewById(R.id.shake_sdk_network_traffic_content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026_network_traffic_content)");
        this.contentView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(
                R.id.shake_sdk_network_traffic_status_code);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026work_traffic_status_code)");
        this.statusCodeView = (TextView) findViewById2;
    }

    @Override
    public void bind() {
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // A new listener carrying this holder is set on every bind, replacing the one left from
        // the row's previous item.
        FormatUtils.setClickListener(view, new ClickAction(15, this));

        this.contentView.setText(getComponent().getContent());
        this.statusCodeView.setText(getComponent().getStatusCode());
        // getTextColor yields a color resource id, which is resolved here to an actual color, and
        // both views share it.
        this.contentView.setTextColor(
                ContextCompat.getColor(context, getComponent().getTextColor()));
        this.statusCodeView.setTextColor(
                ContextCompat.getColor(context, getComponent().getTextColor()));
        // The size is read as scaled pixels and applied only to the status code; the content view
        // keeps its layout size.
        this.statusCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getComponent().getTextSize());
    }

    public final void setComponent(NetworkRowItem networkRowItem) {
        Intrinsics.checkNotNullParameter(networkRowItem, "<set-?>");
        this.component = networkRowItem;
    }

    public final NetworkRowItem getComponent() {
        NetworkRowItem networkRowItem = this.component;
        if (networkRowItem != null)
            return networkRowItem;
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }
}
