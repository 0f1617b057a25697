/*
 * Builds the two bottom sheets in the Theme_Shake theme, shows them and clicks their views to
 * check what they hand back. show creates the dialog from a BottomSheetBase, shows it and advances
 * the main looper by two seconds, so that clicks are not swallowed. Both tests record callbacks in
 * calls, in order, and then check that the dialog has closed.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syvinor.shake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetTest {
    /**
     * Material components need a theme from their own family in order to inflate, so the
     * application context is wrapped in Theme_Shake.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Shake);
    private final List<Object> calls = new ArrayList<>();

    private BottomSheetDialog show(BottomSheetBase sheet) {
        BottomSheetDialog dialog = sheet.create(context);
        dialog.show();
        // Past the click debounce, which counts from boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return dialog;
    }

    @Test
    public void listSheetHandsOnTheTappedRowsIdAndCloses() {
        // The ids 4 and 7 differ from the positions 0 and 1, so the asserted 7 shows the listener
        // receives the item's id, not its position.
        ListBottomSheet sheet = new ListBottomSheet(null, "Pick one",
                Arrays.asList(new ListDialogItem(4, "Screenshot", null), new ListDialogItem(7, "File", null)));
        sheet.setListener(id -> {
            // The listener is a Kotlin function type returning Unit, so the Java lambda must
            // return Unit.INSTANCE.
            calls.add(id);
            return Unit.INSTANCE;
        });
        BottomSheetDialog dialog = show(sheet);
        assertEquals("Pick one", ((TextView) dialog.findViewById(R.id.shake_sdk_dialog_title)).getText().toString());
        RecyclerView rows = dialog.findViewById(R.id.shake_sdk_dialog_items);
        // Each row's itemView is a TextView; position 1 holds "File", which shows in the rows only
        // after the looper was idled in show.
        TextView row = (TextView) rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("File", row.getText().toString());
        row.performClick();
        assertEquals(Arrays.asList(7), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageSheetHidesWhatItLacksAndItsButtonRunsTheActionThenCloses() {
        // No title or logo is passed, so both of those views are expected to be GONE; only the
        // message and the button show.
        BottomSheetMessageItem sheet = new BottomSheetMessageItem(null, "Too many files", "OK",
                () -> calls.add("button"), () -> calls.add("dismissed"), null, false);
        BottomSheetDialog dialog = show(sheet);
        assertEquals(View.GONE, dialog.findViewById(R.id.shake_sdk_dialog_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.shake_sdk_dialog_logo).getVisibility());
        assertEquals("Too many files", ((TextView) dialog.findViewById(R.id.shake_sdk_dialog_message)).getText().toString());
        dialog.findViewById(R.id.shake_sdk_dialog_button).performClick();
        // Lets queued main-thread work run before calls is read; the expected order puts the
        // button action before the dismiss callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("button", "dismissed"), calls);
        assertFalse(dialog.isShowing());
    }
}
