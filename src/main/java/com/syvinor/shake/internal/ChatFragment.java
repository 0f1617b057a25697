/*
 * Sets up the chat screen of one ticket. The view model comes from a factory keyed by the
 * "ticketId" argument. Its item list, ticket data and flag data are observed for as long as the
 * view lives, and the reply field's text drives the send button's state. The private setup steps
 * are reached from outside through the static access methods. A ticket fetch runs on each view
 * creation whenever a fetch use case is registered.
 */
package com.syvinor.shake.internal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.Ticket;

/**
 * The chat of one ticket ("ticketId"): its messages (TicketViewModel), newest at the bottom, its
 * title in the toolbar, and a reply field whose send button is on while it holds text. Showing it
 * syncs the tickets.
 */
public final class ChatFragment extends BaseFragment {
    /**
     * Created once per fragment, so it survives view recreation; each new view's list reattaches
     * the same adapter.
     */
    private final ChatAdapter adapter = new ChatAdapter();
    /**
     * Assigned in onViewCreated, so access$getViewModel$p returns null before the first view
     * exists.
     */
    private TicketViewModel viewModel;

    public ChatFragment() {
        super(R.layout.shake_sdk_chat_screen_fragment, null, 2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpToolbar(view, "", true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Fills the list from the bottom edge, so a short conversation sits at the bottom rather
        // than the top.
        layoutManager.setStackFromEnd(true);
        RecyclerView list = view.findViewById(R.id.shake_sdk_chat_screen_recyclerview);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // A missing key yields "", which still reaches the factory; requireArguments throws if no
        // arguments bundle was set at all.
        String ticketId = requireArguments().getString("ticketId", "");
        // Scoped to the fragment, so a recreated view gets the existing TicketViewModel and the
        // factory's ticketId only matters on first creation.
        viewModel = new ViewModelProvider(this, UseCaseFactory.INSTANCE.ticketFactory(ticketId)).get(TicketViewModel.class);
        // The view's lifecycle, not the fragment's, so observers stop when the view is destroyed
        // and never touch a dead view.
        LifecycleOwner owner = getViewLifecycleOwner();
        LiveEventObserver.observe(0, new FunctionReferenceAdapter(0, this), viewModel.getItems(), owner);
        LiveEventObserver.observe(1, new FunctionReferenceAdapter(1, this), viewModel.getTicketData(), owner);
        LiveEventObserver.observe(3, new FunctionReferenceAdapter(3, this), viewModel.getFlagData(), owner);
        EditText input = view.findViewById(R.id.shake_sdk_send_message_input);
        ImageButton send = view.findViewById(R.id.shake_sdk_send_message_button);
        FunctionReferenceAdapter sendEnabled = new FunctionReferenceAdapter(2, this);
        // Called once with false before any text change, so the button starts in the off state.
        sendEnabled.invoke(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Trimming makes whitespace-only input count as empty: "  " trims to length 0 and
                // passes false.
                sendEnabled.invoke(text.toString().trim().length() > 0);
            }
        });
        FormatUtils.setClickListener(send, new SendMessageAction(send, input, this, 0));
        FetchTicketsUseCase sync = DependencyRegistry.getFetchTicketsUseCase();
        // With no fetch use case registered, the screen shows only what the view model already
        // holds.
        if (sync != null) {
            sync.execute(null);
        }
    }

    private void setupUi(FormState state) {
        adapter.submitList(state.getItems());
    }

    private void setupTitle(Ticket ticket) {
        View view = getView();
        // getView is null once the view is destroyed, and a null ticket leaves the title as set up
        // (empty).
        if (view != null && ticket != null) {
            ((TextView) view.findViewById(R.id.shake_sdk_toolbar_title)).setText(ticket.getTitle());
        }
    }

    private void enableSendButton(boolean enabled) {
        View view = getView();
        if (view != null) {
            View send = view.findViewById(R.id.shake_sdk_send_message_button);
            send.setEnabled(enabled);
            // The disabled button is dimmed to 30% opacity; enabling restores full opacity.
            send.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    // FunctionReferenceAdapter's and SendMessageAction's steps
    public static void access$setupUi(ChatFragment fragment, FormState state) {
        fragment.setupUi(state);
    }

    public static void access$setupTitle(ChatFragment fragment, Ticket ticket) {
        fragment.setupTitle(ticket);
    }

    public static void access$enableSendButton(ChatFragment fragment, boolean enabled) {
        fragment.enableSendButton(enabled);
    }

    public static void access$showUnreadBadge(ChatFragment fragment, boolean visible) {
        fragment.setBadgeShown(visible);
    }

    public static TicketViewModel access$getViewModel$p(ChatFragment fragment) {
        return fragment.viewModel;
    }
}
