/*
 * Binds one ticket row: title, subtitle, time, unread marker and a screenshot thumbnail loaded
 * asynchronously with Coil. The constructor resolves the views and localized labels once. It also
 * gives the thumbnail a rounded, clipped background and tints the shared placeholder with the
 * theme's secondary text color. setComponent must be called before bind or a click, because
 * getComponent throws while the component is unset. A click passes the component's id to the
 * component's own onClick callback.
 */
package com.syvinor.shake.internal;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

import androidx.core.content.ContextCompat;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import kotlin.jvm.internal.Intrinsics;

public final class TicketViewHolder extends ThemedViewHolder {
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView timeView;
    private final ImageView screenshotView;
    private final ImageView unreadIndicator;
    /**
     * Localized text shown in place of the literal time value "Now".
     */
    private final String nowLabel;
    private final String noDescriptionLabel;
    /**
     * One drawable serves as the loading, error and fallback image for the thumbnail.
     */
    private Drawable placeholderDrawable;

    public TicketComponent component;

    public TicketViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        titleView = itemView.findViewById(R.id.shake_sdk_ticket_title);
        subtitleView = itemView.findViewById(R.id.shake_sdk_ticket_subtitle);
        timeView = itemView.findViewById(R.id.shake_sdk_ticket_time);
        screenshotView = itemView.findViewById(R.id.shake_sdk_ticket_screenshot);
        unreadIndicator = itemView.findViewById(R.id.shake_sdk_unread_message_indicator);
        String string = itemView.getContext().getString(R.string.shake_sdk_interval_now);
        Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…g.shake_sdk_interval_now)");
        nowLabel = string;
        String string2 = itemView.getContext().getString(R.string.shake_sdk_home_no_description);
        Intrinsics.checkNotNullExpressionValue(string2, "itemView.context.getStri…_sdk_home_no_description)");
        noDescriptionLabel = string2;
        placeholderDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.shake_sdk_ic_placeholder_empty_screenshot);
        screenshotView.setBackground(createScreenshotBackground());
        // Clips the image to the background outline, so a loaded screenshot also gets the rounded
        // corners.
        screenshotView.setClipToOutline(true);
        ColorUtils colorUtils = ColorUtils.INSTANCE;
        ShakeThemeLoader themeLoader = getThemeLoader();
        // Without a theme loader, the color passed to adjustColor is 0.
        int tintColor = ColorUtils.adjustColor(colorUtils, themeLoader != null ? themeLoader.getSecondaryTextColor() : 0, 0, 2, null);
        Drawable drawable = placeholderDrawable;
        if (drawable != null) {
            drawable.setTint(tintColor);
        }
    }

    public static final ImageView getScreenshotView(TicketViewHolder holder) {
        return holder.screenshotView;
    }

    public static void onItemClicked(TicketViewHolder holder, View view) {
        handleItemClick(holder, view);
    }

    /**
     * Throws UninitializedPropertyAccessException if setComponent has not been called; the null
     * return after it is never reached.
     */
    public final TicketComponent getComponent() {
        TicketComponent ticketComponent = component;
        if (ticketComponent != null) {
            return ticketComponent;
        }
        Intrinsics.throwUninitializedPropertyAccessException("component");
        return null;
    }

    public final void setComponent(TicketComponent ticketComponent) {
        Intrinsics.checkNotNullParameter(ticketComponent, "<set-?>");
        component = ticketComponent;
    }

    private static final void handleItemClick(TicketViewHolder this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Reads the component at click time, so a row that was re-bound reports the id of its
        // current ticket.
        this$0.getComponent().getOnClick().invoke(this$0.getComponent().getId());
    }

    private final Drawable createScreenshotBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        ShakeThemeLoader themeLoader = getThemeLoader();
        gradientDrawable.setCornerRadius(themeLoader != null ? themeLoader.getBorderRadius() : 0.0f);
        return gradientDrawable;
    }

    @Override
    public void bind() {
        // The listener is set again on every bind because the holder is reused for different
        // tickets.
        itemView.setOnClickListener(new ClickHandler(4, this));
        TextView textView = titleView;
        String title = getComponent().getTitle();
        // An empty title shows the no-description label, so the row is never blank.
        if (!title.isEmpty()) {
            textView.setText(title);
        } else {
            textView.setText(this.noDescriptionLabel);
        }
        subtitleView.setText(FormatUtils.format(getComponent().getSubtitle()));
        // Only the exact string "Now" is replaced; any other time text is shown as given.
        timeView.setText(Intrinsics.areEqual(getComponent().getTime(), "Now") ? nowLabel : getComponent().getTime());
        if (getComponent().isRead()) {
            // INVISIBLE keeps the marker's space, so read and unread rows line up the same.
            unreadIndicator.setVisibility(View.INVISIBLE);
        } else {
            unreadIndicator.setVisibility(View.VISIBLE);
        }
        ImageView screenshot = screenshotView;
        Intrinsics.checkNotNullExpressionValue(screenshot, "screenshot");
        String screenshotUrl = getComponent().getScreenshotUrl();
        ImageLoader imageLoader = Coil.imageLoader(screenshot.getContext());
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(screenshot.getContext());
        requestBuilder.data(screenshotUrl);
        requestBuilder.target(screenshot);
        requestBuilder.placeholder(placeholderDrawable);
        requestBuilder.error(placeholderDrawable);
        // Coil shows the fallback when the data is null, so a ticket without a screenshot URL
        // shows the placeholder.
        requestBuilder.fallback(placeholderDrawable);
        // Placeholders are centered, a loaded screenshot fills the view.
        requestBuilder.listener(new ImageRequest.Listener() {
            @Override
            public void onCancel(ImageRequest request) {
            }

            @Override
            public void onError(ImageRequest request, ErrorResult error) {
                getScreenshotView(TicketViewHolder.this).setScaleType(ImageView.ScaleType.CENTER);
            }

            @Override
            public void onStart(ImageRequest request) {
                getScreenshotView(TicketViewHolder.this).setScaleType(ImageView.ScaleType.CENTER);
            }

            @Override
            public void onSuccess(ImageRequest request, SuccessResult result) {
                getScreenshotView(TicketViewHolder.this).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });
        // Loading happens asynchronously, and the result is written straight into the ImageView
        // target.
        imageLoader.enqueue(requestBuilder.build());
    }
}
