package com.syvinor.shake.internal;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The project's merged click and item lambdas, picked by kind; owner is the object the lambda
 * belongs to, value what the click hands in.
 */
public final class ClickAction implements Function1<Object, Unit> {
    private final int kind;
    private final Object owner;

    public ClickAction(int kind, Object owner) {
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
            case 4:
                // A system event row of the activity history: its detail opens.
                ((SystemEventViewHolder) owner).getComponent().getOnClick().invoke();
                break;
            case 15:
                // A network request row of the activity history: its detail opens.
                ((NetworkTrafficViewHolder) owner).getComponent().getOnClick().invoke();
                break;
            case 18:
                // A console log row of the activity history: its detail opens.
                ((ConsoleLogViewHolder) owner).getComponent().getOnClick().invoke();
                break;
            case 30:
                // A notification row of the activity history: its detail opens.
                ((NotificationViewHolder) owner).getComponent().getOnClick().invoke();
                break;
            case 31:
                // A custom log row of the activity history: its detail opens.
                ((LogViewHolder) owner).getComponent().getOnClick().invoke();
                break;
            case 32:
                // A screen row of the activity history: its detail opens.
                ((UserViewViewHolder) owner).getComponent().getOnClick().invoke();
                break;
            case 33:
                // A user action row of the activity history: its detail opens.
                ((UserActionViewHolder) owner).getComponent().getOnClick().invoke();
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
