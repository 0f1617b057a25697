/*
 * Hosts the Shake screens as fragments stacked in one container view, choosing the first screen
 * from the intent's "shakeScreen" code in onCreate or onNewIntent. Each open method pops the top
 * back stack entry when it already carries that method's own tag, then adds a new fragment under
 * the tag, so getCurrentFragmentTag decides whether a screen is replaced or stacked. Back
 * navigation and both close methods share releaseResources, which resets the close controller and
 * clears the view model store, both taken from DependencyRegistry at construction. Closing also
 * notifies any configured dismiss listener before finish.
 */
package com.syvinor.shake.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStore;

import com.syvinor.shake.R;
import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.internal.ActivityHistoryDetailFragment;
import com.syvinor.shake.internal.ChatFragment;
import com.syvinor.shake.internal.NewChatFragment;
import com.syvinor.shake.internal.ChatNavigator;
import com.syvinor.shake.internal.DependencyRegistry;
import com.syvinor.shake.internal.HistoryFragment;
import com.syvinor.shake.internal.InspectTicketFragment;
import com.syvinor.shake.internal.Logger;
import com.syvinor.shake.internal.NewTicketFragment;
import com.syvinor.shake.internal.ShakeBackPressHandler;
import com.syvinor.shake.internal.ShakeCloseController;
import com.syvinor.shake.internal.ShakeScreenListener;
import com.syvinor.shake.internal.Session;
import com.syvinor.shake.internal.ShakeSessionState;
import com.syvinor.shake.internal.TicketMarkFragment;
import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;
import com.syvinor.shake.report.ShakeDismissListener;
import com.syvinor.shake.ui.base.LoggerActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ShakeActivity extends LoggerActivity implements ShakeScreenListener {

    /**
     * Taken from DependencyRegistry when the activity is constructed and may be null, so each use
     * below is null-checked.
     */
    private ShakeCloseController sessionCloser = DependencyRegistry.getReportDraft();

    /**
     * Cleared in releaseResources; null is tolerated there.
     */
    private ViewModelStore viewModelStore = DependencyRegistry.getViewModelStore();

    /**
     * Used to start video recording and to close the session when this activity is not the task
     * root.
     */
    private Session shakeSession = DependencyRegistry.getSession();

    /**
     * Passes the layout to LoggerActivity; every fragment transaction here and applyTheme target
     * the view shake_sdk_root_view in the window.
     */
    public ShakeActivity() {
        super(R.layout.shake_sdk_activity);
    }

    // Name of the top back stack entry, or an empty string if there is none
    private String getCurrentFragmentTag() {
        FragmentManager.BackStackEntry topEntry = null;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int i = 0;
        // With three entries the count is 3, so the entry at index 2 is read; with none, topEntry
        // stays null and the result is "", which matches no tag used here.
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            i = supportFragmentManager.getBackStackEntryCount();
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            i--;
            topEntry = supportFragmentManager2.getBackStackEntryAt(i);
        }
        // A null entry name also yields "", so callers always compare against a non-null string.
        return (topEntry != null ? topEntry.getName() : null) != null ? (topEntry != null ? topEntry.getName() : null) : "";
    }

    /**
     * Called on both close paths and when back leaves the new ticket screen; it does not finish
     * the activity itself.
     */
    private void releaseResources() {
        ShakeCloseController shakeCloseController = this.sessionCloser;
        if (shakeCloseController != null) {
            shakeCloseController.reset();
        }
        ViewModelStore store = this.viewModelStore;
        if (store != null) {
            store.clear();
        }
    }

    private void handleIntent(Intent intent) {
        // A missing extra reads as 0 and opens the home screen; code 2 and any other unlisted
        // value fall to the default branch and finish the activity.
        int screen = intent.getIntExtra("shakeScreen", 0);

        switch (screen) {
            case 0:
                openHome();
                break;
            case 1:
                openNewTicket();
                break;
            case 3:
                String ticketId = intent.getStringExtra("ticketId");
                // A missing ticket id becomes an empty string rather than null before it reaches
                // openChat.
                openChat(ticketId != null ? ticketId : "");
                break;
            case 99:
                openNewChat();
                break;
            default:
                // unknown screen code
                finish();
                break;
        }
    }

    /**
     * Runs after handleIntent in onCreate; without a theme loader the status bar and root view
     * keep their default colours.
     */
    private void applyTheme() {
        ShakeThemeLoader themeLoader = DependencyRegistry.getThemeLoader();
        if (themeLoader != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(themeLoader.getBackgroundColor());

            View shakeRootLayout = findViewById(R.id.shake_sdk_root_view);
            if (shakeRootLayout != null) {
                shakeRootLayout.setBackgroundColor(themeLoader.getBackgroundColor());
            }
        }
    }

    @Override
    public void goBack() {
        // Routes through onBackPressed so fragment-triggered back follows the same stack rules,
        // including closing the activity at the last entry.
        onBackPressed();
    }

    @Override
    public void onGrabScreenshot() {
        // Bug reporting is turned off and notifications on before finishing, and these flags stay
        // set in ShakeSessionState after the activity is gone; unlike the close methods, this path
        // skips releaseResources and the dismiss listener.
        Logger.log("Grab screenshot pressed");

        ShakeSessionState.setBugReportingEnabled(false);

        ShakeSessionState.setNotificationsEnabled(true);

        finish();
    }

    @Override
    public void onRecordVideo() {
        Logger.log("Record video pressed");

        ShakeSessionState.setBugReportingEnabled(false);
        // Offline mode is set only on this path, not when grabbing a screenshot.
        ShakeSessionState.setOfflineMode(true);

        // recordVideo runs only when a session was registered; the activity finishes either way.
        if (shakeSession != null) {
            shakeSession.recordVideo();
        }

        finish();
    }

    /**
     * The popBackStack() call runs only when "y2" is already the top entry; the new entry is then added under
     * "y2" in every case.
     */
    public void openHome() {
        Logger.log("Home screen displayed");
        // close previous fragment
        if (Intrinsics.areEqual(getCurrentFragmentTag(), "y2")) {
            // popBackStack is asynchronous, so the pop and the add below run in the order they
            // were queued, leaving one home entry on top rather than two.
            getSupportFragmentManager().popBackStack();
        }

        // always open home fragment
        ChatNavigator newFragment = new ChatNavigator();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // add keeps earlier fragments in the container under the new one; only popping the back
        // stack removes them.
        transaction.add(R.id.shake_sdk_root_view, newFragment, "y2");
        transaction.addToBackStack("y2");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void previewAttachment(Attachment attachment) {
        Logger.log("TicketMark screen displayed");

        if (Intrinsics.areEqual(getCurrentFragmentTag(), "k9")) {
            getSupportFragmentManager().popBackStack();
        }

        Bundle inputArguments = new Bundle();
        // attachment.getId() is called directly, so the attachment must not be null.
        inputArguments.putSerializable("attachmentId", attachment.getId());

        Fragment newFragment = new TicketMarkFragment();
        newFragment.setArguments(inputArguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.shake_sdk_root_view, newFragment, "k9");
        transaction.addToBackStack("k9");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void openNewTicket() {
        Logger.log("NewTicket screen displayed");
        // close previous fragment
        if (Intrinsics.areEqual(getCurrentFragmentTag(), "y4")) {
            // Same replace-or-stack rule as openHome, under the new ticket tag that onBackPressed
            // also checks.
            getSupportFragmentManager().popBackStack();
        }

        // always open new ticket fragment
        NewTicketFragment newFragment = new NewTicketFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.shake_sdk_root_view, newFragment, "y4");
        transaction.addToBackStack("y4");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void openNewChat() {
        Logger.log("New chat screen displayed");
        // close previous fragment
        if (Intrinsics.areEqual(getCurrentFragmentTag(), "t4")) {
            getSupportFragmentManager().popBackStack();
        }

        // open new chat fragment
        NewChatFragment newFragment = new NewChatFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.shake_sdk_root_view, newFragment, "t4");
        transaction.addToBackStack("t4");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void openInspect() {
        Logger.log("Inspect screen displayed");
        // close previous fragment
        if (Intrinsics.areEqual(getCurrentFragmentTag(), "h3")) {
            getSupportFragmentManager().popBackStack();
        }

        // always open inspect fragment
        InspectTicketFragment newFragment = new InspectTicketFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.shake_sdk_root_view, newFragment, "h3");
        transaction.addToBackStack("h3");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void openActivityHistory() {
        Logger.log("Activity history screen displayed");
        // close previous fragment
        if (Intrinsics.areEqual(getCurrentFragmentTag(), "i")) {
            getSupportFragmentManager().popBackStack();
        }

        // always open activity history fragment
        HistoryFragment newFragment = new HistoryFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.shake_sdk_root_view, newFragment, "i");
        transaction.addToBackStack("i");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void openActivityHistoryDetail(int title, ArrayList items) {
        Logger.log("Activity history detail screen displayed");
        if (Intrinsics.areEqual(getCurrentFragmentTag(), "g")) {
            getSupportFragmentManager().popBackStack();
        }
        Bundle inputArguments = new Bundle();
        // The list is stored as a Serializable and the title as an int resource-style value under
        // separate keys.
        inputArguments.putSerializable("detailFragment", items);
        inputArguments.putInt("detailFragmentTitle", title);

        Fragment newFragment = new ActivityHistoryDetailFragment();
        newFragment.setArguments(inputArguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.shake_sdk_root_view, newFragment, "g");
        transaction.addToBackStack("g");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void openChat(String ticketId) {
        Logger.log("Chat screen displayed");
        // A chat replaces the top entry when it is a chat or the new chat screen, so opening a
        // chat from the new chat screen does not leave that screen underneath.
        if (Intrinsics.areEqual(getCurrentFragmentTag(), "e0") || Intrinsics.areEqual(getCurrentFragmentTag(), "t4")) {
            getSupportFragmentManager().popBackStack();
        }

        Bundle inputArguments = new Bundle();
        inputArguments.putSerializable("ticketId", ticketId);

        Fragment newFragment = new ChatFragment();
        newFragment.setArguments(inputArguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.shake_sdk_root_view, newFragment, "e0");
        transaction.addToBackStack("e0");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void closeShakeWithSubmit() {
        Logger.logInfo("Shake closed");

        ShakeSessionState.setBugReportingEnabled(false);

        // Resources are released before the controller is closed, the same order as in
        // closeShakeAndDismiss.
        releaseResources();

        if (this.sessionCloser != null) {
            // true here versus false in closeShakeAndDismiss is the only difference in how the
            // controller is closed.
            this.sessionCloser.close(true);
        }

        // The listener is notified after the controller is closed; a missing configuration or
        // listener is simply skipped.
        ShakeGlobalReportConfiguration reportConfig = ShakeSessionState.getReportConfiguration();
        if (reportConfig != null) {
            ShakeDismissListener dismissListener = reportConfig.getShakeDismissListener();
            if (dismissListener != null) {
                dismissListener.onShakeDismiss();
            }
        }

        finish();
    }

    @Override
    public void closeShakeAndDismiss() {
        Logger.logInfo("Shake closed");

        ShakeSessionState.setBugReportingEnabled(false);

        releaseResources();

        if (this.sessionCloser != null) {
            this.sessionCloser.close(false);
        }

        ShakeGlobalReportConfiguration reportConfig = ShakeSessionState.getReportConfiguration();
        if (reportConfig != null) {
            ShakeDismissListener dismissListener = reportConfig.getShakeDismissListener();
            if (dismissListener != null) {
                dismissListener.onShakeDismiss();
            }
        }

        // If this activity is not the task root, close the session before finishing
        if (!isTaskRoot() && shakeSession != null) {
            // When this activity is the task root the session is left open and only the activity
            // finishes.
            shakeSession.close();
        }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo("Shake opened.");

        // A restored instance already has its fragment back stack rebuilt by the FragmentManager,
        // so handling the intent again would push a duplicate screen.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            handleIntent(intent);
        }

        applyTheme();
    }

    @Override
    public void onBackPressed() {
        Logger.log("Navigated back");

        // Runs on every back press, before the back stack is inspected.
        ShakeBackPressHandler.instance.handleBackPress(this);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int backStackCount = supportFragmentManager.getBackStackEntryCount();

        FragmentManager supportFragmentManager2 = getSupportFragmentManager();
        FragmentManager.BackStackEntry topEntry = null;
        int i = backStackCount - 1;
        // Reads the top entry before anything is popped, so the checks below see the screen being
        // left.
        topEntry = supportFragmentManager2.getBackStackEntryAt(i);
        // if back navigation will dismiss the new ticket fragment
        if (Intrinsics.areEqual(topEntry.getName(), "y4")) {
            // Leaving the new ticket screen resets the controller and clears view models at any
            // stack depth.
            releaseResources();
        }

        // if main fragment will be dismissed
        if (backStackCount == 1) {
            // Example: one entry tagged "y4" is popped and replaced by home, leaving one home
            // entry; one entry tagged "y2", "k9" or any other tag closes the activity through
            // closeShakeAndDismiss.
            if (Intrinsics.areEqual(topEntry.getName(), "y4") || Intrinsics.areEqual(topEntry.getName(), "e0") || Intrinsics.areEqual(topEntry.getName(), "t4")) {
                // If new ticket or chat fragment is displayed go back to home
                getSupportFragmentManager().popBackStack();
                openHome();
            } else {
                // Otherwise close shake activity
                closeShakeAndDismiss();
            }
            // The return keeps super.onBackPressed from popping a second time after this branch.
            return;
        }

        // Else if there is more than one fragment call default behaviour
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // No saved-state check here, so each new intent pushes its screen onto the existing stack,
        // or finishes the activity for an unknown code.
        handleIntent(intent);
    }
}
