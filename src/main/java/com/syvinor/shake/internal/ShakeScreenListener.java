package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Attachment;

import java.util.ArrayList;

/**
 * The host of the Shake screens (ShakeActivity): it opens each screen, goes back and closes Shake.
 * The defaults below are the other names the screens call these by.
 */
public interface ShakeScreenListener extends BaseFragment.Listener, BaseFragment.ChatRouter {
    void goBack();

    void onGrabScreenshot();

    void onRecordVideo();

    void previewAttachment(Attachment attachment);

    void openHome();

    void openNewTicket();

    void openNewChat();

    void openInspect();

    void openActivityHistory();

    void openActivityHistoryDetail(int title, ArrayList rows);

    @Override
    void openChat(String ticketId);

    void closeShakeWithSubmit();

    void closeShakeAndDismiss();

    default void openDetail(int title, ArrayList rows) {
        openActivityHistoryDetail(title, rows);
    }

    default void showList(int title, ArrayList rows) {
        openActivityHistoryDetail(title, rows);
    }

    @Override
    default void grabScreenshot() {
        onGrabScreenshot();
    }

    @Override
    default void recordScreen() {
        onRecordVideo();
    }

    // A pressed screenshot opens in its preview.
    @Override
    default void removeAttachment(Attachment attachment) {
        previewAttachment(attachment);
    }

    // The form's inspect button.
    @Override
    default void onFilePickerResult() {
        openInspect();
    }

    // The ticket was submitted.
    @Override
    default void onScreenRecordResult() {
        closeShakeWithSubmit();
    }

    // A new chat that could not be opened leaves its screen.
    @Override
    default void closeChat() {
        goBack();
    }
}
