/*
 * Bottom sheet that shows a title over a vertical RecyclerView of the given items. It is built
 * with an optional title resource, an optional literal title and a non-null item list, and a
 * caller may store an Integer callback in listener. onCreateView inflates the list layout,
 * resolves the title, and attaches a ListAdapter that gets the items and a ClickAction created
 * with this sheet.
 */
package com.syvinor.shake.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListBottomSheet extends BottomSheetBase {
    private final List items;
    private Function1<Integer, Unit> listener;
    private final Integer titleResId;
    private final String title;

    public final Function1<Integer, Unit> getListener() {
        return this.listener;
    }

    public final void setListener(Function1<Integer, Unit> callback) {
        this.listener = callback;
    }

    public ListBottomSheet(Integer titleResId, String title, List items) {
        super(null, 1, null);
        Intrinsics.checkNotNullParameter(items, "items");
        this.titleResId = titleResId;
        this.title = title;
        // The list is kept by reference, not copied here, and handed to each adapter that
        // onCreateView creates.
        this.items = items;
    }

    @Override // com.syvinor.shake.internal.BottomSheetBase
    public View onCreateView(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list, null);
        TextView textView = (TextView) view.findViewById(R.id.shake_sdk_dialog_title);
        Integer resId = this.titleResId;
        // A title resource wins over the literal title, and with neither the title is empty; for
        // example, titleResId null and title "Sort" show "Sort".
        String titleText = resId != null ? view.getContext().getString(resId.intValue()) : null;
        if (titleText == null) {
            titleText = this.title;
            if (titleText == null) {
                titleText = "";
            }
        }
        textView.setText(titleText);
        ListAdapter listAdapter = new ListAdapter();
        listAdapter.setOnClick(new ClickAction(17, this));
        listAdapter.setItems(this.items);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.shake_sdk_dialog_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(listAdapter);
        return view;
    }
}
