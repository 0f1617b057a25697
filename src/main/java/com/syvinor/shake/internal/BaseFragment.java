package com.syvinor.shake.internal;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.syvinor.shake.R;

import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A Shake screen: a fragment on its layout, hosted by ShakeActivity, which it reaches as its
 * ShakeScreenListener (null while detached) under the names each screen calls it by.
 */
public abstract class BaseFragment extends Fragment {

    // The screens call Kotlin's default-argument form; they always leave the second argument to
    // its default (mask bit 2), so it is not kept.
    public BaseFragment(int layoutRes, Object unused, int mask, DefaultConstructorMarker marker) {
        super(layoutRes);
    }

    public final ShakeScreenListener getListener() {
        FragmentActivity activity = getActivity();
        return activity instanceof ShakeScreenListener ? (ShakeScreenListener) activity : null;
    }

    public final ShakeScreenListener getPresenter() {
        return getListener();
    }

    public final ShakeScreenListener getScreenListener() {
        return getListener();
    }

    public final ShakeScreenListener getChatRouter() {
        return getListener();
    }

    public final ShakeThemeLoader getThemeLoader() {
        return DependencyRegistry.getThemeLoader();
    }

    // The toolbar's back arrow: the same as the back button.
    public final void navigateBack() {
        ShakeScreenListener listener = getListener();
        if (listener != null) {
            listener.goBack();
        }
    }

    // The toolbar's close action: Shake closes without a submit.
    public final void closeScreen() {
        ShakeScreenListener listener = getListener();
        if (listener != null) {
            listener.closeShakeAndDismiss();
        }
    }

    public final void close() {
        closeScreen();
    }

    /**
     * The shared toolbar of the screens written after this class (home, ticket chat, preview,
     * history detail): its title, the back arrow when asked for, and the close item.
     */
    protected final MaterialToolbar setUpToolbar(View view, CharSequence title, boolean back) {
        MaterialToolbar toolbar = view.findViewById(R.id.shake_sdk_toolbar);
        ((TextView) view.findViewById(R.id.shake_sdk_toolbar_title)).setText(title);
        if (back) {
            toolbar.setNavigationIcon(ContextCompat.getDrawable(view.getContext(), R.drawable.shake_sdk_ic_back));
            toolbar.setNavigationOnClickListener(v -> navigateBack());
        }
        MenuItem closeItem = toolbar.getMenu().findItem(R.id.shake_sdk_action_close);
        if (closeItem != null) {
            closeItem.setOnMenuItemClickListener(item -> {
                closeScreen();
                return true;
            });
        }
        return toolbar;
    }

    // The toolbar's badge: chat messages are unread.
    protected final void setBadgeShown(boolean shown) {
        View view = getView();
        View badge = view != null ? view.findViewById(R.id.shake_sdk_toolbar_badge) : null;
        if (badge != null) {
            badge.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * What the new ticket screen asks of its host; ShakeScreenListener maps each to its own call.
     */
    public interface Listener {
        void grabScreenshot();

        void recordScreen();

        void removeAttachment(Attachment attachment);

        void onFilePickerResult();

        void onScreenRecordResult();
    }

    /**
     * What the new chat screen asks of its host; ShakeScreenListener maps each to its own call.
     */
    public interface ChatRouter {
        void openChat(String ticketId);

        void closeChat();
    }
}
