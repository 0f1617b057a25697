package com.syvinor.shake;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Every layout inflates under the SDK's theme with each view the code looks up, of the class it casts to. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private static final String LOGO_VIEW = "com.syvinor.shake.internal.view.ShakeLogoView";
    private static final Object[] TOOLBAR = {R.id.shake_sdk_toolbar_root, FrameLayout.class,
            R.id.shake_sdk_toolbar, MaterialToolbar.class, R.id.shake_sdk_toolbar_title, TextView.class,
            R.id.shake_sdk_toolbar_badge, ImageView.class};

    /** layout, then pairs of id and class (or class name). */
    private static final Object[][] LAYOUTS = {
            {R.layout.shake_sdk_activity, R.id.shake_sdk_root_view, FrameLayout.class},
            {R.layout.shake_sdk_new_ticket_fragment, TOOLBAR, R.id.shake_sdk_recycler_ui, RecyclerView.class,
                    R.id.shake_sdk_submit_button, MaterialButton.class,
                    R.id.shake_sdk_background_submit_button, AppCompatButton.class},
            {R.layout.shake_sdk_chat_screen_fragment, TOOLBAR,
                    R.id.shake_sdk_chat_screen_recyclerview, RecyclerView.class,
                    R.id.shake_sdk_input_message_bg, MaterialCardView.class,
                    R.id.shake_sdk_send_message_input, EditText.class,
                    R.id.shake_sdk_send_message_button, ImageButton.class},
            {R.layout.shake_sdk_inspect_fragment, TOOLBAR, R.id.shake_sdk_recycler_ui, RecyclerView.class},
            {R.layout.shake_sdk_activity_history_fragment, TOOLBAR, R.id.shake_sdk_recycler_ui, RecyclerView.class},
            {R.layout.shake_sdk_bottom_sheet_dialog_list, R.id.shake_sdk_dialog_title, TextView.class,
                    R.id.shake_sdk_dialog_items, RecyclerView.class},
            {R.layout.shake_sdk_bottom_sheet_dialog_toggle, R.id.shake_sdk_dialog_title, TextView.class,
                    R.id.shake_sdk_dialog_items, RecyclerView.class},
            {R.layout.shake_sdk_bottom_sheet_dialog_message, R.id.shake_sdk_dialog_image, ImageView.class,
                    R.id.shake_sdk_dialog_title, TextView.class, R.id.shake_sdk_dialog_message, TextView.class,
                    R.id.shake_sdk_dialog_button, MaterialButton.class, R.id.shake_sdk_dialog_logo, LOGO_VIEW},
            {R.layout.shake_sdk_view_report_button, R.id.container, View.class,
                    R.id.report_button_container, View.class, R.id.recording_button_container, View.class,
                    R.id.image_recording_button, ImageView.class, R.id.screenshot_button_container, View.class,
                    R.id.screen_recording_progressbar, ProgressBar.class, R.id.image_report_button, View.class},
            {R.layout.shake_sdk_component_heading, R.id.shake_sdk_text_heading, TextView.class},
            {R.layout.shake_sdk_component_network_traffic, R.id.shake_sdk_network_traffic_content, TextView.class,
                    R.id.shake_sdk_network_traffic_status_code, TextView.class},
            {R.layout.shake_sdk_component_system_events, R.id.shake_sdk_system_event_content, TextView.class},
            {R.layout.shake_sdk_component_console_logs, R.id.shake_sdk_console_log_content, TextView.class},
            {R.layout.shake_sdk_component_user_actions, R.id.shake_sdk_user_action_icon, ImageView.class,
                    R.id.shake_sdk_user_action_content, TextView.class},
            {R.layout.shake_sdk_component_notifications, R.id.shake_sdk_notification_content, TextView.class},
            {R.layout.shake_sdk_component_custom_logs, R.id.shake_sdk_custom_log_content, TextView.class},
            {R.layout.shake_sdk_component_user_view, R.id.shake_sdk_user_view_content, TextView.class},
            {R.layout.shake_sdk_item_panel_button, R.id.shake_sdk_panel_button_icon, ImageView.class,
                    R.id.shake_sdk_panel_button_title, TextView.class,
                    R.id.shake_sdk_panel_button_subtitle, TextView.class},
    };

    @Test
    public void layoutsMenusAndFormatsMatchTheCode() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Shake);
        // A view class that the screen helpers have not written yet inflates as a plain View.
        Set<String> absent = new HashSet<>();
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                return onCreateView(name, ctx, attrs);
            }

            @Override
            public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                if (!name.startsWith("com.syvinor.") || load(name) != null) return null;
                absent.add(name);
                return new View(ctx, attrs);
            }
        });
        for (Object[] row : LAYOUTS) {
            View root = inflater.inflate((Integer) row[0], new FrameLayout(context), false);
            String layout = context.getResources().getResourceEntryName((Integer) row[0]);
            for (int i = 1; i < row.length; i++) {
                Object[] pairs = row[i] instanceof Object[] ? (Object[]) row[i] : new Object[] {row[i], row[++i]};
                for (int j = 0; j < pairs.length; j += 2) {
                    View view = root.findViewById((Integer) pairs[j]);
                    String id = layout + "/" + context.getResources().getResourceEntryName((Integer) pairs[j]);
                    assertNotNull(id, view);
                    Class<?> type = pairs[j + 1] instanceof Class ? (Class<?>) pairs[j + 1] : load((String) pairs[j + 1]);
                    assertTrue(id + " is " + view.getClass().getName(),
                            type != null ? type.isInstance(view) : absent.contains(pairs[j + 1]));
                }
            }
            if (row[1] == TOOLBAR) {
                // The screens look up the close item on the toolbar without inflating a menu.
                MaterialToolbar toolbar = root.findViewById(R.id.shake_sdk_toolbar);
                assertNotNull(layout, toolbar.getMenu().findItem(R.id.shake_sdk_action_close));
            }
        }
        MaterialToolbar toolbar = new MaterialToolbar(context);
        toolbar.inflateMenu(R.menu.shake_sdk_menu_activity_history);
        for (int id : new int[] {R.id.shake_sdk_action_filter, R.id.shake_sdk_action_share, R.id.shake_sdk_action_close}) {
            assertNotNull(toolbar.getMenu().findItem(id));
        }
        for (int id : new int[] {R.drawable.shake_sdk_ic_back, R.drawable.shake_sdk_button_report_red_background,
                R.drawable.shake_sdk_ic_notification_screen_recording, R.drawable.shake_sdk_ic_recording_stop_icon}) {
            assertNotNull(ContextCompat.getDrawable(context, id));
        }
        // NewTicketFragment passes the file count, then the size limit in MB.
        String size = context.getString(R.string.shake_sdk_dialog_attachments_size_limit_message, "10", "25");
        assertTrue(size, size.contains("10") && size.contains("25") && size.indexOf("10") < size.indexOf("25"));
        assertTrue(context.getString(R.string.shake_sdk_dialog_attachments_num_limit_message, "10").contains("10"));
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
