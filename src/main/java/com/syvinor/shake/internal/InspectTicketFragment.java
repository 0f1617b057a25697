/*
 * Sets up a screen that lists a report's items in a RecyclerView under a toolbar with back and
 * close actions. onCreate registers a back-press handler with the host activity. onViewCreated
 * then builds the toolbar, then the list, then the view models and observers, and that order
 * matters because the list decoration is created in the toolbar step. The report comes from a
 * NewTicketViewModel held in a shared ViewModelStore, and a fragment-scoped ReportDataSource built
 * from that report emits form state and one-shot events. The static access$ methods let other
 * classes in the package reach the private handlers that update the list, the badge and the
 * presenter.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InspectTicketFragment extends BaseFragment {
    /**
     * Ticket view model taken from the shared store; it stays null when that store is missing.
     */
    private NewTicketViewModel currentReport;
    /**
     * Fragment-scoped source of form state and of the close, file picker, inspect and cancel
     * events; assigned in onViewCreated.
     */
    private ReportDataSource viewModel;
    /**
     * Created in initToolbar and added to the list in initRecyclerView, so it is still null if the
     * list is set up before the toolbar.
     */
    private ToolbarTitleDecoration toolbarTitle;
    private AttachmentAdapter adapter = new AttachmentAdapter();
    /**
     * Read once when the fragment is constructed; when it is null, onViewCreated skips the shared
     * view model and falls back to an empty ShakeReport.
     */
    private ViewModelStore owner = DependencyRegistry.getViewModelStore();

    public InspectTicketFragment() {
        super(R.layout.shake_sdk_inspect_fragment, null, 2, null);
    }

    /**
     * Gives the list a LinearLayoutManager, which is vertical by default, and the fragment's
     * adapter; each step is skipped when the view is not created yet or lacks the list id.
     */
    private final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        View view = getView();
        RecyclerView recyclerView = view != null
                ? view.findViewById(R.id.shake_sdk_recycler_ui)
                : null;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // The decoration is added only after initToolbar has created it.
        if (toolbarTitle != null && recyclerView != null) {
            recyclerView.addItemDecoration(toolbarTitle);
        }
    }

    /**
     * Looks up the toolbar inside its root container, then sets the back icon, the back and close
     * handlers and the title text, and finally builds the title decoration; each step does nothing
     * when a view or the context is missing.
     */
    private final void initToolbar() {
        View view = getView();
        FrameLayout container = null;
        if (view != null) {
            container = view.findViewById(R.id.shake_sdk_toolbar_root);
        }
        MaterialToolbar toolbar = container != null ? container.findViewById(R.id.shake_sdk_toolbar) : null;
        if (toolbar != null) {
            Context context = getContext();
            Drawable backIcon = context != null
                    ? ContextCompat.getDrawable(context, R.drawable.shake_sdk_ic_back)
                    : null;
            toolbar.setNavigationIcon(backIcon);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ClickHandler(2, this));
        }
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                MenuItem closeItem = menu.findItem(R.id.shake_sdk_action_close);
                if (closeItem != null) {
                    closeItem.setOnMenuItemClickListener(new CloseMenuClickListener(this, 1));
                }
            }
        }
        TextView titleView = container != null ? container.findViewById(R.id.shake_sdk_toolbar_title) : null;
        if (titleView != null) {
            Context context = getContext();
            String title = context != null
                    ? context.getString(R.string.shake_sdk_inspect_ticket_title)
                    : null;
            titleView.setText(title);
        }
        // Built even when titleView is null, so after this method has run initRecyclerView finds a
        // decoration to add.
        toolbarTitle = new ToolbarTitleDecoration(titleView, 0, 2, null);
    }

    /**
     * Observers are bound to the view lifecycle owner, so LiveData stops delivering to them once
     * the view is destroyed, and a recreated view registers fresh ones.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        initRecyclerView();
        ViewModelStore store = owner;
        ViewModelProvider provider = null;
        if (store != null) {
            // The factory and its empty ShakeReport are used only if the store holds no
            // NewTicketViewModel yet; otherwise get returns the existing instance, and its report
            // is reused.
            NewTicketViewModelFactory factory = UseCaseFactory.INSTANCE
                    .reportFormFactory(new ShakeReport());
            provider = new ViewModelProvider(store, factory);
        }
        NewTicketViewModel ticket = provider != null
                ? provider.get(NewTicketViewModel.class)
                : null;
        currentReport = ticket;
        ShakeReport report = ticket != null
                ? ticket.getReport()
                : null;
        // Falls back to an empty report when there is no store, no view model, or the model's
        // report is null.
        if (report == null) {
            report = new ShakeReport();
        }
        // Scoped to this fragment rather than to the shared store, so the ReportDataSource lives
        // as long as this fragment's ViewModelStore and is created from whichever report was
        // chosen above.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this,
                UseCaseFactory.INSTANCE.reportFactory(report));
        viewModel = viewModelProvider.get(ReportDataSource.class);
        // Form state carries the items shown in the list.
        LiveData<FormState> stateLiveData = viewModel.getFormStateEvent();
        if (stateLiveData != null) {
            stateLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(7,
                    new FunctionReferenceAdapter(7, this)));
        }
        ReportDataSource vm = viewModel;
        if (vm != null) {
            SingleLiveEvent closeEvent = vm.getCloseEvent();
            if (closeEvent != null) {
                androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                // One-shot events go through LiveEventObserver with the same view lifecycle owner;
                // the three blocks below repeat this for the file picker, inspect and cancel
                // events.
                LiveEventObserver.observe(8,
                        new FunctionReferenceAdapter(8, this),
                        closeEvent,viewLifecycleOwner);
            }
        }

        vm = viewModel;
        if (vm != null) {
            SingleLiveEvent filePickerEvent = vm.getFilePickerEvent();
            if (filePickerEvent != null) {
                androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                LiveEventObserver.observe(9,
                        new FunctionReferenceAdapter(9, this),
                        filePickerEvent,viewLifecycleOwner);
            }
        }

        vm = viewModel;
        if (vm != null) {
            SingleLiveEvent inspectEvent = vm.getInspectEvent();
            if (inspectEvent != null) {
                androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                LiveEventObserver.observe(10,
                        new FunctionReferenceAdapter(10, this),
                        inspectEvent, viewLifecycleOwner);
            }
        }

        vm = viewModel;
        if (vm != null) {
            SingleLiveEvent cancelEvent = vm.getCancelEvent();
            if (cancelEvent != null) {
                androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                LiveEventObserver.observe(11,
                        new FunctionReferenceAdapter(11, this),
                        cancelEvent, viewLifecycleOwner);
            }
        }
    }

    /**
     * Registers the shared back-press handler with the host activity before any view exists;
     * requireActivity throws if the fragment is not attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShakeBackPressHandler backPressHandler = ShakeBackPressHandler.INSTANCE;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        backPressHandler.register(activity);
    }

    /**
     * Back arrow handler: navigates back and ignores the clicked view.
     */
    private static final void onNavigationClick(InspectTicketFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.navigateBack();
    }

    /**
     * Returns true so the close item's click counts as handled and the menu does not process it
     * further.
     */
    private static final boolean onCloseMenuItemClick(InspectTicketFragment this$0, MenuItem it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.close();
        return true;
    }

    /**
     * Each of these five forwards an observed value to the wrapped Kotlin function; the check
     * throws at once if the function is null.
     */
    private static final void onViewCreated$lambda$0(Function1 $tmp0, Object value) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(value);
    }

    private static final void onViewCreated$lambda$1(Function1 $tmp0, Object value) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(value);
    }

    private static final void onViewCreated$lambda$2(Function1 $tmp0, Object value) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(value);
    }

    private static final void onViewCreated$lambda$3(Function1 $tmp0, Object value) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(value);
    }

    private static final void onViewCreated$lambda$4(Function1 $tmp0, Object value) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(value);
    }

    /**
     * Shows or removes the toolbar badge; GONE also frees the badge's space in the layout. Nothing
     * happens before the view exists or when the badge id is absent.
     */
    private final void setBadgeVisible(boolean visible) {
        View view = getView();
        FrameLayout container = view != null
                ? view.findViewById(R.id.shake_sdk_toolbar_root)
                : null;
        ImageView badge = container != null
                ? container.findViewById(R.id.shake_sdk_toolbar_badge)
                : null;
        if (visible) {
            if (badge != null) {
                badge.setVisibility(View.VISIBLE);
            }
        } else if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the list to the presenter under the metadata title; nothing happens when no presenter
     * is set.
     */
    private final void showMetadataList(ArrayList list) {
        ShakeScreenListener presenter = getPresenter();
        if (presenter != null) {
            presenter.showList(R.string.shake_sdk_inspect_ticket_metadata_button, list);
        }
    }

    /**
     * Same as showMetadataList, but titled for crash entries.
     */
    private final void showCrashList(ArrayList list) {
        ShakeScreenListener presenter = getPresenter();
        if (presenter != null) {
            presenter.showList(R.string.shake_sdk_activity_history_detail_crash, list);
        }
    }

    /**
     * Asks the presenter to open the activity history; nothing happens when no presenter is set.
     */
    private final void reloadContent(boolean shouldError) {
        ShakeScreenListener presenter = getPresenter();
        if (presenter != null) {
            presenter.openActivityHistory();
        }
    }

    /**
     * Replaces the adapter's items with those in the latest form state.
     */
    private final void submitItems(FormState form) {
        adapter.submitList(form.getItems());
    }

    /**
     * Static bridges that let other classes in this package call the private handlers; each one
     * only forwards its arguments.
     */
    public static final void access$submitItems(InspectTicketFragment fragment, FormState formState) {
        fragment.submitItems(formState);
    }

    public static final void access$showCrashList(InspectTicketFragment fragment, ArrayList list) {
        fragment.showCrashList(list);
    }

    public static final void access$showMetadataList(InspectTicketFragment fragment, ArrayList list) {
        fragment.showMetadataList(list);
    }

    public static final void access$reloadContent(InspectTicketFragment fragment, boolean shouldError) {
        fragment.reloadContent(shouldError);
    }

    public static final void access$setBadgeVisible(InspectTicketFragment fragment, boolean visible) {
        fragment.setBadgeVisible(visible);
    }

    public static void access$onNavigationClick(InspectTicketFragment fragment, View view) {
        onNavigationClick(fragment, view);
    }

    public static boolean access$onCloseMenuItemClick(InspectTicketFragment fragment, MenuItem item) {
        return onCloseMenuItemClick(fragment, item);
    }

    public static void access$onViewCreated$lambda$0(Function1 callback, Object value) {
        onViewCreated$lambda$0(callback, value);
    }

    public static void access$onViewCreated$lambda$1(Function1 callback, Object value) {
        onViewCreated$lambda$1(callback, value);
    }

    public static void access$onViewCreated$lambda$2(Function1 callback, Object value) {
        onViewCreated$lambda$2(callback, value);
    }

    public static void access$onViewCreated$lambda$3(Function1 callback, Object value) {
        onViewCreated$lambda$3(callback, value);
    }

    public static void access$onViewCreated$lambda$4(Function1 callback, Object value) {
        onViewCreated$lambda$4(callback, value);
    }
}
