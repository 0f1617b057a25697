/*
 * Shows the screen for starting a new chat. When the view is created, it builds a ShakeReport from
 * the shared report draft, or a fresh one, copies the draft's screenshot and video onto it, and
 * obtains a NewChatViewModel made from that report. It then observes the view model's message list
 * and three one-shot events, all tied to the view's lifecycle. Last, it wires the toolbar, message
 * list, send button and input field; each of these looks up its views and skips any it cannot
 * find. Static accessors let helper classes in the package reach the adapter, view model and
 * private actions.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NewChatFragment extends BaseFragment {
   public static final NewChatFragment.Companion Companion = new NewChatFragment.Companion(null);
   private NewChatViewModel viewModel;
   /**
    * Taken from the dependency registry once per fragment instance; it may be null, and every use
    * checks for that.
    */
   private final ShakeCloseController reportDraft;
   /**
    * Created with the fragment, not the view, so it outlives view re-creation and is attached
    * again to each new list in setupRecycler.
    */
   private ChatAdapter adapter;
   /**
    * Observer attached to the adapter for the current view, kept so the next setupRecycler can
    * detach it.
    */
   private ScrollToBottomObserver scrollObserver;

   public NewChatFragment() {
      super(R.layout.shake_sdk_chat_screen_fragment, null, 2, null);
      this.adapter = new ChatAdapter();
      this.reportDraft = DependencyRegistry.getReportDraft();
   }

   /**
    * Static accessor for the private view model, for use by other classes; it returns null before
    * onViewCreated has run.
    */
   public static final NewChatViewModel access$getViewModel$p(NewChatFragment $this) {
      return $this.viewModel;
   }

   /**
    * Used by ScrollToBottomObserver to read the adapter's current item count.
    */
   public static final ChatAdapter access$getAdapter$p(NewChatFragment $this) {
      return $this.adapter;
   }

   /**
    * Static entry points that forward a value to a Kotlin function object; the private lambda
    * bodies below only invoke it.
    */
   public static void $r8$lambda$onViewCreated$0(Function1 function, Object value) {
      onViewCreated$lambda$0(function, value);
   }

   /**
    * Static bridge for the close menu item's click, forwarding to setupToolbar$lambda$5.
    */
   public static boolean $r8$lambda$setupToolbar$5(NewChatFragment fragment, MenuItem item) {
      return setupToolbar$lambda$5(fragment, item);
   }

   public static void $r8$lambda$onViewCreated$1(Function1 function, Object value) {
      onViewCreated$lambda$1(function, value);
   }

   private static final void onViewCreated$lambda$2(Function1 $tmp0, Object value) {
      $tmp0.invoke(value);
   }

   private static final void onViewCreated$lambda$3(Function1 $tmp0, Object value) {
      $tmp0.invoke(value);
   }

   /**
    * Wires the toolbar found inside the toolbar root: back icon, navigation click handler, close
    * menu item and title. Each step is skipped when its view is missing, and it reads views
    * through getView, so it must run after the view exists.
    */
   private final void setupToolbar() {
      View view = getView();
      CharSequence sequence = null;
      View toolbarRoot;
      if (view != null) {
         toolbarRoot = (FrameLayout) view.findViewById(R.id.shake_sdk_toolbar_root);
      } else {
         toolbarRoot = null;
      }
      MaterialToolbar toolbar;
      if (toolbarRoot != null) {
         toolbar = (MaterialToolbar) toolbarRoot.findViewById(R.id.shake_sdk_toolbar);
      } else {
         toolbar = null;
      }
      if (toolbar != null) {
         Context context = getContext();
         Drawable backIcon;
         if (context != null) {
            int shake_sdk_ic_back = R.drawable.shake_sdk_ic_back;
            backIcon = ContextCompat.getDrawable(context, shake_sdk_ic_back);
         } else {
            backIcon = null;
         }
         // With no context the navigation icon is set to null, which removes it.
         toolbar.setNavigationIcon(backIcon);
      }
      if (toolbar != null) {
         toolbar.setNavigationOnClickListener(new ClickHandler(5, this));
      }
      if (toolbar != null) {
         Menu menu = toolbar.getMenu();
         if (menu != null) {
            MenuItem item = menu.findItem(R.id.shake_sdk_action_close);
            if (item != null) {
               item.setOnMenuItemClickListener(new CloseMenuClickListener(this, 2));
            }
         }
      }
      TextView title;
      if (toolbarRoot != null) {
         title = (TextView) toolbarRoot.findViewById(R.id.shake_sdk_toolbar_title);
      } else {
         title = null;
      }
      if (title != null) {
         Context context = getContext();
         // Without a context the title is set to null, which a TextView shows as empty.
         title.setText(context != null ? context.getText(R.string.shake_sdk_new_chat_title) : sequence);
      }
   }

   public static void $r8$lambda$onViewCreated$3(Function1 function, Object value) {
      onViewCreated$lambda$3(function, value);
   }

   public static void $r8$lambda$onViewCreated$2(Function1 function, Object value) {
      onViewCreated$lambda$2(function, value);
   }

   public static void $r8$lambda$setupToolbar$4(NewChatFragment fragment, View view) {
      setupToolbar$lambda$4(fragment, view);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      ShakeCloseController reportDraft = this.reportDraft;
      ShakeReport report;
      // Falls back to an empty ShakeReport when there is no draft controller or the controller
      // holds no report.
      if (reportDraft == null || (report = reportDraft.getReport()) == null) {
         report = new ShakeReport();
      }
      ShakeCloseController reportDraft1 = this.reportDraft;
      // Screenshot and video always come from the controller, overwriting those already on the
      // report, and they become null when there is no controller.
      report.setLocalScreenshot(reportDraft1 != null ? reportDraft1.getLocalScreenshot() : null);
      ShakeCloseController reportDraft2 = this.reportDraft;
      report.setLocalVideo(reportDraft2 != null ? reportDraft2.getLocalVideo() : null);
      // The provider is scoped to this fragment. After view re-creation it returns the existing
      // view model, so the factory, and with it this new report, is not used again.
      LiveData<FormState> messages = (this.viewModel = new ViewModelProvider(this,
              UseCaseFactory.INSTANCE.reportPreviewFactory(report)).get(NewChatViewModel.class)).getMessages();
      if (messages != null) {
         LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
         FunctionReferenceAdapter observerFunction = new FunctionReferenceAdapter(25, this);
         // Observing with the view's lifecycle owner drops the observer when the view is
         // destroyed, so a re-created view does not get duplicate deliveries.
         messages.observe(viewLifecycleOwner, new ObserverAdapter(25, observerFunction));
      }
      NewChatViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         // The sending-state, ticket and error events are one-shot events; each is handed to
         // LiveEventObserver with the view lifecycle and a function reference to this fragment.
         SingleLiveEvent<String> event = viewModel.getSendingState();
         if (event != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            LiveEventObserver.observe(26, new FunctionReferenceAdapter(26, this), event, viewLifecycleOwner);
         }
      }
      NewChatViewModel viewModel1 = this.viewModel;
      if (viewModel1 != null) {
         SingleLiveEvent<Boolean> event = viewModel1.getTickets();
         if (event != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            LiveEventObserver.observe(27, new FunctionReferenceAdapter(27, this), event, viewLifecycleOwner);
         }
      }
      NewChatViewModel viewModel2 = this.viewModel;
      if (viewModel2 != null) {
         SingleLiveEvent<Boolean> event = viewModel2.getErrorState();
         if (event != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            LiveEventObserver.observe(28, new FunctionReferenceAdapter(28, this), event, viewLifecycleOwner);
         }
      }
      // Widget setup runs last, after the view model exists, because each call looks up views
      // through getView.
      setupToolbar();
      setupRecycler();
      setupSendButton();
      setupInputField();
   }

   private final void submitMessages(FormState state) {
      // Hands the form state's items to the adapter; any insertion the adapter reports reaches
      // scrollObserver.
      adapter.submitList(state.getItems());
   }

   /**
    * Static bridge so helper classes can show or hide the toolbar badge.
    */
   public static final void access$updateBadge(NewChatFragment fragment, boolean visible) {
      fragment.updateBadge(visible);
   }

   private static final void setupToolbar$lambda$4(NewChatFragment this$0, View view) {
      this$0.navigateBack();
   }

   private static final void onViewCreated$lambda$1(Function1 $tmp0, Object value) {
      $tmp0.invoke(value);
   }

   public static final void access$submitMessages(NewChatFragment fragment, FormState state) {
      fragment.submitMessages(state);
   }

   /**
    * Shows the toolbar badge (VISIBLE, 0) when visible is true and otherwise removes it from
    * layout (GONE, 8). It does nothing when the view, toolbar root or badge is missing.
    */
   private final void updateBadge(boolean visible) {
      View view = getView();
      ImageView badge = null;
      View toolbarRoot;
      if (view != null) {
         toolbarRoot = (FrameLayout) view.findViewById(R.id.shake_sdk_toolbar_root);
      } else {
         toolbarRoot = null;
      }
      if (toolbarRoot != null) {
         badge = (ImageView) toolbarRoot.findViewById(R.id.shake_sdk_toolbar_badge);
      }
      int visibility;
      if (visible) {
         if (badge == null) {
            return;
         }
         visibility = 0;
      } else {
         if (badge == null) {
            return;
         }
         visibility = 8;
      }
      badge.setVisibility(visibility);
   }

   public static final void access$openChat(NewChatFragment fragment, String id) {
      fragment.openChat(id);
   }

   public static final void access$closeChat(NewChatFragment fragment, boolean value) {
      fragment.closeChat(value);
   }

   /**
    * Asks the fragment's chat router to open the chat with this id; without a router the call is
    * dropped.
    */
   private final void openChat(String id) {
      ChatRouter router = getChatRouter();
      if (router != null) {
         router.openChat(id);
      }
   }

   private static final void onViewCreated$lambda$0(Function1 $tmp0, Object value) {
      $tmp0.invoke(value);
   }

   /**
    * Delegates to the router's closeChat, and does nothing when there is no router.
    */
   private final void closeChat(boolean value) {
      ChatRouter router = getChatRouter();
      if (router != null) {
         router.closeChat();
      }
   }

   /**
    * Returning true marks the close click as consumed.
    */
   private static final boolean setupToolbar$lambda$5(NewChatFragment this$0, MenuItem it) {
      this$0.closeScreen();
      return true;
   }

   /**
    * Styles the input's card with the theme's secondary background, border radius and elevation.
    * Without a theme loader each value falls back to 0: a transparent color, square corners and no
    * elevation. It then clears the message field.
    */
   private final void setupInputField() {
      View view = getView();
      TextView input = null;
      MaterialCardView inputBackground;
      if (view != null) {
         inputBackground = (MaterialCardView) view.findViewById(R.id.shake_sdk_input_message_bg);
      } else {
         inputBackground = null;
      }
      if (inputBackground != null) {
         ShakeThemeLoader loader = getThemeLoader();
         inputBackground.setCardBackgroundColor(loader != null ? loader.getSecondaryBackgroundColor() : 0);
      }
      float defaultElevation = 0.0F;
      if (inputBackground != null) {
         ShakeThemeLoader loader = getThemeLoader();
         inputBackground.setRadius(loader != null ? loader.getBorderRadius() : 0.0F);
      }
      if (inputBackground != null) {
         ShakeThemeLoader loader = getThemeLoader();
         inputBackground.setElevation(loader != null ? loader.getElevation() : defaultElevation);
      }
      View root = getView();
      if (root != null) {
         input = (EditText) root.findViewById(R.id.shake_sdk_send_message_input);
      }
      if (input != null) {
         input.setText("");
      }
   }

   private final void setupRecycler() {
      // Stacking from the end with normal order keeps rows top to bottom while anchoring a short
      // list at the bottom of the screen.
      LinearLayoutManager manager = new LinearLayoutManager(getContext());
      manager.setReverseLayout(false);
      manager.setStackFromEnd(true);
      View view = getView();
      RecyclerView recyclerView;
      if (view != null) {
         recyclerView = (RecyclerView) view.findViewById(R.id.shake_sdk_chat_screen_recyclerview);
      } else {
         recyclerView = null;
      }
      if (recyclerView != null) {
         recyclerView.setLayoutManager(manager);
      }
      if (recyclerView != null) {
         recyclerView.setAdapter(adapter);
      }
      // The observer is registered even when the list view is missing; it checks for null itself.
      // Each view creation replaces the observer of the previous view.
      if (scrollObserver != null) {
         // The adapter outlives the view, so without this step each re-created view would add one
         // more scroll observer.
         adapter.unregisterAdapterDataObserver(scrollObserver);
      }
      scrollObserver = new ScrollToBottomObserver(recyclerView, this);
      adapter.registerAdapterDataObserver(scrollObserver);
   }

   /**
    * Tints the send icon with the theme's accent text color and its background with the accent
    * color, using 0 without a theme loader. It hands the click to a SendMessageAction holding the
    * button, the input (which may be null) and this fragment.
    */
   private final void setupSendButton() {
      View view = getView();
      EditText input = null;
      ImageButton sendButton;
      if (view != null) {
         sendButton = (ImageButton) view.findViewById(R.id.shake_sdk_send_message_button);
      } else {
         sendButton = null;
      }
      View root = getView();
      if (root != null) {
         input = (EditText) root.findViewById(R.id.shake_sdk_send_message_input);
      }
      int defaultColor = 0;
      if (sendButton != null) {
         ShakeThemeLoader loader = getThemeLoader();
         sendButton.setColorFilter(loader != null ? loader.getAccentTextColor() : 0, PorterDuff.Mode.SRC_IN);
      }
      if (sendButton != null) {
         ShakeThemeLoader loader = getThemeLoader();
         sendButton.setBackgroundTintList(ColorStateList.valueOf(loader != null ? loader.getAccentColor() : defaultColor));
      }
      if (sendButton != null) {
         FormatUtils.setClickListener(sendButton, new SendMessageAction(sendButton, input, this, 1));
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
