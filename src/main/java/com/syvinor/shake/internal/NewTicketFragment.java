/*
 * Runs the new-ticket screen. It builds a NewTicketViewModel from the draft held in
 * DependencyRegistry, observes the view model's live data and one-shot events, and turns each one
 * into a UI action: refreshing the attachment list, showing a bottom-sheet dialog, opening a file
 * or calling the fragment's Listener. onViewCreated wires things in a fixed order: toolbar,
 * recycler, submit button, observers, draft values, then initialize. User input flows back the
 * other way, from the toolbar, submit button, dialogs and system file picker into view-model or
 * Listener calls. The static call* methods at the end let outside callers reach the private
 * handlers.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.syvinor.shake.R;
import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class NewTicketFragment
extends BaseFragment {
    public static final Companion Companion = new Companion();
    /**
     * Stays null when DependencyRegistry supplies no ViewModelStore. Every use is null-checked, so
     * the screen still lays out but shows no data and ignores submit and picker actions.
     */
    private NewTicketViewModel viewModel;
    /**
     * Created in setupToolbar and read in setupRecycler, so setupToolbar must run first or the
     * decoration is never added.
     */
    private ToolbarTitleDecoration itemDecoration;
    /**
     * The view model is scoped to this shared store, not to the fragment. It therefore outlives a
     * single fragment instance for as long as the store keeps it.
     */
    private final ViewModelStore viewModelOwner;
    /**
     * Source of the initial description, email and report. It may be null, in which case empty
     * strings and a fresh ShakeReport are used.
     */
    private final ReportDraft reportHolder;
    private final AttachmentAdapter attachmentAdapter = new AttachmentAdapter();
    /**
     * Launches the system content picker. Results arrive in onFilePicked.
     */
    private final ActivityResultLauncher<String> attachmentPicker;

    public NewTicketFragment() {
        super(R.layout.shake_sdk_new_ticket_fragment, null, 2, null);
        this.viewModelOwner = DependencyRegistry.getViewModelStore();
        this.reportHolder = DependencyRegistry.getReportDraft();
        // AndroidX requires activity-result registration before the fragment reaches STARTED,
        // which is why this happens in the constructor rather than in a click handler.
        this.attachmentPicker = this.registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onFilePicked(this, uri));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShakeBackPressHandler shakeBackPressHandler = ShakeBackPressHandler.INSTANCE;
        // requireActivity throws when the fragment is not attached. By onCreate it is always
        // attached, so the call is valid here.
        FragmentActivity fragmentActivity = this.requireActivity();
        shakeBackPressHandler.attach(fragmentActivity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupToolbar creates itemDecoration, which setupRecycler then attaches. Swapping these
        // two calls would leave the recycler without the decoration.
        this.setupToolbar();
        this.setupRecycler();
        this.setupSubmitButton();
        ReportDraft draft = this.reportHolder;
        String email = "";
        String description;
        // Falls back to an empty description when there is no draft or the draft has no
        // description. The email gets the same treatment below.
        if (draft == null || (description = draft.getDescription()) == null) {
            description = "";
        }
        if (draft != null) {
            String draftEmail = draft.getEmail();
            if (draftEmail != null) {
                email = draftEmail;
            }
        }
        ShakeReport report;
        // With no draft report, a blank ShakeReport seeds the view-model factory.
        if (draft == null || (report = draft.getReport()) == null) {
            report = new ShakeReport();
        }
        ViewModelStore owner = this.viewModelOwner;
        ViewModelProvider resolver;
        if (owner != null) {
            // The factory only runs when the store does not yet hold a NewTicketViewModel.
            // Otherwise get returns the stored instance and this report is not used.
            resolver = new ViewModelProvider(owner, UseCaseFactory.INSTANCE.reportFormFactory(report));
        } else {
            resolver = null;
        }
        NewTicketViewModel newTicketViewModel = null;
        if (resolver != null) {
            newTicketViewModel = resolver.get(NewTicketViewModel.class);
        }
        this.viewModel = newTicketViewModel;
        if (newTicketViewModel != null) {
            // Every observer below is bound to the view lifecycle owner. Observers are therefore
            // dropped when the view is destroyed and registered once per new view, so a recreated
            // view never receives duplicate callbacks.
            LiveData<FormState> formState = newTicketViewModel.getFormState();
            if (formState != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                // Each FormState emission replaces the attachment list shown in the recycler.
                formState.observe(viewLifecycleOwner, state -> submitAttachmentList(state));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Attachment> attachmentSelected = this.viewModel.getAttachmentSelected();
            if (attachmentSelected != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                attachmentSelected.observe(viewLifecycleOwner, attachment -> onAttachmentSelected(attachment));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Attachment> openAttachment = this.viewModel.getOpenAttachment();
            if (openAttachment != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                openAttachment.observe(viewLifecycleOwner, attachment -> openAttachment(attachment));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Attachment> removeAttachment = this.viewModel.getRemoveAttachment();
            if (removeAttachment != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                removeAttachment.observe(viewLifecycleOwner, attachment -> removeAttachment(attachment));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Boolean> showAddAttachmentDialog = this.viewModel.getShowAddAttachmentDialog();
            if (showAddAttachmentDialog != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                // The picker's item ids are handled in showAddAttachmentDialog's switch.
                showAddAttachmentDialog.observe(viewLifecycleOwner, show -> showAddAttachmentDialog(show));
            }
        }
        if (this.viewModel != null) {
            LiveData<PickerComponent> attachmentOptions = this.viewModel.getShowAttachmentOptions();
            if (attachmentOptions != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                // This path builds a dialog from view-model-supplied items;
                // showAddAttachmentDialog uses a fixed item list.
                attachmentOptions.observe(viewLifecycleOwner, pickerComponent -> showAttachmentOptionsDialog(pickerComponent));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Boolean> filePickerResult = this.viewModel.getFilePickerResult();
            if (filePickerResult != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                filePickerResult.observe(viewLifecycleOwner, cancelled -> notifyFilePickerResult(cancelled));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Boolean> screenRecordResult = this.viewModel.getScreenRecordResult();
            if (screenRecordResult != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                screenRecordResult.observe(viewLifecycleOwner, success -> notifyScreenRecordResult(success));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Boolean> toolbarBadgeVisible = this.viewModel.getToolbarBadgeVisible();
            if (toolbarBadgeVisible != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                toolbarBadgeVisible.observe(viewLifecycleOwner, visible -> setToolbarBadgeVisible(visible));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Boolean> countLimitReached = this.viewModel.getAttachmentCountLimitReached();
            if (countLimitReached != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                countLimitReached.observe(viewLifecycleOwner, reached -> showAttachmentCountLimitDialog(reached));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Long> sizeLimitReached = this.viewModel.getAttachmentSizeLimitReached();
            if (sizeLimitReached != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                // The value is a byte count. The dialog converts it to whole megabytes for
                // display.
                sizeLimitReached.observe(viewLifecycleOwner, maxTotalSizeBytes -> showAttachmentSizeLimitDialog(maxTotalSizeBytes));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Boolean> showDrawingInfo = this.viewModel.getShowDrawingInfo();
            if (showDrawingInfo != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                showDrawingInfo.observe(viewLifecycleOwner, show -> showDrawingInfoDialog(show));
            }
        }
        if (this.viewModel != null) {
            SingleLiveEvent<Boolean> logoClicked = this.viewModel.getLogoClicked();
            if (logoClicked != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                logoClicked.observe(viewLifecycleOwner, clicked -> openLogoLink(clicked));
            }
        }
        if (this.viewModel != null) {
            LiveData<Boolean> submitEnabled = this.viewModel.getSubmitEnabled();
            if (submitEnabled != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                submitEnabled.observe(viewLifecycleOwner, enabled -> setSubmitEnabled(enabled));
            }
        }
        // The draft description and email are pushed into the view model only after all observers
        // are attached. initialize runs last, after both values are set.
        if (this.viewModel != null) {
            this.viewModel.setDescription(description);
        }
        if (this.viewModel != null) {
            this.viewModel.setEmail(email);
        }
        if (this.viewModel != null) {
            this.viewModel.initialize();
        }
    }

    private final void setupToolbar() {
        Context context = this.getContext();
        // Without a context the icon is null, so setNavigationIcon clears any navigation icon.
        Drawable backIcon = context != null ? ContextCompat.getDrawable(context, R.drawable.shake_sdk_ic_back) : null;
        View view = this.getView();
        FrameLayout toolbarRoot = view != null ? view.findViewById(R.id.shake_sdk_toolbar_root) : null;
        MaterialToolbar toolbar = toolbarRoot != null ? toolbarRoot.findViewById(R.id.shake_sdk_toolbar) : null;
        if (toolbar != null) {
            toolbar.setNavigationIcon(backIcon);
        }
        if (toolbar != null) {
            // The back arrow navigates back, while the close menu item below closes the whole
            // screen.
            toolbar.setNavigationOnClickListener(v -> onNavigationClicked(this, v));
        }
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                MenuItem closeItem = menu.findItem(R.id.shake_sdk_action_close);
                if (closeItem != null) {
                    // The listener is only set when the inflated toolbar menu contains the close
                    // item.
                    closeItem.setOnMenuItemClickListener(item -> onCloseMenuItemClicked(this, item));
                }
            }
        }
        TextView titleView = toolbarRoot != null ? toolbarRoot.findViewById(R.id.shake_sdk_toolbar_title) : null;
        if (titleView != null) {
            Context titleContext = this.getContext();
            // A null context passes null as the text, leaving the title empty.
            titleView.setText(titleContext != null ? titleContext.getString(R.string.shake_sdk_new_ticket_title) : null);
        }
        // titleView may be null if the layout lacks the title view. The decoration is still
        // created and later added to the recycler.
        this.itemDecoration = new ToolbarTitleDecoration(titleView, 0, 2, null);
    }

    private final void setupRecycler() {
        View view = this.getView();
        RecyclerView recyclerView = view != null ? view.findViewById(R.id.shake_sdk_recycler_ui) : null;
        if (recyclerView != null) {
            // LinearLayoutManager defaults to a vertical list.
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(this.attachmentAdapter);
        }
        ToolbarTitleDecoration decoration = this.itemDecoration;
        // The decoration is added only when setupToolbar has already created it.
        if (decoration != null && recyclerView != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    private final void setupSubmitButton() {
        View view = this.getView();
        AppCompatButton submitButton = view != null ? view.findViewById(R.id.shake_sdk_submit_button) : null;
        // Stays 0, a fully transparent ARGB colour, when there is no context, so the background
        // button is painted transparent.
        int backgroundColor = 0;
        if (submitButton != null) {
            // The click only forwards to the view model. Whether submitting is allowed is
            // controlled through setSubmitEnabled.
            submitButton.setOnClickListener(v -> onSubmitClicked(this, v));
        }
        View rootView = this.getView();
        AppCompatButton backgroundSubmitButton = rootView != null ? rootView.findViewById(R.id.shake_sdk_background_submit_button) : null;
        Context context = this.getContext();
        if (context != null) {
            backgroundColor = ContextCompat.getColor(context, R.color.shake_sdk_primary_color);
        }
        if (backgroundSubmitButton != null) {
            backgroundSubmitButton.setBackgroundColor(backgroundColor);
        }
    }

    private final void setSubmitEnabled(boolean enabled) {
        View view = this.getView();
        MaterialButton submitButton = view != null ? view.findViewById(R.id.shake_sdk_submit_button) : null;
        if (submitButton != null) {
            // Enabled buttons are drawn fully opaque and disabled ones at 30% opacity, so the
            // disabled state is visible as well as blocking clicks.
            if (enabled) {
                submitButton.setAlpha(1.0f);
                enabled = true;
            } else {
                submitButton.setAlpha(0.3f);
                enabled = false;
            }
            submitButton.setEnabled(enabled);
        }
    }

    private final void setToolbarBadgeVisible(boolean visible) {
        View view = this.getView();
        FrameLayout toolbarRoot = view != null ? view.findViewById(R.id.shake_sdk_toolbar_root) : null;
        ImageView badge = null;
        if (toolbarRoot != null) {
            badge = toolbarRoot.findViewById(R.id.shake_sdk_toolbar_badge);
        }
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the toolbar layout. If
        // the badge view is missing, the method returns without changes.
        if (visible) {
            if (badge == null) return;
            badge.setVisibility(View.VISIBLE);
        } else {
            if (badge == null) return;
            badge.setVisibility(View.GONE);
        }
    }

    private final void submitAttachmentList(FormState formState) {
        this.attachmentAdapter.submitList(formState.getItems());
    }

    private final void onAttachmentSelected(Attachment attachment) {
        // Opens the attachment's editing file, not its original, using the attachment's MIME type.
        // openAttachment below does the same.
        this.openFile(attachment.getEditingFile(), attachment.getMimeType());
    }

    private final void removeAttachment(Attachment attachment) {
        // getListener may return null, for example when nothing hosts a Listener. The event is
        // then silently dropped, and the other Listener forwards below behave the same way.
        Listener listener = this.getListener();
        if (listener != null) {
            listener.removeAttachment(attachment);
        }
    }

    private final void openAttachment(Attachment attachment) {
        this.openFile(attachment.getEditingFile(), attachment.getMimeType());
    }

    private final void notifyFilePickerResult(boolean cancelled) {
        Listener listener = this.getListener();
        if (listener != null) {
            listener.onFilePickerResult();
        }
    }

    private final void notifyScreenRecordResult(boolean success) {
        Listener listener = this.getListener();
        if (listener != null) {
            listener.onScreenRecordResult();
        }
    }

    private final void showAttachmentSizeLimitDialog(long maxTotalSizeBytes) {
        Context context = this.getContext();
        String title = context != null ? context.getString(R.string.shake_sdk_dialog_attachments_size_limit_title) : null;
        Context messageContext = this.getContext();
        // The second format argument is whole megabytes by integer division. For example, 20971520
        // / 1048576 gives "20", and 10485759 rounds down to "9".
        String message = messageContext != null ? messageContext.getString(R.string.shake_sdk_dialog_attachments_size_limit_message, "10", String.valueOf(maxTotalSizeBytes / 1048576)) : null;
        Context buttonContext = this.getContext();
        String button = buttonContext != null ? buttonContext.getString(R.string.shake_sdk_dialog_attachments_limit_button) : null;
        // The dialog is built against getContext at the moment the event fires.
        new BottomSheetMessageItem(title, message, button, null, null, null, false, 120, null).create(this.getContext()).show();
    }

    private final void openLogoLink(boolean clicked) {
        Context activity = this.getActivity();
        // No link is opened when the fragment has no activity, since the string cannot be
        // resolved.
        String link = activity != null ? activity.getString(R.string.shake_sdk_logo_link) : null;
        if (link != null) {
            LogoLinkOpener logoLinkOpener = LogoLinkOpener.INSTANCE;
            FragmentActivity fragmentActivity = this.requireActivity();
            logoLinkOpener.openLink(fragmentActivity, link);
        }
    }

    private final void showAttachmentCountLimitDialog(boolean reached) {
        Context context = this.getContext();
        String title = context != null ? context.getString(R.string.shake_sdk_dialog_attachments_num_limit_title) : null;
        Context messageContext = this.getContext();
        // Uses the same acknowledgement button text as the size-limit dialog.
        String message = messageContext != null ? messageContext.getString(R.string.shake_sdk_dialog_attachments_num_limit_message, "10") : null;
        Context buttonContext = this.getContext();
        String button = buttonContext != null ? buttonContext.getString(R.string.shake_sdk_dialog_attachments_limit_button) : null;
        new BottomSheetMessageItem(title, message, button, null, null, null, false, 120, null).create(this.getContext()).show();
    }

    private final void showDrawingInfoDialog(boolean show) {
        Context context = this.getContext();
        String title = context != null ? context.getString(R.string.shake_sdk_dialog_drawing_info_title) : null;
        Context messageContext = this.getContext();
        String message = messageContext != null ? messageContext.getString(R.string.shake_sdk_dialog_drawing_info_message) : null;
        Context buttonContext = this.getContext();
        String button = buttonContext != null ? buttonContext.getString(R.string.shake_sdk_dialog_drawing_info_button) : null;
        new BottomSheetMessageItem(title, message, button, null, null, null, false, 120, null).create(this.getContext()).show();
    }

    private final void openFile(String path, String mimeType) {
        try {
            Context context = this.getContext();
            if (context != null) {
                // FileUriHelper turns the local path into a Uri that the viewing app receives in
                // the intent.
                Uri uri = FileUriHelper.getUriForFile(context, new File(path));
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, mimeType);
                // Grants the receiving app read access to the Uri for this intent only. Without
                // it, the other app cannot read the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.startActivity(intent);
            }
        }
        catch (Exception exception) {
            Logger.error("Failed to open file", exception);
        }
    }

    private final void launchFilePicker() {
        this.attachmentPicker.launch("*/*");
    }

    private final void grabScreenshot() {
        Listener listener = this.getListener();
        if (listener != null) {
            listener.grabScreenshot();
        }
    }

    private final void recordScreen() {
        Listener listener = this.getListener();
        if (listener != null) {
            listener.recordScreen();
        }
    }

    private final void showAttachmentOptionsDialog(PickerComponent pickerComponent) {
        Iterable<PickerItemState> items = pickerComponent.getItems();
        // collectionSizeOrDefault presizes the list to the item count when items is a Collection,
        // and to 10 otherwise.
        ArrayList<ListDialogItem> dialogItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (PickerItemState pickerItemState : items) {
            String text = pickerItemState.getText();
            Drawable icon = null;
            // Label precedence: a literal text wins, then a string resource, then "". For example,
            // text null with textRes set resolves the resource; both null yields an empty label.
            if (text == null) {
                Number textRes = pickerItemState.getTextRes();
                if (textRes != null) {
                    int textResId = textRes.intValue();
                    Context context = this.getContext();
                    text = context != null ? context.getString(textResId) : null;
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
            }
            // Icon precedence mirrors the label: a Drawable wins, then an icon resource, otherwise
            // the item is shown without an icon.
            Drawable itemIcon = pickerItemState.getIcon();
            if (itemIcon == null) {
                Number iconRes = pickerItemState.getIconRes();
                if (iconRes != null) {
                    icon = ContextCompat.getDrawable(this.requireContext(), iconRes.intValue());
                }
            } else {
                icon = itemIcon;
            }
            // Each entry keeps the picker item's id, so the selection can be mapped back in the
            // listener below.
            dialogItems.add(new ListDialogItem(pickerItemState.getId(), text, icon));
        }
        String title = pickerComponent.getTitle();
        Integer titleRes = pickerComponent.getTitleRes();
        // Both the title resource and the literal title are passed; choosing between them is left
        // to ListBottomSheet.
        ListBottomSheet listBottomSheet = new ListBottomSheet(titleRes, title, dialogItems);
        // The listener returns Unit.INSTANCE because it implements a Kotlin function type.
        // Selection is handed back to the view model with the originating component so it can
        // resolve the id.
        listBottomSheet.setListener(itemId -> {
            if (this.viewModel != null) {
                this.viewModel.onPickerItemSelected(pickerComponent, itemId);
            }
            return Unit.INSTANCE;
        });
        listBottomSheet.create(this.getContext()).show();
    }

    private final void showAddAttachmentDialog(boolean show) {
        ArrayList<ListDialogItem> items = new ArrayList<>();
        String grabScreenshot = this.requireContext().getString(R.string.shake_sdk_dialog_add_attachment_grab_screenshot);
        Context context = this.requireContext();
        Drawable grabScreenshotIcon = ContextCompat.getDrawable(context, R.drawable.shake_sdk_ic_add_attachment_grab_screenshot);
        // The ids 0, 1 and 2 given here must match the cases in the switch below. Changing one
        // without the other routes a tap to the wrong action.
        items.add(new ListDialogItem(0, grabScreenshot, grabScreenshotIcon));
        String recordScreen = this.requireContext().getString(R.string.shake_sdk_dialog_add_attachment_record_screen);
        Drawable recordScreenIcon = ContextCompat.getDrawable(this.requireContext(), R.drawable.shake_sdk_ic_add_attachment_record_screen);
        items.add(new ListDialogItem(1, recordScreen, recordScreenIcon));
        String browseLocations = this.requireContext().getString(R.string.shake_sdk_dialog_add_attachment_browse_locations);
        Drawable browseLocationsIcon = ContextCompat.getDrawable(this.requireContext(), R.drawable.shake_sdk_ic_add_attachment_browse_locations);
        items.add(new ListDialogItem(2, browseLocations, browseLocationsIcon));
        Integer title = R.string.shake_sdk_dialog_add_attachment_title;
        ListBottomSheet listBottomSheet = new ListBottomSheet(title, null, items);
        listBottomSheet.setListener(itemId -> {
            // Ids outside 0–2 fall through to default and do nothing.
            switch (itemId) {
                case 0:
                    // The screenshot is taken by the Listener, not by this fragment.
                    grabScreenshot();
                    break;
                case 1:
                    recordScreen();
                    break;
                case 2:
                    // Opens the system content picker. A chosen file comes back through
                    // onFilePicked.
                    launchFilePicker();
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        });
        listBottomSheet.create(this.getContext()).show();
    }

    /**
     * These static handlers take the fragment explicitly and back the lambdas registered in the
     * constructor and setup methods.
     */
    private static final void onSubmitClicked(NewTicketFragment fragment, View view) {
        NewTicketViewModel newTicketViewModel = fragment.viewModel;
        if (newTicketViewModel != null) {
            newTicketViewModel.submit();
        }
    }

    private static final void onNavigationClicked(NewTicketFragment fragment, View view) {
        // navigateBack and closeScreen are inherited from BaseFragment.
        fragment.navigateBack();
    }

    private static final boolean onCloseMenuItemClicked(NewTicketFragment fragment, MenuItem item) {
        fragment.closeScreen();
        // Returning true tells the menu system the click was consumed.
        return true;
    }

    private static final void onFilePicked(NewTicketFragment fragment, Uri uri) {
        // GetContent delivers a null Uri when the user backs out without choosing. Nothing is
        // added in that case.
        if (uri != null) {
            NewTicketViewModel newTicketViewModel = fragment.viewModel;
            if (newTicketViewModel != null) {
                newTicketViewModel.addAttachment(uri);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    // ReflectiveActionAdapter's steps
    public static void callShowFilesNumLimitDialog(NewTicketFragment fragment, boolean reached) {
        // Forwards to the count-limit dialog, the same handler the countLimitReached observer
        // uses.
        fragment.showAttachmentCountLimitDialog(reached);
    }

    public static void callShowDrawingInfoDialog(NewTicketFragment fragment, boolean show) {
        fragment.showDrawingInfoDialog(show);
    }

    public static void callShowUnreadBadge(NewTicketFragment fragment, boolean visible) {
        // Forwards to the toolbar badge toggle.
        fragment.setToolbarBadgeVisible(visible);
    }

    public static void callFinishReport(NewTicketFragment fragment, boolean success) {
        // Forwards to notifyScreenRecordResult, which calls the Listener's onScreenRecordResult.
        fragment.notifyScreenRecordResult(success);
    }

    public static void callSetSendButtonEnabled(NewTicketFragment fragment, boolean enabled) {
        // Drives the same alpha and enabled state as the submitEnabled observer.
        fragment.setSubmitEnabled(enabled);
    }

    public static void callUpdateUi(NewTicketFragment fragment, FormState formState) {
        // Refreshes the attachment list from the given form state.
        fragment.submitAttachmentList(formState);
    }

    public static void callShowAttachmentsDialog(NewTicketFragment fragment, boolean show) {
        fragment.showAddAttachmentDialog(show);
    }

    public static void callShowVideoAttachment(NewTicketFragment fragment, Attachment attachment) {
        // Opens the attachment's editing file through openFile.
        fragment.onAttachmentSelected(attachment);
    }

    public static void callShowImageAttachment(NewTicketFragment fragment, Attachment attachment) {
        // Forwards to removeAttachment, which hands the attachment to the Listener.
        fragment.removeAttachment(attachment);
    }

    public static void callShowOtherAttachment(NewTicketFragment fragment, Attachment attachment) {
        // Opens the attachment's editing file through openFile, as onAttachmentSelected does.
        fragment.openAttachment(attachment);
    }

    public static void callShowPickerItemsDialog(NewTicketFragment fragment, PickerComponent pickerComponent) {
        // Builds and shows the picker dialog for the given component.
        fragment.showAttachmentOptionsDialog(pickerComponent);
    }

    public static void callNavigateInspect(NewTicketFragment fragment, boolean inspect) {
        // Forwards to notifyFilePickerResult, which calls the Listener's onFilePickerResult.
        fragment.notifyFilePickerResult(inspect);
    }

    public static void callOpenShakeWebsite(NewTicketFragment fragment, boolean clicked) {
        // Opens the logo link through LogoLinkOpener when the fragment has an activity.
        fragment.openLogoLink(clicked);
    }

    public static void callShowFileSizeLimitDialog(NewTicketFragment fragment, long maxTotalSizeBytes) {
        // The argument is in bytes, matching showAttachmentSizeLimitDialog's megabyte conversion.
        fragment.showAttachmentSizeLimitDialog(maxTotalSizeBytes);
    }
}
