package com.syvinor.shake.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a TitleItem heading. setComponent must run before bind().
 */
public final class HeadingViewHolder extends ThemedViewHolder {
    public TitleItem component;
    private final TextView headingView;

    public HeadingViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.shake_sdk_text_heading);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.shake_sdk_text_heading)");
        this.headingView = (TextView) findViewById;
    }

    @Override
    public void bind() {
        String string;
        TextView textView = this.headingView;
        // A title resource takes precedence over the plain title string.
        if (getComponent().getTitleRes() != null) {
            Context context = this.itemView.getContext();
            Integer titleRes = getComponent().getTitleRes();
            Intrinsics.checkNotNull(titleRes);
            string = context.getString(titleRes.intValue());
        } else {
            string = getComponent().getTitle();
        }
        textView.setText(string);
    }

    /**
     * Throws through Checks when the component was never set, so bind() before setComponent fails
     * instead of using null.
     */
    public final TitleItem getComponent() {
        TitleItem titleItem = this.component;
        if (titleItem != null) {
            return titleItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    public final void setComponent(TitleItem titleItem) {
        Intrinsics.checkNotNullParameter(titleItem, "<set-?>");
        this.component = titleItem;
    }
}
