/*
 * Builds the home screen, which reads from a ChatStateHolder obtained from the ticket-list
 * factory. It observes the holder's state and four one-shot events for the view's lifetime. The
 * three buttons only call the holder's press methods. Those methods set the events, and the
 * observers route the events to the navigation methods, which forward to the screen listener or
 * open the website link. Each view creation ends with a ticket sync.
 */
package com.syvinor.shake.internal;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.shake.R;

/**
 * The home screen: the user's tickets (ChatStateHolder), each opening its chat, and buttons for a
 * new ticket, a new chat and the website. Showing it syncs the tickets.
 */
public final class ChatNavigator extends BaseFragment {
    private final TicketListAdapter adapter = new TicketListAdapter();
    private ChatStateHolder viewModel;

    public ChatNavigator() {
        super(R.layout.shake_sdk_home_fragment, null, 2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpToolbar(view, getString(R.string.shake_sdk_home_title), false);
        RecyclerView list = view.findViewById(R.id.shake_sdk_recycler_ui);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Scoped to the fragment, so the same ChatStateHolder and its collectors outlive view
        // recreation.
        viewModel = new ViewModelProvider(this, UseCaseFactory.INSTANCE.ticketListFactory()).get(ChatStateHolder.class);
        LifecycleOwner owner = getViewLifecycleOwner();
        LiveEventObserver.observe(29, new FunctionReferenceAdapter(29, this), viewModel.getState(), owner);
        LiveEventObserver.observe(0, new ReflectiveActionAdapter(0, this), viewModel.getNewTicketEvent(), owner);
        LiveEventObserver.observe(1, new ReflectiveActionAdapter(1, this), viewModel.getChatScreenEvent(), owner);
        LiveEventObserver.observe(2, new ReflectiveActionAdapter(2, this), viewModel.getNewChatEvent(), owner);
        LiveEventObserver.observe(3, new ReflectiveActionAdapter(3, this), viewModel.getWebsiteEvent(), owner);
        // Clicks go through the view model, which sets an event value; navigation happens only
        // when that event is observed above.
        view.findViewById(R.id.shake_sdk_home_new_ticket).setOnClickListener(v -> viewModel.onNewTicketPressed());
        view.findViewById(R.id.shake_sdk_home_new_chat).setOnClickListener(v -> viewModel.onNewChatPressed());
        view.findViewById(R.id.shake_sdk_home_website).setOnClickListener(v -> viewModel.onWebsitePressed());
        // Runs each time the view is created, so coming back to this screen syncs again; the
        // returned Job is not kept.
        viewModel.execute();
    }

    private void updateUi(FormState state) {
        adapter.submitList(state.getItems());
    }

    private void navigateToNewTicket(boolean pressed) {
        // Without an attached screen listener the press does nothing.
        ShakeScreenListener listener = getListener();
        if (listener != null) {
            listener.openNewTicket();
        }
    }

    private void navigateToChatScreen(String ticketId) {
        ShakeScreenListener listener = getListener();
        if (listener != null) {
            listener.openChat(ticketId);
        }
    }

    private void navigateToNewChatScreen(boolean pressed) {
        ShakeScreenListener listener = getListener();
        if (listener != null) {
            listener.openNewChat();
        }
    }

    private void openShakeWebsite(boolean pressed) {
        // requireActivity throws if the fragment is no longer attached when the event arrives.
        LogoLinkOpener.INSTANCE.openLink(requireActivity(), getString(R.string.shake_sdk_logo_link));
    }

    // FunctionReferenceAdapter's and ReflectiveActionAdapter's steps
    public static void access$updateUi(ChatNavigator fragment, FormState state) {
        fragment.updateUi(state);
    }

    public static void callNavigateToNewTicket(ChatNavigator fragment, boolean pressed) {
        fragment.navigateToNewTicket(pressed);
    }

    /**
     * ticketId comes from chatScreenEvent, set by the holder's onTicketPressed.
     */
    public static void callNavigateToChatScreen(ChatNavigator fragment, String ticketId) {
        fragment.navigateToChatScreen(ticketId);
    }

    public static void callNavigateToNewChatScreen(ChatNavigator fragment, boolean pressed) {
        fragment.navigateToNewChatScreen(pressed);
    }

    public static void callOpenShakeWebsite(ChatNavigator fragment, boolean pressed) {
        fragment.openShakeWebsite(pressed);
    }
}
