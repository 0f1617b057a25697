/*
 * Shows the activity history as a RecyclerView list under a toolbar whose menu offers filter,
 * share and close actions, and reacts to events from an ActivityHistoryViewModel. onViewCreated
 * sets things up in a fixed order. It builds the toolbar first, which creates the title
 * decoration, and then the list, which attaches that decoration. Next it gets the current
 * ShakeReport through a NewTicketViewModel and uses it to build the fragment-scoped history view
 * model. Finally it subscribes to the item list and to each one-shot event. The public static
 * methods forward into private members so other classes can reach them.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryFragment extends BaseFragment {
    /**
     * Created by setupToolbar and read by setupRecyclerView, so it stays null until the toolbar
     * has been set up.
     */
    private ToolbarTitleDecoration toolbarBinding;
    private ActivityHistoryViewModel viewModel;
    private NewTicketViewModel reportHolder;
    /**
     * Created once per fragment instance and attached again to each new RecyclerView, so it
     * outlives any single view.
     */
    private ActivityHistoryAdapter adapter = new ActivityHistoryAdapter();
    /**
     * May be null; in that case reportHolder stays null and the history view model is built from a
     * fresh ShakeReport.
     */
    private ViewModelStore viewModelStore = DependencyRegistry.getViewModelStore();

    public HistoryFragment() {
        super(R.layout.shake_sdk_activity_history_fragment, null, 2, null);
    }

    /**
     * Returns null until onViewCreated has assigned the view model.
     */
    public static final ActivityHistoryViewModel getViewModel(HistoryFragment fragment) {
        return fragment.viewModel;
    }

    public static boolean dispatchFilterClick(HistoryFragment fragment, MenuItem item) {
        return onFilterMenuItemClick(fragment, item);
    }

    public static boolean dispatchShareClick(HistoryFragment fragment, MenuItem item) {
        return onShareMenuItemClick(fragment, item);
    }

    public static boolean dispatchCloseClick(HistoryFragment fragment, MenuItem item) {
        return onCloseMenuItemClick(fragment, item);
    }

    public static void dispatchNavigationClick(HistoryFragment fragment, View view) {
        onNavigationClick(fragment, view);
    }

    public static final void submitItems(HistoryFragment fragment, FormState items) {
        fragment.submitItems(items);
    }

    public static final void shareFile(HistoryFragment fragment, File file) {
        fragment.shareFile(file);
    }

    public static final void access$navigateDetailScreen(HistoryFragment fragment, Pair detail) {
        fragment.openDetailScreen(detail);
    }

    public static final void setBadgeVisible(HistoryFragment fragment, boolean visible) {
        fragment.setBadgeVisible(visible);
    }

    /**
     * Returning true tells the menu that the click was consumed.
     */
    private static final boolean onFilterMenuItemClick(HistoryFragment this$0, MenuItem it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.showFilterDialog();
        return true;
    }

    /**
     * Does nothing if the view model has not been created yet. The exported file is not returned
     * here; it arrives later through the view model's exportedFile event.
     */
    private static final boolean onShareMenuItemClick(HistoryFragment this$0, MenuItem it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        ActivityHistoryViewModel viewModel = this$0.viewModel;
        if (viewModel != null) {
            viewModel.exportActivityLog();
        }
        return true;
    }

    private static final boolean onCloseMenuItemClick(HistoryFragment this$0, MenuItem it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.closeScreen();
        return true;
    }

    private static final void onNavigationClick(HistoryFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.navigateBack();
    }

    /**
     * Must run after setupToolbar, because the title decoration it attaches is only created there;
     * in the other order no decoration would be added. A missing view or RecyclerView id just
     * skips the setup.
     */
    private final void setupRecyclerView() {
        View parent = getView();
        RecyclerView recyclerView = null;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        if (parent != null) {
            View childAtIndex = parent.findViewById(R.id.shake_sdk_recycler_ui);
            recyclerView = (RecyclerView)childAtIndex;
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // With nested scrolling off, the list does not take part in nested scrolling with a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            // Tells RecyclerView that adapter changes will not alter its own size, so it can skip
            // a full re-layout on updates.
            recyclerView.setHasFixedSize(true);
        }

        ToolbarTitleDecoration binding = toolbarBinding;
        if (binding != null && recyclerView != null) {
            // Each new view gets a fresh RecyclerView, so adding the decoration here does not
            // stack duplicates.
            recyclerView.addItemDecoration(binding);
        }
    }

    /**
     * Every lookup is null-guarded, so a detached fragment or a missing id skips only the affected
     * step instead of throwing.
     */
    private final void setupToolbar() {
        View view = getView();
        View toolbarRoot;
        if (view != null) {
            toolbarRoot = (FrameLayout) view.findViewById(R.id.shake_sdk_toolbar_root);
        } else {
            toolbarRoot = null;
        }
        MaterialToolbar materialToolbar;
        if (toolbarRoot != null) {
            materialToolbar = (MaterialToolbar) toolbarRoot.findViewById(R.id.shake_sdk_toolbar);
        } else {
            materialToolbar = null;
        }
        if (materialToolbar != null) {
            Menu menu = materialToolbar.getMenu();
            if (menu != null) {
                // Clearing first keeps a repeated call from inflating the menu items twice.
                menu.clear();
            }
        }

        if (materialToolbar != null) {
            materialToolbar.inflateMenu(R.menu.shake_sdk_menu_activity_history);
        }

        if (materialToolbar != null) {
            Context context = getContext();
            Drawable backIcon = context != null ? ContextCompat.getDrawable(context, R.drawable.shake_sdk_ic_back) : null;
            materialToolbar.setNavigationIcon(backIcon);
        }

        if (materialToolbar != null) {
            materialToolbar.setNavigationOnClickListener(new ClickHandler(3, this));
        }
        if (materialToolbar != null) {
            Menu menu = materialToolbar.getMenu();
            if (menu != null) {
                MenuItem menuItem = menu.findItem(R.id.shake_sdk_action_filter);
                if (menuItem != null) {
                    menuItem.setOnMenuItemClickListener(new MenuItemHandler(this, 0));
                }
            }
        }

        if (materialToolbar != null) {
            Menu menu = materialToolbar.getMenu();
            if (menu != null) {
                MenuItem menuItem = menu.findItem(R.id.shake_sdk_action_share);
                if (menuItem != null) {
                    menuItem.setOnMenuItemClickListener(new MenuItemHandler(this, 1));
                }
            }
        }

        if (materialToolbar != null) {
            Menu menu = materialToolbar.getMenu();
            if (menu != null) {
                MenuItem menuItem = menu.findItem(R.id.shake_sdk_action_close);
                if (menuItem != null) {
                    menuItem.setOnMenuItemClickListener(new MenuItemHandler(this, 2));
                }
            }
        }

        TextView titleView;
        if (toolbarRoot != null) {
            titleView = (TextView) toolbarRoot.findViewById(R.id.shake_sdk_toolbar_title);
        } else {
            titleView = null;
        }
        if (titleView != null) {
            Context context = getContext();
            titleView.setText(context != null ? context.getString(R.string.shake_sdk_activity_history_screen_title) : null);
        }
        // Built even when titleView is null; setupRecyclerView then attaches it to the list.
        toolbarBinding = new ToolbarTitleDecoration(titleView, 0, 2, null);
    }

    /**
     * Nothing is shown when the view model is missing or returns no options. The chosen options
     * are reported back through FilterSelectionListener.
     */
    private final void showFilterDialog() {
        ActivityHistoryViewModel viewModel = this.viewModel;
        List filterOptions = viewModel != null ? viewModel.buildFilterOptions() : null;
        if (filterOptions != null) {
            ToggleBottomSheet toggleBottomSheet = new ToggleBottomSheet(R.string.shake_sdk_activity_history_dialog_filter_title, filterOptions);
            toggleBottomSheet.setListener(new FilterSelectionListener(this));
            toggleBottomSheet.create(getContext()).show();
        }
    }

    /**
     * setupToolbar and setupRecyclerView run before any observer is registered, so the adapter is
     * already attached when the first items arrive.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ViewModelProvider viewModelProvider;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        setupToolbar();
        setupRecyclerView();
        // The new ticket view model is shared through the SDK-wide store, if one exists.
        if (this.viewModelStore != null) {
            // ViewModelProvider.get reuses an existing instance in the store. This factory, with
            // its empty ShakeReport, is only used when the store holds no NewTicketViewModel yet.
            NewTicketViewModelFactory factory = UseCaseFactory.INSTANCE.reportFormFactory(new ShakeReport());
            viewModelProvider = new ViewModelProvider(viewModelStore, factory);
        } else {
            viewModelProvider = null;
        }
        NewTicketViewModel newTicketViewModel = null;
        if (viewModelProvider != null) {
            newTicketViewModel = viewModelProvider.get(NewTicketViewModel.class);
        }
        this.reportHolder = newTicketViewModel;

        ShakeReport report;
        // Falls back to an empty ShakeReport when there is no shared store or the shared model
        // holds no report.
        if (newTicketViewModel == null || (report = newTicketViewModel.getReport()) == null) {
            report = new ShakeReport();
        }

        ActivityHistoryViewModelFactory activityHistoryFactory = UseCaseFactory.INSTANCE.exportFactory(report);
        // Scoped to this fragment, so it survives re-creation of the view but is not shared with
        // other screens.
        ActivityHistoryViewModel viewModel = new ViewModelProvider(this, activityHistoryFactory).get(ActivityHistoryViewModel.class);
        this.viewModel = viewModel;
        LiveData<FormState> items = viewModel.getItems();
        if (items != null) {
            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed. Without it, a re-created view would add a second observer and updates
            // could reach a dead view.
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            FunctionReferenceAdapter itemsCallback = new FunctionReferenceAdapter(13, this);
            ObserverAdapter observerAdapter12 = new ObserverAdapter(12, itemsCallback);
            items.observe(viewLifecycleOwner, observerAdapter12);
        }

        // this.viewModel is re-read before each subscription; every block below follows the same
        // pattern, one for each SingleLiveEvent.
        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent systemEventDetail1 = viewModel.getSystemEventDetail();
            if (systemEventDetail1 != null) {
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
                LiveEventObserver.observe(13, new FunctionReferenceAdapter(14, this), systemEventDetail1, viewLifecycleOwner2);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent activityDetail1 = viewModel.getActivityDetail();
            if (activityDetail1 != null) {
                LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner3, "viewLifecycleOwner");
                LiveEventObserver.observe(14, new FunctionReferenceAdapter(15, this), activityDetail1, viewLifecycleOwner3);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent userActionDetail1 = viewModel.getUserActionDetail();
            if (userActionDetail1 != null) {
                LifecycleOwner viewLifecycleOwner4 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner4, "viewLifecycleOwner");
                LiveEventObserver.observe(15, new FunctionReferenceAdapter(16, this), userActionDetail1, viewLifecycleOwner4);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent networkRequestDetail1 = viewModel.getNetworkRequestDetail();
            if (networkRequestDetail1 != null) {
                LifecycleOwner viewLifecycleOwner5 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner5, "viewLifecycleOwner");
                LiveEventObserver.observe(16, new FunctionReferenceAdapter(17, this), networkRequestDetail1, viewLifecycleOwner5);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent customLogDetail1 = viewModel.getCustomLogDetail();
            if (customLogDetail1 != null) {
                LifecycleOwner viewLifecycleOwner6 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner6, "viewLifecycleOwner");
                LiveEventObserver.observe(17, new FunctionReferenceAdapter(18, this), customLogDetail1, viewLifecycleOwner6);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent notificationDetail1 = viewModel.getNotificationDetail();
            if (notificationDetail1 != null) {
                LifecycleOwner viewLifecycleOwner7 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner7, "viewLifecycleOwner");
                LiveEventObserver.observe(18, new FunctionReferenceAdapter(19, this), notificationDetail1, viewLifecycleOwner7);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent consoleLogDetail1 = viewModel.getConsoleLogDetail();
            if (consoleLogDetail1 != null) {
                LifecycleOwner viewLifecycleOwner8 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner8, "viewLifecycleOwner");
                LiveEventObserver.observe(19, new FunctionReferenceAdapter(20, this), consoleLogDetail1, viewLifecycleOwner8);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent exportedFile1 = viewModel.getExportedFile();
            if (exportedFile1 != null) {
                LifecycleOwner viewLifecycleOwner9 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner9, "viewLifecycleOwner");
                LiveEventObserver.observe(20, new FunctionReferenceAdapter(21, this), exportedFile1, viewLifecycleOwner9);
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            SingleLiveEvent progress1 = viewModel.getProgress();
            if (progress1 != null) {
                LifecycleOwner viewLifecycleOwner10 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner10, "viewLifecycleOwner");
                LiveEventObserver.observe(21, new FunctionReferenceAdapter(12, this), progress1, viewLifecycleOwner10);
            }
        }
    }

    private final void submitItems(FormState items) {
        // Replaces the adapter's list with the items carried by the latest FormState.
        this.adapter.submitList(items.getItems());
    }

    private final void shareFile(File file) {
        // When the fragment has no context, for example after it is detached, the file is not
        // shared.
        Context context = getContext();
        if (context != null) {
            FileSharer.INSTANCE.share(context, file);
        }
    }

    /**
     * Expects an integer first element and an ArrayList second element; other types throw
     * ClassCastException. Without a screen listener nothing opens.
     */
    private final void openDetailScreen(Pair detail) {
        ShakeScreenListener listener = getScreenListener();
        if (listener != null) {
            listener.openDetail(((Number)detail.getFirst()).intValue(), (ArrayList) detail.getSecond());
        }
    }

    /**
     * GONE hides the badge without keeping its space. When the view or badge is missing, the call
     * has no effect.
     */
    private final void setBadgeVisible(boolean visible) {
        View menu = getView();
        ImageView childAtIndex = null;
        View parent = null;
        if (menu != null) {
            parent = (FrameLayout)menu.findViewById(R.id.shake_sdk_toolbar_root);
        }
        if (parent != null) {
            childAtIndex = (ImageView)parent.findViewById(R.id.shake_sdk_toolbar_badge);
        }
        if (visible) {
            if (childAtIndex == null) {
            } else {
                childAtIndex.setVisibility(View.VISIBLE);
            }
        } else {
            if (childAtIndex == null) {
            } else {
                childAtIndex.setVisibility(View.GONE);
            }
        }
    }
}
