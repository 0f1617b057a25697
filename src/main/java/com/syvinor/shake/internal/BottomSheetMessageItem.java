/*
 * Builds the view of a message bottom sheet from up to four optional parts (an icon, a title, a
 * message and a button) plus a logo switch, and hands the dismiss action to BottomSheetBase.
 * onCreateView inflates the layout, fills each part whose value is present and hides the rest,
 * then wires the button click through ClickAction.
 */
package com.syvinor.shake.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.syvinor.shake.R;
import com.syvinor.shake.internal.view.ShakeLogoView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetMessageItem extends BottomSheetBase {
    /**
     * Read by code outside this class through access$getButtonAction$p; null when no action was
     * given.
     */
    private final Function0 buttonAction;
    private final String buttonText;
    /**
     * Drawable resource id for the icon, or null to hide the image.
     */
    private final Integer iconRes;
    private final String message;
    private final boolean showLogo;
    private final String title;

    /**
     * No argument is checked here; a null title, message, button text or icon hides that view in
     * onCreateView rather than showing it empty.
     */
    public BottomSheetMessageItem(String str, String str2, String str3, Function0 buttonAction, Function0 dismissAction, Integer num, boolean z) {
        super(dismissAction);
        this.title = str;
        this.message = str2;
        this.buttonText = str3;
        this.buttonAction = buttonAction;
        this.iconRes = num;
        this.showLogo = z;
    }

    // Bits of defaultsMask select the default value for the matching optional argument.
    public BottomSheetMessageItem(String str, String str2, String str3, Function0 buttonAction, Function0 dismissAction, Integer num, boolean z, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 have no effect, so title and message are always taken as passed. Bits 4 to
        // 0x40 reset, in order, the button text, button action, dismiss action and icon to null,
        // and showLogo to false. For example, a mask of 0x60 keeps the given texts and actions but
        // drops the icon and the logo.
        this(str, str2, (defaultsMask & 4) != 0 ? null : str3, (defaultsMask & 8) != 0 ? null : buttonAction,
                (defaultsMask & 0x10) != 0 ? null : dismissAction, (defaultsMask & 0x20) != 0 ? null : num,
                (defaultsMask & 0x40) != 0 ? false : z);
    }

    public static final Function0 access$getButtonAction$p(BottomSheetMessageItem bottomSheetMessageItem) {
        return bottomSheetMessageItem.buttonAction;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View viewInflate = layoutInflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_message, null);
        View viewFindViewById = viewInflate.findViewById(R.id.shake_sdk_dialog_image);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.shake_sdk_dialog_image)");
        ImageView imageView = (ImageView) viewFindViewById;
        // This method only ever sets GONE and never VISIBLE, so a present value shows only if the
        // layout leaves that view visible.
        if (this.iconRes == null) {
            imageView.setVisibility(View.GONE);
        }
        Integer num = this.iconRes;
        if (num != null) {
            imageView.setImageResource(num.intValue());
        }
        View viewFindViewById2 = viewInflate.findViewById(R.id.shake_sdk_dialog_title);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "view.findViewById(R.id.shake_sdk_dialog_title)");
        TextView textView = (TextView) viewFindViewById2;
        if (this.title == null) {
            textView.setVisibility(View.GONE);
        }
        String str = this.title;
        if (str != null) {
            textView.setText(str);
        }
        View viewFindViewById3 = viewInflate.findViewById(R.id.shake_sdk_dialog_message);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "view.findViewById(R.id.shake_sdk_dialog_message)");
        TextView textView2 = (TextView) viewFindViewById3;
        if (this.message == null) {
            textView2.setVisibility(View.GONE);
        }
        String str2 = this.message;
        if (str2 != null) {
            textView2.setText(str2);
        }
        View viewFindViewById4 = viewInflate.findViewById(R.id.shake_sdk_dialog_button);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "view.findViewById(R.id.shake_sdk_dialog_button)");
        MaterialButton materialButton = (MaterialButton) viewFindViewById4;
        if (this.buttonText == null) {
            materialButton.setVisibility(View.GONE);
        }
        String str3 = this.buttonText;
        if (str3 != null) {
            materialButton.setText(str3);
        }
        // The listener is attached even when the button is hidden because buttonText is null.
        FormatUtils.setClickListener(materialButton, new ClickAction(11, this));
        View viewFindViewById5 = viewInflate.findViewById(R.id.shake_sdk_dialog_logo);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "view.findViewById(R.id.shake_sdk_dialog_logo)");
        ShakeLogoView shakeLogoView = (ShakeLogoView) viewFindViewById5;
        // The logo shows only when showLogo is true, so with the defaults constructor it stays
        // hidden unless bit 0x40 is clear and true was passed.
        if (!this.showLogo) {
            shakeLogoView.setVisibility(View.GONE);
        }
        return viewInflate;
    }
}
