/*
 * RecyclerView row that shows one console log line. The constructor looks up the content TextView
 * once, setComponent supplies the ConsoleRowItem, and bind attaches a click action and copies the
 * item's text into the view. setComponent must be called before bind.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.TextView;

import com.syvinor.shake.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConsoleLogViewHolder extends ThemedViewHolder {
    private final TextView contentText;

    /**
     * Stays null until setComponent; getComponent throws UninitializedPropertyAccessException
     * while it is null.
     */
    public ConsoleRowItem component;

    @Override
    public void bind() {
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        FormatUtils.setClickListener(itemView,
                new ClickAction(18, this));
        this.contentText.setText(getComponent().getText());
    }

    public final ConsoleRowItem getComponent() {
        ConsoleRowItem consoleRowItem = this.component;
        if (consoleRowItem != null) {
            return consoleRowItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    public final void setComponent(ConsoleRowItem consoleRowItem) {
        Intrinsics.checkNotNullParameter(consoleRowItem, "<set-?>");
        this.component = consoleRowItem;
    }

    public ConsoleLogViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.shake_sdk_console_log_content);
        // A layout without the content view makes construction throw here, rather than failing
        // later in bind.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026_sdk_console_log_content)");
        this.contentText = (TextView) findViewById;
    }
}
