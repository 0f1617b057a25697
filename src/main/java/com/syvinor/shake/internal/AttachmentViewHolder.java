/*
 * Shows one attachment row in a RecyclerView. The constructor looks up the card, name, extension
 * and remove-button views once, styles them from the theme loader and wires two click handlers.
 * bind then only swaps the two text fields, so a recycled holder keeps its styling and listeners.
 * Clicks on the row and on the remove button each go through an AttachmentClickListener, which
 * reaches the stored callbacks through the static access methods at the bottom.
 */
package com.syvinor.shake.internal;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    private final MaterialCardView cardView;
    private final RelativeLayout removeButton;
    private final ImageView removeButtonBackground;
    private final TextView fileNameView;
    private final TextView fileExtView;
    private final Function1 itemClickListener;
    private final Function1 removeClickListener;
    private final ShakeThemeLoader themeLoader;

    public AttachmentViewHolder(View view, Function1 itemClickListener, Function1 removeClickListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        this.itemClickListener = itemClickListener;
        this.removeClickListener = removeClickListener;
        // Read once per holder. When no theme loader is registered, every themed value below falls
        // back to 0, which as a color int is fully transparent and as a radius gives square
        // corners.
        this.themeLoader = DependencyRegistry.getThemeLoader();

        this.cardView =  (MaterialCardView) view.findViewById(R.id.shake_sdk_other_attachment_root);
        this.removeButton =  (RelativeLayout) view.findViewById(R.id.shake_sdk_remove_file);
        this.removeButtonBackground =  (ImageView) view.findViewById(R.id.shake_sdk_remove_button_bg);
        this.fileNameView =  (TextView) view.findViewById(R.id.shake_sdk_attachment_file_name);
        this.fileExtView =  (TextView) view.findViewById(R.id.shake_sdk_attachment_file_ext);

        // The row-wide listener and the remove-button listener differ only in the second argument,
        // 0 here and 1 below, so both share one listener class.
        FormatUtils.setClickListener(view, new AttachmentClickListener(this, 0));

        this.cardView.setCardBackgroundColor(themeLoader != null ? themeLoader.getSecondaryBackgroundColor() : 0);
        this.cardView.setRadius(themeLoader != null ? themeLoader.getBorderRadius() : 0);
        this.cardView.setStrokeColor(themeLoader != null ? themeLoader.getOutlineColor() : 0);

        ColorStateList tintList = ColorStateList.valueOf(themeLoader != null ? themeLoader.getBackgroundColor() : 0);
        Intrinsics.checkNotNullExpressionValue(tintList, "valueOf(themeLoader?.getBackgroundColor() ?: 0)");
        this.removeButtonBackground.setImageTintList(tintList);

        Intrinsics.checkNotNullExpressionValue(this.removeButton, "removeButton");
        FormatUtils.setClickListener(this.removeButton, new AttachmentClickListener(this, 1));
    }

    /**
     * Called on each rebind. Only the file name and extension change; everything else was set once
     * in the constructor.
     */
    public final void bind(Attachment attachment) {
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        this.fileNameView.setText(attachment.getFileName());
        this.fileExtView.setText(attachment.getFileExt());
    }

    /**
     * Static accessors let AttachmentClickListener read the private callbacks. Either callback
     * holds whatever was passed in, null included, since the constructor does not check them.
     */
    public static final Function1 access$getItemClickListener(AttachmentViewHolder holder) {
        return holder.itemClickListener;
    }

    public static final Function1 access$getRemoveClickListener(AttachmentViewHolder holder) {
        return holder.removeClickListener;
    }
}
