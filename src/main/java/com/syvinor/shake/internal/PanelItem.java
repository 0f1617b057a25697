/*
 * Immutable description of one entry in a panel: an icon, title and subtitle, each given either
 * directly or as a resource id, plus a text prefix and an optional press callback. Value semantics
 * come from equals and hashCode over all eight fields, and a second constructor lets callers omit
 * arguments through a bit mask.
 */
package com.syvinor.shake.internal;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PanelItem {
    /**
     * Each of icon, title and subtitle has a direct value and a resource-id twin; nothing here
     * requires one of the pair or forbids both.
     */
    private final Drawable icon;
    private final Integer iconRes;
    private final String title;
    private final Integer titleRes;
    private final String subtitle;
    private final Integer subtitleRes;
    /**
     * The only field checked for null; it defaults to an empty string rather than null.
     */
    private final String prefix;
    private final Function0 onPressed;

    /**
     * Each set bit in mask discards the matching argument and uses the default instead, in
     * parameter order from 1 for icon to 128 for onPressed. The default is null for every field
     * except prefix, which gets "". For example, mask 64 | 128 = 192 keeps the first six arguments
     * and sets prefix to "" and onPressed to null. The marker argument is not used.
     */
    public PanelItem(Drawable icon, Integer iconRes, String title, Integer titleRes, String subtitle,
            Integer subtitleRes, String prefix, Function0 onPressed, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : icon,
                (mask & 2) != 0 ? null : iconRes,
                (mask & 4) != 0 ? null : title,
                (mask & 8) != 0 ? null : titleRes,
                (mask & 16) != 0 ? null : subtitle,
                (mask & 32) != 0 ? null : subtitleRes,
                (mask & 64) != 0 ? "" : prefix,
                (mask & 128) != 0 ? null : onPressed);
    }

    public PanelItem(Drawable icon, Integer iconRes, String title, Integer titleRes, String subtitle,
            Integer subtitleRes, String prefix, Function0 onPressed) {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        this.icon = icon;
        this.iconRes = iconRes;
        this.title = title;
        this.titleRes = titleRes;
        this.subtitle = subtitle;
        this.subtitleRes = subtitleRes;
        this.prefix = prefix;
        this.onPressed = onPressed;
    }

    public String toString() {
        return "PanelItem(icon=" + this.icon + ", iconRes=" + this.iconRes
                + ", title=" + this.title + ", titleRes=" + this.titleRes
                + ", subtitle=" + this.subtitle + ", subtitleRes=" + this.subtitleRes
                + ", prefix=" + this.prefix + ", onPressed=" + this.onPressed + ")";
    }

    public int hashCode() {
        // Folds the fields in declaration order as h = h * 31 + field hash, with 0 for null; the
        // extra * 31 after prefix is the step that makes room for adding onPressed.
        int l = this.icon == null ? 0 : this.icon.hashCode();
        l = l * 31 + (this.iconRes == null ? 0 : this.iconRes.hashCode());
        l = l * 31 + (this.title == null ? 0 : this.title.hashCode());
        l = l * 31 + (this.titleRes == null ? 0 : this.titleRes.hashCode());
        l = l * 31 + (this.subtitle == null ? 0 : this.subtitle.hashCode());
        l = l * 31 + (this.subtitleRes == null ? 0 : this.subtitleRes.hashCode());
        l = (l * 31 + this.prefix.hashCode()) * 31;
        return l + (this.onPressed == null ? 0 : this.onPressed.hashCode());
    }

    /**
     * Identical references are equal at once; otherwise every field must match, so icon and
     * onPressed count as equal only as far as their own equals methods allow.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PanelItem) {
                PanelItem panelItemVar = (PanelItem) obj;
                return Intrinsics.areEqual(this.icon, panelItemVar.icon)
                        && Intrinsics.areEqual(this.iconRes, panelItemVar.iconRes)
                        && Intrinsics.areEqual(this.title, panelItemVar.title)
                        && Intrinsics.areEqual(this.titleRes, panelItemVar.titleRes)
                        && Intrinsics.areEqual(this.subtitle, panelItemVar.subtitle)
                        && Intrinsics.areEqual(this.subtitleRes, panelItemVar.subtitleRes)
                        && Intrinsics.areEqual(this.prefix, panelItemVar.prefix)
                        && Intrinsics.areEqual(this.onPressed, panelItemVar.onPressed);
            }
            return false;
        }
        return true;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final Integer getIconRes() {
        return this.iconRes;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getTitleRes() {
        return this.titleRes;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final Integer getSubtitleRes() {
        return this.subtitleRes;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final Function0 getOnPressed() {
        return this.onPressed;
    }
}
