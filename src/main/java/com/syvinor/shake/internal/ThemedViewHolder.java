package com.syvinor.shake.internal;

import android.view.View;

import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

public abstract class ThemedViewHolder extends androidx.recyclerview.widget.u1_2 {

    /**
     * Looked up once per holder when it is constructed, and then shared by every bind call.
     */
    private final ShakeThemeLoader themeLoader = ServiceLocator.getThemeLoader();

    public abstract void bind();

    public ThemedViewHolder(View itemView) {
        super(itemView);
        ee.d_2.s(itemView, "itemView");
    }

    public final ShakeThemeLoader getThemeLoader() {
        return themeLoader;
    }
}
