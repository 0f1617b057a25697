/*
 * Previews one attachment of the ticket being written. Its attachments come from the
 * NewTicketViewModel in the registry's shared ViewModelStore. The fragment paints the image's
 * backdrop from the theme and then, if the store exists, shows the file name as the title and the
 * decoded editing file as the image.
 */
package com.syvinor.shake.internal;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

/**
 * The preview of one image attachment of the new ticket ("attachmentId"), found among the shared
 * NewTicketViewModel's attachments, on the theme's backdrop colour.
 */
public final class TicketMarkFragment extends BaseFragment {

    public TicketMarkFragment() {
        super(R.layout.shake_sdk_ticket_mark_fragment, null, 2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with an empty title; loadAttachment later sets the file name.
        setUpToolbar(view, "", true);
        // requireArguments throws when the fragment has no arguments, and the cast fails if
        // "attachmentId" is not a String.
        String attachmentId = (String) requireArguments().getSerializable("attachmentId");
        ShakeThemeLoader theme = getThemeLoader();
        // With no theme loader, the colour is null and the backdrop stays as the layout sets it.
        loadPaletteColor(theme != null ? theme.getSecondaryBackgroundColor() : null);
        ViewModelStore store = DependencyRegistry.getViewModelStore();
        // Without the shared store, the screen shows only the themed backdrop and no image or
        // title.
        if (store == null) {
            return;
        }
        // get returns the NewTicketViewModel already in the shared store. The factory, with its
        // empty report, runs only if there is none, and then the list is likely empty.
        NewTicketViewModel ticket = new ViewModelProvider(store, UseCaseFactory.INSTANCE.reportFormFactory(new ShakeReport())).get(NewTicketViewModel.class);
        // The loop goes on after a match, so if ids repeat, the last matching attachment is the
        // one shown.
        for (Attachment attachment : ticket.getAttachments()) {
            if (attachment.getId().equals(attachmentId)) {
                loadAttachment(attachment);
            }
        }
    }

    private void loadAttachment(Attachment attachment) {
        View view = getView();
        if (view != null && attachment != null) {
            ((TextView) view.findViewById(R.id.shake_sdk_toolbar_title)).setText(attachment.getFileName());
            ImageView image = view.findViewById(R.id.shake_sdk_ticket_mark_image);
            // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded,
            // which leaves the image empty.
            image.setImageBitmap(BitmapFactory.decodeFile(attachment.getEditingFile()));
        }
    }

    private void loadPaletteColor(Integer color) {
        View view = getView();
        if (view != null && color != null) {
            view.findViewById(R.id.shake_sdk_ticket_mark_image).setBackgroundColor(color);
        }
    }

    // FunctionReferenceAdapter's steps
    public static void access$loadAttachment(TicketMarkFragment fragment, Attachment attachment) {
        fragment.loadAttachment(attachment);
    }

    public static void access$loadPaletteColor(TicketMarkFragment fragment, Integer color) {
        fragment.loadPaletteColor(color);
    }
}
