/*
 * Shows or hides a single error line for a form item. The constructor finds the error TextView and
 * paints it with the error color once. setComponent must be called before bind, which copies the
 * item's error text resource when there is one and sets visibility from isErrorVisible.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

public final class InputErrorViewHolder extends ThemedViewHolder {

    public SpacerItem component;
    private TextView errorView;

    public InputErrorViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        View findViewById = itemView.findViewById(R.id.shake_sdk_input_error);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.shake_sdk_input_error)");
        TextView textView = (TextView) findViewById;
        this.errorView = textView;

        textView.setTextColor(
                ContextCompat.getColor(itemView.getContext(), R.color.shake_sdk_error_color));
    }

    @Override
    public void bind() {
        // A null resource leaves whatever text the view already had, which on a recycled holder is
        // the text from its previous item.
        Number errorRes = getComponent().getErrorRes();
        if (errorRes != null) {
            int intValue = errorRes.intValue();
            this.errorView.setText(intValue);
        }

        if (getComponent().isErrorVisible()) {
            this.errorView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden error takes no space in the list.
            this.errorView.setVisibility(View.GONE);
        }
    }

    public final void setComponent(SpacerItem spacerItem) {
        Intrinsics.checkNotNullParameter(spacerItem, "<set-?>");
        this.component = spacerItem;
    }

    public final SpacerItem getComponent() {
        SpacerItem spacerItem = this.component;
        if (spacerItem != null)
            return spacerItem;
        // Reading before setComponent throws here; the trailing throw null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }
}
