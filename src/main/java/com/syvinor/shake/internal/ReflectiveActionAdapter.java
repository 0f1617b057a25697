/*
 * Packs 24 method references, ids 0 to 23, into one Kotlin function-reference class. The id picks
 * the owner class, method name and JVM signature handed to FunctionReferenceImpl. invoke switches
 * on the same id, casts its single argument and the stored receiver, and forwards them to a static
 * call* bridge on ChatNavigator, ChatStateHolder, NewTicketViewModel or NewTicketFragment, or to
 * Validators.isEmail. Calls are grouped by argument type into invokeWithFlag, invokeWithString,
 * invokeWithAttachment and invokeWithIndex; ids 9, 14 and 17 are handled inline. Adding an id
 * means adding a matching case to ownerOf, nameOf, signatureOf and the dispatch.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Attachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference whose target is chosen by {@code id}.
 */
public final class ReflectiveActionAdapter extends FunctionReferenceImpl implements Function1 {
    /**
     * Selects the branch in every switch of the class and is fixed at construction.
     */
    public final int id;

    // The receiver, as the call steps read it.
    private final Object b;

    public ReflectiveActionAdapter(int id, Object receiver) {
        // Arity 1 matches Function1. The receiver is stored both in the superclass and in b, and
        // the owner, name and signature let Kotlin's reflection, equals and toString describe the
        // referenced method.
        super(1, receiver, ownerOf(id), nameOf(id), signatureOf(id), 0);
        this.id = id;
        this.b = receiver;
    }

    /**
     * Ids 1 to 3 and any unlisted id, including 0, map to ChatNavigator. Ids 4 to 17 map to
     * NewTicketFragment, 18 to ChatStateHolder, 19 to 22 to NewTicketViewModel and 23 to
     * Validators.
     */
    private static Class ownerOf(int id) {
        switch (id) {
            case 1:
            case 2:
            case 3:
                return ChatNavigator.class;
            case 18:
                return ChatStateHolder.class;
            case 19:
            case 20:
            case 21:
            case 22:
                return NewTicketViewModel.class;
            case 23:
                return Validators.class;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return NewTicketFragment.class;
            default:
                return ChatNavigator.class;
        }
    }

    /**
     * Id 0 and any unlisted id fall to the default name. Ids 3 and 16 share a name and signature
     * and differ only in owner class.
     */
    private static String nameOf(int id) {
        switch (id) {
            case 1:
                return "navigateToChatScreen";
            case 2:
                return "navigateToNewChatScreen";
            case 3:
                return "openShakeWebsite";
            case 4:
                return "showFilesNumLimitDialog";
            case 5:
                return "showDrawingInfoDialog";
            case 6:
                return "showUnreadBadge";
            case 7:
                return "finishReport";
            case 8:
                return "setSendButtonEnabled";
            case 9:
                return "updateUi";
            case 10:
                return "showAttachmentsDialog";
            case 11:
                return "showVideoAttachment";
            case 12:
                return "showImageAttachment";
            case 13:
                return "showOtherAttachment";
            case 14:
                return "showPickerItemsDialog";
            case 15:
                return "navigateInspect";
            case 16:
                return "openShakeWebsite";
            case 17:
                return "showFileSizeLimitDialog";
            case 18:
                return "onTicketPressed";
            case 19:
                return "onFileRemovePressed";
            case 20:
                return "onVideoAttachmentPressed";
            case 21:
                return "onImageAttachmentPressed";
            case 22:
                return "onOtherAttachmentPressed";
            case 23:
                return "isEmail";
            default:
                return "navigateToNewTicket";
        }
    }

    private static String signatureOf(int id) {
        switch (id) {
            case 1:
                return "navigateToChatScreen(Ljava/lang/String;)V";
            case 2:
                return "navigateToNewChatScreen(Z)V";
            case 3:
                return "openShakeWebsite(Z)V";
            case 4:
                return "showFilesNumLimitDialog(Z)V";
            case 5:
                return "showDrawingInfoDialog(Z)V";
            case 6:
                return "showUnreadBadge(Z)V";
            case 7:
                return "finishReport(Z)V";
            case 8:
                return "setSendButtonEnabled(Z)V";
            case 9:
                return "updateUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
            case 10:
                return "showAttachmentsDialog(Z)V";
            case 11:
                return "showVideoAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V";
            case 12:
                return "showImageAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V";
            case 13:
                return "showOtherAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V";
            case 14:
                return "showPickerItemsDialog(Lcom/syvinor/shake/internal/ui/newticket/components/picker/PickerComponent;)V";
            case 15:
                return "navigateInspect(Z)V";
            case 16:
                return "openShakeWebsite(Z)V";
            case 17:
                return "showFileSizeLimitDialog(J)V";
            case 18:
                return "onTicketPressed(Ljava/lang/String;)V";
            case 19:
                return "onFileRemovePressed(I)V";
            case 20:
                return "onVideoAttachmentPressed(I)V";
            case 21:
                return "onImageAttachmentPressed(I)V";
            case 22:
                return "onOtherAttachmentPressed(I)V";
            case 23:
                return "isEmail(Ljava/lang/CharSequence;)Z";
            default:
                return "navigateToNewTicket(Z)V";
        }
    }

    /**
     * invoke sends only ids 19 to 22 here, and the receiver must be a NewTicketViewModel. Id 22 is
     * served by the default branch, which any other id would also reach.
     */
    public final void invokeWithIndex(int index) {
        int id = this.id;
        Object receiver = this.b;
        switch (id) {
            case 19:
                NewTicketViewModel.callOnFileRemovePressed((NewTicketViewModel) receiver, index);
                return;
            case 20:
                NewTicketViewModel.callOnVideoAttachmentPressed((NewTicketViewModel) receiver, index);
                return;
            case 21:
                NewTicketViewModel.callOnImageAttachmentPressed((NewTicketViewModel) receiver, index);
                return;
            default:
                NewTicketViewModel.callOnOtherAttachmentPressed((NewTicketViewModel) receiver, index);
                return;
        }
    }

    /**
     * Serves ids 11 to 13 on a NewTicketFragment receiver, with 13 in the default branch. Each
     * path rejects a null attachment before calling the bridge.
     */
    public final void invokeWithAttachment(Attachment attachment) {
        int id = this.id;
        Object receiver = this.b;
        switch (id) {
            case 11:
                Intrinsics.checkNotNullParameter(attachment, "p0");
                NewTicketFragment.callShowVideoAttachment((NewTicketFragment) receiver, attachment);
                return;
            case 12:
                Intrinsics.checkNotNullParameter(attachment, "p0");
                NewTicketFragment.callShowImageAttachment((NewTicketFragment) receiver, attachment);
                return;
            default:
                Intrinsics.checkNotNullParameter(attachment, "p0");
                NewTicketFragment.callShowOtherAttachment((NewTicketFragment) receiver, attachment);
                return;
        }
    }

    /**
     * invoke sends only ids 1 and 18 here. Id 1 goes to ChatNavigator, and 18 reaches
     * ChatStateHolder through the default branch; a null value throws first.
     */
    public final void invokeWithString(String value) {
        int id = this.id;
        Object receiver = this.b;
        switch (id) {
            case 1:
                Intrinsics.checkNotNullParameter(value, "p0");
                ChatNavigator.callNavigateToChatScreen((ChatNavigator) receiver, value);
                return;
            default:
                Intrinsics.checkNotNullParameter(value, "p0");
                ChatStateHolder.callOnTicketPressed((ChatStateHolder) receiver, value);
                return;
        }
    }

    /**
     * invoke sends ids 0, 2 to 8, 10, 15 and 16 here. Ids 0, 2 and 3 go to ChatNavigator and the
     * rest to NewTicketFragment, with 16 served by the default branch.
     */
    public final void invokeWithFlag(boolean flag) {
        int id = this.id;
        Object receiver = this.b;
        switch (id) {
            case 0:
                ChatNavigator.callNavigateToNewTicket((ChatNavigator) receiver, flag);
                return;
            case 2:
                ChatNavigator.callNavigateToNewChatScreen((ChatNavigator) receiver, flag);
                return;
            case 3:
                ChatNavigator.callOpenShakeWebsite((ChatNavigator) receiver, flag);
                return;
            case 4:
                NewTicketFragment.callShowFilesNumLimitDialog((NewTicketFragment) receiver, flag);
                return;
            case 5:
                NewTicketFragment.callShowDrawingInfoDialog((NewTicketFragment) receiver, flag);
                return;
            case 6:
                NewTicketFragment.callShowUnreadBadge((NewTicketFragment) receiver, flag);
                return;
            case 7:
                NewTicketFragment.callFinishReport((NewTicketFragment) receiver, flag);
                return;
            case 8:
                NewTicketFragment.callSetSendButtonEnabled((NewTicketFragment) receiver, flag);
                return;
            case 10:
                NewTicketFragment.callShowAttachmentsDialog((NewTicketFragment) receiver, flag);
                return;
            case 15:
                NewTicketFragment.callNavigateInspect((NewTicketFragment) receiver, flag);
                return;
            default:
                NewTicketFragment.callOpenShakeWebsite((NewTicketFragment) receiver, flag);
                return;
        }
    }

    /**
     * Every branch returns Unit except the default, which handles id 23 and returns the Boolean
     * from Validators.isEmail. The argument is cast to the type the id's signature names, so a
     * wrong type throws ClassCastException. A null Boolean throws NullPointerException when
     * unboxed for invokeWithFlag.
     */
    @Override
    public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        int id = this.id;
        Object receiver = this.b;
        switch (id) {
            case 0:
                invokeWithFlag((Boolean) o);
                return unit;
            case 1:
                invokeWithString((String) o);
                return unit;
            case 2:
                invokeWithFlag((Boolean) o);
                return unit;
            case 3:
                invokeWithFlag((Boolean) o);
                return unit;
            case 4:
                invokeWithFlag((Boolean) o);
                return unit;
            case 5:
                invokeWithFlag((Boolean) o);
                return unit;
            case 6:
                invokeWithFlag((Boolean) o);
                return unit;
            case 7:
                invokeWithFlag((Boolean) o);
                return unit;
            case 8:
                invokeWithFlag((Boolean) o);
                return unit;
            case 9:
                {
                    // No other id takes this argument type, so it is forwarded inline after its
                    // null check.
                    FormState shakeUi = (FormState) o;
                    Intrinsics.checkNotNullParameter(shakeUi, "p0");
                    NewTicketFragment.callUpdateUi((NewTicketFragment) receiver, shakeUi);
                    return unit;
                }
            case 10:
                invokeWithFlag((Boolean) o);
                return unit;
            case 11:
                invokeWithAttachment((Attachment) o);
                return unit;
            case 12:
                invokeWithAttachment((Attachment) o);
                return unit;
            case 13:
                invokeWithAttachment((Attachment) o);
                return unit;
            case 14:
                {
                    PickerComponent pickerComponent = (PickerComponent) o;
                    Intrinsics.checkNotNullParameter(pickerComponent, "p0");
                    NewTicketFragment.callShowPickerItemsDialog((NewTicketFragment) receiver, pickerComponent);
                    return unit;
                }
            case 15:
                invokeWithFlag((Boolean) o);
                return unit;
            case 16:
                invokeWithFlag((Boolean) o);
                return unit;
            case 17:
                {
                    // Any Number is accepted and converted to long; an Integer 5000 becomes 5000L.
                    long longValue = ((Number) o).longValue();
                    NewTicketFragment.callShowFileSizeLimitDialog((NewTicketFragment) receiver, longValue);
                    return unit;
                }
            case 18:
                invokeWithString((String) o);
                return unit;
            case 19:
                // intValue narrows non-integer numbers, so a Double 2.9 becomes index 2.
                invokeWithIndex(((Number) o).intValue());
                return unit;
            case 20:
                invokeWithIndex(((Number) o).intValue());
                return unit;
            case 21:
                invokeWithIndex(((Number) o).intValue());
                return unit;
            case 22:
                invokeWithIndex(((Number) o).intValue());
                return unit;
            default:
                return Validators.isEmail((CharSequence) o);
        }
    }
}
