/*
 * Fills a panel button row from a PanelItem. The icon, title and subtitle each take a ready value
 * first and fall back to a resource id.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

/**
 * A panel button: icon, title after its prefix, and subtitle. A part with no value is hidden.
 */
public final class PanelButtonViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;

    public PanelButtonViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.shake_sdk_panel_button_icon);
        titleView = itemView.findViewById(R.id.shake_sdk_panel_button_title);
        subtitleView = itemView.findViewById(R.id.shake_sdk_panel_button_subtitle);
    }

    public final void bind(PanelItem item) {
        if (item.getIcon() != null) {
            iconView.setImageDrawable(item.getIcon());
        } else if (item.getIconRes() != null) {
            iconView.setImageResource(item.getIconRes());
        }
        iconView.setVisibility(item.getIcon() != null || item.getIconRes() != null ? View.VISIBLE : View.GONE);
        // The title view always stays visible: an item with no title and no title resource shows
        // only its prefix. For example, prefix "2. " and no title show "2. ".
        String title = item.getTitle() != null ? item.getTitle()
                : item.getTitleRes() != null ? itemView.getContext().getString(item.getTitleRes()) : "";
        titleView.setText(item.getPrefix() + title);
        String subtitle = item.getSubtitle() != null ? item.getSubtitle()
                : item.getSubtitleRes() != null ? itemView.getContext().getString(item.getSubtitleRes()) : null;
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
        // The listener reads onPressed at click time, not at bind time, and does nothing when the
        // item has none; each bind replaces the row's previous listener.
        itemView.setOnClickListener(v -> {
            if (item.getOnPressed() != null) {
                item.getOnPressed().invoke();
            }
        });
    }
}
