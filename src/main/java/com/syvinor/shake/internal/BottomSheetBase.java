package com.syvinor.shake.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A bottom-sheet dialog whose content the subclass builds. dismissAction, when given, runs each
 * time the sheet goes away.
 */
public abstract class BottomSheetBase {
    private final Function0<Unit> dismissAction;
    private BottomSheetDialog dialog;

    public BottomSheetBase(Function0<Unit> dismissAction) {
        this.dismissAction = dismissAction;
    }

    // Bit 1 of mask drops dismissAction.
    public BottomSheetBase(Function0<Unit> dismissAction, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : dismissAction);
    }

    public abstract View onCreateView(LayoutInflater inflater);

    /**
     * Builds the dialog around onCreateView's view; the caller shows it.
     */
    public final BottomSheetDialog create(Context context) {
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(onCreateView(LayoutInflater.from(context)));
        sheet.setOnDismissListener(d -> {
            if (dismissAction != null) {
                dismissAction.invoke();
            }
        });
        this.dialog = sheet;
        return sheet;
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
