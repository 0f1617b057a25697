package androidx.fragment.app;

import com.syvinor.shake.internal.BottomSheetMessageItem;
import com.syvinor.shake.internal.ListBottomSheet;
import com.syvinor.shake.internal.ListDialogItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The project's merged click and item lambdas, picked by kind; owner is the object the lambda
 * belongs to, value what the click hands in.
 */
public final class s_2 implements Function1<Object, Unit> {
    private final int kind;
    private final Object owner;

    public s_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 11: {
                // The message sheet's button: its action, then the sheet closes.
                BottomSheetMessageItem sheet = (BottomSheetMessageItem) owner;
                Function0 action = BottomSheetMessageItem.access$getButtonAction$p(sheet);
                if (action != null) {
                    action.invoke();
                }
                sheet.dismiss();
                break;
            }
            case 17: {
                // A row of the list sheet: the listener gets the row's id, then the sheet closes.
                ListBottomSheet sheet = (ListBottomSheet) owner;
                Function1<Integer, Unit> listener = sheet.getListener();
                if (listener != null) {
                    listener.invoke(((ListDialogItem) value).getId());
                }
                sheet.dismiss();
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
