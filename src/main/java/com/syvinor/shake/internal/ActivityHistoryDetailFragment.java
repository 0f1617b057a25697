/*
 * Shows one activity history event in detail. onViewCreated reads the title resource and the rows
 * from the arguments, sets up the toolbar with share and close items, and gets a view model built
 * from them through UseCaseFactory. The view model's items, exported-file and badge streams are
 * observed on the view's lifecycle and reach updateUI, shareFile and setBadgeShown through the
 * static access$ methods. Share asks the view model to export, and the file comes back through the
 * exported-file stream.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.syvinor.shake.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One activity history event in detail ("detailFragmentTitle", "detailFragment": its title and
 * rows, ActivityHistoryDetailViewModel), which the toolbar shares as a text file.
 */
public final class ActivityHistoryDetailFragment extends BaseFragment {
    private final ActivityHistoryAdapter adapter = new ActivityHistoryAdapter();
    private ActivityHistoryDetailViewModel viewModel;

    public ActivityHistoryDetailFragment() {
        super(R.layout.shake_sdk_activity_history_fragment, null, 2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int title = requireArguments().getInt("detailFragmentTitle");
        // If the key is absent, the cast yields null, and that null goes on to the view model
        // factory.
        ArrayList rows = (ArrayList) requireArguments().getSerializable("detailFragment");
        MaterialToolbar toolbar = setUpToolbar(view, getString(title), true);
        Menu menu = toolbar.getMenu();
        // Clearing first keeps items already on the toolbar from being duplicated when the detail
        // menu is inflated.
        menu.clear();
        toolbar.inflateMenu(R.menu.shake_sdk_menu_detail);
        // menu is the toolbar's own Menu, so it finds the items just inflated; the close item
        // needs its listener again because clearing dropped the one setUpToolbar set.
        menu.findItem(R.id.shake_sdk_action_share).setOnMenuItemClickListener(new MenuItemClickHandler(this, 0));
        menu.findItem(R.id.shake_sdk_action_close).setOnMenuItemClickListener(new MenuItemClickHandler(this, 1));
        RecyclerView list = view.findViewById(R.id.shake_sdk_recycler_ui);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addItemDecoration(new ToolbarTitleDecoration((TextView) view.findViewById(R.id.shake_sdk_toolbar_title), 0, 2, null));
        // ViewModelProvider returns the existing view model for this fragment when there is one,
        // so a recreated view keeps the same instance and its rows.
        viewModel = new ViewModelProvider(this, UseCaseFactory.INSTANCE.activityHistoryDetailFactory(title, rows)).get(ActivityHistoryDetailViewModel.class);
        LifecycleOwner owner = getViewLifecycleOwner();
        // All three streams are bound to the view's lifecycle owner rather than the fragment's
        // own.
        LiveEventObserver.observe(4, new FunctionReferenceAdapter(4, this), viewModel.getItems(), owner);
        LiveEventObserver.observe(5, new FunctionReferenceAdapter(5, this), viewModel.getExportedFile(), owner);
        LiveEventObserver.observe(6, new FunctionReferenceAdapter(6, this), viewModel.getBadge(), owner);
    }

    private void updateUI(FormState state) {
        adapter.submitList(state.getItems());
    }

    private void shareFile(File file) {
        Context context = getContext();
        // The fragment may be detached by the time the file arrives; getContext is then null and
        // nothing is shared.
        if (context != null) {
            FileSharer.INSTANCE.share(context, file);
        }
    }

    // The toolbar's items (MenuItemClickHandler): share, then close.
    public static boolean onFirstMenuItemClick(ActivityHistoryDetailFragment fragment, MenuItem item) {
        // viewModel is set only in onViewCreated, so a click before that does nothing.
        if (fragment.viewModel != null) {
            fragment.viewModel.exportDetail();
        }
        // Returning true marks the click as handled.
        return true;
    }

    public static boolean onSecondMenuItemClick(ActivityHistoryDetailFragment fragment, MenuItem item) {
        fragment.closeScreen();
        return true;
    }

    // FunctionReferenceAdapter's steps
    public static void access$updateUI(ActivityHistoryDetailFragment fragment, FormState state) {
        fragment.updateUI(state);
    }

    public static void access$shareFile(ActivityHistoryDetailFragment fragment, File file) {
        fragment.shareFile(file);
    }

    public static void access$showUnreadBadge(ActivityHistoryDetailFragment fragment, boolean visible) {
        fragment.setBadgeShown(visible);
    }
}
