/*
 * Base for the list's view holders: each holder fetches the theme loader from DependencyRegistry
 * once when it is built and exposes it through getThemeLoader, and subclasses fill their views in
 * bind.
 */
package com.syvinor.shake.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThemedViewHolder extends RecyclerView.ViewHolder {

    private final ShakeThemeLoader themeLoader = DependencyRegistry.getThemeLoader();

    public abstract void bind();

    public ThemedViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public final ShakeThemeLoader getThemeLoader() {
        return themeLoader;
    }
}
