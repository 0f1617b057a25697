/*
 * Adapts one Kotlin one-argument function object to many UI callbacks, so a single class serves
 * every screen that observes a value. The constructor fixes switchId and fills the reference
 * description from three static lookup tables. invoke then casts the argument to the type that id
 * expects and passes it to one typed dispatch method, which switches on switchId again and calls a
 * static helper on the receiver's class. The tables only feed the superclass and are never read on
 * the dispatch path, so editing a name or signature changes no routing. Adding an id means a case
 * in each table, in invoke and in the matching dispatch method.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.domain.models.Ticket;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

/**
 * Routes one-argument callbacks to a private member of a screen or view model, chosen by switchId.
 * The receiver is kept in the b field, and invoke returns Unit. Ids 0–29 are mapped,
 * and any other id falls to the default branch of each table.
 */
public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function1 {
    /**
     * Set once at construction and never changed; it selects both the table entries and the route
     * each call to invoke takes.
     */
    public final int switchId;

    // The receiver, as the dispatch methods read it.
    private final Object b;

    /**
     * The receiver's class has to match the owner its id routes to, for example a HistoryFragment
     * for ids 12 to 21. A wrong type is caught only by a ClassCastException on the first invoke.
     */
    public FunctionReferenceAdapter(int i, Object obj) {
        // The 1 matches the single parameter of invoke, and the receiver goes to the superclass as
        // well as into b.
        super(1, obj, ownerOf(i), nameOf(i), signatureOf(i), 0);
        this.switchId = i;
        this.b = obj;
    }

    /**
     * Ids are grouped by owner: 0–3 ChatFragment, 4–6 ActivityHistoryDetailFragment, 7–11
     * InspectTicketFragment, 12–21 HistoryFragment, 22 TicketViewModel, 23–24 TicketMarkFragment,
     * 25–28 NewChatFragment and 29 ChatNavigator. In all three tables an unmapped id gets the same
     * entry as id 0.
     */
    private static Class<?> ownerOf(int i) {
        switch (i) {
            case 0:
                return ChatFragment.class;
            case 1:
                return ChatFragment.class;
            case 2:
                return ChatFragment.class;
            case 3:
                return ChatFragment.class;
            case 4:
                return ActivityHistoryDetailFragment.class;
            case 5:
                return ActivityHistoryDetailFragment.class;
            case 6:
                return ActivityHistoryDetailFragment.class;
            case 7:
                return InspectTicketFragment.class;
            case 8:
                return InspectTicketFragment.class;
            case 9:
                return InspectTicketFragment.class;
            case 10:
                return InspectTicketFragment.class;
            case 11:
                return InspectTicketFragment.class;
            case 12:
                return HistoryFragment.class;
            case 13:
                return HistoryFragment.class;
            case 14:
                return HistoryFragment.class;
            case 15:
                return HistoryFragment.class;
            case 16:
                return HistoryFragment.class;
            case 17:
                return HistoryFragment.class;
            case 18:
                return HistoryFragment.class;
            case 19:
                return HistoryFragment.class;
            case 20:
                return HistoryFragment.class;
            case 21:
                return HistoryFragment.class;
            case 22:
                return TicketViewModel.class;
            case 23:
                return TicketMarkFragment.class;
            case 24:
                return TicketMarkFragment.class;
            case 25:
                return NewChatFragment.class;
            case 26:
                return NewChatFragment.class;
            case 27:
                return NewChatFragment.class;
            case 28:
                return NewChatFragment.class;
            case 29:
                return ChatNavigator.class;
            default:
                return ChatFragment.class;
        }
    }

    /**
     * Several ids share a name, such as showUnreadBadge for ids 3, 6, 11, 12 and 27; the owner
     * from ownerOf tells them apart.
     */
    private static String nameOf(int i) {
        switch (i) {
            case 0:
                return "setupUi";
            case 1:
                return "setupTitle";
            case 2:
                return "enableSendButton";
            case 3:
                return "showUnreadBadge";
            case 4:
                return "updateUI";
            case 5:
                return "shareFile";
            case 6:
                return "showUnreadBadge";
            case 7:
                return "updateUI";
            case 8:
                return "navigateToActivityHistory";
            case 9:
                return "navigateToMetadata";
            case 10:
                return "navigateToCrash";
            case 11:
                return "showUnreadBadge";
            case 12:
                return "showUnreadBadge";
            case 13:
                return "updateUI";
            case 14:
                return "navigateDetailScreen";
            case 15:
                return "navigateDetailScreen";
            case 16:
                return "navigateDetailScreen";
            case 17:
                return "navigateDetailScreen";
            case 18:
                return "navigateDetailScreen";
            case 19:
                return "navigateDetailScreen";
            case 20:
                return "navigateDetailScreen";
            case 21:
                return "shareFile";
            case 22:
                return "syncMessage";
            case 23:
                return "loadAttachment";
            case 24:
                return "loadPaletteColor";
            case 25:
                return "setupUi";
            case 26:
                return "showChatScreen";
            case 27:
                return "showUnreadBadge";
            case 28:
                return "exitScreen";
            case 29:
                return "updateUi";
            default:
                return "setupUi";
        }
    }

    /**
     * Each entry is the member name followed by a JVM method descriptor, where Z is a boolean, V a
     * void result and L...; a class. For example, enableSendButton(Z)V takes a boolean and returns
     * nothing.
     */
    private static String signatureOf(int i) {
        switch (i) {
            case 0:
                return "setupUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
            case 1:
                return "setupTitle(Lcom/syvinor/shake/internal/domain/models/Ticket;)V";
            case 2:
                return "enableSendButton(Z)V";
            case 3:
                return "showUnreadBadge(Z)V";
            case 4:
                return "updateUI(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
            case 5:
                return "shareFile(Ljava/io/File;)V";
            case 6:
                return "showUnreadBadge(Z)V";
            case 7:
                return "updateUI(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
            case 8:
                return "navigateToActivityHistory(Z)V";
            case 9:
                return "navigateToMetadata(Ljava/util/ArrayList;)V";
            case 10:
                return "navigateToCrash(Ljava/util/ArrayList;)V";
            case 11:
                return "showUnreadBadge(Z)V";
            case 12:
                return "showUnreadBadge(Z)V";
            case 13:
                return "updateUI(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
            case 14:
                return "navigateDetailScreen(Lkotlin/Pair;)V";
            case 15:
                return "navigateDetailScreen(Lkotlin/Pair;)V";
            case 16:
                return "navigateDetailScreen(Lkotlin/Pair;)V";
            case 17:
                return "navigateDetailScreen(Lkotlin/Pair;)V";
            case 18:
                return "navigateDetailScreen(Lkotlin/Pair;)V";
            case 19:
                return "navigateDetailScreen(Lkotlin/Pair;)V";
            case 20:
                return "navigateDetailScreen(Lkotlin/Pair;)V";
            case 21:
                return "shareFile(Ljava/io/File;)V";
            case 22:
                return "syncMessage(Ljava/lang/String;)V";
            case 23:
                return "loadAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V";
            case 24:
                return "loadPaletteColor(Ljava/lang/Integer;)V";
            case 25:
                return "setupUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
            case 26:
                return "showChatScreen(Ljava/lang/String;)V";
            case 27:
                return "showUnreadBadge(Z)V";
            case 28:
                return "exitScreen(Z)V";
            case 29:
                return "updateUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
            default:
                return "setupUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V";
        }
    }

    /**
     * Every branch does the same thing, so ids 14 to 20, and any other id that calls this, open a
     * detail screen on a HistoryFragment receiver with the given pair.
     */
    public final void dispatchNavigation(Pair detailScreen) {
        switch (this.switchId) {
            case 14:
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
            case 15:
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
            case 16:
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
            case 17:
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
            case 18:
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
            case 19:
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
            case 20:
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
            default:
                // invoke sends only ids 14 to 20 here, so this branch is reached only when the
                // method is called directly with some other id.
                Intrinsics.checkNotNullParameter(detailScreen, "p0");
                HistoryFragment.access$navigateDetailScreen((HistoryFragment) this.b, detailScreen);
                return;
        }
    }

    /**
     * Ids 0, 4, 7, 13 and 25 go to ChatFragment, ActivityHistoryDetailFragment,
     * InspectTicketFragment, HistoryFragment and NewChatFragment in turn. The default branch
     * serves id 29 and any unmapped id, so their receiver has to be a ChatNavigator.
     */
    public final void dispatchState(FormState state) {
        switch (this.switchId) {
            case 0:
                Intrinsics.checkNotNullParameter(state, "p0");
                ChatFragment.access$setupUi((ChatFragment) this.b, state);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(state, "p0");
                ActivityHistoryDetailFragment.access$updateUI((ActivityHistoryDetailFragment) this.b, state);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(state, "p0");
                InspectTicketFragment.access$submitItems((InspectTicketFragment) this.b, state);
                return;
            case 13:
                Intrinsics.checkNotNullParameter(state, "p0");
                // Called on HistoryFragment without an access$ prefix, but still as a static
                // method with the receiver as its first argument.
                HistoryFragment.submitItems((HistoryFragment) this.b, state);
                return;
            case 25:
                Intrinsics.checkNotNullParameter(state, "p0");
                NewChatFragment.access$submitMessages((NewChatFragment) this.b, state);
                return;
            default:
                Intrinsics.checkNotNullParameter(state, "p0");
                // For example, new FunctionReferenceAdapter(29, navigator).invoke(state) comes
                // through invoke's default branch and ends in
                // ChatNavigator.access$updateUi(navigator, state).
                ChatNavigator.access$updateUi((ChatNavigator) this.b, state);
                return;
        }
    }

    /**
     * Id 22 is the one route in this class that calls an instance method on the receiver directly
     * instead of a static helper on the owner.
     */
    public final void dispatchText(String str) {
        switch (this.switchId) {
            case 22:
                Intrinsics.checkNotNullParameter(str, "p0");
                ((TicketViewModel) this.b).syncMessage(str);
                return;
            // Id 26 lands here: the new chat's ticket opens in its chat on NewChatFragment.
            default:
                Intrinsics.checkNotNullParameter(str, "p0");
                NewChatFragment.access$openChat((NewChatFragment) this.b, str);
                return;
        }
    }

    /**
     * Id 5 passes the file to ActivityHistoryDetailFragment; id 21 reaches the default branch and
     * passes it to HistoryFragment.
     */
    public final void dispatchFile(File file) {
        switch (this.switchId) {
            case 5:
                Intrinsics.checkNotNullParameter(file, "p0");
                ActivityHistoryDetailFragment.access$shareFile((ActivityHistoryDetailFragment) this.b, file);
                return;
            default:
                Intrinsics.checkNotNullParameter(file, "p0");
                HistoryFragment.shareFile((HistoryFragment) this.b, file);
                return;
        }
    }

    /**
     * Id 9 goes to access$showMetadataList and id 10, through the default branch, to
     * access$showCrashList, both on an InspectTicketFragment receiver.
     */
    public final void dispatchList(ArrayList arrayList) {
        switch (this.switchId) {
            case 9:
                Intrinsics.checkNotNullParameter(arrayList, "p0");
                InspectTicketFragment.access$showMetadataList((InspectTicketFragment) this.b, arrayList);
                return;
            default:
                Intrinsics.checkNotNullParameter(arrayList, "p0");
                InspectTicketFragment.access$showCrashList((InspectTicketFragment) this.b, arrayList);
                return;
        }
    }

    /**
     * Takes a primitive, so there is no null check here; a null Boolean fails earlier, when invoke
     * unboxes it. Ids 2 and 3 go to ChatFragment, 6 to ActivityHistoryDetailFragment, 8 and 11 to
     * InspectTicketFragment, 12 to HistoryFragment, and 27 and 28 to NewChatFragment.
     */
    public final void dispatchFlag(boolean z) {
        switch (this.switchId) {
            case 2:
                ChatFragment.access$enableSendButton((ChatFragment) this.b, z);
                return;
            case 3:
                ChatFragment.access$showUnreadBadge((ChatFragment) this.b, z);
                return;
            case 6:
                ActivityHistoryDetailFragment.access$showUnreadBadge((ActivityHistoryDetailFragment) this.b, z);
                return;
            case 8:
                InspectTicketFragment.access$reloadContent((InspectTicketFragment) this.b, z);
                return;
            case 11:
                InspectTicketFragment.access$setBadgeVisible((InspectTicketFragment) this.b, z);
                return;
            case 12:
                HistoryFragment.setBadgeVisible((HistoryFragment) this.b, z);
                return;
            case 27:
                NewChatFragment.access$updateBadge((NewChatFragment) this.b, z);
                return;
            // Id 28 lands here: NewChatFragment leaves its screen.
            default:
                NewChatFragment.access$closeChat((NewChatFragment) this.b, z);
                return;
        }
    }

    /**
     * Each id casts its argument to one type before dispatch, so a value of the wrong type throws
     * ClassCastException here. For example, id 9 with an ArrayList goes through dispatchList to
     * InspectTicketFragment.access$showMetadataList, while id 10 with the same list ends in
     * access$showCrashList.
     */
    @Override
    public final Object invoke(Object obj) {
        // Built once before the switch; no branch returns anything else, so callers get Unit for
        // every id.
        Unit unit = Unit.INSTANCE;
        switch (this.switchId) {
            case 0:
                dispatchState((FormState) obj);
                return unit;
            case 1:
                // Id 1 is the only id that takes a Ticket, so it is handled inline rather than
                // through a typed dispatch method.
                Ticket ticket = (Ticket) obj;
                Intrinsics.checkNotNullParameter(ticket, "p0");
                ChatFragment.access$setupTitle((ChatFragment) this.b, ticket);
                return unit;
            case 2:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            case 3:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            case 4:
                dispatchState((FormState) obj);
                return unit;
            case 5:
                dispatchFile((File) obj);
                return unit;
            case 6:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            case 7:
                dispatchState((FormState) obj);
                return unit;
            case 8:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            case 9:
                dispatchList((ArrayList) obj);
                return unit;
            case 10:
                dispatchList((ArrayList) obj);
                return unit;
            case 11:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            case 12:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            case 13:
                dispatchState((FormState) obj);
                return unit;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                // The seven navigation ids share one path, and dispatchNavigation does not tell
                // them apart.
                dispatchNavigation((Pair) obj);
                return unit;
            case 21:
                dispatchFile((File) obj);
                return unit;
            case 22:
                // Ids 22 and 26 both take a String but reach different owners: TicketViewModel for
                // 22 and NewChatFragment for 26.
                dispatchText((String) obj);
                return unit;
            case 23:
                // Ids 23 and 24 skip the null check the dispatch methods make, so a null
                // attachment or colour reaches TicketMarkFragment unchanged.
                Attachment attachment = (Attachment) obj;
                TicketMarkFragment.access$loadAttachment((TicketMarkFragment) this.b, attachment);
                return unit;
            case 24:
                Integer num = (Integer) obj;
                TicketMarkFragment.access$loadPaletteColor((TicketMarkFragment) this.b, num);
                return unit;
            case 25:
                dispatchState((FormState) obj);
                return unit;
            case 26:
                dispatchText((String) obj);
                return unit;
            case 27:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            case 28:
                dispatchFlag(((Boolean) obj).booleanValue());
                return unit;
            // Id 29 and any unmapped id, such as 42, take this branch, so their argument must be a
            // FormState.
            default:
                dispatchState((FormState) obj);
                return unit;
        }
    }
}
